// Stand-in for the common library (com.ixdevia.common.dao), written from its callers in this project.
package com.ixdevia.common.dao;

import jspeed.base.dao.CommonDAO;
import jspeed.base.query.DBAssistant;

/** DAO of CGROUPROLEBIZAUTH, group-roles' rights on businesses. Callers run their common.* ids through the inherited executeQuery/executeUpdate. */
public class CgrouprolebizauthDAO extends CommonDAO {
	public CgrouprolebizauthDAO(DBAssistant dba) throws Exception {
		super(dba);
	}
}
