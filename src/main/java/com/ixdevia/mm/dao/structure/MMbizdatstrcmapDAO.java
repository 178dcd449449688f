/*
 * Offers one lookup by primary key. The caller's key map goes with a fixed query id to CommonDAO's
 * executeQuery, and the result set comes back unchanged; the constructors only choose the default
 * setup or a given DBAssistant.
 */
package com.ixdevia.mm.dao.structure;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class MMbizdatstrcmapDAO extends CommonDAO {
	
	public MMbizdatstrcmapDAO() throws Exception {
		super();
	}

	public MMbizdatstrcmapDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}

	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
		return executeQuery("mm.MMbizdatstrcmapDAO.findByPrimaryKey", pk);
	}

}
