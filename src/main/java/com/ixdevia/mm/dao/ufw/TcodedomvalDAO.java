package com.ixdevia.mm.dao.ufw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

/**
 * 공통코드값  DAO 클래스
 */
public class TcodedomvalDAO extends CommonDAO {

    /**
     * 생성자
     */
    public TcodedomvalDAO()  throws Exception {
        // This form lets CommonDAO obtain its own DBAssistant.
        super();
    }

    /**
     * 생성자
     */
    public TcodedomvalDAO(DBAssistant _dba)  throws Exception {
        super(_dba);
    }
	
    /**
	 * 공통코드아이디에 해당하는 공통코드값을 조회한다.
	 *
	 * @param param DB 테이블 Param Map
	 * @param p conditional을 위한 파라미터 Map
	 * @return TcodedomvalVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findByCodedomid(HashMap param, HashMap p) throws Exception{
		// p selects the conditional text, and param holds the bind values. p is not passed to
		// executeQuery.
		String query = QueryService.getInstance().getSQL("mm.TcodedomvalDAO.findByCodedomid", p);
		return super.executeQuery("mm.TcodedomvalDAO.findByCodedomid", query, param);
	}
	
	/**
	 * 공통코드아이디에 해당하는 공통코드값을 조회한다.
	 *
	 * @param param DB 테이블 Param Map
	 * @return TcodedomvalVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findByCodedomidForCopy(HashMap param) throws Exception{
		// Runs a separate registered statement without conditional text. Everything it needs must
		// be in param.
		return super.executeQuery("mm.TcodedomvalDAO.findByCodedomidForCopy", param);
	}
	
	/**
	 * 공통코드값 리스트
	 * @param param SQL 파라미터 Map
	 * @param p conditional을 위한 파라미터 Map
	 * @throws Exception
	 */
	public CacheResultSet findByCodeForReq(HashMap param, HashMap p) throws Exception{
		// Conditions go in p, and bind values go in param.
		String query = QueryService.getInstance().getSQL("mm.TcodedomvalDAO.findByCodeForReq", p);
		return super.executeQuery("mm.TcodedomvalDAO.findByCodeForReq", query, param);
	}
	
	/**
	 * 공통코드요청아이디에 해당하는 복제공통코드값을 조회한다.
	 *
	 * @param param SQL 파라미터 Map
	 * @return TcodedomvalVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findByCmpdCodedomid(HashMap param) throws Exception {
		return super.executeQuery("mm.TcodedomvalDAO.findByCmpdCodedomid", param);
	}
	
	
	/**
	 * 복제공통코드를 현행으로 insert 한다.
	 *
	 * @param param SQL 파라미터 Map
	 */
	public int insertFromReq(HashMap param) throws Exception {
		// Insert, update and delete toward the current table are separate statements. This class
		// does not order them.
		return super.executeUpdate("mm.TcodedomvalDAO.insertFromReq", param);
	}
	
	/**
	 * 복제공통코드를 현행에서 복제의 내용으로 update 한다.
	 *
	 * @param param SQL 파라미터 Map
	 */
	public int updateFromReq(HashMap param) throws Exception {
		// Returns the updated row count. A result of 0 means no existing row matched and is not
		// reported as an error.
		return super.executeUpdate("mm.TcodedomvalDAO.updateFromReq", param);
	}
	
	/**
	 * 코드값 삭제
	 *
	 * @param param SQL 파라미터 Map
	 */
	public int deleteFromReq(HashMap param) throws Exception {
		return super.executeUpdate("mm.TcodedomvalDAO.deleteFromReq", param);
	}
	
	/**
	 * 공통코드요청심화테이블의 복제본공통코드값에 해당하는 리스트 삭제
	 *
	 * @param param SQL 파라미터 Map
	 */
	public int deleteByChangeCodetpcd(HashMap param) throws Exception {
		// A separate statement from deleteFromReq, registered as deleteByChangeCodetpcd. The rows
		// it removes are set only by that statement.
		return super.executeUpdate("mm.TcodedomvalDAO.deleteByChangeCodetpcd", param);
	}
	
	
	
}
