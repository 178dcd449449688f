// Stand-in for the workflow engine (com.ixdevia.wf), written from its callers in this project.
package com.ixdevia.wf.work;

import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.def.act.WftrsModel;
import com.ixdevia.wf.def.lane.WflaneModel;
import com.ixdevia.wf.def.proc.WfprocModel;
import com.ixdevia.wf.inst.ProcessInstService;
import com.ixdevia.wf.inst.app.IApplication;
import com.ixdevia.wf.inst.app.impl.TableInsertUpdateHelper;
import com.ixdevia.wf.internal.EngineParam;
import com.ixdevia.wf.internal.WfDB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

/**
 * Performs one step in one transaction: without WORK_ID it starts an instance of PROC_ID at its START
 * activity, with WORK_ID it performs that ACTIVE work item (the acting user must be one of its
 * participants, if it has any). The activity's BEFORE applications run, then (on a start) the instance
 * and its first work item are written, then the APP applications. WORK_STATUS_CD (an application's
 * attribute, else the request's, else FINISHED) ACTIVE leaves the work item open; otherwise it is
 * finished, its after filters run and every transition whose condition holds is followed: a FINISH
 * activity ends the instance, an activity without lane or with APP_AUTO_YN Y is performed at once, any
 * other gets an ACTIVE work item for its lane's participants.
 */
public class WFEngine {
	private static final int MAX_DEPTH = 100;

	private WorkParam workParam;
	private WSParam param;
	private EngineParam ep;
	private DBAssistant dba;
	private QueryHelper qh;
	private ProcessInstService defs = ProcessInstService.getInstance();
	private String user;
	private int instId;
	private int workId;
	private boolean finished;
	private ArrayList openWork = new ArrayList();

	public WFEngine(WorkParam workParam, WSParam param) {
		this.workParam = workParam;
		this.param = param;
	}

	public void executeWorkFlow() throws Exception {
		ep = param instanceof EngineParam ? (EngineParam) param : new EngineParam(param.getHashMap(), param.getAction());
		dba = new DBAssistant(this);
		try {
			qh = dba.getQueryHelper();
			qh.begin();
			run();
			qh.commit();
		} catch (Exception e) {
			try {
				if (qh != null) qh.rollback();
			} catch (Exception e2) {
			}
			throw e;
		} finally {
			dba.close();
		}
	}

	public int getInstId() {
		return instId;
	}

	/** The work item performed (or, on a start, created). */
	public int getWorkId() {
		return workId;
	}

	/** The ids (Integer) of the work items left ACTIVE by this step. */
	public ArrayList getOpenWorkIds() {
		return openWork;
	}

	public boolean isFinished() {
		return finished;
	}

	/** The tables the applications added with addOutputHash: name to CacheResultSet (or null). */
	public LinkedHashMap getOutputHash() {
		return ep == null ? new LinkedHashMap() : ep.outputs();
	}

