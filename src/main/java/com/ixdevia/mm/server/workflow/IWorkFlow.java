/*
 * Workflow service contract covering request creation, routing to the next approver, approve and
 * deny, command dispatch through doAction, and history queries. The WFST_ codes below are approval
 * statuses, which AbstractWorkItem.isEditable compares against APPR_STAT_TP_CD.
 */
package com.ixdevia.mm.server.workflow;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public interface IWorkFlow {
	/**
	 * Interface fields are implicitly public static final, so these codes cannot be reassigned.
	 */
	public static String APPROVAL="WFST_A";
	public static String DENY="WFST_D";
	public static String ING="WFST_I";
	public static String BEFORE="WFST_B";
	public static String DEPLOY="WFST_P";
	public static String WAIT="WFST_W";
	public static String CANCEL="WFST_C";


	public HashMap[] addReq(Integer gbn,String[] trgId,String conts,HashMap derbyObj) throws Exception;
	public HashMap[] getNextSenior(HashMap param)throws Exception;


	/**
	 * 파라미터로 받은 요청, 혹은 그 상위요청을 승인함
	 * @param parent : true이면 상위 요청을 승인함.
	 * @throws Exception
	 */
	public void approve(Integer inoutput, String[] target,String conts,String[][] orgIdx,String parent) throws Exception;
	public void deny(Integer inoutput,String conts, String[][] orgIdx,String parent) throws Exception;


	public HashMap[] doAction(String cmd, HashMap in) throws Exception ;
	public CacheResultSet getBeforeList(HashMap parameters) throws Exception;
	public CacheResultSet getApprovalHistoryById(HashMap parameters) throws Exception;
	public CacheResultSet getMyReqHistory(HashMap parameters) throws Exception;
	public CacheResultSet getApprovalHistory(HashMap parameters) throws Exception;

	public boolean isDenyThenEnd();

}
