/*
 * Reads and writes rows through named statements whose ids all start with mm.TrelfileobjDAO,
 * mostly by passing a HashMap to the inherited executeUpdate or executeQuery. findAll first builds
 * its SQL text from a second map through QueryService. updateFromClob flattens fields into
 * positional arrays for dba.executeUpdateLOBUsingId, locating the row by FILE_OBJ_ID alone and
 * writing FILE_OBJ_DESC as the large-object value.
 */
package com.ixdevia.mm.dao.metamap;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TrelfileobjDAO extends CommonDAO {
	
	public TrelfileobjDAO() throws Exception 
	{
		super();
	}
	
	public TrelfileobjDAO(DBAssistant _dba) throws Exception 
	{
		super(_dba);
	}
	
	public int insertFromReq(HashMap param) throws Exception 
	{
	    return executeUpdate("mm.TrelfileobjDAO.insertFromReq", param);
	}
	
    public int updateFromReq(HashMap param) throws Exception 
    {
        return executeUpdate("mm.TrelfileobjDAO.updateFromReq", param);
    }

		
    public int updateDelYn(HashMap param) throws Exception 
    {
        return executeUpdate("mm.TrelfileobjDAO.updateDelYn", param);
    }

    	
	/**
	 * queryParam only shapes the SQL text returned by QueryService.getSQL; param is then passed to
	 * executeQuery with that text.
	 */
	public CacheResultSet findAll(HashMap param, HashMap queryParam) 
	throws Exception {
	    String query = QueryService.getInstance().getSQL("mm.TrelfileobjDAO.findAll", queryParam);
        
        return executeQuery("mm.TrelfileobjDAO.findAll", query, param);
    }
	
	
	public CacheResultSet findByFileobjid(HashMap param) 
	throws Exception {
	    return executeQuery("mm.TrelfileobjDAO.findByFileobjid", param);
	}
	
	public int insertFromInit(HashMap param) throws Exception 
	{
		return executeUpdate("mm.TrelfileobjDAO.insertFromInit", param);
	}
	
	public int updateFromInit(HashMap param) throws Exception 
	{
		return executeUpdate("mm.TrelfileobjDAO.updateFromInit", param);
	}
	
	public CacheResultSet selectFromInit(HashMap param) throws Exception 
	{
		return executeQuery("mm.TrelfileobjDAO.selectFromInit", param);
	}
	
	
	 /**
	  * Updates position, update user and date, REQ_DT and total length for one FILE_OBJ_ID, then
	  * writes FILE_OBJ_DESC through selectFromClob. The six values are positional and end with
	  * FILE_OBJ_ID. That same id is the only selection value, so it must be present in param.
	  */
	 public int updateFromClob(HashMap param) throws Exception 
	    {
	        Object[] exeParams = {
                    param.get("FILE_OBJ_POS")      , param.get("UPD_ID")           , param.get("UPD_DT")               
                    ,param.get("REQ_DT")           , param.get("FILE_OBJ_TOT_LEN") , param.get("FILE_OBJ_ID")
            };   
            Object[] selParams = {param.get("FILE_OBJ_ID")};
            Object[] lobData = {param.get("FILE_OBJ_DESC")};
            
            return dba.executeUpdateLOBUsingId("mm.TrelfileobjDAO.updateFromClob", exeParams, "mm.TrelfileobjDAO.selectFromClob", selParams, lobData);
	    }
	
	public int update(HashMap param) throws Exception 
	{
	    return executeUpdate("mm.TrelfileobjDAO.update", param); 
    }

	
}
