// Stand-in for the workflow engine (com.ixdevia.wf), written from its callers in this project.
package com.ixdevia.wf.work;

import com.ixdevia.wf.internal.WfDB;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;

/** The run-time state: instances and work items. */
public class WorkService {
	private static final WorkService INSTANCE = new WorkService();
	private final ProcWork procWork = new ProcWork();

	public static WorkService getInstance() {
		return INSTANCE;
	}

	public ProcWork getProcWork() {
		return procWork;
	}

	/** Read on a connection of its own; an unknown instance is an error. */
	public ProcInstModel getProcInst(int instId) throws Exception {
		QueryHelper qh = new QueryHelper();
		try {
			return getProcInst(qh, instId);
		} finally {
			qh.close();
		}
	}

	public ProcInstModel getProcInst(QueryHelper qh, int instId) throws Exception {
		CacheResultSet rs = WfDB.query(qh, "SELECT I.*, P.PROC_NAME FROM WF_PROC_INSTANCE I JOIN WF_PROC P ON P.PROC_ID = I.PROC_ID WHERE I.INST_ID = ?",
				new Object[] { Integer.valueOf(instId) });
		if (!rs.next()) throw new Exception("WF: no process instance " + instId);
		CacheResultSet w = WfDB.query(qh, "SELECT MAX(CASE WHEN WORK_STATUS_CD = 'ACTIVE' THEN WORK_ID END), MAX(WORK_ID) FROM WF_WORK_ITEM WHERE INST_ID = ?",
				new Object[] { Integer.valueOf(instId) });
		w.next();
		Object next = w.getObject(1) != null ? w.getObject(1) : w.getObject(2);
		return new ProcInstModel(rs.getMap(), next == null ? null : Integer.valueOf(WfDB.toInt(next)));
	}
}
