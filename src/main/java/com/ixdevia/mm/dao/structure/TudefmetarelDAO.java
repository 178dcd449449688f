/*
 * Handles rows through three mm.TudefmetarelDAO statement keys: a lookup by data structure ID, an
 * insert and a delete. Each forwards the caller's HashMap unchanged to the inherited CommonDAO
 * helpers. The constructor that takes a DBAssistant passes it to CommonDAO; the other relies on
 * the no-argument base constructor.
 */
package com.ixdevia.mm.dao.structure;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;

public class TudefmetarelDAO extends CommonDAO {
    
    /**
     * 생성자
     */
    public TudefmetarelDAO() throws Exception {
	    super();
    }
    
    /**
     * 생성자
     */
    public TudefmetarelDAO(DBAssistant _dba) throws Exception {
        super(_dba);
    }
    
    public QueryHelper getQueryHelper() throws Exception {
        return super.getQueryHelper();
    }
 
    /**
     * 데이터스트럭처 id 에 따른 목록을 조회
     */
    public CacheResultSet findByDatastrcid(HashMap param) throws Exception {
        return executeQuery("mm.TudefmetarelDAO.findByDatastrcid", param);
    }
    
    /**
     * 데이터 입력
     */
    public int insert(HashMap param) throws Exception {
        return executeUpdate("mm.TudefmetarelDAO.insert",param);
    }    
    
    /**
     * 데이터 삭제
     */
    public int delete(HashMap param) throws Exception {
        return executeUpdate("mm.TudefmetarelDAO.delete",param);
    }    

}
