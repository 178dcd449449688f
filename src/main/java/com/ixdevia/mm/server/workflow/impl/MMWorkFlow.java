/*
 * Runs the approval workflow for requests of several target types. The read methods open a
 * TapprinfoDAO and choose a summary or detailed query depending on whether TRG_TP_CD is set,
 * closing the DAO in finally. doAction routes "addReq" to request registration; any other action
 * parses id/request-date pairs and approves or denies them. Writes run inside
 * begin/commit/rollback on the shared appDao field. The log and sendNextSenior helpers use that
 * same field, so they work only while an opening method holds it open. The work item for each
 * target type comes from MMClassFactory, and today is fixed when the instance is created.
 */
package com.ixdevia.mm.server.workflow.impl;

import com.ixdevia.mm.common.MMClassFactory;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.workflow.TapprflowDAO;
import com.ixdevia.mm.dao.workflow.TapprinfoDAO;
import com.ixdevia.mm.server.workflow.IWorkFlow;
import com.ixdevia.mm.server.workflow.IWorkItem;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.StringHelper;

public class MMWorkFlow implements IWorkFlow {
	
	/**
	 * Reassigned by addReq, approve and deny to the work item for the current target type.
	 */
	IWorkItem		item = null;
	TapprflowDAO	flowDao;
	TapprinfoDAO	appDao;
	/**
	 * Read once at construction; every date written by one instance uses this value, even if the
	 * instance outlives the day.
	 */
	String			today = DateUtil.getToday();
	
	public MMWorkFlow() throws Exception{}		
	
	public CacheResultSet getMyReqHistory(HashMap info) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@@@ MMWorkFlow.java  getMyReqHistory() 시작    @@@@@@@@@@@ ");
		
		CacheResultSet rs = null;
		
