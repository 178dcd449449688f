// Stand-in for the workflow engine (com.ixdevia.wf), written from its callers in this project.
package com.ixdevia.wf.def.act;

import com.ixdevia.wf.internal.WfDB;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

/**
 * A transition (WF_TRS) from an activity to the next. Its condition TRS_COND is empty (always), a
 * SELECT (holds when it returns a row; #NAME# bound from the request) or terms joined by "&amp;&amp;", each
 * NAME=V1|V2 or NAME!=V1|V2 on the request value (an empty V stands for a missing value).
 */
public class WftrsModel {
	private Integer trsid;
	private Integer actid;
	private Integer nextactid;
	private String trsname;
	private String trscond;

	public WftrsModel(Integer trsid, Integer actid, Integer nextactid, String trsname, String trscond) {
		this.trsid = trsid;
		this.actid = actid;
		this.nextactid = nextactid;
		this.trsname = trsname;
		this.trscond = trscond;
	}

	public Integer getTrsid() {
		return trsid;
	}

	public Integer getActid() {
		return actid;
	}

	public Integer getNextactid() {
		return nextactid;
	}

	public String getTrsname() {
		return trsname;
	}

	public String getTrscond() {
		return trscond;
	}

	public boolean isNextGo(DBAssistant dba, WSParam param) throws Exception {
		String cond = trscond == null ? "" : trscond.trim();
		HashMap values = param == null ? new HashMap() : param.getHashMap();
		if (cond.length() == 0) return true;
		if (cond.regionMatches(true, 0, "SELECT", 0, 6)) return WfDB.queryNamed(dba.getQueryHelper(), cond, values).next();
		String[] terms = cond.split("&&");
		for (int i = 0; i < terms.length; i++) {
			String t = terms[i].trim();
			int eq = t.indexOf('=');
			if (eq <= 0) throw new Exception("WF: bad condition of transition " + trsid + ": " + trscond);
			boolean not = t.charAt(eq - 1) == '!';
			String name = t.substring(0, not ? eq - 1 : eq).trim();
			String actual = WfDB.text(values.get(name));
			actual = actual == null ? "" : actual.trim();
			ArrayList allowed = new ArrayList();
			String[] vs = t.substring(eq + 1).split("\\|", -1);
			for (int j = 0; j < vs.length; j++) allowed.add(vs[j].trim());
			if (allowed.contains(actual) == not) return false;
		}
		return true;
	}

	public String toString() {
		return "WftrsModel[" + trsid + " " + actid + "->" + nextactid + " " + trsname + " (" + trscond + ")]";
	}
}
