// Stand-in for the workflow engine (com.ixdevia.wf), written from its callers in this project.
package com.ixdevia.wf.actions.runtime;

import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.def.act.WftrsModel;
import com.ixdevia.wf.def.table.FieldUtil;
import com.ixdevia.wf.inst.ProcessInstService;
import com.ixdevia.wf.inst.app.IApplication;
import com.ixdevia.wf.inst.app.impl.TableInsertUpdateHelper;
import com.ixdevia.wf.internal.EngineParam;
import com.ixdevia.wf.internal.WfDB;
import com.ixdevia.wf.work.ProcInstModel;
import com.ixdevia.wf.work.WFEngine;
import com.ixdevia.wf.work.WorkItem;
import com.ixdevia.wf.work.WorkParam;
import com.ixdevia.wf.work.WorkService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;
import jspeed.websvc.Action;

/**
 * The engine's run-time action. INST_CLASS_CD CREATE starts an instance of PROC_ID, INST_WORK performs
 * WORK_ID (APP_FLAG, APPR_DESC, form values); both reply RESULT (INST_ID, WORK_ID, INST_STATUS_CD,
 * OPEN_WORK_IDS) plus the applications' tables. Without INST_CLASS_CD it shows INST_ID (or the empty
 * form of PROC_ID): INST_INFO, WORK_LIST, FORM_DATA, FIELD-INFO (with LIST_VAL), TRS_LIST of the current
 * activity and the tables of its VIEW applications, which run in a transaction that is rolled back.
 */
public class WFEngineAction extends Action {

	public HashMap execute(HashMap in) throws Exception {
		HashMap out = new LinkedHashMap();
		// numbers from merged rows (e.g. INST_ID) become text, as the applications cast them to String
		for (Iterator it = in.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (e.getValue() instanceof java.math.BigDecimal) e.setValue(WfDB.text(e.getValue()));
		}
		String cls = WfDB.text(in.get("INST_CLASS_CD"));
		EngineParam ep = new EngineParam(in, this);
		if ("CREATE".equals(cls) || "INST_WORK".equals(cls)) {
			if ("CREATE".equals(cls)) in.remove("WORK_ID");
			else if (WfDB.toInt(in.get("WORK_ID")) == 0) throw new Exception("WF: INST_WORK needs WORK_ID");
			in.remove("INST_CLASS_CD");
			WFEngine engine = new WFEngine(new WorkParam(ep), ep);
			engine.executeWorkFlow();
			HashMap r = new LinkedHashMap();
			r.put("INST_ID", String.valueOf(engine.getInstId()));
			r.put("WORK_ID", String.valueOf(engine.getWorkId()));
			r.put("INST_STATUS_CD", engine.isFinished() ? "FINISHED" : "ACTIVE");
			r.put("OPEN_WORK_IDS", join(engine.getOpenWorkIds()));
			genOutputHash(out, new HashMap[] { r }, "RESULT");
			addOutputs(out, engine.getOutputHash());
			return out;
		}
		DBAssistant dba = new DBAssistant(this);
		QueryHelper qh = null;
		try {
			qh = dba.getQueryHelper();
			qh.begin();
			show(dba, qh, in, ep, out);
			return out;
		} finally {
			try {
				if (qh != null) qh.rollback();
			} finally {
				dba.close();
			}
		}
	}

