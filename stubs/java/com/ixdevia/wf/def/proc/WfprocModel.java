// Stand-in for the workflow engine (com.ixdevia.wf), written from its callers in this project.
package com.ixdevia.wf.def.proc;

import java.util.HashMap;

/** A process definition (WF_PROC) with its attributes (WF_PROC_ATTR, e.g. PROC_TRG_TP_CD, HAS_ITEM). */
public class WfprocModel {
	private String procname;
	private HashMap attributes;

	public WfprocModel(String procname, HashMap attributes) {
		this.procname = procname;
		this.attributes = attributes;
	}

	public String getProcname() {
		return procname;
	}

	/** null when the process has no such attribute. */
	public String getAttribute(String name) {
		return (String) attributes.get(name);
	}

	public String toString() {
		return "WfprocModel[" + procname + " " + attributes + "]";
	}
}
