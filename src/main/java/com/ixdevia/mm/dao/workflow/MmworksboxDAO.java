/*
 * Maintains works-box records through named CommonDAO queries; insert differs from the other
 * methods by generating the record's key itself.
 */
package com.ixdevia.mm.dao.workflow;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;



public class MmworksboxDAO extends CommonDAO {  
    
    public static final String RCS_ID = "$Id: MmworksboxDAO.java,v 1.1 2007/06/15 06:01:42 devuser Exp $";
	public static final String RCS_REV = "$Revision: 1.1 $";
    
    public MmworksboxDAO() throws Exception {
        super();
    }
    
    public MmworksboxDAO(DBAssistant dba) throws Exception {
        super(dba);
    }  
    
    public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
        return executeQuery("mm.MmworksboxDAO.findByPrimaryKey",      
                            pk );       
    } 
    
    /**
     * Takes a map despite the pk parameter name and forwards it as it is.
     */
    public CacheResultSet findByUserId(HashMap pk) throws Exception {
        return executeQuery("mm.MmworksboxDAO.findByUserId",      
                            pk );       
    }    
 
      
    public CacheResultSet findAll() throws Exception {
        return executeQuery("mm.MmworksboxDAO.findAll");       
    }
    
    
    /**
     * Generates a fresh id with UUIDHexGenerator and stores it in the caller's map under
     * WORKS_BOX_ID, replacing any value already there. It then runs the insert and returns the id,
     * discarding the row count, so callers get the new box's key.
     */
    public String insert(HashMap param) throws Exception {
    	UUIDHexGenerator idgen = new UUIDHexGenerator();      
    	String id = idgen.generate().toString();
    	param.put("WORKS_BOX_ID",id);
        executeUpdate("mm.MmworksboxDAO.insert", param);       
        return id;
    }
    
    
    public int update(HashMap param) throws Exception {
        return executeUpdate("mm.MmworksboxDAO.update", param);      
    }
    
    
    public int delete(HashMap param) throws Exception {
        return executeUpdate("mm.MmworksboxDAO.delete", param);        
    }
    
}
