package com.ixdevia.mm.dao.community;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

/**
 * Board rows. Every method delegates to a query registered under an "mm.TboardDAO" key.
 */
public class TboardDAO extends CommonDAO {
	
	
	public TboardDAO() throws Exception {
		super();
	}

	public TboardDAO(DBAssistant dba) throws Exception {
		super(dba);
	}
	
	/**
	 * Finds board rows.
	 *
	 * @param findKey search conditions
	 * @param pageInfo values used to build the SQL
	 *
	 * @return CacheResultSet result list
	 */
	public CacheResultSet findAll(HashMap findKey, HashMap pageInfo) throws Exception{
		// The SQL text is built from pageInfo first. findKey then supplies the parameters when the
		// query runs, so the two maps have different roles and are not interchangeable.
		String query = QueryService.getInstance().getSQL("mm.TboardDAO.findAll", pageInfo);
		return executeQuery("mm.TboardDAO.findAll",query,findKey);
	}

	
		/**
	 * Finds a board row by its key.
	 * 
	 * @param pk primary key values
	 * 
	 * @return  CacheResultSet  result
	 */
	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
		return  executeQuery("mm.TboardDAO.findByPrimaryKey",pk);
	}		

		
	/**
	 * Adds a board row.
	 *
	 * @param addInfo values of the row to add
	 */
	public int insert(HashMap addInfo) throws Exception{
		return executeUpdate("mm.TboardDAO.insert",addInfo);
	}

	
	/**
	 * Changes a board row.
	 *
	 * @param changeInfo values to change
	 */
	public int update(HashMap changeInfo) throws Exception{
		return executeUpdate("mm.TboardDAO.update",changeInfo);
	}

	
	
	public int delete(HashMap removeInfo) throws Exception{
		return executeUpdate("mm.TboardDAO.delete",removeInfo);
	}

}
