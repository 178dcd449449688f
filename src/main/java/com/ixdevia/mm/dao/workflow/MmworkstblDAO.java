/*
 * Runs the basic lookups and writes for one table, each by passing a fixed registered query key
 * and the caller's map to the CommonDAO helpers.
 */
package com.ixdevia.mm.dao.workflow;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class MmworkstblDAO extends CommonDAO {
	public static final String RCS_ID  = "$Id: MmworkstblDAO.java,v 1.1 2007/06/15 06:01:42 devuser Exp $";
	public static final String RCS_REV = "$Revision: 1.1 $";
	public MmworkstblDAO()throws Exception{}
	public MmworkstblDAO(DBAssistant dba) throws Exception{super(dba);}
	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
		// The map's entries supply the key values the registered query expects; no SQL text is
		// built here.
		return 	executeQuery("mm.MmworkstblDAO.findByPrimaryKey", pk);
	}
	public CacheResultSet findAll() throws Exception {
		return 	executeQuery("mm.MmworkstblDAO.findAll");
	}
	public int insert(HashMap param) throws Exception {
		return executeUpdate("mm.MmworkstblDAO.insert", param);
	}
	public int update(HashMap param) throws Exception {
		return executeUpdate("mm.MmworkstblDAO.update", param);
	}
	public int delete(HashMap param) throws Exception {
		return executeUpdate("mm.MmworkstblDAO.delete", param);
	}
}
