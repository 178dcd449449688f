/*
 * Runs named SQL statements for Utw language info, with ids formed as mm.TinitUtwLangInfoDAO plus
 * the method name, through CommonDAO's executeUpdate and executeQuery; no state is held here.
 */
package com.ixdevia.mm.dao.initdata;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.QueryService;

public class TinitUtwLangInfoDAO extends CommonDAO {

	public TinitUtwLangInfoDAO() throws Exception {
		super();
	}
	

	public int deleteAll() throws Exception {
		return executeUpdate("mm.TinitUtwLangInfoDAO.deleteAll");
	}

	public CacheResultSet getMaxSeq() throws Exception {
		return executeQuery("mm.TinitUtwLangInfoDAO.getMaxSeq");
	}

	public int load(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwLangInfoDAO.load", param);
	}
	public int updateTrim(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwLangInfoDAO.updateTrim", param);
	}

	public CacheResultSet findNullData() throws Exception {
		return executeQuery("mm.TinitUtwLangInfoDAO.findNullData");
	}

	public int updateError(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwLangInfoDAO.updateError", param);
	}

	/**
	 * The two maps do different jobs: p goes to QueryService.getSQL to produce the SQL text first,
	 * then that text runs under the same id with param as its values. Keys that shape the
	 * statement therefore belong in p, and values to run it with belong in param.
	 */
	public CacheResultSet selectFromInit(HashMap param, HashMap p) throws Exception {
		String query = QueryService.getInstance().getSQL("mm.TinitUtwLangInfoDAO.selectFromInit", p);
		return executeQuery("mm.TinitUtwLangInfoDAO.selectFromInit", query,param);
	}
	
	public int insert(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwLangInfoDAO.insert",param);
	}
	
	public int insertForReq(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwLangInfoDAO.insertForReq");
	}
	
	public int updateApplydt(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwLangInfoDAO.updateApplydt",param);
	}
}
