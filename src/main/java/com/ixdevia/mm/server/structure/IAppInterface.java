/*
 * Interface for application lookups. Each method takes a HashMap of parameters. All of them return
 * a CacheResultSet except getSource, which returns text. The three methods that take two maps
 * receive a second HashMap besides the first.
 */
package com.ixdevia.mm.server.structure;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public interface IAppInterface {
	
    public CacheResultSet getCRUDInfo(HashMap param) throws Exception;
	
    /**
     * In CMInterface, p is used to build the SQL text and param supplies the values the query runs
     * with.
     */
    public CacheResultSet getCRUDInfoList(HashMap param, HashMap p) throws Exception;
    
    public CacheResultSet getCRUDInfoListByCol(HashMap param,  HashMap p) throws Exception;
    
    public CacheResultSet getAgreeUser(HashMap param,  HashMap p) throws Exception;

	public CacheResultSet getApplicationList(HashMap param) throws Exception;
    
    public CacheResultSet getApplicationDetail(HashMap param) throws Exception;
    
    public CacheResultSet findAllInterface(HashMap param) throws Exception;
    
    /**
     * In CMInterface, this fetches text over HTTP instead of from the database.
     */
    public String getSource(HashMap param) throws Exception;
}
