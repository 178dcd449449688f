package com.ixdevia.mm.common.util;

import com.ixdevia.mm.dao.sys.MmsysDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class SysHandler {
	private volatile HashMap sysMap = new HashMap();
	private static SysHandler chndler;
	
	/**
	 * The instance is created lazily on first call, and that first call loads the whole table from
	 * the DAO.
	 */
	public static synchronized SysHandler getInstance(){
		if ( chndler == null ){
			chndler  = new SysHandler();
        }
		return chndler;
	}
	
	private SysHandler(){
		initialize();
	}
	
	private void initialize(){
		// A new map is filled and replaces the current one only after a complete load. If the query
		// fails, the exception is only printed and the previous settings stay in place.
		HashMap newMap = new HashMap();
		MmsysDAO dao = null;
		System.out.println("#### MM SysHandler initializing...");
		try {
		    dao = new MmsysDAO();
		    CacheResultSet rs = dao.findAll();
		    while(rs != null && rs.next()){
                newMap.put(rs.getString("FIELD_NAME"), rs.getString("FIELD_VALUE"));
            }
		    sysMap = newMap;
		    
		} catch (Exception e){
		    e.printStackTrace();
		} finally {
			// Errors on close are ignored so they cannot hide the load result.
			try { if ( dao != null ){ dao.close(); } } catch (Exception e) {}
		}
	}
	
	public synchronized void reload(){
		initialize();
	}
	
    public String getProperty(String key){
    	// This returns null for a key not present in the loaded table.
    	return (String)sysMap.get(key);
    }
    
    public int getIntProperty(String key)throws Exception{
    	// A missing or non-numeric value throws NumberFormatException.
    	return Integer.parseInt(getProperty(key));
    }
    
    /**
     *  기본 대상 DB 유형 조회
     */
    public String getDefaultTargetDB() {
    	return getProperty("DEFAULT_TARGET_DB_TYPE");
    }
}
