/*
 * Data access for user, group and role mappings. Each method passes a statement ID and the param
 * map to CommonDAO's executeQuery or executeUpdate and returns the result. Beside the usual find,
 * insert, update and delete set, there are three targeted deletes and two finders keyed on the
 * user.
 */
package com.ixdevia.mm.dao.user;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TusergrouproleDAO extends CommonDAO {
	public TusergrouproleDAO() throws Exception {
	}
	
	/**
	 * Passes the caller's DBAssistant to CommonDAO; the no-arg constructor relies on CommonDAO's
	 * own setup.
	 */
	public TusergrouproleDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}

    public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
        return executeQuery("mm.TusergrouproleDAO.findByPrimaryKey", pk);
    }
    
    public CacheResultSet findAll() throws Exception {
		  return executeQuery("mm.TusergrouproleDAO.findAll");
    }
    
    public int insert(HashMap param)
    		  throws Exception {		
    		  return executeUpdate("mm.TusergrouproleDAO.insert", param);
    }
    
    public int update(HashMap param)
  	    	  throws Exception {		
    			  return executeUpdate("mm.TusergrouproleDAO.update", param);
    }
    
    public int delete(HashMap param)
    	      throws Exception {		
    	      return executeUpdate("mm.TusergrouproleDAO.delete", param);
    }
    
    /**
     * Runs the deleteByUserId statement with param, so the SQL behind that ID decides which rows
     * go. The two deletes below work the same way with their own IDs.
     */
    public int deleteByUserId(HashMap param)
    	      throws Exception {		
    	      return executeUpdate("mm.TusergrouproleDAO.deleteByUserId", param);
    }
    
    public int deleteByGroupId(HashMap param)
    	      throws Exception {		
    	      return executeUpdate("mm.TusegrouproleDAO.deleteByGroupId", param);
    }
    
    public int deleteByRoleId(HashMap param)
    	      throws Exception {		
    	      return executeUpdate("mm.TusegrouproleDAO.deleteByRoleId", param);
    }
    
    public CacheResultSet findByUserId(HashMap param) throws Exception {
    	return executeQuery("mm.TusergrouproleDAO.findByUserId", param);
    }
    
	/**
	 * Passes param as given, so it must carry whatever keys the statement behind this ID reads.
	 */
	public CacheResultSet findGroupRoleByUserIdAndBiz(HashMap param) throws Exception {
		return executeQuery("mm.TusergrouproleDAO.findGroupRoleByUserIdAndBiz", param); 
	}
}
