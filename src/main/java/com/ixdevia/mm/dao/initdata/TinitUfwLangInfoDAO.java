/*
 * Runs named SQL statements for Ufw language info, with ids formed as mm.TinitUfwLangInfoDAO plus
 * the method name, through CommonDAO's executeUpdate and executeQuery; no state is held here.
 */
package com.ixdevia.mm.dao.initdata;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.QueryService;

public class TinitUfwLangInfoDAO extends CommonDAO {

	public TinitUfwLangInfoDAO() throws Exception {
		super();
	}
	

	public int deleteAll() throws Exception {
		return executeUpdate("mm.TinitUfwLangInfoDAO.deleteAll");
	}

	public CacheResultSet getMaxSeq() throws Exception {
		return executeQuery("mm.TinitUfwLangInfoDAO.getMaxSeq");
	}

	public int load(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwLangInfoDAO.load", param);
	}
	public int updateTrim(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwLangInfoDAO.updateTrim", param);
	}

	public CacheResultSet findNullData() throws Exception {
		return executeQuery("mm.TinitUfwLangInfoDAO.findNullData");
	}

	public int updateError(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwLangInfoDAO.updateError", param);
	}

	/**
	 * The two maps do different jobs: p goes to QueryService.getSQL to produce the SQL text first,
	 * then that text runs under the same id with param as its values. Keys that shape the
	 * statement therefore belong in p, and values to run it with belong in param.
	 */
	public CacheResultSet selectFromInit(HashMap param, HashMap p) throws Exception {
		String query = QueryService.getInstance().getSQL("mm.TinitUfwLangInfoDAO.selectFromInit", p);
		return executeQuery("mm.TinitUfwLangInfoDAO.selectFromInit", query,param);
	}
	
	public int insert(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwLangInfoDAO.insert",param);
	}
	
	public int insertForReq(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwLangInfoDAO.insertForReq");
	}
	
	public int updateApplydt(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwLangInfoDAO.updateApplydt",param);
	}
	
}
