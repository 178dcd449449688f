// Stand-in for the common library (com.ixdevia.common.dao), written from its callers in this project.
package com.ixdevia.common.dao;

import jspeed.base.dao.CommonDAO;

/** DAO of CUSER, the users (common.CuserDAO.* queries). MMLogin runs its id through the inherited executeQuery. */
public class CuserDAO extends CommonDAO {
	public CuserDAO() throws Exception {
		super();
	}
}
