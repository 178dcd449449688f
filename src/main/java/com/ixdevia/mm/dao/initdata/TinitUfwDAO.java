/*
 * Runs named SQL statements for Ufw init data through query helpers inherited from CommonDAO, each
 * id being mm.TinitUfwDAO plus the calling method's name. Update methods return the int from
 * executeUpdate. Finders return a CacheResultSet from executeQuery, except findDistinctUfw and
 * findPhscNmAll, which return a java.sql.ResultSet from executeRepeatQuery. A HashMap, where one
 * is taken, is passed straight through. The class has no fields of its own, so connection state
 * stays with CommonDAO and no call order is enforced here.
 */
package com.ixdevia.mm.dao.initdata;

import com.ixdevia.mm.dao.CommonDAO;

import java.sql.ResultSet;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TinitUfwDAO extends CommonDAO {

	/**
	 * Setup is left to the no-argument CommonDAO constructor, and any exception it throws
	 * propagates unchanged.
	 */
	public TinitUfwDAO() throws Exception {
		super();
	}
	/**
	 * Passes a caller-supplied DBAssistant up to CommonDAO instead of using the no-argument
	 * constructor.
	 */
	public TinitUfwDAO(final DBAssistant dba) throws Exception {
		super(dba);
	}

	public int deleteAll() throws Exception {
		return executeUpdate("mm.TinitUfwDAO.deleteAll");
	}
	
	/**
	 * param is forwarded as-is, so its keys must match the names the load statement expects; no
	 * check is made here.
	 */
	public int load(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwDAO.load", param);
	}

	public int insertUfwDic(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwDAO.insertUfwDic",param );
	}
	public int insertUfw(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwDAO.insertUfw",param);
	}
	public int insertUfwReq(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwDAO.insertUfwReq",param);
	}
	public int insertUfwCmpd(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwDAO.insertUfwCmpd",param);
	}
	public int insertUfwCmpdReq(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwDAO.insertUfwCmpdReq",param);
	}
	
	/**
	 * 복합어 매핑정보 삭제
	 * @throws Exception
	 */
	public int deleteUfwCmpd(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwDAO.deleteUfwCmpd",param);
	}
	public int deleteUfwCmpdReq(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwDAO.deleteUfwCmpdReq",param);
	}


	public CacheResultSet findDistinctUfwDicNm() throws Exception {
		return executeQuery("mm.TinitUfwDAO.findDistinctUfwDicNm");
	}
	/**
	 * The empty map only fills executeRepeatQuery's parameter slot, so no caller values reach the
	 * query, and the result is a plain ResultSet rather than a CacheResultSet.
	 */
	public ResultSet findDistinctUfw() throws Exception {
		HashMap param = new HashMap();
		return executeRepeatQuery("mm.TinitUfwDAO.findDistinctUfw", param);
	}

	public CacheResultSet findUtwIdByUtwNm(HashMap param) throws Exception {
		return executeQuery("mm.TinitUfwDAO.findUtwIdByUtwNm", param);
	}
	
	public ResultSet findPhscNmAll() throws Exception {
		HashMap param = new HashMap();
		return executeRepeatQuery("mm.TinitUfwDAO.findPhscNmAll", param);
	}

	
	public CacheResultSet findNullData() throws Exception {
		return executeQuery("mm.TinitUfwDAO.findNullData");
	}
	public CacheResultSet finddupUfwNm() throws Exception {
		return executeQuery("mm.TinitUfwDAO.finddupUfwNm");
	}
	public CacheResultSet finddupPhscNm() throws Exception {
		return executeQuery("mm.TinitUfwDAO.finddupPhscNm");
	}

	
	public CacheResultSet findCodeIsNull() throws Exception {
		return executeQuery("mm.TinitUfwDAO.findCodeIsNull");
	}

	public CacheResultSet findInfotypeIsNull() throws Exception {
		return executeQuery("mm.TinitUfwDAO.findInfotypeIsNull");
	}

	public CacheResultSet findLengthOver() throws Exception {
		return executeQuery("mm.TinitUfwDAO.findLengthOver");
	}

	/**
	 * Runs the stored query text with param directly; TinitUtwDAO.findDuplicatedData, by contrast,
	 * first builds its SQL from a system property.
	 */
	public CacheResultSet findDuplicatedData(HashMap param) throws Exception {
		return executeQuery("mm.TinitUfwDAO.findDuplicatedData", param);
	}

	/**
	 * updateError and updateTrim take the caller's map, so which rows they touch is decided by
	 * param, not by this class.
	 */
	public int updateError(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwDAO.updateError", param);
	}

	public int updateTrim(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwDAO.updateTrim", param);
	}
	
	/**
	 * The maximum comes back inside a CacheResultSet, not as a number, so the caller has to read
	 * and convert it.
	 */
	public CacheResultSet getMaxSeq() throws Exception {
		return executeQuery("mm.TinitUfwDAO.getMaxSeq");
	}
	public int updateApplydt(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwDAO.updateApplydt", param);
	}
	public int insertUDP(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwDAO.insertUDP", param);
	}
	public CacheResultSet findUdpval(HashMap param) throws Exception {
		return executeQuery("mm.TinitUfwDAO.findUdpval", param);
	}
	public int deleteUDP() throws Exception {
		return executeUpdate("mm.TinitUfwDAO.deleteUDP");
	}
	
	
	/**
	 * 오류가 발생된 TC_UFW_LANG_INFO 데이터 삭제
	 * @throws Exception
	 */
	public int deleteUfwlanginfo(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwDAO.deleteUfwlanginfo",param);
	}
	
	/**
	 * 오류가 발생된 TC_UFW_LANG_INFO_REQ 데이터 삭제
	 * @throws Exception
	 */
	public int deleteUfwlanginforeq(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwDAO.deleteUfwlanginforeq",param);
	}

	
	/**
	 * These per-key deletes each take param to pick their rows, and no order among them is
	 * enforced here.
	 */
	public int deleteUtwcmpdreq(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwDAO.deleteUtwcmpdreq",param);
	}
	
	public int deleteUtwcmpd(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwDAO.deleteUtwcmpd",param);
	}

	public int deleteUfwrel(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwDAO.deleteUfwrel",param);
	}

	/**
	 * 오류가 발생된 TC_UFW_REQ 데이터 삭제
	 * @throws Exception
	 */
	public int deleteUfwreq(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwDAO.deleteUfwreq",param);
	}
	/**
	 * 오류가 발생된 TC_UFW 데이터 삭제
	 * @throws Exception
	 */
	public int deleteUfw(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwDAO.deleteUfw",param);
	}
	
	
	/**
	 * The *All deletes take no map, so they run without any caller-chosen keys, unlike the per-key
	 * deletes above.
	 */
	public int deleteUfwrelAll() throws Exception {
		return executeUpdate("mm.TinitUfwDAO.deleteUfwrelAll");
	}
	public int deleteUtwcmpdreqAll() throws Exception {
		return executeUpdate("mm.TinitUfwDAO.deleteUtwcmpdreqAll");
	}
	public int deleteUtwcmpdAll() throws Exception {
		return executeUpdate("mm.TinitUfwDAO.deleteUtwcmpdAll");
	}
	
	/**
	 * 오류가 발생된 TC_UFW_LANG_INFO  삭제
	 * @throws Exception
	 */
	public int deleteUfwlanginfoAll() throws Exception {
		return executeUpdate("mm.TinitUfwDAO.deleteUfwlanginfoAll");
	}
	
	
	/**
	 * 오류가 발생된 TC_UFW_LANG_INFO_REQ  삭제
	 * @throws Exception
	 */
	public int deleteUfwlanginforeqAll() throws Exception {
		return executeUpdate("mm.TinitUfwDAO.deleteUfwlanginforeqAll");
	}
}
