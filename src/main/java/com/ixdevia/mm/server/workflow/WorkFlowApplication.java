/*
 * Dispatches approval status changes and final deployment to per-table work item handlers. The
 * constructor reads the `WKTG` code group for a language and instantiates, by reflection, the
 * class named in each code's etc value, keyed by that code. Most status methods first update the
 * approval request row through `MmapprrequestDAO`. `notifyChangeStatus` then walks the approval's
 * detail rows and hands each to the handler for its `TRG_TP_CD`. `deploy` applies each detail row
 * and then reports `DEPLOY`, recording the error message on the failing row. The `dba` passed in
 * is shared with every handler and is not closed here.
 */
package com.ixdevia.mm.server.workflow;

import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.dao.workflow.MmapprrequestDAO;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;
import com.ixdevia.mm.dao.workflow.MmworksboxdetailDAO;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.base.query.DBAssistant;

public class WorkFlowApplication {
	public static final String APPROVAL = "WFST_A"; // 결재
	public static final String REQUEST = "WFST_R"; // 요청
	public static final String DENY = "WFST_D"; // 거부
	public static final String ING = "WFST_I"; // 진행중
	public static final String BEFORE = "WFST_B"; // 진행전
	public static final String DEPLOY = "WFST_P"; // 결재후 반영
	public static final String FINISH = "WFST_F"; // 완료
	public static final String WAIT = "WFST_W"; // 보류
	public static final String CANCEL = "WFST_C"; // 취소

	public static final String INSERT = "WFGB_I"; // 추가
	public static final String UPDATE = "WFGB_U"; // 수정
	public static final String DELETE = "WFGB_D"; // 삭제
	public static final String SKIP = "WFGB_X"; // 건너뛰기

	DBAssistant dba;
	/**
	 * Maps each `WKTG` code to its `AbstractWorkItem` handler; filled only in the constructor.
	 */
	HashMap classMap;

	public WorkFlowApplication(DBAssistant dba, String sessLangType) throws Exception {
		this.dba = dba;
		classMap = new HashMap();
		if (sessLangType == null)
			sessLangType = PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType");
		ArrayList workItemList = CodeHandler.getInstance().getCodeGroup("WKTG", sessLangType);
		// A null group is logged and construction fails.
		if (workItemList == null) {
			System.out.println("WKTG is null=" + sessLangType);
			throw new Exception("WKTG is null=" + sessLangType);
		}
		// WKTG 코드의 etc 값에 지정된 클래스를 테이블별 WorkItem 으로 생성한다.
		for (int i = 0; i < workItemList.size(); i++) {
			String tblName = (String) workItemList.get(i);
			String className = CodeHandler.getInstance().getCodeEtc("WKTG", tblName);
			System.out.println(tblName + "=" + className);
			// Each named class must extend `AbstractWorkItem` and have a public `(DBAssistant,
			// String)` constructor; any reflection failure propagates and construction fails.
			AbstractWorkItem workItem = (AbstractWorkItem) Class.forName(className).getConstructor(new Class[] { DBAssistant.class, String.class })
					.newInstance(new Object[] { dba, tblName });
			classMap.put(tblName, workItem);
		}

	}

	public CacheResultSet getApprDatailList(String apprId) throws Exception {
		MmapprrequestdetailDAO dao = new MmapprrequestdetailDAO(dba);
		return dao.findByApprId(apprId);
	}

	
	
	/**
	 * trgList 에 해당하는 데이터를 취소 시킨다.
	 * CANCEL 처리 한다.
	 * @param trgList
	 * @throws Exception
	 */
	public void cancel(ArrayList trgList) throws Exception {
		// Each `trgList` entry is an `Object[]` of handler code, target id, request date and
		// primary key column.
		this.notifyChangeStatus(CANCEL, trgList);
	}

	/**
	 * 결재를 취소 상태로 변경하고 detail 은 진행전 상태로 돌린다.
	 * @param apprId
	 * @throws Exception
	 */
	public void cancelAll(String apprId) throws Exception {
		MmapprrequestDAO requestDAO = new MmapprrequestDAO(dba);
		// The request row becomes `CANCEL` while the detail rows are notified `BEFORE`.
		requestDAO.updateApprStatus(apprId, CANCEL);
		this.notifyChangeStatus(BEFORE, apprId);
	}

	/**
	 * 결재 종료 처리를 한다.
	 * 
	 * @param apprId
	 * @throws Exception
	 */
	public void finish(String apprId) throws Exception {
		MmapprrequestDAO requestDAO = new MmapprrequestDAO(dba);
		// Only the request row changes; no handler is notified.
		requestDAO.updateApprStatus(apprId, FINISH);
	}

	/**
	 * 결재 이전처리를 한다.(취소포함)
	 * 
	 * @param apprId
	 * @throws Exception
	 */
	public void beforeAll(String apprId) throws Exception {
		// Notifies handlers only; the request row status is left unchanged.
		this.notifyChangeStatus(BEFORE, apprId);
	}

	/**
	 * 결재 진행 중에 대한 Status 로 변경한다.
	 * 
	 * @param apprId
	 * @throws Exception
	 */
	public void inApproval(String apprId) throws Exception {
		MmapprrequestDAO requestDAO = new MmapprrequestDAO(dba);
		requestDAO.updateApprStatus(apprId, ING);
		this.notifyChangeStatus(ING, apprId);
	}

