/*
 * Runs approval-request reads and writes by handing a named statement key of the form
 * mm.MmapprrequestDAO.* to CommonDAO's executeQuery or executeUpdate, usually with the caller's
 * HashMap as parameters. The four search listings first build their SQL text through getSearchSql,
 * which fills a SEARCH_CONDITION value from KEYWORD and KEYFIELD. They then pass the key, that
 * text and the original map together.
 */
package com.ixdevia.mm.dao.workflow;

import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class MmapprrequestDAO extends CommonDAO {  
    
    public static final String RCS_ID = "$Id: MmapprrequestDAO.java,v 1.19 2012/04/12 05:39:38 builduser Exp $";
	public static final String RCS_REV = "$Revision: 1.19 $";
    
    public MmapprrequestDAO() throws Exception {
        super();
    }

    public MmapprrequestDAO(DBAssistant dba) throws Exception {
        super(dba);
    }
    
    
    public CacheResultSet findFinishNotifyUser(HashMap in) throws Exception {
        return executeQuery("mm.MmapprrequestDAO.findFinishNotifyUser",      
                            in );   
    }     
    
    public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
        return executeQuery("mm.MmapprrequestDAO.findByPrimaryKey",      
                            pk );       
    }
  
    public CacheResultSet listAllStandByIncludeAct(HashMap param) throws Exception {
        return executeQuery("mm.MmapprrequestDAO.listAllStandByIncludeAct",      
                            param );       
    }
    
    public CacheResultSet listAllStandByIncludeActMyDatStrc(HashMap param) throws Exception {
        return executeQuery("mm.MmapprrequestDAO.listAllStandByIncludeActMyDatStrc",      
                            param );       
    }    
    
    public CacheResultSet listApprSearchIncludeAct(HashMap param) throws Exception {
    	// The SQL text built by getSearchSql goes in with the key, and param is still passed
    	// alongside it.
    	return executeQuery("mm.MmapprrequestDAO.listApprSearchIncludeAct", 
                getSearchSql("mm.MmapprrequestDAO.listApprSearchIncludeAct", param),		 
                param);   
    }  
    
    public CacheResultSet listMyStandByIncludeAct(HashMap param) throws Exception {
    	return executeQuery("mm.MmapprrequestDAO.listMyStandByIncludeAct", 
                getSearchSql("mm.MmapprrequestDAO.listMyStandByIncludeAct", param),		 
                param);   
    }    
    
    public CacheResultSet listMyApprovalIncludeAct(HashMap param) throws Exception {
    	return executeQuery("mm.MmapprrequestDAO.listMyApprovalIncludeAct", 
                getSearchSql("mm.MmapprrequestDAO.listMyApprovalIncludeAct", param),		 
                param);   
    }
    
    // Builds the query for the given key, filling SEARCH_CONDITION from KEYWORD / KEYFIELD
    private String getSearchSql(String key, HashMap param) throws Exception {
    	String keyword = (String)param.get("KEYWORD");
    	String field = (String)param.get("KEYFIELD");
    	String whereStr = "";
    	HashMap d = new HashMap();
		// The default empty condition means getSQL always receives SEARCH_CONDITION, even when no
		// keyword is given.
		d.put("SEARCH_CONDITION","");
		
		if(keyword != null && !"".equals(keyword)){
			// Doubling single quotes keeps the keyword inside its quoted literal, so O'Neil%
			// becomes O''Neil%.
			keyword = keyword.replace("'", "''");
			// KEYFIELD is used as a column only when it is made solely of letters, digits,
			// underscores and dots, so REQ_TTL passes, while "a b" or an empty value goes to the
			// else branch.
			if(field != null && !"".equals(field) && field.matches("[A-Za-z0-9_.]+")){
				// No wildcards are added here, so the caller's KEYWORD must carry any % it needs;
				// for example, REQ_TTL with O'Neil% gives " WHERE REQ_TTL like 'O''Neil%'".
				whereStr = " WHERE " + field + " like '" + keyword + "'";
			}else{
				// Without a usable field, a row matches when any of the three fixed columns is
				// like the keyword.
				whereStr = " WHERE REQ_TTL like '" + keyword
					+ "' OR   INST_START_USER_NAME like '" + keyword
					+ "' OR DAT_STRC_NM like '" + keyword + "'";
			}
			d.put("SEARCH_CONDITION", whereStr);
		}
    	// The statement is looked up by key and filled from d only, so it gets the search
    	// condition and no other values from param.
    	return QueryService.getInstance().getSQL(key, d);
    }

    public CacheResultSet listMyOpeningIncludeAct(HashMap param) throws Exception {
    	return executeQuery("mm.MmapprrequestDAO.listMyOpeningIncludeAct", 
                getSearchSql("mm.MmapprrequestDAO.listMyOpeningIncludeAct", param),		 
                param);      
    }
    
    public CacheResultSet findAll() throws Exception {
        // This call takes no parameters, unlike the other queries.
        return executeQuery("mm.MmapprrequestDAO.findAll");       
    }
    
    public int insert(HashMap param) throws Exception {
        return executeUpdate("mm.MmapprrequestDAO.insert", param);         
    }
    
    public int update(HashMap param) throws Exception {
    	return executeUpdate("mm.MmapprrequestDAO.update", param);      
    }
    
    public int updateApprStatus(String id,String status) throws Exception {
    	// The values are passed positionally as today's date, the status and the id, so this order
    	// must match the named statement's placeholders.
    	return executeUpdate("mm.MmapprrequestDAO.updateApprStatus", 
    			new Object[] { DateUtil.getToday(),status,id });
    }    
    
    public int delete(HashMap param) throws Exception {
        return executeUpdate("mm.MmapprrequestDAO.delete", param);        
    }
    
}
