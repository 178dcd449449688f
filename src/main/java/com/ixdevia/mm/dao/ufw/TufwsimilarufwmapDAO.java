/*
 * Data access for the similar-mapping statement group. Each method passes its
 * "mm.TufwsimilarufwmapDAO" statement ID, plus the param map where one is given, to CommonDAO's
 * executeQuery or executeUpdate and returns that result unchanged. Finders return a
 * CacheResultSet, and writes return an int.
 */
package com.ixdevia.mm.dao.ufw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class TufwsimilarufwmapDAO extends CommonDAO {
	public TufwsimilarufwmapDAO() throws Exception {
	}

    public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
        return executeQuery("mm.TufwsimilarufwmapDAO.findByPrimaryKey", pk);
    }
    
    public CacheResultSet findAll() throws Exception {
		  return executeQuery("mm.TufwsimilarufwmapDAO.findAll");
    }
    
    public int insert(HashMap param)
    		  throws Exception {		
    		  return executeUpdate("mm.TufwsimilarufwmapDAO.insert", param);
    }
    
    public int update(HashMap param)
  	    	  throws Exception {		
    			  return executeUpdate("mm.TufwsimilarufwmapDAO.update", param);
    }
    
    public int delete(HashMap param)
    	      throws Exception {		
    	      return executeUpdate("mm.TufwsimilarufwmapDAO.delete", param);
    }

    /**
     * Runs the deleteParentUfwId statement rather than delete, so the rows it removes depend on
     * the SQL behind that ID and the keys placed in param.
     */
    public int deleteParentUfwId(HashMap param)
    	      throws Exception {		
    	      return executeUpdate("mm.TufwsimilarufwmapDAO.deleteParentUfwId", param);
    }

    public CacheResultSet getSimilarUfw(HashMap param) throws Exception {
        return executeQuery("mm.TufwsimilarufwmapDAO.getSiimilarUfw", param);
    }
    
    public CacheResultSet getUfwMappingList(HashMap param) throws Exception {
        return executeQuery("mm.TufwsimilarufwmapDAO.getUfwMappingList", param);
    }
    
    public CacheResultSet getSimilarAllByDicId(HashMap param) throws Exception {
        return executeQuery("mm.TufwsimilarufwmapDAO.getSimilarAllByDicId", param);
    }
}
