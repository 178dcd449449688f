// Stand-in for the workflow engine (com.ixdevia.wf), written from its callers in this project.
package com.ixdevia.wf.inst;

import com.ixdevia.wf.def.act.ActConf;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.def.act.WftrsModel;
import com.ixdevia.wf.def.lane.LaneDef;
import com.ixdevia.wf.def.lane.WflaneModel;
import com.ixdevia.wf.def.proc.WfprocModel;
import com.ixdevia.wf.inst.app.IApplication;
import com.ixdevia.wf.internal.WfDB;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * The process definitions of the WF_* tables. They are read at every call (no cache), on a connection
 * of their own; an unknown process or activity is an error, an unknown lane is null.
 */
public class ProcessInstService {
	private static final ProcessInstService INSTANCE = new ProcessInstService();
	private final LaneDef laneDef = new LaneDef();

	public static ProcessInstService getInstance() {
		return INSTANCE;
	}

	public WfprocModel getProc(int procId) throws Exception {
		CacheResultSet rs = WfDB.query("SELECT PROC_ID, PROC_NAME FROM WF_PROC WHERE PROC_ID = ?", new Object[] { Integer.valueOf(procId) });
		if (!rs.next()) throw new Exception("WF: no process " + procId);
		String name = rs.getString("PROC_NAME");
		HashMap attrs = new HashMap();
		rs = WfDB.query("SELECT ATTR_NAME, ATTR_VALUE FROM WF_PROC_ATTR WHERE PROC_ID = ?", new Object[] { Integer.valueOf(procId) });
		while (rs.next()) attrs.put(rs.getString("ATTR_NAME"), rs.getString("ATTR_VALUE"));
		return new WfprocModel(name, attrs);
	}

	public WfactModel getActivity(int actId) throws Exception {
		WfactModel[] a = activities("ACT_ID = ?", actId);
		if (a.length == 0) throw new Exception("WF: no activity " + actId);
		return a[0];
	}

	/** The START activities of the process. */
	public WfactModel[] getInitActivity(int procId) throws Exception {
		return activities("PROC_ID = ? AND ACT_INVK_TP_CD = 'START'", procId);
	}

	/** The transitions leaving the activity, in TRS_SEQ order. */
	public WftrsModel[] getTransition(int actId) throws Exception {
		CacheResultSet rs = WfDB.query("SELECT TRS_ID, ACT_ID, NEXT_ACT_ID, TRS_NAME, TRS_COND FROM WF_TRS WHERE ACT_ID = ? ORDER BY TRS_SEQ, TRS_ID",
				new Object[] { Integer.valueOf(actId) });
		WftrsModel[] t = new WftrsModel[rs.getRowCount()];
		for (int i = 0; rs.next(); i++)
			t[i] = new WftrsModel(WfDB.integer(rs, "TRS_ID"), WfDB.integer(rs, "ACT_ID"), WfDB.integer(rs, "NEXT_ACT_ID"), rs.getString("TRS_NAME"), rs.getString("TRS_COND"));
		return t;
	}

	public WflaneModel getLane(int laneId) throws Exception {
		CacheResultSet rs = WfDB.query("SELECT LANE_ID, PTCP_TP_CD, PTCP_DEF FROM WF_LANE WHERE LANE_ID = ?", new Object[] { Integer.valueOf(laneId) });
		if (!rs.next()) return null;
		return new WflaneModel(WfDB.integer(rs, "LANE_ID"), rs.getString("PTCP_TP_CD"), rs.getString("PTCP_DEF"));
	}

	public LaneDef getLaneDef() {
		return laneDef;
	}

	private WfactModel[] activities(String where, int id) throws Exception {
		CacheResultSet rs = WfDB.query("SELECT ACT_ID, PROC_ID, PROC_LANE_ID, ACT_NAME, ACT_INVK_TP_CD, APP_AUTO_YN FROM WF_ACT WHERE " + where + " ORDER BY ACT_ID",
				new Object[] { Integer.valueOf(id) });
		WfactModel[] a = new WfactModel[rs.getRowCount()];
		for (int i = 0; rs.next(); i++) {
			int actId = rs.getInt("ACT_ID");
			HashMap apps = new HashMap();
			CacheResultSet ars = WfDB.query("SELECT APP_TP_CD, CLASS_NAME FROM WF_ACT_APP WHERE ACT_ID = ? ORDER BY APP_TP_CD, APP_SEQ", new Object[] { Integer.valueOf(actId) });
			HashMap lists = new HashMap();
			while (ars.next()) {
				ArrayList l = (ArrayList) lists.get(ars.getString("APP_TP_CD"));
				if (l == null) lists.put(ars.getString("APP_TP_CD"), l = new ArrayList());
				l.add(Class.forName(ars.getString("CLASS_NAME").trim()).getConstructor(new Class[0]).newInstance(new Object[0]));
			}
			Object[] phases = lists.keySet().toArray();
			for (int p = 0; p < phases.length; p++) {
				ArrayList l = (ArrayList) lists.get(phases[p]);
				apps.put(phases[p], (IApplication[]) l.toArray(new IApplication[l.size()]));
			}
			a[i] = new WfactModel(Integer.valueOf(actId), WfDB.integer(rs, "PROC_ID"), WfDB.integer(rs, "PROC_LANE_ID"), rs.getString("ACT_NAME"),
					new ActConf(rs.getString("ACT_INVK_TP_CD"), rs.getString("APP_AUTO_YN")), apps);
		}
		return a;
	}
}
