/*
 * Queries and changes request detail rows through named queries on CommonDAO. Four count helpers
 * each read one long from their query. findByApprId(String) wraps the id in an INST_ID map and
 * reuses the map version. addFromWorksBox copies rows from MmworksboxdetailDAO into batched
 * inserts, and delete(String, ArrayList) removes target rows one statement at a time.
 */
package com.ixdevia.mm.dao.workflow;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class MmapprrequestdetailDAO extends CommonDAO {  
    
    
    public static final String RCS_ID = "$Id: MmapprrequestdetailDAO.java,v 1.8 2010/04/16 07:18:09 devuser Exp $";
	public static final String RCS_REV = "$Revision: 1.8 $";
    
    public MmapprrequestdetailDAO() throws Exception {
        super();
    }

    
    public MmapprrequestdetailDAO(DBAssistant dba) throws Exception {
        super(dba);
    }  
    

    /**
     * Returns column 1 of the first row without checking next(), so the query must return a row.
     */
    public long getMyOpeningCount(HashMap param) throws Exception {
    	CacheResultSet rs = executeQuery("mm.MmapprrequestdetailDAO.getMyOpeningCount",param);          
    	rs.next();
    	return rs.getLong(1);
    	
    }
    
    /**
     * Uses the same single-row read as getMyOpeningCount, under a different query key.
     */
    public long getMyIngOpeningCount(HashMap param) throws Exception {
    	CacheResultSet rs = executeQuery("mm.MmapprrequestdetailDAO.getMyIngOpeningCount",param);          
    	rs.next();
    	return rs.getLong(1);
    }
    
    public long getMySaveCount(HashMap param) throws Exception {
    	CacheResultSet rs = executeQuery("mm.MmapprrequestdetailDAO.getMySaveCount",param);          
    	rs.next();
    	return rs.getLong(1);
    }
    
    public long getMyStandByCount(HashMap param) throws Exception {
    	CacheResultSet rs = executeQuery("mm.MmapprrequestdetailDAO.getMyStandByCount",param);          
    	rs.next();
    	return rs.getLong(1);
    }
    
    public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
    	return executeQuery("mm.MmapprrequestdetailDAO.findByPrimaryKey",pk);       
    }
    
    public CacheResultSet findByApprId(HashMap param) throws Exception {
    	return executeQuery("mm.MmapprrequestdetailDAO.findByApprId",   param);       
    }
    
    /**
     * Lets callers who have only an id reach the same query as the map overload.
     */
    public CacheResultSet findByApprId(String id) throws Exception {
    	HashMap param = new HashMap();
    	param.put("INST_ID", id);
    	return findByApprId(param);
    }
    
    public CacheResultSet findByApprIdtrgid(HashMap param) throws Exception {
    	return executeQuery("mm.MmapprrequestdetailDAO.findByApprIdtrgid",   param);       
    }  
    
    public CacheResultSet findAll() throws Exception {
        return executeQuery("mm.MmapprrequestdetailDAO.findAll");       
    }
    
    public int insert(HashMap param) throws Exception {
        return executeUpdate("mm.MmapprrequestdetailDAO.insert", param);         
    }
    
    public int updateErrMsg(HashMap param) throws Exception {
        return executeUpdate("mm.MmapprrequestdetailDAO.updateErrMsg", param);         
    }    
    
    public int delete(HashMap param) throws Exception {
        return executeUpdate("mm.MmapprrequestdetailDAO.delete", param);        
    }
    
    public void addFromWorksBox(HashMap param) throws Exception {
    	// Builds the box DAO on this DAO's dba, so both use the same DBAssistant.
    	MmworksboxdetailDAO boxDao = new MmworksboxdetailDAO(dba);
    	CacheResultSet rs = boxDao.findByBoxId(param);

    	while(rs.next()) {
			// Merges each box row into the caller's map, so values from an earlier row remain
			// unless they are overwritten, and afterwards the caller holds the last row's values.
			param.putAll(rs.getMap());
    		// Queues the insert with a limit argument of 1000 instead of running it at once; when
    		// the queue runs is decided by CommonDAO.
    		addBatch("mm.MmapprrequestdetailDAO.insert", param, 1000);
    	}    	
    }
    
    public void delete(String id,ArrayList target) throws Exception {
    	for(int i=0;i<target.size();i++) {
    		// Each element must be an Object[] whose first two entries follow id as the three
    		// positional parameters, e.g. {a, b} deletes with (id, a, b); an empty list runs
    		// nothing.
    		Object[] temp = (Object[])target.get(i);
    		executeRepeatUpdate("mm.MmapprrequestdetailDAO.delete",
    				new Object[] { id, temp[0],temp[1] });
    	}
    }    
     
   
    public CacheResultSet findWorkListByInstId(HashMap param) throws Exception {
    	return executeQuery("mm.MmapprrequestdetailDAO.findWorkListByInstId", param);
    }
    
    public int updateReqdesc(HashMap param) throws Exception {
        return executeUpdate("mm.MmapprrequestdetailDAO.updateReqdesc", param); 
    }
    
    public CacheResultSet findByTrgidReqdt(HashMap param) throws Exception {
    	return executeQuery("mm.MmapprrequestdetailDAO.findByTrgidReqdt", param);
    }
    
}
