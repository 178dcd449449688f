package com.ixdevia.mm.dao.metamap;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

/*******************************************************************************
 * <pre>
 * <b> TlgclrelgrpDAO 클래스 </b>
 *
 * Description : 이 클래스는 TlgclrelgrpDAO업무 
 * 
 * </pre>
 * 
 *******************************************************************************/

public class TlgclrelgrpDAO extends CommonDAO {

	public TlgclrelgrpDAO() throws Exception {
	}

	public TlgclrelgrpDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}

	/**
	 * To create Tlgclrelgrp
	 * 
	 * @param param
	 * @return
	 */
	public int insertFromReq(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelgrpDAO.insertFromReq", param);
	}

	/**
	 * To modify the Tlgclrelgrp
	 * 
	 * @param param
	 * @return
	 */
	public int updateFromReq(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelgrpDAO.updateFromReq", param);
	}

	/**
	 * To update Del YN of the Tlgclrelgrp
	 * 
	 * @param param
	 * @return
	 */
	public int updateDelYn(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelgrpDAO.updateDelYn", param);
	}

	/**
	 * To retrieve the Tlgclrelgrp for UDM
	 * 
	 * @param param
	 * @param p
	 * @return
	 */
	public CacheResultSet findAllByUdm(HashMap param, HashMap p) throws Exception {
		String sql = QueryService.getInstance().getSQL("mm.TlgclrelgrpDAO.findAllByUdm", p);
		return executeQuery("mm.TlgclrelgrpDAO.findAllByUdm", sql, param);
	}

	public CacheResultSet findAll(HashMap param, HashMap p) throws Exception {
		String sql = QueryService.getInstance().getSQL("mm.TlgclrelgrpDAO.findAll", p);
		return executeQuery("mm.TlgclrelgrpDAO.findAll", sql, param);
	}

	public CacheResultSet findAllForDatstrcnm(HashMap param, HashMap p) throws Exception {
		String sql = QueryService.getInstance().getSQL("mm.TlgclrelgrpDAO.findAllForDatstrcnm", p);
		return executeQuery("mm.TlgclrelgrpDAO.findAllForDatstrcnm", sql, param);
	}

	/**
	 * To create Tlgclrelgrp
	 * 
	 * @param param
	 * @return
	 */
	public int insertFromInit(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelgrpDAO.insertFromInit", param);
	}

	/**
	 * To modify the Tlgclrelgrp
	 * 
	 * @param param
	 * @return
	 */
	public int updateFromInit(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelgrpDAO.updateFromInit", param);
	}

	/**
	 * To retrieve the TlgclrelGrp by rel_Grp_Id
	 * 
	 * @param param
	 * @return
	 */
	public CacheResultSet findAllByRelgrpid(HashMap param) throws Exception {
		return executeQuery("mm.TlgclrelgrpDAO.findAllByRelgrpid", param);
	}

	/**
	 * To retrieve the TlgclrelGrp by source and target
	 * 
	 * @param param
	 * @return
	 */
	public CacheResultSet selectBySrctrg(HashMap param) throws Exception {
		return executeQuery("mm.TlgclrelgrpDAO.selectBySrctrg", param);
	}

	/**
	 * To retrieve the all Tlgclrelgrp
	 * 
	 * @return
	 */
	public CacheResultSet findAll() throws Exception {
		return executeQuery("mm.TlgclrelgrpDAO.findAll");
	}

	/**
	 * To retrieve the Tlgclrelgrp by primary key
	 * 
	 * @param pk
	 * @return
	 */
	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
		return executeQuery("mm.TlgclrelgrpDAO.findByPrimaryKey", pk);
	}

	public CacheResultSet findWithFileInfoByPrimaryKey(HashMap pk) throws Exception {
		return executeQuery("mm.TlgclrelgrpDAO.findWithFileInfoByPrimaryKey", pk);
	}

	/**
	 * To create Tlgclrelgrp
	 * 
	 * @param param
	 * @return
	 */
	public int insert(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelgrpDAO.insert", param);
	}

	/**
	 * To modify the Tlgclrelgrp
	 * 
	 * @param param
	 * @return
	 */
	public int update(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelgrpDAO.update", param);
	}

	/**
	 * To delete the Tlgclrelgrp
	 * 
	 * @param param
	 * @return
	 */
	public int delete(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelgrpDAO.delete", param);
	}

	public int findCountByGrpNm(HashMap param) throws Exception {
		CacheResultSet cs = executeQuery("mm.TlgclrelgrpDAO.findCountByGrpNm", param);

		if (cs.next()) {
			return cs.getInt("CNT");
		}

		return 1;
	}

	public CacheResultSet findAllBy(HashMap param) throws Exception {
		return executeQuery("mm.TlgclrelgrpDAO.findAllBy", param);
	}

	public CacheResultSet findByRelGrpNm(HashMap param) throws Exception {
		return executeQuery("mm.TlgclrelgrpDAO.findByRelGrpNm", param);
	}

	/**
	 * To retrieve the Tlgclrelgrp from init
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet selectFromInit(HashMap param) throws Exception {
		return executeQuery("mm.TlgclrelgrpDAO.selectFromInit", param);
	}

	/**
	 * CLOB 필드를 업데이트한다.
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int updateFromClob(HashMap param) throws Exception {
		/** 업데이트 파라미터 **/
		Object[] exeParams = new Object[] {
				param.get("UPD_ID"),
				param.get("UPD_DT"),
				param.get("REQ_DT"),
				param.get("REL_GRP_ID")
		};
		
		/** 셀렉트 파라미터 **/
		Object[] selParams = new Object[] {
				param.get("REL_GRP_ID")
		};
		
		/** LOB 데이터 **/
		Object[] lobData = new Object[] {
				param.get("REL_GRP_DTL")
		};
		
		return dba.executeUpdateLOBUsingId("mm.TlgclrelgrpDAO.updateFromClob", exeParams, "mm.TlgclrelgrpDAO.selectFromClob", selParams, lobData);
	}
}
