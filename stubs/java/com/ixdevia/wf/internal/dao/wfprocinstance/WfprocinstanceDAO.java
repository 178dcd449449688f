// Stand-in for the workflow engine (com.ixdevia.wf), written from its callers in this project.
package com.ixdevia.wf.internal.dao.wfprocinstance;

import java.util.HashMap;

import jspeed.base.dao.CommonDAO;
import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/** WF_PROC_INSTANCE. */
public class WfprocinstanceDAO extends CommonDAO {
	public WfprocinstanceDAO() throws Exception {
		super();
	}

	public WfprocinstanceDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	/** The instance row of INST_ID with its PROC_NAME; no row when there is none. */
	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
		return executeQuery("wf.WfprocinstanceDAO.findByPrimaryKey", pk);
	}
}
