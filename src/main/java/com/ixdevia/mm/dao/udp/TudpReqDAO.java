/*
 * Holds one read, the query mm.TudpReqDAO.findUdpValListByTgtId run with the caller's param map.
 * It parallels TudpDAO's method of that name but uses its own query id.
 */
package com.ixdevia.mm.dao.udp;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TudpReqDAO extends CommonDAO {
	
	/**
	 * Default Constructor
	 */
	public TudpReqDAO() throws Exception {
		super();
	}

	/**
	 * Constructor
	 */
	public TudpReqDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}

    public CacheResultSet findUdpValListByTgtId(HashMap param) throws Exception {
    	return executeQuery("mm.TudpReqDAO.findUdpValListByTgtId", param);
    }
}
