package com.ixdevia.mm.dao.ufw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * 공통코드표시항목  DAO 클래스
 */
public class TcodedomindivDAO extends CommonDAO {

    /**
     * 생성자
     */
    public TcodedomindivDAO()  throws Exception {
        // This form lets CommonDAO obtain its own DBAssistant.
        super();
    }

    /**
     * 생성자
     */
    public TcodedomindivDAO(DBAssistant _dba)  throws Exception {
        super(_dba);
    }
	
	/**
	 * 공통코드아이디에 해당하는 복제본을 조회한다.
	 *
	 * @param parm DB 테이블 Param Map
	 * @return TcodedomreqVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findByCodedomid(HashMap parm) throws Exception {
		return super.executeQuery("mm.TcodedomindivDAO.findByCodedomid", parm);
	}
	
	/**
	 * 공통코드표시항목을 현행으로 insert 한다.
	 *
	 * @param parm SQL 파라미터 Map
	 */
	public int insertFromReq(HashMap parm) throws Exception {
		// This class does not order this insert with deleteFromReq. The caller decides the
		// sequence.
		return super.executeUpdate("mm.TcodedomindivDAO.insertFromReq", parm);
	}
	
	/**
	 * 코드심화표시항목에 해당하는 값 삭제
	 *
	 * @param parm DB 테이블 Param Map
	 * @return delete 시킨 row 수
	 */
	public int deleteFromReq(HashMap parm) throws Exception {
		// Returns the deleted row count. A result of 0 is not treated as an error.
		return super.executeUpdate("mm.TcodedomindivDAO.deleteFromReq", parm);
	}
	
}
