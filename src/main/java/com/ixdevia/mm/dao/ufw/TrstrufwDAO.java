/*
 * Data access for rstr-ufw records: lookups by ID or name, insert, update, a delete-flag update,
 * and insert and update validation queries. The other methods pass the caller's map and a literal
 * query ID directly to CommonDAO. findAllByRstrnm alone first fetches SQL text from QueryService
 * using p and then executes it with param.
 */
package com.ixdevia.mm.dao.ufw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TrstrufwDAO extends CommonDAO {
	
	public TrstrufwDAO() throws Exception {}
	
	public TrstrufwDAO(DBAssistant dba) throws Exception { super(dba); }
	
	public CacheResultSet findByUfwid(HashMap parm) throws Exception {
		return executeQuery("mm.TrstrufwDAO.findByUfwid", parm);
	}

	public CacheResultSet findAllByRstrnm(HashMap param, HashMap p) throws Exception {
		String queryID = "mm.TrstrufwDAO.findAllByRstrnm";
		String query = QueryService.getInstance().getSQL(queryID, p);
		return executeQuery(queryID, query, param);
	}
	
	public CacheResultSet findByRstrufwid(HashMap parm) throws Exception {
		return executeQuery("mm.TrstrufwDAO.findByRstrufwid", parm);
	}
	
	public int insert(HashMap param) throws Exception {
		return executeUpdate("mm.TrstrufwDAO.insert", param);
	}
	
	public int update(HashMap param) throws Exception {
		return executeUpdate("mm.TrstrufwDAO.update", param);
	}

	public int updateDelYn(HashMap param) throws Exception {
		return executeUpdate("mm.TrstrufwDAO.updateDelYn", param);
	}
	
	/**
	 * Returns rows for the caller to inspect and does not itself stop an insert.
	 */
	public CacheResultSet findByRstrInsertValidCheck(HashMap parm) throws Exception {
		return executeQuery("mm.TrstrufwDAO.findByRstrInsertValidCheck", parm);
	}

	public CacheResultSet findByRstrUpdateValidCheck(HashMap parm) throws Exception {
		return executeQuery("mm.TrstrufwDAO.findByRstrUpdateValidCheck", parm);
	}

}
