/*
 * Lists, inserts and deletes rows through the mm.TjavaclassinfoDAO statement keys, forwarding the
 * caller's HashMap to the inherited CommonDAO helpers. The two constructors differ only in whether
 * a DBAssistant is passed on to CommonDAO.
 */
package com.ixdevia.mm.dao.structure;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TjavaclassinfoDAO extends CommonDAO {
    
    /**
     * 생성자
     */
    public TjavaclassinfoDAO() throws Exception {
	    super();
    }
    
    /**
     * 생성자
     */
    public TjavaclassinfoDAO(DBAssistant dba) throws Exception {
        super(dba);
    }
    
    /**
     * 전체리스트 조회
     */
    public CacheResultSet findAll() throws Exception {
        return executeQuery("mm.TjavaclassinfoDAO.findAll");
    }    
    
    /**
     * 데이터 입력
     */
    public int insert(HashMap param) throws Exception {
        return executeUpdate("mm.TjavaclassinfoDAO.insert",param);
    }
    
    /**
     * UID로 데이터 삭제
     */
    public int deleteById(HashMap param) throws Exception {
        return executeUpdate("mm.TjavaclassinfoDAO.deleteById",param);
    }    
}
