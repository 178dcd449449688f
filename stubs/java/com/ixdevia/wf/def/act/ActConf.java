// Stand-in for the workflow engine (com.ixdevia.wf), written from its callers in this project.
package com.ixdevia.wf.def.act;

/** How an activity is invoked: ACT_INVK_TP_CD START, USER or FINISH, and whether it approves itself. */
public class ActConf {
	private String actinvktpcd;
	private String appautoyn;

	public ActConf(String actinvktpcd, String appautoyn) {
		this.actinvktpcd = actinvktpcd;
		this.appautoyn = appautoyn == null ? "N" : appautoyn;
	}

	public String getActinvktpcd() {
		return actinvktpcd;
	}

	/** "Y": the engine performs the activity itself as soon as it is reached. */
	public String getAppautoyn() {
		return appautoyn;
	}
}
