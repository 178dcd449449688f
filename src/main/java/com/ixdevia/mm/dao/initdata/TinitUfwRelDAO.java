/*
 * Runs named SQL statements for Ufw relation init data, with ids formed as mm.TinitUfwRelDAO plus
 * the method name, through CommonDAO helpers. findUfwRel returns a plain ResultSet from
 * executeRepeatQuery, while the other finders return a CacheResultSet.
 */
package com.ixdevia.mm.dao.initdata;

import com.ixdevia.mm.dao.CommonDAO;

import java.sql.ResultSet;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class TinitUfwRelDAO extends CommonDAO {

	public TinitUfwRelDAO() throws Exception {
		super();
	}
	
	public int deleteAll() throws Exception {
		return executeUpdate("mm.TinitUfwRelDAO.deleteAll");
	}
	
	
	public int load(HashMap param) throws Exception {
		// Writes the whole param map to standard output before the update, so each load call
		// prints its values.
		System.out.println("mm.TinitUfwRelDAO.load===:"+param);
		return executeUpdate("mm.TinitUfwRelDAO.load", param);
	}

	public int insertUfwRel(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwRelDAO.insertUfwRel",param);
	}

	/**
	 * The empty map is sent because executeRepeatQuery takes one; no caller values reach this
	 * query.
	 */
	public ResultSet findUfwRel() throws Exception {
		HashMap param = new HashMap();
		return executeRepeatQuery("mm.TinitUfwRelDAO.findUfwRel", param);
	}	
	
	public CacheResultSet findNullData() throws Exception {
		return executeQuery("mm.TinitUfwRelDAO.findNullData");
	}

	public int updateError(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwRelDAO.updateError", param);
	}

	public int updateTrim(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwRelDAO.updateTrim", param);
	}
	
	public CacheResultSet getMaxSeq() throws Exception {
		return executeQuery("mm.TinitUfwRelDAO.getMaxSeq");
	}
	public int updateApplydt(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwRelDAO.updateApplydt", param);
	}
	
}
