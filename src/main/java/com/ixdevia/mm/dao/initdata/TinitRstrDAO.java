/*
 * Runs the statements registered under mm.TinitRstrDAO, one query id per method, through the
 * inherited CommonDAO executors. It keeps no state, so the caller sets the order of deleteAll,
 * load, updateTrim, findNullData, updateError and insertRstr.
 */
package com.ixdevia.mm.dao.initdata;

import com.ixdevia.mm.dao.CommonDAO;

import java.sql.ResultSet;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * @sql xml에서 쿼리작성...
 *
 */
public class TinitRstrDAO extends CommonDAO {

	public TinitRstrDAO() throws Exception {}

	public int deleteAll() throws Exception {
		return executeUpdate("mm.TinitRstrDAO.deleteAll", new Object[]{});
	}

	public int load(HashMap param) throws Exception {
		return executeUpdate("mm.TinitRstrDAO.load", param);
	}

	public int insertRstr(HashMap param) throws Exception {
		return executeUpdate("mm.TinitRstrDAO.insertRstr", param);
	}

	public ResultSet findRstrNm() throws Exception {
		HashMap hm = new HashMap();
		// The empty map fills executeRepeatQuery's argument. The result is a plain
		// java.sql.ResultSet, unlike the CacheResultSet returned by the other finders here.
		return executeRepeatQuery("mm.TinitRstrDAO.findRstrNm", hm);
	}

	public CacheResultSet findNullData() throws Exception {
		return executeQuery("mm.TinitRstrDAO.findNullData");
	}

	public int updateError(HashMap hm) throws Exception {
		return executeUpdate("mm.TinitRstrDAO.updateError", hm);
	}

	public int updateTrim(HashMap param) throws Exception {
		return executeUpdate("mm.TinitRstrDAO.updateTrim", param);
	}
        
        public CacheResultSet getMaxSeq() throws Exception {
		return executeQuery("mm.TinitRstrDAO.getMaxSeq");
	}

	public int updateApplydt(HashMap hm) throws Exception {
		return executeUpdate("mm.TinitRstrDAO.updateApplydt", hm);
	}
}