	private void run() throws Exception {
		HashMap m = ep.getHashMap();
		user = workParam.getUserId();
		if (WfDB.isEmpty(user)) throw new Exception("WF: no acting user (SESS_USER_ID)");
		WfactModel act;
		WorkItem cur = null;
		int wid = workParam.getWorkId();
		if (wid > 0) {
			cur = WorkService.getInstance().getProcWork().getWorkItemByWorkId(qh, wid);
			if (cur == null) throw new Exception("WF: no work item " + wid);
			if (!"ACTIVE".equals(cur.getWorkStatusCd())) throw new Exception("WF: work item " + wid + " is " + cur.getWorkStatusCd());
			if (!cur.getParticipants().isEmpty() && !cur.getParticipants().contains(user))
				throw new Exception("WF: user " + user + " may not perform work item " + wid);
			instId = cur.getInstId();
			ProcInstModel inst = WorkService.getInstance().getProcInst(qh, instId);
			if (!"ACTIVE".equals(inst.getInstStatusCd())) throw new Exception("WF: process instance " + instId + " is " + inst.getInstStatusCd());
			m.put("INST_ID", String.valueOf(instId));
			m.put("PROC_ID", String.valueOf(inst.getProcId()));
			putAbsent(m, inst.toHashMap(null));
			// the stored form values count for lanes and conditions; file fields come only as upload descriptors
			TableInsertUpdateHelper form = new TableInsertUpdateHelper(ep);
			HashMap row = form.loadMainRow(qh);
			String[] files = form.getFileFieldNames();
			for (int i = 0; row != null && i < files.length; i++) row.remove(files[i]);
			putAbsent(m, row);
			act = defs.getActivity(Integer.parseInt(cur.getActId()));
		} else {
			int procId = workParam.getProcId();
			WfactModel[] init = defs.getInitActivity(procId);
			if (init.length == 0) throw new Exception("WF: process " + procId + " has no START activity");
			act = init[0];
			m.remove("INST_ID");
			m.put("PROC_ID", String.valueOf(procId));
		}
		String cls = workParam.getInstClassCd();
		m.put("INST_CLASS_CD", cls != null ? cls : act.isStart() ? "CREATE" : "INST_WORK");
		ep.clearAttributes();
		step(act, wid);
		run(act, WfactModel.BEFORE);
		if (cur == null) {
			instId = createInstance(act.getProcid().intValue(), m);
			m.put("INST_ID", String.valueOf(instId));
			putAbsent(m, WorkService.getInstance().getProcInst(qh, instId).toHashMap(null));
			ArrayList starter = new ArrayList();
			starter.add(user);
			wid = createWork(act, 0, starter);
			step(act, wid);
		}
		workId = wid;
		run(act, WfactModel.APP);
		String status = ep.attribute("WORK_STATUS_CD");
		if (status == null) status = WfDB.text(m.get("WORK_STATUS_CD"));
		if ("ACTIVE".equals(status)) {
			openWork.add(Integer.valueOf(wid));
			return;
		}
		finishWork(wid);
		complete(act, wid, 0);
		step(act, wid);
	}

	/** After a work item of act was finished: its after filters, then the transitions. */
	private void complete(WfactModel act, int fromWork, int depth) throws Exception {
		run(act, WfactModel.AFTER);
		if (act.isFinish()) {
			finishInstance();
			return;
		}
		WftrsModel[] trs = defs.getTransition(act.getActid().intValue());
		int taken = 0;
		for (int i = 0; i < trs.length && !finished; i++) {
			if (!trs[i].isNextGo(dba, ep)) continue;
			taken++;
			enter(defs.getActivity(trs[i].getNextactid().intValue()), fromWork, depth + 1);
		}
		if (taken == 0 && !finished)
			throw new Exception("WF: no transition out of " + act.getActname() + " holds (APP_FLAG=" + WfDB.text(ep.getHashMap().get("APP_FLAG")) + ")");
	}

	private void enter(WfactModel act, int fromWork, int depth) throws Exception {
		if (depth > MAX_DEPTH) throw new Exception("WF: the transitions loop at " + act.getActname());
		WflaneModel lane = defs.getLane(act.getProclaneid().intValue());
		ArrayList users = lane == null ? new ArrayList() : defs.getLaneDef().getParticipants(lane, ep, qh);
		if (!act.isFinish() && lane != null && !"Y".equals(act.getActconf().getAppautoyn())) {
			openWork.add(Integer.valueOf(createWork(act, fromWork, users)));
			return;
		}
		// performed by the engine on the acting user's behalf
		ep.clearAttributes();
		step(act, 0);
		run(act, WfactModel.BEFORE);
		int wid = createWork(act, fromWork, users);
		step(act, wid);
		run(act, WfactModel.APP);
		if (!act.isFinish() && "ACTIVE".equals(ep.attribute("WORK_STATUS_CD"))) {
			openWork.add(Integer.valueOf(wid));
			return;
		}
		finishWork(wid);
		complete(act, wid, depth);
	}

