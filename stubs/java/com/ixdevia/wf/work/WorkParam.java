// Stand-in for the workflow engine (com.ixdevia.wf), written from its callers in this project.
package com.ixdevia.wf.work;

import com.ixdevia.wf.internal.WfDB;

import jspeed.websvc.WSParam;

/**
 * What the engine is asked to do, read from the request when asked (so later setParameter calls count):
 * PROC_ID, INST_ID, WORK_ID, the acting user (setUserId, else SESS_USER_ID) and the class of the call
 * (setInstClassCd, else the engine decides: CREATE at a START activity, INST_WORK otherwise).
 */
public class WorkParam {
	private WSParam param;
	private String userId;
	private String instClassCd;

	public WorkParam(WSParam param) {
		this.param = param;
	}

	/** PROC_ID, else the process of INST_ID; 0 when neither is known. */
	public int getProcId() throws Exception {
		int procId = WfDB.toInt(param.getParameter("PROC_ID"));
		if (procId == 0 && getInstId() > 0) procId = WorkService.getInstance().getProcInst(getInstId()).getProcId();
		return procId;
	}

	public int getInstId() {
		return WfDB.toInt(param.getParameter("INST_ID"));
	}

	public int getWorkId() {
		return WfDB.toInt(param.getParameter("WORK_ID"));
	}

	public void setUserId(long userId) {
		this.userId = String.valueOf(userId);
	}

	public String getUserId() {
		return userId != null ? userId : param.getParameter("SESS_USER_ID");
	}

	public void setInstClassCd(String instClassCd) {
		this.instClassCd = instClassCd;
	}

	public String getInstClassCd() {
		return instClassCd;
	}
}
