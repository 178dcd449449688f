// Stand-in for the workflow engine (com.ixdevia.wf), written from its callers in this project.
package com.ixdevia.wf.work;

import java.util.ArrayList;

/** A work item (WF_WORK_ITEM): one activity of an instance, ACTIVE until performed, then FINISHED (or CANCELED). */
public class WorkItem {
	private int workId;
	private int instId;
	private int actId;
	private String workStatusCd;
	private ArrayList participants;

	public WorkItem(int workId, int instId, int actId, String workStatusCd, ArrayList participants) {
		this.workId = workId;
		this.instId = instId;
		this.actId = actId;
		this.workStatusCd = workStatusCd;
		this.participants = participants;
	}

	public int getWorkId() {
		return workId;
	}

	public int getInstId() {
		return instId;
	}

	public String getActId() {
		return String.valueOf(actId);
	}

	public String getWorkStatusCd() {
		return workStatusCd;
	}

	/** The user ids that may perform it; empty: anyone. */
	public ArrayList getParticipants() {
		return participants;
	}
}
