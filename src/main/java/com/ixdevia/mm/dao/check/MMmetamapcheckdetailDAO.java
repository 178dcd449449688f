/*
 * Runs the named query mm.MMmetamapcheckdetailDAO.findRelObjChangeListByUserDef through the
 * inherited executeQuery, passes the caller's condition map as its parameters, and returns the
 * cached result set.
 */
package com.ixdevia.mm.dao.check;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class MMmetamapcheckdetailDAO extends CommonDAO {

	public MMmetamapcheckdetailDAO() throws Exception {
		super();
	}

	public MMmetamapcheckdetailDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	public CacheResultSet findRelObjChangeListByUserDef(HashMap conditionInfo) throws Exception{
		return executeQuery("mm.MMmetamapcheckdetailDAO.findRelObjChangeListByUserDef",conditionInfo);
	}	
}
