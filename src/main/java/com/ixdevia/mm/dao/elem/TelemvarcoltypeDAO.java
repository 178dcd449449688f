/*
 * Reads and writes variable-column type rows by passing the caller's HashMap under a fixed
 * statement key to the inherited helpers. Finders return the CacheResultSet from executeQuery and
 * writers return the int from executeUpdate. findByelemtpidList alone asks QueryService for the
 * SQL text first.
 */
package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TelemvarcoltypeDAO extends CommonDAO {
	public TelemvarcoltypeDAO() throws Exception {
		super();
	}

	public TelemvarcoltypeDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}

	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
		CacheResultSet cs = this.executeQuery("mm.TelemvarcoltypeDAO.findByPrimaryKey", pk);
		return cs;
	}

	public CacheResultSet findAll() throws Exception {
		CacheResultSet cs = this.executeQuery("mm.TelemvarcoltypeDAO.findAll");
		return cs;
	}

	public int insert(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcoltypeDAO.insert", param);
	}

	public int update(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcoltypeDAO.update", param);
	}
	
	public int delete(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcoltypeDAO.delete", param);
	}

	public CacheResultSet findByelemtpid(HashMap pk) throws Exception {
		CacheResultSet cs = this.executeQuery("mm.TelemvarcoltypeDAO.findByelemtpid", pk);
		return cs;
	}

	/**
	 * The two maps have separate roles: p only shapes the SQL text fetched from QueryService, and
	 * param only supplies the values bound when executeQuery runs that text.
	 */
	public CacheResultSet findByelemtpidList(HashMap param, HashMap p) throws Exception {
		String query = QueryService.getInstance().getSQL("mm.TelemvarcoltypeDAO.findByelemtpidList", p);
		CacheResultSet cs = this.executeQuery("mm.TelemvarcoltypeDAO.findByelemtpidList", query, param);
		return cs;
	}
	
	/**
	 * Uses its own statement key, separate from both update and delete.
	 */
	public int updateDelyn(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcoltypeDAO.updateDelyn", param);
	}

	public CacheResultSet findKeyByelemtpid(HashMap pk) throws Exception {
		CacheResultSet cs = this.executeQuery("mm.TelemvarcoltypeDAO.findKeyByelemtpid", pk);
		return cs;
	}	
}
