/*
 * Runs variable-column attribute statements through the inherited helpers. Two finders return the
 * CacheResultSet from executeQuery, and insert, update and delete return the int from
 * executeUpdate, each passing the caller's HashMap under a fixed key.
 */
package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TelemvarcolattrDAO extends CommonDAO {
	public TelemvarcolattrDAO() throws Exception {
		super();
	}

	public TelemvarcolattrDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}

	/**
	 * Passes the map unchanged under its own key, separate from findByPrimaryKey.
	 */
	public CacheResultSet findByElemtpidColphscnm(HashMap pk) throws Exception {
		CacheResultSet cs = this.executeQuery("mm.TelemvarcolattrDAO.findByElemtpidColphscnm", pk);
		return cs;
	}

	public int insert(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolattrDAO.insert", param);
	}

	public int update(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolattrDAO.update", param);
	}

	public int delete(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolattrDAO.delete", param);
	}

	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
		CacheResultSet cs = this.executeQuery("mm.TelemvarcolattrDAO.findByPrimaryKey", pk);
		return cs;
	}
	
}
