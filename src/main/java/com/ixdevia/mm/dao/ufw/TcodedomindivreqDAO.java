package com.ixdevia.mm.dao.ufw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

/**
 * 심화공통코드표시항목요청  DAO 클래스
 */
public class TcodedomindivreqDAO extends CommonDAO {

    /**
     * 생성자
     */
    public TcodedomindivreqDAO()  throws Exception {
        // This form lets CommonDAO obtain its own DBAssistant.
        super();
    }

    /**
     * 생성자
     */
    public TcodedomindivreqDAO(DBAssistant _dba)  throws Exception {
        super(_dba);
    }
	
	/**
	 * 심화공통코드표시항목요청에 해당하는 복제본을 조회한다.
	 *
	 * @param param SQL 파라미터 Map
	 * @param p conditional을 위한 파라미터 Map
	 * @return TcodedomreqVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findAllByReqList(HashMap param, HashMap p) throws Exception{
		// p chooses the conditional parts of the text, and param supplies the bind values. Keys
		// needed at execution must be in param.
		String query = QueryService.getInstance().getSQL("mm.TcodedomindivreqDAO.findAllByReqList", p);
		return super.executeQuery("mm.TcodedomindivreqDAO.findAllByReqList", query, param);
	}

	/**
	 * 공통코드아이디에 해당하는 심화공통코드표시항목을  조회한다.
	 *
	 * @param parm DB 테이블 Param Map
	 * @return TcodedomreqVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findByPrimaryKey(HashMap parm) throws Exception {
		return super.executeQuery("mm.TcodedomindivreqDAO.findByPrimaryKey", parm);
	}
	
	/**
	 * 심화공통코드표시항목 insert
	 *
	 * @param parm DB 테이블 Param Map
	 */
	public int insert(HashMap parm) throws Exception {
		// Returns the inserted row count from executeUpdate.
		return super.executeUpdate("mm.TcodedomindivreqDAO.insert", parm);
	}
	
	/**
	 * 코드심화표시항목에 해당하는 값  삭제
	 *
	 * @param parm DB 테이블 Param Map
	 * @return delete 시킨 row 수
	 */
	public int delete(HashMap parm) throws Exception {
		// Returns the deleted row count. A result of 0 means no matching row and is not treated as
		// an error here.
		return super.executeUpdate("mm.TcodedomindivreqDAO.delete", parm);
	}
	
}
