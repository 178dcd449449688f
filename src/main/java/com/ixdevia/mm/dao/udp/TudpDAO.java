/*
 * Runs the single query mm.TudpDAO.findUdpValListByTgtId with the caller's param map and returns
 * its rows unchanged; both constructors only delegate to CommonDAO.
 */
package com.ixdevia.mm.dao.udp;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TudpDAO extends CommonDAO {
	
	/**
	 * Default Constructor
	 */
	public TudpDAO() throws Exception {
		super();
	}

	/**
	 * Constructor
	 */
	public TudpDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}

    public CacheResultSet findUdpValListByTgtId(HashMap param) throws Exception {
    	return executeQuery("mm.TudpDAO.findUdpValListByTgtId", param);
    }
}
