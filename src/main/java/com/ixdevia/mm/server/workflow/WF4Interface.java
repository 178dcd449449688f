/*
 * Builds a workflow parameter set for one approval instance and lets callers preview the route of
 * activities or fire a transition on a work item. The constructor reads the approval request row
 * through the shared `dba` and merges in the process instance's values. It wraps the result in a
 * `WorkParam` that `executeTrs` and the route walk both reuse. `getActInfoList` walks depth-first
 * from the process's initial activities along every transition whose `isNextGo` check passes,
 * caching the collected activities. Callers must call `close` to release `dba` once the
 * constructor has succeeded.
 */
package com.ixdevia.mm.server.workflow;

import com.ixdevia.mm.dao.workflow.MmapprrequestDAO;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.def.act.WftrsModel;
import com.ixdevia.wf.def.lane.WflaneModel;
import com.ixdevia.wf.inst.ProcessInstService;
import com.ixdevia.wf.work.ProcInstModel;
import com.ixdevia.wf.work.WFEngine;
import com.ixdevia.wf.work.WorkItem;
import com.ixdevia.wf.work.WorkParam;
import com.ixdevia.wf.work.WorkService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

/**
 * WorkFlow 의 start , change 를 바로 실행할 수 있는 interface
 */
public class WF4Interface {
	/**
	 * Owned by this object: created in the constructor and released only by `close`.
	 */
	DBAssistant dba;
	int instId;
	/**
	 * A single `WSParam` that `executeTrs` and the route walk both mutate, so values set by one
	 * stay visible to the other.
	 */
	WSParam param = null;
	/**
	 * Cache for `getActInfoList`, filled on first call and never refreshed.
	 */
	ArrayList actList;
	WorkParam workParam = null;
	
	public WF4Interface(HttpServletRequest request,
			HttpServletResponse response, String langType, int instId)
			throws Exception {
		// Created before the `try` so the `catch` can close it if any later step fails.
		dba = new DBAssistant(this);
		try {
		this.instId = instId;
		param = new WSParam(new HashMap());
		this.param.setParameter("INST_ID", "" + instId);
		this.param.setParameter("SESS_LANG_TYPE", langType);
		// `getAppInfo` returns null when no request row matches `INST_ID`, which is turned into an
		// exception.
		HashMap appInfo = (HashMap) getAppInfo(param.toOneParameterMap());
		if (appInfo == null)
			throw new Exception("해당 결재가 없습니다.");

		ProcInstModel pInst = WorkService.getInstance().getProcInst(instId);

		// Process instance values are added after the request row, so on a shared key the process
		// instance value wins.
		appInfo.putAll(pInst.toHashMap(langType));
		Map wfparamMap = param.getHashMap();
		// The merged values go into `param`'s own map, so the `WorkParam` built from `param` sees
		// them.
		wfparamMap.putAll(appInfo);
		workParam = new WorkParam(param);
		} catch (Exception e) {
			// Releases `dba` before rethrowing, since a failed constructor leaves the caller no
			// object to close.
			close();
			throw e;
		}
	}

