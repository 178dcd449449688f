/*
 * Runs named queries through CommonDAO for one kind of record, with each method passing a fixed
 * key such as mm.MmapprfileDAO.findAll to executeQuery or executeUpdate. The SQL is looked up from
 * that key outside these methods, which only choose the key and forward their arguments.
 */
package com.ixdevia.mm.dao.workflow;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class MmapprfileDAO extends CommonDAO {  
    
    public static final String RCS_ID = "$Id: MmapprfileDAO.java,v 1.2 2007/07/27 05:29:18 devuser Exp $";
    public static final String RCS_REV = "$Revision: 1.2 $";
    
    public MmapprfileDAO() throws Exception {
    }
    
    public MmapprfileDAO(DBAssistant dba) throws Exception {
        super(dba);
    }  
    
    /**
     * Binds the id as the single positional parameter, whereas the insert, update and delete
     * methods pass a map.
     */
    public CacheResultSet findByApprId(String id) throws Exception {
    	return executeQuery("mm.MmapprfileDAO.findByApprId",      
                new Object[] { id });       
    }
    
    public CacheResultSet findAll() throws Exception {
        return executeQuery("mm.MmapprfileDAO.findAll");       
    }
    
    public int insert(HashMap param) throws Exception {
        return executeUpdate("mm.MmapprfileDAO.insert", param);         
    }
    
    public int update(HashMap param) throws Exception {
        return executeUpdate("mm.MmapprfileDAO.update", param);      
    }
    
    public int delete(HashMap param) throws Exception {
        return executeUpdate("mm.MmapprfileDAO.delete", param);        
    }
    
}