		try {
			appDao = new TapprinfoDAO();
			
			// A missing or empty TRG_TP_CD returns the summary query. The finally block still
			// closes the DAO on this early return.
			if(info.get("TRG_TP_CD") == null || "".equals(info.get("TRG_TP_CD"))) {
				return appDao.findMyReqHistorySummary(info);
			}					
				
			rs = appDao.findMyReqHistory(info);
			System.out.println("@@@@@@@@@@@@@@@@@ MMWorkFlow.java  getMyReqHistory() 끝    @@@@@@@@@@@ ");
			return rs;	
		}finally {
			appDao.close();	
		}
	}

	public CacheResultSet getApprovalHistory(HashMap info) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@@@ MMWorkFlow.java  getApprovalHistory() 시작    @@@@@@@@@@@ ");
		
		CacheResultSet rs = null;
		
		try {
			appDao = new TapprinfoDAO();
			
			if(info.get("TRG_TP_CD") == null || "".equals(info.get("TRG_TP_CD"))) {
				return appDao.findApprovalHistorySummary(info);
			}
				
			rs = appDao.findApprovalHistory(info);
			System.out.println("@@@@@@@@@@@@@@@@@ MMWorkFlow.java  getApprovalHistory() 끝    @@@@@@@@@@@ ");
			return rs;	
		}finally {
			appDao.close();	
		}
	}
	
	public CacheResultSet getApprovalHistoryById(HashMap info) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@@@ MMWorkFlow.java  getApprovalHistoryById() 시작    @@@@@@@@@@@ ");
		
		CacheResultSet rs = null;
		
		try {
			appDao = new TapprinfoDAO();			
				
			rs = appDao.findByTargetId_Date(info);
			System.out.println("@@@@@@@@@@@@@@@@@ MMWorkFlow.java  getApprovalHistoryById() 끝    @@@@@@@@@@@ ");
			return rs;	
		}finally {
			appDao.close();	
		}
	}

	public CacheResultSet getBeforeList(HashMap info) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@@@ MMWorkFlow.java  getBeforeList() 시작    @@@@@@@@@@@ ");
		
		CacheResultSet rs = null;
		
		try {
			appDao = new TapprinfoDAO();			
			// Uses the same summary-versus-detail rule as the history methods, written as a single
			// conditional expression.
			rs = (info.get("TRG_TP_CD") == null || "".equals(info.get("TRG_TP_CD"))) ? appDao.findBeforeSummaryList(info) : appDao.findBeforeList(info);
			System.out.println("@@@@@@@@@@@@@@@@@ MMWorkFlow.java  getBeforeList() 끝    @@@@@@@@@@@ ");
			return rs;	
		}finally {
			appDao.close();	
		}
	}

	/**
	 * NEXT_APPR_IDS and TRG_ID arrive as lists whose first element is itself the list of values.
	 * Only that first inner list is read.
	 */
	public HashMap[] doAction(String fn, HashMap in) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@@@ MMWorkFlow.java  doAction() 시작    @@@@@@@@@@@ ");
		System.out.println("@@@@@@@@@@@@@@@@@ MMWorkFlow.java  in ==> " + in);
		
		try {
			String[] nextSeniorArr = null;
			
			if(in.get("NEXT_APPR_IDS") != null && ((ArrayList)in.get("NEXT_APPR_IDS")).size() > 0) {
				ArrayList nextSenior = (ArrayList)((ArrayList)in.get("NEXT_APPR_IDS")).get(0);
				
				if(nextSenior != null && nextSenior.size() > 0) {
					nextSeniorArr = new String[nextSenior.size()];
					nextSenior.toArray(nextSeniorArr);
				}
				
			}
			
			// SESS_USER_ID must be present and numeric: null throws NullPointerException and
			// non-numeric text throws NumberFormatException.
			Integer loginUserId = new Integer(in.get("SESS_USER_ID").toString());
			System.out.println("@@@@@@@@@@@@@@@@@ 888888888888888888888888 @@@@@@@@@@@ ");
			
			String kubun  = (String)in.get("TRG_TP_CD");
			
			if (fn.equals("addReq")) 
				return addReq(loginUserId, nextSeniorArr, kubun, in);			
		
			String appFlag = (String)in.get("APPR_STAT_TP_CD");
			String remark = (String)in.get("APPR_DESC");
			
			// Each TRG_ID entry is split into two parts, with index 0 as the target id and index 1
			// as its request date; an entry that yields fewer than two parts throws.
			ArrayList idList = (ArrayList)((ArrayList)in.get("TRG_ID")).get(0);
			String[][] id = new String[idList.size()][2];
			for (int i = 0; i < idList.size(); i++) {
				String[] idAndReqDt = StringHelper.split(((String)idList.get(i)));
	
				id[i][0]=idAndReqDt[0];
				id[i][1]=idAndReqDt[1];
	
			}
			
			// Any APPR_STAT_TP_CD other than "WFST_A", including null, takes the deny path.
			if ("WFST_A".equals(appFlag)) 
				approve(loginUserId, nextSeniorArr, kubun, id, remark);				
			else 
				deny(loginUserId, kubun, id, remark);				
		
			
			HashMap[] result = new HashMap[1];
			result[0] = new HashMap();
			result[0].put("RETURN", "1");
			
			return result;
			
		}catch(Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		
	}
	
	/**
	 * Registers new requests and routes each one inside a single transaction. Returned rows with
	 * an ID are either final-approved at once (when there are no next approvers, copying the work
	 * item's ERROR onto the row) or sent to the next approvers with today as the request date. Any
	 * exception rolls back the whole batch.
	 */
	public HashMap[] addReq(Integer userId, String[] nextSenior, String kubun, HashMap info) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@@@ MMWorkFlow.java  addReq() 시작    @@@@@@@@@@@ ");
		System.out.println("@@@@@@@@@@@@@@@@@ MMWorkFlow.java  info ==> " + info);
		
		//결재 정보 디비에 지정한다.
		try {
			appDao = new TapprinfoDAO();
			item = getWorkItem(kubun);
			
			appDao.begin(); 
			//repeat로 날라 오는 데이터를 처리..
			HashMap[] id = item.addReq(today, info, appDao.getDBAssistant());
			
			for(int i=0; (id != null) && (i<id.length) ; i++)
			{
				if (id[i].get("ID") != null){
					System.out.println("=============== 조건 : if(id[i].get(ID)!=null) 인 경우 ====================== ");
					//다음 결재자가 없으면 바로 최종 승인하고, 있으면 다음 결재자에게 보낸다.
					if (nextSenior == null || nextSenior.length==0){
						System.out.println("=============== 조건 : if(nextSenior == null || nextSenior.length==0) 인 경우 ====================== ");
						// Passes today as the request date, matching the date given to item.addReq
						// above.
						HashMap[] approveResult = item.lastApprove(new String[][]{{(String)id[i].get("ID"), today}}, appDao.getDBAssistant());
						
						System.out.println("ERROR === "+approveResult[0].get("ERROR"));
						id[i].put("ERROR", approveResult[0].get("ERROR"));
					}else{
						System.out.println("=============== 조건 : if(nextSenior == null || nextSenior.length==0)의 else 인 경우 ====================== ");
						sendNextSenior(userId, nextSenior, kubun, (String)id[i].get("ID"), today);
					}
				}
			}
			appDao.commit();
			return id;
		}catch (Exception e) {
			appDao.rollback();
			throw e;
		}finally {
			appDao.close();
		}
	}
	
	/**
	 * Returns null rather than an empty array when no flow rows match. It opens and closes its own
	 * TapprflowDAO, separate from appDao.
	 */
	public HashMap[] getNextSenior(HashMap param) throws Exception {
		flowDao = new TapprflowDAO();
		try {
			CacheResultSet rs = 
				flowDao.findByPrimaryKey(param);
			ArrayList result = new ArrayList();
			while (rs.next())
				result.add(rs.getMap());
	
			if (result.size() > 0) {
				HashMap[] senior = new HashMap[result.size()];
				result.toArray(senior);
				return senior;
			}
			return null;
		}finally {
			flowDao.close();	
		}
	}
	
	protected IWorkItem getWorkItem(String kubun) throws Exception{
		return MMClassFactory.getInstance().getWorkItem(kubun);
	
	}
	
	/**
	 * With no next approvers the work item is final-approved; otherwise it is marked in approval.
	 * In both cases log then records the decision in the same transaction.
	 */
	public void approve(Integer userId, String[] nextSenior, String kubun, String[][] id, String remark) throws Exception {		
		try {
			appDao = new TapprinfoDAO();
			
			item = getWorkItem(kubun);
			
			appDao.begin();
			if (nextSenior == null || nextSenior.length==0){
				item.lastApprove(id);
			}else{
				item.inApproval(id);
			}
			
			log(userId, nextSenior, "WFST_A", kubun, id, remark);
			appDao.commit();
		}catch (Exception e) {
			appDao.rollback();
			throw e;
		}finally {
			appDao.close();
		}
	}
	
	/**
	 * Updates the approval row for each id, then decides whether to route further. Approval with
	 * null nextSenior stops after the update. Denial (nextSenior null, flag WFST_D) takes the
	 * cancel branch because isDenyThenEnd returns true here. Approval with next approvers calls
	 * sendNextSenior for each id.
	 */
	protected void log(Integer userId, String[] nextSenior, String appFlag, String kubun, String[][] id, String remark) throws Exception {
		HashMap info = new HashMap();
		info.put("APPR_DT", today);
		info.put("APPR_DESC", remark);
		info.put("APPR_STAT_TP_CD", appFlag);
		info.put("TRG_TP_CD", kubun);
		info.put("APPR_ID", userId);
		info.put("NEXT_APPR_IDS", nextSenior==null ? "" : StringHelper.join(nextSenior));
		
		for (int i = 0; i < id.length; i++) {
			info.put("REQ_DT", id[i][1]);
			info.put("TRG_ID", id[i][0]);
			appDao.update(info);
	
			if (nextSenior != null || !appFlag.equals("WFST_A")) {
				if(isDenyThenEnd() && appFlag.equals("WFST_D")){
					info.put("APPR_STAT_TP_CD_C", "WFST_C");
					info.put("APPR_STAT_TP_CD_B", "WFST_B");
					appDao.cancelNotFinished(info);
				}else{
					sendNextSenior(userId, nextSenior, kubun, id[i][0], id[i][1]);
				}
			}
		}
	}
	
	/**
	 * Inserts one approval row per next approver at the following level. Example: a found row with
	 * APPR_LVL 1 and COUNT 0 gives level 2 with status WFST_B, and setApprStatByLevel runs. A
	 * nonzero COUNT gives WFST_W instead. With no row found, the level stays 0 and the status
	 * WFST_B without that call.
	 */
	protected void sendNextSenior(Integer userId, String[] nextSenior, String kubun, String id, String reqDate) throws Exception {
		ResultSet rs = null;
		try {
			HashMap pinfo = new HashMap();
			pinfo.put("TRG_TP_CD", kubun);
			pinfo.put("REQ_DT", reqDate);
			pinfo.put("TRG_ID", id);
			pinfo.put("APPR_ID", userId);
	
			rs = appDao.findLevel_BCount(pinfo);
			
			int notFinishCount = 0;
			int level = 0;
			
			if (rs.next()) {
				level = rs.getInt("APPR_LVL") + 1;
				notFinishCount = rs.getInt("COUNT");
				System.out.println("level="+level+", notFinishCount="+notFinishCount);
			}else{
				System.out.println("not found="+pinfo);
			}
			
			pinfo.put("APPR_LVL" , level+"");
			
			if (notFinishCount == 0){
				pinfo.put("APPR_STAT_TP_CD" , "WFST_B");
				if (level > 0) appDao.setApprStatByLevel(pinfo);
			}else{
				pinfo.put("APPR_STAT_TP_CD" , "WFST_W");
			}
			
			for(int j = 0; (nextSenior != null) && (j < nextSenior.length); j++) {
				pinfo.put("APPR_ID", nextSenior[j]);
				appDao.insert(pinfo);
			}
			
		}finally {
			// Closes only the cursor; appDao stays open for the caller's transaction.
			if (rs != null) rs.close();
		}
	}
	
	public void deny(Integer userId, String kubun, String[][] id, String remark) throws Exception {
		try {
			appDao = new TapprinfoDAO();
			item = getWorkItem(kubun);
			
			HashMap param = new HashMap();
			param.put("SESS_USER_ID", userId);
			appDao.begin();
			
			// Since isDenyThenEnd returns true as written, item.deny always runs and getNextSenior
			// is never evaluated here.
			if (isDenyThenEnd() || getNextSenior(param) == null ) {
				item.deny(id);
			}
			
			log(userId, null, "WFST_D", kubun, id, remark);
			appDao.commit();
		}catch (Exception e) {
			appDao.rollback();
			throw e;
		}finally {
			appDao.close();
		}
	}	
	
	/**
	 * Because this returns true, a denial cancels the unfinished approval rows in log instead of
	 * routing the request to another approver.
	 */
	public boolean isDenyThenEnd(){
		//반려 처리시 프로세스를 종료할지 여부
		//기본은 true
		return true;
	}
}