	private void run(WfactModel act, String phase) throws Exception {
		IApplication[] apps = act.getApplications(phase);
		for (int i = 0; i < apps.length; i++) apps[i].execute(dba, ep, act);
	}

	private void step(WfactModel act, int wid) {
		ep.getHashMap().put("ACT_ID", String.valueOf(act.getActid()));
		ep.getHashMap().put("WORK_ID", wid > 0 ? String.valueOf(wid) : null);
	}

	private int createInstance(int procId, HashMap m) throws Exception {
		int id = (int) WfDB.nextId(qh, "WF_INST_SEQ");
		WfprocModel proc = defs.getProc(procId);
		String nameField = proc.getAttribute("INST_NAME_FIELD");
		String name = nameField == null ? null : WfDB.text(m.get(nameField));
		WfDB.update(qh, "INSERT INTO WF_PROC_INSTANCE (INST_ID, PROC_ID, INST_NAME, INST_STATUS_CD, INST_START_USER_ID, INST_START_GROUP_ID, INST_START_DT, INST_TEST_YN)"
				+ " VALUES (?, ?, ?, 'ACTIVE', ?, ?, ?, ?)", new Object[] { Integer.valueOf(id), Integer.valueOf(procId), WfDB.isEmpty(name) ? proc.getProcname() : name,
				user, WfDB.text(m.get("INST_START_GROUP_ID")), WfDB.now(), "Y".equals(WfDB.text(m.get("INST_TEST_YN"))) ? "Y" : "N" });
		return id;
	}

	private int createWork(WfactModel act, int prevWork, ArrayList users) throws Exception {
		int id = (int) WfDB.nextId(qh, "WF_WORK_SEQ");
		WfDB.update(qh, "INSERT INTO WF_WORK_ITEM (WORK_ID, INST_ID, ACT_ID, PREV_WORK_ID, WORK_STATUS_CD, START_DT) VALUES (?, ?, ?, ?, 'ACTIVE', ?)",
				new Object[] { Integer.valueOf(id), Integer.valueOf(instId), act.getActid(), prevWork > 0 ? Integer.valueOf(prevWork) : null, WfDB.now() });
		for (int i = 0; i < users.size(); i++)
			WfDB.update(qh, "INSERT INTO WF_WORK_PTCP (WORK_ID, USER_ID) VALUES (?, ?)", new Object[] { Integer.valueOf(id), users.get(i) });
		return id;
	}

	private void finishWork(int wid) throws Exception {
		HashMap m = ep.getHashMap();
		WfDB.update(qh, "UPDATE WF_WORK_ITEM SET WORK_STATUS_CD = 'FINISHED', PERFORMER_ID = ?, APP_FLAG = ?, WORK_DESC = ?, END_DT = ? WHERE WORK_ID = ?",
				new Object[] { user, WfDB.text(m.get("APP_FLAG")), WfDB.text(m.get("APPR_DESC")), WfDB.now(), Integer.valueOf(wid) });
	}

	private void finishInstance() throws Exception {
		String now = WfDB.now();
		WfDB.update(qh, "UPDATE WF_PROC_INSTANCE SET INST_STATUS_CD = 'FINISHED', INST_END_DT = ? WHERE INST_ID = ?", new Object[] { now, Integer.valueOf(instId) });
		WfDB.update(qh, "UPDATE WF_WORK_ITEM SET WORK_STATUS_CD = 'CANCELED', END_DT = ? WHERE INST_ID = ? AND WORK_STATUS_CD = 'ACTIVE'",
				new Object[] { now, Integer.valueOf(instId) });
		finished = true;
		openWork.clear();
	}

	/** Copies the values of from (as text) whose keys the request lacks or holds null. */
	public static void putAbsent(Map m, Map from) {
		if (from == null) return;
		for (Iterator it = from.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (m.get(e.getKey()) == null) m.put(e.getKey(), WfDB.text(e.getValue()));
		}
	}
}
