/*
 * Runs the statements registered under mm.TinitLgclRelDAO, one query id per method, through the
 * inherited CommonDAO executors. It keeps no fields, so the caller decides the order of deleteAll,
 * load, updateTrim, the null and duplicate checks, updateError and the plain and Req inserts.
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
public class TinitLgclRelDAO extends CommonDAO {

	public TinitLgclRelDAO() throws Exception {}

	public int deleteAll() throws Exception {
		return executeUpdate("mm.TinitLgclRelDAO.deleteAll", new Object[]{});
	}

	public int load(HashMap param) throws Exception {
		return executeUpdate("mm.TinitLgclRelDAO.load", param);
	}

	public CacheResultSet findNullData() throws Exception {
		return executeQuery("mm.TinitLgclRelDAO.findNullData");
	}
	
	public CacheResultSet findDuplicatedData() throws Exception {
		return executeQuery("mm.TinitLgclRelDAO.findDuplicatedData");
	}

	public int updateError(HashMap hm) throws Exception {
		return executeUpdate("mm.TinitLgclRelDAO.updateError", hm);
	}

	public ResultSet findDistinctLgclRel() throws Exception {
		// A fresh empty HashMap fills executeRepeatQuery's map argument. The result is a plain
		// java.sql.ResultSet, not a CacheResultSet.
		return executeRepeatQuery("mm.TinitLgclRelDAO.findDistinctLgclRel", new HashMap());
	}

	public int insertLgclRel(HashMap hm) throws Exception {
		return executeUpdate("mm.TinitLgclRelDAO.insertLgclRel", hm);
	}

	public int insertLgclRelReq(HashMap hm) throws Exception {
		return executeUpdate("mm.TinitLgclRelDAO.insertLgclRelReq", hm);
	}

	public int updateTrim(HashMap param) throws Exception {
		return executeUpdate("mm.TinitLgclRelDAO.updateTrim", param);
	}
	public CacheResultSet getMaxSeq() throws Exception {
		return executeQuery("mm.TinitLgclRelDAO.getMaxSeq");
	}

	public int updateApplydt(HashMap param) throws Exception {
		return executeUpdate("mm.TinitLgclRelDAO.updateApplydt", param);
	}

	/**
	 * Both of these deletes take the caller's map, and neither triggers the other. The plain and
	 * Req sets must each be requested separately.
	 */
	public int deleteLgclrelReltpcdAll(HashMap param) throws Exception {
		return executeUpdate("mm.TinitLgclRelDAO.deleteLgclrelReltpcdAll", param);
	}

	public int deleteLgclrelreqReltpcdAll(HashMap param) throws Exception {
		return executeUpdate("mm.TinitLgclRelDAO.deleteLgclrelreqReltpcdAll", param);
	}

}
