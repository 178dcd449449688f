/*
 * Runs mm.TinitreportlogDAO.insert with the caller's HashMap through CommonDAO.executeUpdate and
 * returns its int result; a second constructor hands a caller-supplied DBAssistant up to
 * CommonDAO.
 */
package com.ixdevia.mm.dao.initdata;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.query.DBAssistant;

public class TinitreportlogDAO extends CommonDAO {

	public TinitreportlogDAO() throws Exception {
		super();
	}
	public TinitreportlogDAO(final DBAssistant dba) throws Exception {
		super(dba);
	}

	public int insert(HashMap param) throws Exception {
		return executeUpdate("mm.TinitreportlogDAO.insert", param);
	}	

}
