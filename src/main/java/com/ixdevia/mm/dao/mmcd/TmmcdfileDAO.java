/*
 * Maps file rows for codes to named queries. Every method forwards a fixed query id and the
 * caller's HashMap to the executeQuery or executeUpdate inherited from CommonDAO, and returns the
 * result unchanged, so the map keys each call needs are set by that query's text.
 */
package com.ixdevia.mm.dao.mmcd;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TmmcdfileDAO extends CommonDAO {
	
	public TmmcdfileDAO() throws Exception {
		super();
	}

	public TmmcdfileDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	public CacheResultSet findAll(HashMap param) throws Exception{ 
		return executeQuery("mm.TmmcdfileDAO.findAll", param); 
	} 
	public CacheResultSet findAllBymmcd(HashMap param) throws Exception{ 
		return executeQuery("mm.TmmcdfileDAO.findAllBymmcd", param);
	} 

	public int insert(HashMap param) throws Exception {
		return executeUpdate("mm.TmmcdfileDAO.insert", param);
	}

	public int update(HashMap param) throws Exception {
		return executeUpdate("mm.TmmcdfileDAO.update", param);
	}


	public int delete(HashMap param) throws Exception {
		return executeUpdate("mm.TmmcdfileDAO.delete", param);
	}
	
	public int deleteBymmcd(HashMap param) throws Exception {
		return executeUpdate("mm.TmmcdfileDAO.deleteBymmcd", param);
	}

}
