/*
 * Forwards named queries for history records to CommonDAO. Lookups and the insert, update and
 * delete keys take parameter maps, and one helper turns a count query into a number.
 */
package com.ixdevia.mm.dao.workflow;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class MmapprhistoryDAO  extends CommonDAO  { 


    
    public static final String RCS_ID = "$Id: MmapprhistoryDAO.java,v 1.3 2007/08/06 07:19:44 devuser Exp $";
	public static final String RCS_REV = "$Revision: 1.3 $";
    
    public MmapprhistoryDAO() throws Exception {
	super();
    }

    /**
     * Runs the count query and returns column 1 of the first row as a long; the result of next()
     * is not checked, so the query must yield a row, as an aggregate count does.
     */
    public long getMyApprovalCount(HashMap param) throws Exception {
		CacheResultSet rs = executeQuery("mm.MmapprhistoryDAO.getMyApprovalCount", param);
		rs.next();
		return rs.getLong(1);	
    }    
    
    public MmapprhistoryDAO(DBAssistant dba) throws Exception {
        super(dba);
    }  
    
    
    public CacheResultSet findByApprId(HashMap param) throws Exception {
        return executeQuery("mm.MmapprhistoryDAO.findByApprId",      
                            param );       
    }
    
    public CacheResultSet findAll() throws Exception {
        return executeQuery("mm.MmapprhistoryDAO.findAll");       
    }
    
    public int insert(HashMap param) throws Exception {
        return executeUpdate("mm.MmapprhistoryDAO.insert", param);         
    }
    
    public int update(HashMap param) throws Exception {
        return executeUpdate("mm.MmapprhistoryDAO.update", param);      
    }
    
    public int delete(HashMap param) throws Exception {
        return executeUpdate("mm.MmapprhistoryDAO.delete", param);        
    }
    
}
