package com.ixdevia.mm.dao.ufw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.query.DBAssistant;

/**
 * 일반화사전용어매핑 DAO 클래스
 */
public class MMbizufwdicmapDAO extends CommonDAO {

    /**
     * 생성자
     */
    public MMbizufwdicmapDAO()  throws Exception {
        // This form leaves the choice of DBAssistant to CommonDAO. The other constructor hands it
        // an existing one.
        super();
    }

    /**
     * 생성자
     */
    public MMbizufwdicmapDAO(DBAssistant _dba)  throws Exception {
        super(_dba);
    }
    
    /**
	 * 일반화사전용어를 등록한다.
	 *
	 * @param pk DB 테이블 Primary Key의 Param Map
	 */
	public int insert(HashMap pk) throws Exception {
		// Returns the row count from executeUpdate for the statement registered under this id.
		return super.executeUpdate("mm.MMbizufwdicmapDAO.insert", pk);
	}
	
}
