// Stand-in for the common library (com.ixdevia.common.dao), written from its callers in this project.
package com.ixdevia.common.dao;

import jspeed.base.dao.CommonDAO;
import jspeed.base.query.DBAssistant;

/** DAO of CBIZDEPMAP, the departments of a business. Callers run their common.* ids through the inherited executeQuery/executeUpdate. */
public class CbizdepmapDAO extends CommonDAO {
	public CbizdepmapDAO(DBAssistant dba) throws Exception {
		super(dba);
	}
}
