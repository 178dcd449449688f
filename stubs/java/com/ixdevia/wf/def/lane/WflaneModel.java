// Stand-in for the workflow engine (com.ixdevia.wf), written from its callers in this project.
package com.ixdevia.wf.def.lane;

/**
 * A lane (WF_LANE): who performs its activities. PTCP_TP_CD USER (PTCP_DEF a comma list of user ids),
 * PARAM (PTCP_DEF names request parameters holding user ids) or SQL (a select of user ids, #NAME# bound
 * from the request).
 */
public class WflaneModel {
	private Integer laneid;
	private String ptcptpcd;
	private String ptcpdef;

	public WflaneModel(Integer laneid, String ptcptpcd, String ptcpdef) {
		this.laneid = laneid;
		this.ptcptpcd = ptcptpcd;
		this.ptcpdef = ptcpdef;
	}

	public Integer getLaneid() {
		return laneid;
	}

	public String getPtcptpcd() {
		return ptcptpcd;
	}

	public String getPtcpdef() {
		return ptcpdef;
	}
}
