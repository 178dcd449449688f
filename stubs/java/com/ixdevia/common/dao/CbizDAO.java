// Stand-in for the common library (com.ixdevia.common.dao), written from its callers in this project.
package com.ixdevia.common.dao;

import jspeed.base.dao.CommonDAO;
import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/** DAO of CBIZ, the business areas. Callers run their common.* ids through the inherited executeQuery/executeUpdate. */
public class CbizDAO extends CommonDAO {
	public CbizDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	/** The row with the highest BIZ_ID: the business just inserted. */
	public CacheResultSet getMaxId() throws Exception {
		return executeQuery("common.CbizDAO.getMaxId");
	}
}
