package com.ixdevia.mm.dao.community;

import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.QueryService;

public class TnotiDAO extends CommonDAO {

	public TnotiDAO() throws Exception {
		super();
	}

	
	
	/**
	 * Finds a notice by its key.
	 * 
	 * @return CacheResultSet result
	 */
	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
		return  executeQuery("mm.TnotiDAO.findByPrimaryKey",pk);
	}		
	
	/**
	 * Finds notices; unless EDA_YN is "Y", only those whose END_DT is not before today.
	 *
	 * @return CacheResultSet list
	 */
	public CacheResultSet findAll(HashMap p) throws Exception{
		String conditionStr = null;
        // With EDA_YN "Y" the condition is empty and every notice is listed. Any other value,
        // including null, limits the list to notices whose END_DT is today or later.
        if ("Y".equals(p.get("EDA_YN"))) {
            conditionStr = ""; 
        } else
        {    
        	conditionStr = "WHERE END_DT >= " +  DateUtil.getToday();
        }
        
        String queryKey = "mm.TnotiDAO.findAll";
		String sql = QueryService.getInstance().getSQL(queryKey);
		
		// The condition text goes in as a template value, apart from p, which supplies the query
		// parameters.
		HashMap t = new HashMap();
		t.put("condition",  conditionStr);		
		sql = QueryService.getInstance().getSQL(queryKey, t);
	
		return executeQuery(queryKey, sql, p);
	}	
	
	/**
	 * Adds a notice row.
	 *
	 * @param addInfo values of the row to add
	 */
	public int insert(HashMap addInfo) throws Exception{
		return executeUpdate("mm.TnotiDAO.insert",addInfo);
	}

	
	/**
	 * Changes a notice row.
	 *
	 * @param changeInfo values to change
	 */
	public int update(HashMap changeInfo) throws Exception{
		return executeUpdate("mm.TnotiDAO.update",changeInfo);
	}

	public int delete(HashMap removeInfo) throws Exception{
		return executeUpdate("mm.TnotiDAO.delete",removeInfo);
	}

	
}
