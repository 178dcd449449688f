package com.ixdevia.mm.dao.ufw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

/**
 * 복제본공통코드  DAO 클래스
 */
public class TcodedomcmpdDAO extends CommonDAO {

    /**
     * 생성자
     */
    public TcodedomcmpdDAO()  throws Exception {
        // This form lets CommonDAO obtain its own DBAssistant.
        super();
    }

    /**
     * 생성자
     */
    public TcodedomcmpdDAO(DBAssistant _dba)  throws Exception {
        super(_dba);
    }
	
    /**
	 * 복제공통코드를 현행으로 insert 한다.
	 *
	 * @param parm SQL 파라미터 Map
	 */
	public int insertFromReq(HashMap parm) throws Exception {
		// Insert and delete toward the current table are separate statements. This class neither
		// orders nor groups them; that is up to the caller.
		return super.executeUpdate("mm.TcodedomcmpdDAO.insertFromReq", parm);
	}
	
	/**
	 * 복제공통코드를 현행에서 삭제한다.
	 *
	 * @param parm SQL 파라미터 Map
	 */
	public int deleteFromReq(HashMap parm) throws Exception {
		return super.executeUpdate("mm.TcodedomcmpdDAO.deleteFromReq", parm);
	}
	
	/**
	 * 복제공통코드아이디에 해당하는 복제본을 조회한다.
	 *
	 * @param parm DB 테이블 Param Map
	 * @return TcodedomcmpdVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findByCodedomid(HashMap parm) throws Exception {		
		return super.executeQuery("mm.TcodedomcmpdDAO.findByCodedomid", parm);
	}
	
	/**
	 * 복제공통코드 List
	 *
	 * @param param SQL 파라미터 Map
	 * @param p conditional을 위한 파라미터 Map
	 * @return TcodedomVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findAllForCodecmpd(HashMap param, HashMap p) throws Exception{
		// p selects the conditional text, and param carries the bind values. A value placed only
		// in p is never bound.
		String query = QueryService.getInstance().getSQL("mm.TcodedomcmpdDAO.findAllForCodecmpd", p);
		return super.executeQuery("mm.TcodedomcmpdDAO.findAllForCodecmpd", query, param);
	}
	
}
