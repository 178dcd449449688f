// Stand-in for the workflow engine (com.ixdevia.wf), written from its callers in this project.
package com.ixdevia.wf.work;

import com.ixdevia.wf.internal.WfDB;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A process instance (WF_PROC_INSTANCE row plus PROC_NAME) and the id of its next work. */
public class ProcInstModel {
	private HashMap row;
	private Integer nextWorkId;

	public ProcInstModel(HashMap row, Integer nextWorkId) {
		this.row = row;
		this.nextWorkId = nextWorkId;
	}

	public int getInstId() {
		return WfDB.toInt(row.get("INST_ID"));
	}

	public int getProcId() {
		return WfDB.toInt(row.get("PROC_ID"));
	}

	public String getInstStatusCd() {
		return (String) row.get("INST_STATUS_CD");
	}

	/** The newest ACTIVE work item (the newest of all once none is active); null when there is none. */
	public Integer getNextWorkId() {
		return nextWorkId;
	}

	/** The instance columns as Strings (INST_ID, PROC_ID, PROC_NAME, INST_STATUS_CD, INST_START_USER_ID...) plus NEXT_WORK_ID; the names are not translated. */
	public Map toHashMap(String langType) {
		HashMap m = new HashMap();
		for (Iterator it = row.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			m.put(e.getKey(), WfDB.text(e.getValue()));
		}
		m.put("NEXT_WORK_ID", nextWorkId == null ? null : nextWorkId.toString());
		return m;
	}
}
