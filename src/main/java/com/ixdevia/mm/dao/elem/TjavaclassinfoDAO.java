/*
 * Stores and reads Java class info rows. insert returns the executeUpdate count and the finder
 * returns the CacheResultSet for the caller's map, each under its own fixed statement key.
 */
package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 *	Java Class Info
 */
public class TjavaclassinfoDAO extends CommonDAO {
	public TjavaclassinfoDAO() throws Exception {
		super();
	}

	public TjavaclassinfoDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}

	public int insert(HashMap param) throws Exception {
		return this.executeUpdate("mm.TjavaclassinfoDAO.insert", param);
	}

	public CacheResultSet findJavaClassInfoByDatStrcId(HashMap param) throws Exception {
		return this.executeQuery("mm.TjavaclassinfoDAO.findJavaClassInfoByDatStrcId", param);
	}

}
