package com.ixdevia.mm.dao.ufw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

/**
 * 복제본공통코드매핑  DAO 클래스
 */
public class TcodedomcmpdreqDAO extends CommonDAO {

    /**
     * 생성자
     */
    public TcodedomcmpdreqDAO()  throws Exception {
        // This form lets CommonDAO obtain its own DBAssistant.
        super();
    }

    /**
     * 생성자
     */
    public TcodedomcmpdreqDAO(DBAssistant _dba)  throws Exception {
        super(_dba);
    }
	    
    /**
	 * 복제본공통코드를 복제공통코드매핑에 등록한다.
	 *
	 * @param parm DB 테이블 Param Map
	 * @return insert 시킨 row 수
	 */
	public int insert(HashMap parm) throws Exception {
		// Returns the inserted row count from executeUpdate. Handling a count of 0 is left to the
		// caller.
		return super.executeUpdate("mm.TcodedomcmpdreqDAO.insert", parm);
	}
	
	/**
	 * 복제본공통코드에 해당하는 복제본공통코드매핑 삭제
	 *
	 * @param parm DB 테이블 Param Map
	 * @return delete 시킨 row 수
	 */
	public int delete(HashMap parm) throws Exception {
		// Returns the deleted row count. A result of 0 means nothing matched and is not treated as
		// an error here.
		return super.executeUpdate("mm.TcodedomcmpdreqDAO.delete", parm);
	}

	/**
	 * 복제공통코드요청혀정보에 해당하는 복제본을 조회한다.
	 *
	 * @param param SQL 파라미터 Map
	 * @param p conditional을 위한 파라미터 Map
	 * @return TcodedomcmpdreqVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findAllByReqList(HashMap param, HashMap p) throws Exception{
		// Conditions go in p, and bind values go in param. p is used only to build the statement
		// text.
		String query = QueryService.getInstance().getSQL("mm.TcodedomcmpdreqDAO.findAllByReqList", p);
		return super.executeQuery("mm.TcodedomcmpdreqDAO.findAllByReqList", query, param);
	}
	
	/**
	 * 복제공통코드아이디에 해당하는 복제본을 조회한다.
	 *
	 * @param parm DB 테이블 Param Map
	 * @return TcodedomcmpdreqVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findByCodedomid(HashMap parm) throws Exception {		
		return super.executeQuery("mm.TcodedomcmpdreqDAO.findByCodedomid", parm);
	}
	
	
	
}