	/**
	 * 결재 요청 중 상태로 변경한다.
	 * 
	 * @param apprId
	 * @throws Exception
	 */
	public void inRequest(String apprId) throws Exception {
		// As with `beforeAll`, the request row is left unchanged.
		this.notifyChangeStatus(REQUEST, apprId);
	}
	
	// 반려
	public void deny(String apprId) throws Exception {
		MmapprrequestDAO requestDAO = new MmapprrequestDAO(dba);
		requestDAO.updateApprStatus(apprId, DENY);
		this.notifyChangeStatus(DENY, apprId);
	}

	/**
	 * Quotes and comma-joins the codes: `{"A","B"}` gives `'A','B'`, and null or empty input gives
	 * an empty string.
	 */
	private String join(String[] trgTypes) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; trgTypes != null && i < trgTypes.length; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append("'").append(trgTypes[i]).append("'");
		}
		return sb.toString();
	}

	public void moveDetailFromWorksBox(HashMap param) throws Exception {
		MmworksboxdetailDAO dao = new MmworksboxdetailDAO(dba);
		int row = dao.copyFromWorksBox(param);

		// Zero copied rows means nothing was selected, so the move fails before anything is
		// deleted.
		if (row == 0)
			throw new Exception("NOT EXIST SELECT ITEM");

		String worksBoxId = (String) param.get("WORKS_BOX_ID");
		// The source rows are deleted only when a non-empty `WORKS_BOX_ID` is given.
		if (worksBoxId != null && worksBoxId.length() > 0) {
			dao.deleteByInstId(param);
		}

	}

	public void notifyChangeStatus(String changeStatus, ArrayList trgList) throws WorkItemException {
		Object trgInfo[] = null;
		try {
			for (int i = 0; i < trgList.size(); i++) {
				trgInfo = (Object[]) trgList.get(i);
				// A code absent from `classMap` yields a null handler, and the resulting exception
				// is wrapped like any other.
				AbstractWorkItem workItem = (AbstractWorkItem) this.classMap.get(trgInfo[0]);
				workItem.notifyChangeStatus(changeStatus, (String) trgInfo[1], (String) trgInfo[2], (String) trgInfo[3]);
			}
		}
		catch (Exception e) {
			// `trgInfo` is the entry being processed at failure; it is null only when the failure
			// comes before the first entry is read.
			if (trgInfo != null)
				throw new WorkItemException((String) trgInfo[0], (String) trgInfo[1], e);
			else
				throw new WorkItemException(null, null, e);
		}
	}

	/**
	 * 최초요청, 반려, 결재, 중복요청 등의시에 각 Table 에 실제 Work 행위를 하게 한다.
	 * 
	 * @param changeStatus
	 * @param apprId
	 * @throws WorkItemException
	 */
	public void notifyChangeStatus(String changeStatus, String apprId) throws WorkItemException {
		String trgType = null;
		String trgId = null;
		try {
			CacheResultSet rs = getApprDatailList(apprId);
			// Rows are handled in order, and a failure stops the loop with earlier rows already
			// notified.
			while (rs.next()) {
				trgType = rs.getString("TRG_TP_CD");
				trgId = rs.getString("TRG_ID");
				AbstractWorkItem workItem = (AbstractWorkItem) this.classMap.get(trgType);
				workItem.notifyChangeStatus(changeStatus, trgId, rs.getString("REQ_DT"), rs.getString("PK_COLUMN"));
			}
		}
		catch (Exception e) {
			// Carries the type and id of the last row read, or nulls if the failure came before
			// the first row.
			throw new WorkItemException(trgType, trgId, e);
		}
	}

	public AbstractWorkItem getWorkItem(String trgType) {
		return (AbstractWorkItem) classMap.get(trgType);
	}

	/**
	 * 결재시 최종 반영
	 * 
	 * @param apprId
	 * @throws WorkItemException
	 */
	public void deploy(String apprId) throws WorkItemException {
		String trgType = null;
		String trgId = null;
		try {
			CacheResultSet rs = getApprDatailList(apprId);
			while (rs.next()) {
				trgType = rs.getString("TRG_TP_CD");
				trgId = rs.getString("TRG_ID");
				AbstractWorkItem workItem = (AbstractWorkItem) this.classMap.get(trgType);
				workItem.deploy(trgId, rs.getString("REQ_DT"), rs.getString("REQ_TP_CD"));
				// `DEPLOY` is reported only after that row's `deploy` returns, so a failing row is
				// never marked deployed.
				workItem.notifyChangeStatus(DEPLOY, trgId, rs.getString("REQ_DT"), rs.getString("PK_COLUMN"));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			MmapprrequestdetailDAO dao = null;
			try {
				// The error is recorded through a DAO built without the shared `dba`, which the
				// `finally` closes.
				dao = new MmapprrequestdetailDAO();
				HashMap param = new HashMap();
				param.put("INST_ID", apprId);
				param.put("TRG_ID", trgId);
				param.put("TRG_TP_CD", trgType);
				param.put("DEPLOY_ERR_MSG", e.getMessage());
				dao.updateErrMsg(param);
			}
			catch (Exception ex) {
				// A failure to record the message is only printed; the original exception is still
				// thrown below.
				ex.printStackTrace();
			}
			finally {
				if (dao != null)
					dao.close();
			}

			throw new WorkItemException(trgType, trgId, e);
		}
	}
}
