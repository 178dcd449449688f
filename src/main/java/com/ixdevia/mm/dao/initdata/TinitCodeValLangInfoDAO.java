/*
 * Runs the statements registered under mm.TinitCodeValLangInfoDAO, one query id per method,
 * through the inherited CommonDAO executors. It keeps no state between calls.
 */
package com.ixdevia.mm.dao.initdata;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.QueryService;

/**
 * @sql xml에서 쿼리작성...
 *
 */
public class TinitCodeValLangInfoDAO extends CommonDAO {

	public TinitCodeValLangInfoDAO() throws Exception {}

	public int deleteAll() throws Exception {
		return executeUpdate("mm.TinitCodeValLangInfoDAO.deleteAll", new Object[]{});
	}
        
        public CacheResultSet getMaxSeq() throws Exception {
		return executeQuery("mm.TinitCodeValLangInfoDAO.getMaxSeq");
	}

	public int load(HashMap param) throws Exception {
		return executeUpdate("mm.TinitCodeValLangInfoDAO.load", param);
	}

	public int updateTrim(HashMap param) throws Exception {
		return executeUpdate("mm.TinitCodeValLangInfoDAO.updateTrim", param);
	}

	public CacheResultSet findNullData() throws Exception {
		return executeQuery("mm.TinitCodeValLangInfoDAO.findNullData");
	}

	public int updateError(HashMap param) throws Exception {
		return executeUpdate("mm.TinitCodeValLangInfoDAO.updateError", param);
	}

	public CacheResultSet selectFromInit(HashMap hm, HashMap hmInfo) throws Exception {
		
		// The two maps do different jobs. hmInfo goes to QueryService.getSQL to produce the
		// statement text, and that text then runs under the same query id with hm supplying the
		// bind values. Keys meant to change the shape of the SQL must therefore go in hmInfo, not
		// hm.
		String query = QueryService.getInstance().getSQL("mm.TinitCodeValLangInfoDAO.selectFromInit", hmInfo);
		return executeQuery("mm.TinitCodeValLangInfoDAO.selectFromInit", query, hm);
	}

	public int insert(HashMap hm) throws Exception {					 
		return executeUpdate("mm.TinitCodeValLangInfoDAO.insert", hm);		
	}

	public int insertForReq(HashMap hm) throws Exception {		 
		return executeUpdate("mm.TinitCodeValLangInfoDAO.insertForReq", new Object[]{});		
	}

	public int updateApplydt(HashMap hm) throws Exception {
		return executeUpdate("mm.TinitCodeValLangInfoDAO.updateApplydt", hm);
	}

}
