package com.ixdevia.mm.dao.ufw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

/**
 * 공통코드값매핑  DAO 클래스
 */
public class TcodedomvalmapDAO extends CommonDAO {

    /**
     * 생성자
     */
    public TcodedomvalmapDAO()  throws Exception {
        // This form lets CommonDAO obtain its own DBAssistant.
        super();
    }

    /**
     * 생성자
     */
    public TcodedomvalmapDAO(DBAssistant _dba)  throws Exception {
        super(_dba);
    }
	
    /**
	 * 공통코드아이디에 해당하는 공통코드값매핑을 조회한다.
	 *
	 * @param param DB 테이블 Param Map
	 * @param p conditional을 위한 파라미터 Map
	 * @return TcodedomvalmapVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findByCodedomid(HashMap param, HashMap p) throws Exception{
		// p chooses the conditional parts of the text, and param supplies the bind values. A key
		// placed only in p is never bound.
		String query = QueryService.getInstance().getSQL("mm.TcodedomvalmapDAO.findByCodedomid", p);
		return super.executeQuery("mm.TcodedomvalmapDAO.findByCodedomid", query, param);
	}

	/**
	 * 연관 콤보박스 리스트를 가져온다. (콤보타입용)
	 *
	 * @param parm DB 테이블 Param Map
	 * @return TcodedomvalmapVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findByRelCombo(HashMap parm) throws Exception {
		// Runs the registered statement directly, with no conditional text.
		return super.executeQuery("mm.TcodedomvalmapDAO.findByRelCombo", parm);
	}
	
	
	/**
	 * 복제본공통코드값매핑(현행에 들어감) 실 테이블 등록을 등록한다.
	 *
	 * @param parm DB 테이블 Primary Key의 Param Map
	 */
	public int insertFromReq(HashMap parm) throws Exception {
		// This class does not order this insert with deleteFromReq. The caller decides the
		// sequence.
		return super.executeUpdate("mm.TcodedomvalmapDAO.insertFromReq", parm);
	}
	
	/**
	 * 복제공통코드매핑에 있는 해당하는 복제공통코드아이디에 저장된 복제본공통코드값매핑리스트를  삭제한다..
	 *
	 * @param parm DB 테이블 Primary Key의 Param Map
	 */
	public int deleteFromReq(HashMap parm) throws Exception {
		// Returns the deleted row count. A result of 0 is not treated as an error.
		return super.executeUpdate("mm.TcodedomvalmapDAO.deleteFromReq", parm);
	}
	
	
	
}
