/*
 * Group data access with the usual find, insert, update and delete set plus findAllBy. Each method
 * passes a "mm.TgroupDAO" statement ID and the param map to CommonDAO's executeQuery or
 * executeUpdate.
 */
package com.ixdevia.mm.dao.user;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class TgroupDAO extends CommonDAO {
	public TgroupDAO() throws Exception {
	}

    public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
        return executeQuery("mm.TgroupDAO.findByPrimaryKey", pk);
    }
    
    public CacheResultSet findAll() throws Exception {
		  return executeQuery("mm.TgroupDAO.findAll");
    }
    
    public int insert(HashMap param)
    		  throws Exception {		
    		  return executeUpdate("mm.TgroupDAO.insert", param);
    }
    
    public int update(HashMap param)
  	    	  throws Exception {		
    			  return executeUpdate("mm.TgroupDAO.update", param);
    }
    
    public int delete(HashMap param)
    	      throws Exception {		
    	      return executeUpdate("mm.TgroupDAO.delete", param);
    }

    /**
     * Unlike findAll, this passes param, so the groups returned depend on the values in that map
     * and on the SQL behind the ID.
     */
    public CacheResultSet findAllBy(HashMap param) throws Exception {
        return executeQuery("mm.TgroupDAO.findAllBy", param);
    }
}
