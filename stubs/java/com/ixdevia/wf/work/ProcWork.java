// Stand-in for the workflow engine (com.ixdevia.wf), written from its callers in this project.
package com.ixdevia.wf.work;

import com.ixdevia.wf.internal.WfDB;

import java.util.ArrayList;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;

/** Reads work items. */
public class ProcWork {

	/** null when there is no such work item (read on a connection of its own). */
	public WorkItem getWorkItemByWorkId(int workId) throws Exception {
		QueryHelper qh = new QueryHelper();
		try {
			return getWorkItemByWorkId(qh, workId);
		} finally {
			qh.close();
		}
	}

	public WorkItem getWorkItemByWorkId(QueryHelper qh, int workId) throws Exception {
		ArrayList l = find(qh, "WORK_ID = ?", workId);
		return l.isEmpty() ? null : (WorkItem) l.get(0);
	}

	/** The instance's ACTIVE work items, oldest first. */
	public ArrayList getActiveWorkItems(QueryHelper qh, int instId) throws Exception {
		return find(qh, "INST_ID = ? AND WORK_STATUS_CD = 'ACTIVE'", instId);
	}

	private ArrayList find(QueryHelper qh, String where, int id) throws Exception {
		CacheResultSet rs = WfDB.query(qh, "SELECT WORK_ID, INST_ID, ACT_ID, WORK_STATUS_CD FROM WF_WORK_ITEM WHERE " + where + " ORDER BY WORK_ID",
				new Object[] { Integer.valueOf(id) });
		ArrayList items = new ArrayList();
		while (rs.next()) {
			ArrayList users = new ArrayList();
			CacheResultSet p = WfDB.query(qh, "SELECT USER_ID FROM WF_WORK_PTCP WHERE WORK_ID = ? ORDER BY USER_ID", new Object[] { Integer.valueOf(rs.getInt("WORK_ID")) });
			while (p.next()) users.add(p.getString(1));
			items.add(new WorkItem(rs.getInt("WORK_ID"), rs.getInt("INST_ID"), rs.getInt("ACT_ID"), rs.getString("WORK_STATUS_CD"), users));
		}
		return items;
	}
}
