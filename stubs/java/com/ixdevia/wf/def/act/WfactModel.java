// Stand-in for the workflow engine (com.ixdevia.wf), written from its callers in this project.
package com.ixdevia.wf.def.act;

import com.ixdevia.wf.inst.app.IApplication;

import java.util.HashMap;

/**
 * An activity definition (WF_ACT) and its applications (WF_ACT_APP) by phase: VIEW (when the work is
 * shown), BEFORE (before the instance and work item are written), APP (then), AFTER (the after filters,
 * once the work item is finished).
 */
public class WfactModel {
	public static final String VIEW = "VIEW", BEFORE = "BEFORE", APP = "APP", AFTER = "AFTER";

	private Integer actid;
	private Integer procid;
	private Integer proclaneid;
	private String actname;
	private ActConf actconf;
	private HashMap apps;

	public WfactModel(Integer actid, Integer procid, Integer proclaneid, String actname, ActConf actconf, HashMap apps) {
		this.actid = actid;
		this.procid = procid;
		this.proclaneid = proclaneid == null ? Integer.valueOf(0) : proclaneid;
		this.actname = actname;
		this.actconf = actconf;
		this.apps = apps;
	}

	public Integer getActid() {
		return actid;
	}

	public Integer getProcid() {
		return procid;
	}

	/** 0 when the activity has no lane. */
	public Integer getProclaneid() {
		return proclaneid;
	}

	public String getActname() {
		return actname;
	}

	public ActConf getActconf() {
		return actconf;
	}

	public boolean isStart() {
		return "START".equals(actconf.getActinvktpcd());
	}

	public boolean isFinish() {
		return "FINISH".equals(actconf.getActinvktpcd());
	}

	public IApplication[] getApplications(String phase) {
		IApplication[] a = (IApplication[]) apps.get(phase);
		return a == null ? new IApplication[0] : a;
	}

	public IApplication[] getAfterFilter() {
		return getApplications(AFTER);
	}

	public String toString() {
		return "WfactModel[" + actid + " " + actname + "]";
	}
}
