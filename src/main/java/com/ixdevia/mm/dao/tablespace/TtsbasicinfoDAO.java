/*
 * Reads, inserts and deletes tablespace basic-info rows and checks whether a row exists, each
 * through a named query under mm.TtsbasicinfoDAO. Both findAllTablespaceBasicInfo overloads share
 * one query id. The map version keeps only the first row as a Map. The String version binds
 * tableId as a single positional value and returns the raw result set.
 */
package com.ixdevia.mm.dao.tablespace;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TtsbasicinfoDAO extends CommonDAO {

	public TtsbasicinfoDAO() throws Exception {
        super();
    }

    public TtsbasicinfoDAO(DBAssistant dba) throws Exception {
        super(dba);
    }
	
	/**
	 * <pre>
	 * 테이블스페이스 기본정보  조회
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public Map findAllTablespaceBasicInfo(HashMap param) throws Exception {
        CacheResultSet rs = executeQuery("mm.TtsbasicinfoDAO.findAllTablespaceBasicInfo", param);
        
        // Only the first row is turned into a Map and any further rows are ignored. An empty
        // result gives null, so callers must check for null before reading fields.
        if(rs.next()) {
        	Map result = rs.getMap();
        	return result;
        }
        else {
        	return null;
        }
    }
    
	/**
	 * <pre>
	 * 테이블스페이스 기본정보  조회
	 * </pre>
	 * @param tableId
	 * @return
	 * @throws Exception
	 */
    public CacheResultSet findAllTablespaceBasicInfo(String tableId) throws Exception {
        // Passes tableId in a one-element array instead of named keys, so the query's single bind
        // value comes from position, not from a map key.
        return executeQuery("mm.TtsbasicinfoDAO.findAllTablespaceBasicInfo", new String[] { tableId });
    }

	/**
	 * <pre>
	 * 테이블스페이스 기본정보  Insert
	 * </pre>
	 * @param param
	 * @throws Exception
	 */
    public void insertTablespaceBasicInfo(HashMap param) throws Exception {
        executeUpdate("mm.TtsbasicinfoDAO.insertTablespaceBasicInfo", param);
    }

	/**
	 * <pre>
	 * 테이블스페이스 기본정보  삭제
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public int deleteTablespaceBasicInfo(HashMap param) throws Exception {
        return executeUpdate("mm.TtsbasicinfoDAO.deleteTablespaceBasicInfo" , param);
    }
    
    /**
     * True when the query yields at least one row; only the first row is checked.
     */
    public boolean existTablespace(HashMap param) throws Exception {
        CacheResultSet rs = executeQuery("mm.TtsbasicinfoDAO.existTablespace", param);
        
        if(rs.next()) {
        	return true;
        }
        else {
        	return false;
        }
    }
    
    public CacheResultSet getTotByteLenWithDB2HostByEntityReq(HashMap param) throws Exception {
        return executeQuery("mm.TtsbasicinfoDAO.getTotByteLenWithDB2HostByEntityReq", param);
    }  
}
