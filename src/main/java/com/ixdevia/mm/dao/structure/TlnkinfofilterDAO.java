/*
 * Looks up and maintains rows through the mm.TlnkinfofilterDAO statement keys, forwarding the
 * caller's HashMap with a fixed key to the inherited CommonDAO helpers. Lookups return a
 * CacheResultSet, and single-row writes return the affected-row count. A DBAssistant, when given,
 * goes to CommonDAO.
 */
package com.ixdevia.mm.dao.structure;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TlnkinfofilterDAO extends CommonDAO {
    
    /**
     * 생성자
     */
    public TlnkinfofilterDAO() throws Exception {
	    super();
    }
    
    /**
     * 생성자
     */
    public TlnkinfofilterDAO(DBAssistant dba) throws Exception {
        super(dba);
    }
    
    /**
     * Primary Key 조회
     */
    public CacheResultSet findByPrimaryKey(java.util.HashMap pk) throws Exception {
        return executeQuery("mm.TlnkinfofilterDAO.findByPrimaryKey", pk);
    }
    
    /**
     * LINK_INFO_ID 으로 조회
     */
    public CacheResultSet findByLinkInfo(java.util.HashMap pk) throws Exception {
        return executeQuery("mm.TlnkinfofilterDAO.findByLinkInfo", pk);
    }
    
    /**
     * 데이터 입력
     */
    public int insert(HashMap param) throws Exception {
        return executeUpdate("mm.TlnkinfofilterDAO.insert", param);
    }
    
    /**
     * 데이터 입력 (일괄)
     */
    public void insertAddBatch(HashMap param) throws Exception {
        // Runs the same insert statement as insert(), but through addBatch with
        // getDefaultBatchCount(). Nothing is returned, so the caller gets no per-row count.
        addBatch("mm.TlnkinfofilterDAO.insert", param, getDefaultBatchCount());
    }
    
    /**
     * 데이터 수정
     */
    public int update(HashMap param) throws Exception {
        return executeUpdate("mm.TlnkinfofilterDAO.update", param);
    }
    
    /**
     * 데이터 삭제
     */
    public int delete(HashMap param) throws Exception {
        return executeUpdate("mm.TlnkinfofilterDAO.delete", param);
    }      
}