	private void show(DBAssistant dba, QueryHelper qh, HashMap in, EngineParam ep, HashMap out) throws Exception {
		ProcessInstService defs = ProcessInstService.getInstance();
		int instId = WfDB.toInt(in.get("INST_ID"));
		WfactModel act;
		if (instId > 0) {
			ProcInstModel inst = WorkService.getInstance().getProcInst(qh, instId);
			in.put("INST_ID", String.valueOf(instId));
			in.put("PROC_ID", String.valueOf(inst.getProcId()));
			WFEngine.putAbsent(in, inst.toHashMap(null));
			HashMap form = new TableInsertUpdateHelper(ep).loadMainRow(qh);
			WFEngine.putAbsent(in, form);
			// the current work: the user's active work item, else any active one, else the last one
			ArrayList open = WorkService.getInstance().getProcWork().getActiveWorkItems(qh, instId);
			WorkItem cur = open.isEmpty() ? null : (WorkItem) open.get(0);
			for (int i = 0; i < open.size(); i++)
				if (((WorkItem) open.get(i)).getParticipants().contains(WfDB.text(in.get("SESS_USER_ID")))) cur = (WorkItem) open.get(i);
			if (cur == null && inst.getNextWorkId() != null) cur = WorkService.getInstance().getProcWork().getWorkItemByWorkId(qh, inst.getNextWorkId().intValue());
			act = cur != null ? defs.getActivity(Integer.parseInt(cur.getActId())) : defs.getInitActivity(inst.getProcId())[0];
			in.put("WORK_ID", cur == null ? null : String.valueOf(cur.getWorkId()));
			genOutputHash(out, WfDB.query(qh, "SELECT I.*, P.PROC_NAME FROM WF_PROC_INSTANCE I JOIN WF_PROC P ON P.PROC_ID = I.PROC_ID WHERE I.INST_ID = ?",
					new Object[] { Integer.valueOf(instId) }), "INST_INFO");
			genOutputHash(out, WfDB.query(qh, "SELECT W.WORK_ID, W.PREV_WORK_ID, W.ACT_ID, A.ACT_NAME, W.WORK_STATUS_CD, W.PERFORMER_ID, W.APP_FLAG, W.WORK_DESC,"
					+ " W.START_DT, W.END_DT, (SELECT LISTAGG(P.USER_ID, ',') WITHIN GROUP (ORDER BY P.USER_ID) FROM WF_WORK_PTCP P WHERE P.WORK_ID = W.WORK_ID) PTCP_IDS"
					+ " FROM WF_WORK_ITEM W JOIN WF_ACT A ON A.ACT_ID = W.ACT_ID WHERE W.INST_ID = ? ORDER BY W.WORK_ID", new Object[] { Integer.valueOf(instId) }), "WORK_LIST");
			if (form != null) genOutputHash(out, new HashMap[] { form }, "FORM_DATA");
		} else {
			int procId = WfDB.toInt(in.get("PROC_ID"));
			if (procId == 0) throw new Exception("WF: INST_ID or PROC_ID is needed");
			WfactModel[] init = defs.getInitActivity(procId);
			if (init.length == 0) throw new Exception("WF: process " + procId + " has no START activity");
			act = init[0];
		}
		in.put("ACT_ID", String.valueOf(act.getActid()));
		IApplication[] apps = act.getApplications(WfactModel.VIEW);
		for (int i = 0; i < apps.length; i++) apps[i].execute(dba, ep, act);

		CacheResultSet fields = TableInsertUpdateHelper.getFields(WfDB.toInt(in.get("PROC_ID")));
		HashMap[] rows = new HashMap[fields.getRowCount()];
		FieldUtil util = new FieldUtil();
		for (int i = 0; fields.next(); i++) {
			rows[i] = fields.getMap();
			String tp = fields.getString("INS_TP_CD");
			boolean list = "select".equals(tp) || "radio".equals(tp) || "checkbox".equals(tp);
			rows[i].put("LIST_VAL", list ? FieldUtil.joinListValues(util.getListValue(qh, fields.getString("INS_ATTR"), ep)) : "");
		}
		genOutputHash(out, rows, "FIELD-INFO");

		WftrsModel[] trs = defs.getTransition(act.getActid().intValue());
		HashMap[] t = new HashMap[trs.length];
		for (int i = 0; i < trs.length; i++) {
			t[i] = new LinkedHashMap();
			t[i].put("TRS_ID", trs[i].getTrsid());
			t[i].put("ACT_ID", trs[i].getActid());
			t[i].put("ACT_NAME", act.getActname());
			t[i].put("NEXT_ACT_ID", trs[i].getNextactid());
			t[i].put("TRS_NAME", trs[i].getTrsname());
			t[i].put("TRS_COND", trs[i].getTrscond());
		}
		genOutputHash(out, t, "TRS_LIST");
		addOutputs(out, ep.outputs());
	}

	private void addOutputs(HashMap out, Map outputs) throws Exception {
		for (Iterator it = outputs.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (e.getValue() != null) genOutputHash(out, (CacheResultSet) e.getValue(), (String) e.getKey());
		}
	}

	private static String join(ArrayList l) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < l.size(); i++) sb.append(i == 0 ? "" : ",").append(l.get(i));
		return sb.toString();
	}
}