	public void close() {
		try {
			if (dba != null)
				dba.close();
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	public ArrayList getActInfoList() throws Exception {
		// Computed once; later workflow changes to the instance are not reflected in repeated
		// calls.
		if (actList == null)
			actList = getActInfosByInstId();
		return actList;
	}
	
	/**
	 * status - 결재 상태 코드 (APP_FLAG 로 전달)
	 * WFST_R : 요청
		WFST_A : 결재
		WFST_D : 거부
		WFST_W : 대기
		WFST_I : 진행중
	 * 
	 */
	public void executeTrs(int work_id, long userId, String status,
			String apprComment) throws Exception {
		// The work item is looked up only to supply `ACT_ID` for the engine.
		WorkItem workItem = WorkService.getInstance().getProcWork()
				.getWorkItemByWorkId(work_id );
		param.setParameter("WORK_STATUS_CD", "FINISHED");
		param.setParameter("WORK_ID", "" + work_id);
		WFEngine wfEngine = new WFEngine(workParam, param);
		workParam.setUserId(userId);
		workParam.setInstClassCd("INST_WORK");
		param.setParameter("ACT_ID", workItem.getActId());
		param.setParameter("APPR_USER_ID", "" + userId);
		param.setParameter("APPR_DESC", apprComment);
		param.setParameter("RETURN_PAGE_TYPE", "NONE");
		// `status` reaches the engine as `APP_FLAG`, using the codes listed in the method comment.
		param.setParameter("APP_FLAG", status);
		wfEngine.executeWorkFlow();
	}

	private Map getAppInfo(HashMap param) throws Exception {
		MmapprrequestDAO requestDAO = new MmapprrequestDAO(dba);
		CacheResultSet rSet = requestDAO.findByPrimaryKey(param);
		// Only the first matching row is used.
		if (!rSet.next()) {
			return null;
		} else
			return rSet.getMap();
	}
	

	public int getLastWorkId() throws Exception {
		// Returns the process instance's next work id as an int.
		return WorkService.getInstance().getProcInst(instId).getNextWorkId()
				.intValue();
	}

	private ArrayList getActInfosByInstId() throws Exception {
		WfactModel[] initActivityArr = ProcessInstService.getInstance()
				.getInitActivity(workParam.getProcId());
		// The initial activities' transitions are tested with the request flag; the recursion
		// switches it to `WFST_A` for later steps.
		param.setParameter("APP_FLAG", "WFST_R");

		System.out.println(param.toOneParameterMap());
		ArrayList list = new ArrayList();

		for (int i = 0; i < initActivityArr.length; i++) {
			// Initial activities are passed with `isfirst` true, so they are never added
			// themselves, only what follows them.
			ArrayList actList = getActivities(initActivityArr[i], true, param);
			list.addAll(actList);
		}
		return list;
	}


	/**
	 * Pairs a reachable activity with the lane participants resolved for it and the transition
	 * taken out of it.
	 */
	public class WorkActModel {
		WfactModel actModel;
		WftrsModel trsModel;
		ArrayList participants;

		public WfactModel getActModel() {
			return actModel;
		}

		public void setActModel(WfactModel actModel) {
			this.actModel = actModel;
		}

		public ArrayList getParticipants() {
			return participants;
		}

		public void setParticipants(ArrayList participants) {
			this.participants = participants;
		}

		public String toString() {
			return actModel.getActname() + "=" + participants
					+ ":"
					+ (trsModel != null ? trsModel.getTrsname() : "");
		}

		public WftrsModel getTrsModel() {
			return trsModel;
		}

		public void setTrsModel(WftrsModel trsModel) {
			this.trsModel = trsModel;
		}

	}

	private ArrayList getActivities(WfactModel actModel, boolean isfirst,
			WSParam param) throws Exception {
		ArrayList result = new ArrayList();

		// A `FINISH` activity ends its branch with an empty list.
		if (actModel.getActconf().getActinvktpcd().equals("FINISH"))
			return result;

		WflaneModel laneModel = ProcessInstService.getInstance().getLane(
				actModel.getProclaneid().intValue());

		WorkActModel actModelInfo = null;

		// Listed only when it is not an initial activity, has a lane, and is not marked for
		// automatic approval (`Y`).
		if ((!isfirst && laneModel != null)
				&& !(actModel.getActconf().getAppautoyn().equals("Y"))) {
			actModelInfo = new WorkActModel();
			actModelInfo.setActModel(actModel);
			actModelInfo.setParticipants(ProcessInstService.getInstance()
					.getLaneDef().getParticipants(laneModel, param));
			result.add(actModelInfo);
		}

		WftrsModel[] trsModelArr = ProcessInstService.getInstance()
				.getTransition(actModel.getActid().intValue());

		// A null transition array is treated as having no transitions.
		for (int i = 0; trsModelArr != null && i < trsModelArr.length; i++) {
			if (trsModelArr[i].isNextGo(dba, param)) {
				int nextActId = trsModelArr[i].getNextactid().intValue();
				WfactModel nextActModel = ProcessInstService.getInstance()
						.getActivity(nextActId);
				// If several transitions pass, the last passing one is the one recorded.
				if (actModelInfo != null)
					actModelInfo.setTrsModel(trsModelArr[i]);
				// The flag stays `WFST_A` on the shared `param` after the call, so sibling
				// transitions checked later see `WFST_A`. For example, an initial activity's first
				// transition is tested with `WFST_R` and its second with `WFST_A` once the first
				// has passed.
				param.setParameter("APP_FLAG", "WFST_A");
				// Depth-first order: the current activity comes first, then each passing branch's
				// activities in transition order.
				ArrayList nextList = getActivities(nextActModel, false, param);
				result.addAll(nextList);
			}
		}

		return result;
	}

}
