/*
 * Declares the tablespace reads and writes that each subclass must supply, for registered and
 * request data, with the write taking either its own map or the caller's DBAssistant. The two CLOB
 * reads return null unless a subclass overrides them.
 */
package com.ixdevia.mm.server.structure;

import java.util.HashMap;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public abstract class AbstractTablespace {

	public abstract Map getTablespaceBasicInfo(HashMap param) throws Exception;
	
	public abstract CacheResultSet getTablespaceAddInfo(HashMap param) throws Exception;
	
	public abstract Map getTablespaceBasicInfoReq(HashMap param) throws Exception;
	
	public abstract CacheResultSet getTablespaceAddInfoReq(HashMap param) throws Exception;
	
	public abstract void insertTablespaceReq(HashMap param) throws Exception;
	
	public abstract void insertTablespaceToReq(DBAssistant dba, HashMap param) throws Exception;
	
	public CacheResultSet getTablespaceAddClobInfoReq(HashMap param) throws Exception{
		return null;
	}
	
	public CacheResultSet getTablespaceAddClobInfo(HashMap param) throws Exception{
		return null;
	}
}
