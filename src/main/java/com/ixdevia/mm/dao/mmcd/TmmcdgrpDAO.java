/*
 * Reads and writes code group rows by forwarding a fixed query id, plus the caller's HashMap where
 * one is taken, to CommonDAO's executeQuery or executeUpdate. findAll takes no parameters, and the
 * class keeps no state beyond what its constructors pass to CommonDAO.
 */
package com.ixdevia.mm.dao.mmcd;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TmmcdgrpDAO extends CommonDAO {
	
	public TmmcdgrpDAO() throws Exception {
		super();
	}

	public TmmcdgrpDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception { 
		return executeQuery("mm.TmmcdgrpDAO.findByPrimaryKey", pk); 
	}
	
	public CacheResultSet findAll() throws Exception{ 
		return executeQuery("mm.TmmcdgrpDAO.findAll"); 
	} 

	public int insert(HashMap param) throws Exception {
		return executeUpdate("mm.TmmcdgrpDAO.insert", param);
	}

	public int update(HashMap param) throws Exception {
		return executeUpdate("mm.TmmcdgrpDAO.update", param);
	}

	public int delete(HashMap param) throws Exception {
		return executeUpdate("mm.TmmcdgrpDAO.delete", param);
	}
}
