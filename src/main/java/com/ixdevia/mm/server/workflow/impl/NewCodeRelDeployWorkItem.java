/*
 * Records, validates and deploys code-relation deployment requests for a workflow. addReq unpacks
 * parallel per-row arrays from the request map into one working map per row and runs the matching
 * check. Rows that pass are then inserted, updated or deleted through the request DAO, and each
 * row's outcome goes into a result array. deploy and deployAdm reload a stored request by id and
 * request date and hand it to CodeDeployMgr. They then write the resulting deploy date back. Every
 * public entry point calls getDAO first, because the DAO fields start null.
 */
package com.ixdevia.mm.server.workflow.impl;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.ufw.TdeploymgtDAO;
import com.ixdevia.mm.dao.ufw.TdeploymgtreqDAO;
import com.ixdevia.mm.server.deploy.CodeDeployMgr;
import com.ixdevia.mm.server.deploy.DeployModel;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class NewCodeRelDeployWorkItem extends AbstractWorkItem {

	/**
	 * Edit-type values that addReq's dispatch compares against; a blank or absent edit type
	 * selects the insert path.
	 */
	public static final String REQ_INSERT = "";
	public static final String REQ_UPDATE = "UPDATE";
	public static final String REQ_DELETE = "DELETE";
	
	/**
	 * Both DAOs are created lazily by getDAO on the first call and then reused for the life of
	 * this object.
	 */
	TdeploymgtDAO tdeploymgtDAO = null;
	TdeploymgtreqDAO tdeploymgtreqDAO = null;
	

	public NewCodeRelDeployWorkItem(DBAssistant dba, String tblName)
			throws Exception {
		super(dba, tblName);
	}


	@Override
	public HashMap[] addReq(String reqDate, HashMap info) throws Exception {

		// Delegates using the inherited DBAssistant field; the three-argument overload lets a
		// caller pass its own.
		return addReq(reqDate, info, dba);
	}


	@Override
	public HashMap listGetReq(HashMap info, String keyList) throws Exception {
		// Both keys are given the same list object, so callers reading either key see identical
		// data.
		HashMap result = new HashMap();
		getDAO();
		try {
			HashMap p = new HashMap();
			p.put("CODEREL_KEY_LIST", keyList);
			result.put("RETURN_CODEREL", tdeploymgtreqDAO.findAllByCoderelReqList(info, p));
			result.put("RETURN_CODEMAP", result.get("RETURN_CODEREL"));
		} catch (Exception e) {
			throw e;
		}
		return result;
	}

	/**
	 * Returns null when REQ_EDIT_TYPE is not an array, because no rows are processed in that case.
	 * Otherwise it returns one result map per edit-type entry, in the same order.
	 */
	public HashMap[] addReq(String reqDate, HashMap info, DBAssistant dba) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@@@ NewCodeRelDeployWorkItem.addReq  info ==> " + info);
		String reqEditType = null;
	    String deployMgtId	=null;
	    HashMap param 	=null;
	    HashMap[] result = null;
		Object reqEditTypeObj;
		ArrayHelper ah ;
		Object[] reqEditTypeArray=null;
		Object[] lineArray=null;
		Object[] reqDtArray=null;
		Object[] deployMgtIdArray =null;
		Object[] deployObjIdArray =null;
		Object[] deployObjReqDtArray =null;
		Object[] deployTpCdArray =null;
		Object[] deployTrgCdArray =null;
		
		try {
			getDAO();
			ah = new ArrayHelper();
			reqEditTypeObj = info.get("REQ_EDIT_TYPE");
			//배열의 배열을 처리한다.
			if(ah.isArray(reqEditTypeObj)){
				
				// One map is reused for every row; each row overwrites the keys it sets before the
				// check runs.
				param 	  	= new HashMap();
	//    		수저 대상 번호
				lineArray     = info.get("LINE")!=null?ah.fetchArrayOfArray(info.get("LINE")):null;
	//    		수정 유형 
				reqEditTypeArray = ah.fetchArrayOfArray(reqEditTypeObj);
	//          요청 일자
				reqDtArray = info.get("REQ_DT")!=null?ah.fetchArrayOfArray(info.get("REQ_DT")):null;
	//          배치 마스터 id
				deployMgtIdArray = info.get("DEPLOY_MGT_ID")!=null?ah.fetchArrayOfArray(info.get("DEPLOY_MGT_ID")):null;
	//          배치대상 ID
				deployObjIdArray = ah.fetchArrayOfArray(info.get("DEPLOY_OBJ_ID"));
	//          배치대상 요청일
				deployObjReqDtArray = ah.fetchArrayOfArray(info.get("DEPLOY_OBJ_REQ_DT"));
	//          배치 타입 코드
				deployTpCdArray = ah.fetchArrayOfArray(info.get("DEPLOY_TP_CD"));
	//          배치 대상 시스템 코드
				deployTrgCdArray = ah.fetchArrayOfArray(info.get("DEPLOY_TRG_CD"));
				
				// The edit-type array sets the row count. DEPLOY_OBJ_ID, DEPLOY_OBJ_REQ_DT,
				// DEPLOY_TP_CD and DEPLOY_TRG_CD are indexed without null checks, so they must
				// hold at least as many entries. LINE, REQ_DT and DEPLOY_MGT_ID may be absent.
				result = new HashMap[reqEditTypeArray.length];
				for(int i=0 ; i < reqEditTypeArray.length; i++){
					// An empty string is normalised to null, so for example a row whose entry is
					// "" goes down the insert path.
					reqEditType = reqEditTypeArray != null && reqEditTypeArray[i] != null && !"".equals(reqEditTypeArray[i])?(String) reqEditTypeArray[i]:null;
					
					param.put("REQ_DT", reqDtArray != null && reqDtArray[i] != null  && !"".equals(reqDtArray[i])?reqDtArray[i]:null);
					param.put("DEPLOY_MGT_ID", deployMgtIdArray != null && deployMgtIdArray[i] != null  && !"".equals(deployMgtIdArray[i])?deployMgtIdArray[i]:null);
					
					param.put("DEPLOY_OBJ_ID", deployObjIdArray[i]);
					param.put("DEPLOY_OBJ_REQ_DT", deployObjReqDtArray[i]);
					param.put("DEPLOY_TP_CD", deployTpCdArray[i]);
					param.put("DEPLOY_TRG_CD", deployTrgCdArray[i]);
					
					param.put("DAT_STRC_ID", info.get("DAT_STRC_ID"));
					param.put("LANG_CD", info.get("SESS_LANG_TYPE"));
					param.put("SESS_LANG_TYPE", info.get("SESS_LANG_TYPE"));
					// toString is called directly, so SESS_USER_ID must be present or the row
					// fails into the catch block below.
					param.put("SESS_USER_ID", info.get("SESS_USER_ID").toString());
					param.put("SESS_DEPT_ID", info.get("SESS_DEPT_ID"));

					try {
						result[i] = new HashMap();
						HashMap chkValid = null;
//						수정 유형 체크
						if (reqEditType == null || "".equals(reqEditType)) {	//INSERT
							chkValid = checkInsertValid(param);
						} else if ("UPDATE".equals(reqEditType)) {	//UPDATE
							chkValid = checkUpdateValid(param);
						} else if ("DELETE".equals(reqEditType)) {	//DELETE
							chkValid = checkDeleteValid(param);
						}
						// The check outcome is copied into param so that insertReq and updateReq
						// can persist VALD_CHECK_SUCC_YN and the error code.
						param.put("VALID_ID"			, chkValid.get("VALID_ID"));
						param.put("ERROR_ID"				, chkValid.get("ERROR_ID"));
						param.put("ERROR_MSG"			, chkValid.get("ERROR_MSG"));
						param.put("VALD_CHECK_SUCC_YN"	, chkValid.get("VALD_CHECK_SUCC_YN"));
						
						// VALID_CHECK_SUCC_YN 값에 따라 insert update delete
						if("N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))) {
							deployMgtId = (String) param.get("DEPLOY_MGT_ID");
						}
						else if (reqEditType == null || "".equals(reqEditType)) {	//INSERT
							deployMgtId = insertReq(reqDate, param);
						} else if ("UPDATE".equals(reqEditType)) {	//UPDATE
							deployMgtId = updateReq(reqDate, param);			
						} else if ("DELETE".equals(reqEditType)) {	//DELETE
							deployMgtId = deleteReq(reqDate, param);
						}
							
						// Inserted rows report the caller's reqDate, because insertReq stores that
						// date. Update and delete rows echo the date they came with.
						if(reqEditType == null) {
							result[i].put("REQ_DT", reqDate);
						}
						else {
							result[i].put("REQ_DT", param.get("REQ_DT"));
						}
						result[i].put("VALD_CHECK_SUCC_YN"	, chkValid.get("VALD_CHECK_SUCC_YN"));
						result[i].put("ID"			, deployMgtId);
						result[i].put("VALID_ID"	, chkValid.get("VALID_ID"));
						// A failed check is reported with ERROR_ID "EXCEPTION", while ERROR_MSG
						// still carries the message from the check query.
						if("N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))) {
							result[i].put("ERROR_ID"	, "EXCEPTION");
						}
						else {
							result[i].put("ERROR_ID"	, chkValid.get("ERROR_ID"));
						}
						result[i].put("ERROR_MSG", chkValid.get("ERROR_MSG"));
						result[i].put("LINE", lineArray!=null&&lineArray[i]!=null&&!"".equals(lineArray[i])?lineArray[i]:null);

					} catch (Exception e) {
						tdeploymgtreqDAO.rollback();
						failWrittenRows(result, i, (String)info.get("SESS_LANG_TYPE"));
						System.out.println("NewCodeRelDeployWorkItem.addReq.ERROR ==> " + e.getMessage());
						// Logged line numbers are one-based. For example, the third array entry (i
						// = 2) prints 3.
						System.out.println("NewCodeRelDeployWorkItem.addReq.LINE ==> " + (i + 1) );
						e.printStackTrace();
						if(reqEditType == null) {
							result[i].put("REQ_DT", reqDate);
						}
						else {
							result[i].put("REQ_DT", param.get("REQ_DT"));
						}
						result[i].put("VALD_CHECK_SUCC_YN"	, "N");
						result[i].put("ID"			, null);
						result[i].put("VALID_ID"	, null);
						result[i].put("ERROR_ID"	, "EXCEPTION");
						result[i].put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_ST011", (String)info.get("SESS_LANG_TYPE")));
						result[i].put("LINE", lineArray!=null&&lineArray[i]!=null&&!"".equals(lineArray[i])?lineArray[i]:null);
					}
				}
			}
		} catch (Exception e) {
			throw e;
		}
		return result;
	}

	/**
	 * The check query returns rows describing conflicts. If any row comes back, the first one
	 * supplies the conflicting id, error code and message, and the check fails with "N". An empty
	 * result passes with "Y".
	 */
	public HashMap checkInsertValid(HashMap info) throws Exception {
		CacheResultSet rs = tdeploymgtreqDAO.findByCodeDeployInsertValidCheck(info);
		HashMap result = new HashMap();
		System.out.println("row cnt===" + rs.getRowCount());
		
		if(rs.next()) {
			result.put("VALID_ID"			, rs.getString("DEPLOY_MGT_ID"));
			result.put("ERROR_ID"	, rs.getString("MM_CD"));
			result.put("ERROR_MSG"	, rs.getString("MM_CD_MSG"));
			result.put("VALD_CHECK_SUCC_YN", "N");
		}	
		else {
			result.put("VALID_ID"			, null);
			result.put("ERROR_ID"	, null);
			result.put("ERROR_MSG"	, null);
			result.put("VALD_CHECK_SUCC_YN", "Y");
		}
		
		return result;
	}

	/**
	 * Update requests are not checked here and always pass with "Y".
	 */
	public HashMap checkUpdateValid(HashMap info) throws Exception {
		HashMap result = new HashMap();
		result.put("VALID_ID"			, null);
		result.put("ERROR_ID"	, null);
		result.put("ERROR_MSG"	, null);
		result.put("VALD_CHECK_SUCC_YN", "Y");
		
		return result;
	}

	/**
	 * Delete requests are not checked here and always pass with "Y".
	 */
	public HashMap checkDeleteValid(HashMap info) throws Exception {
		HashMap result = new HashMap();
		result.put("VALID_ID"			, null);
		result.put("ERROR_ID"	, null);
		result.put("ERROR_MSG"	, null);
		result.put("VALD_CHECK_SUCC_YN", "Y");
		
		return result;
	}

	/**
	 * A fresh UUID becomes the new request id. Together with reqDate it forms the key that deploy
	 * and deployAdm later look up.
	 */
	public String insertReq(String reqDate, HashMap info) throws Exception {
		String deployMgtId = null;
	    try {
			UUIDHexGenerator gen = new UUIDHexGenerator();
			deployMgtId = gen.generate().toString();
	
			HashMap param = new HashMap();
			param.put("REQ_DT", reqDate);
			param.put("DEPLOY_MGT_ID", deployMgtId);
			param.put("DEPLOY_OBJ_REQ_DT", (String)info.get("DEPLOY_OBJ_REQ_DT"));
			param.put("DEPLOY_OBJ_ID", (String)info.get("DEPLOY_OBJ_ID"));
			// Deploy date starts blank; deploy and deployAdm fill it through updateDeploydt after
			// a successful deployment.
			param.put("DEPLOY_DT", "");
			param.put("DEPLOY_TP_CD", (String)info.get("DEPLOY_TP_CD"));
			param.put("DEPLOY_TRG_CD", (String)info.get("DEPLOY_TRG_CD"));
			param.put("CRE_ID", (String)info.get("SESS_USER_ID"));
			param.put("CRE_DT", DateUtil.getToday());
			param.put("UPD_ID", (String)info.get("SESS_USER_ID"));
			param.put("UPD_DT", DateUtil.getToday());
			param.put("APPR_STAT_TP_CD", "WFST_B");
			param.put("REQ_TP_CD", "WFGB_I");
			param.put("VALD_CHECK_SUCC_YN", (String)info.get("VALD_CHECK_SUCC_YN"));
			param.put("ERROR_CD", (String)info.get("ERROR_ID"));
			param.put("DAT_STRC_ID", (String)info.get("DAT_STRC_ID"));

			tdeploymgtreqDAO.insert(param);

	    } catch (Exception e) {
			throw e;
	    }
		return deployMgtId;
	}

	/**
	 * Only the audit and validation columns are changed. reqDate is not used, and the row is found
	 * by the REQ_DT and DEPLOY_MGT_ID already in info.
	 */
	public String updateReq(String reqDate, HashMap info) throws Exception {
		String deployMgtId = null;
	    try {
			deployMgtId = (String)info.get("DEPLOY_MGT_ID");
			HashMap param = new HashMap();
			param.put("REQ_DT", (String)info.get("REQ_DT"));
			param.put("DEPLOY_MGT_ID", deployMgtId);
			param.put("UPD_ID", (String)info.get("SESS_USER_ID"));
			param.put("UPD_DT", DateUtil.getToday());
			param.put("VALD_CHECK_SUCC_YN", (String)info.get("VALD_CHECK_SUCC_YN"));
			param.put("ERROR_CD", (String)info.get("ERROR_ID"));
	
			tdeploymgtreqDAO.update(param);
	    } catch (Exception e) {
	     throw e;
	    }
		return deployMgtId;
	}

	/**
	 * The row is removed by REQ_DT and DEPLOY_MGT_ID from info; reqDate is not used.
	 */
	public String deleteReq(String reqDate, HashMap info) throws Exception {
		String deployMgtId = null;
	    try {
			deployMgtId = (String)info.get("DEPLOY_MGT_ID");
			HashMap param = new HashMap();
			param.put("REQ_DT", (String)info.get("REQ_DT"));
			param.put("DEPLOY_MGT_ID", deployMgtId);
	
			tdeploymgtreqDAO.delete(param);
	    } catch (Exception e) {
	     throw e;
	    }
		return deployMgtId;
	}

	private void getDAO() throws Exception  {
		// Only the request DAO is tested, since both DAOs are always assigned together.
		if (tdeploymgtreqDAO == null) {
			tdeploymgtDAO = new TdeploymgtDAO(dba);
			tdeploymgtreqDAO = new TdeploymgtreqDAO(dba);
		}
	}

	@Override
	public void deploy(String id, String reqDt, String reqType) throws Exception {
		getDAO();
		HashMap param = new HashMap();
		param.put("DEPLOY_MGT_ID", id);
		param.put("REQ_DT", reqDt);
		// If no stored request matches, an empty map is still passed to CodeDeployMgr.
		CacheResultSet rs = tdeploymgtreqDAO.findByPrimarykey(param);
		HashMap in = new HashMap();
		if(rs.next()) {
			in = (HashMap)rs.getMap();
			in.put("DEPLOY_OBJ_ID", getArrayOfArray((String)in.get("DEPLOY_OBJ_ID")));
			// REQ_DT is replaced by the object's own request date, wrapped like DEPLOY_OBJ_ID, so
			// CodeDeployMgr receives the deployed object's date rather than the workflow request
			// date.
			in.put("REQ_DT", getArrayOfArray((String)in.get("DEPLOY_OBJ_REQ_DT")));
		}
		CodeDeployMgr codeDeployMgr = new CodeDeployMgr();
		codeDeployMgr.codeDeploy(in);
		DeployModel deployModel = codeDeployMgr.getDeployModel();
		// The deploy date from the model is stored as both DEPLOY_DT and UPD_DT on the request
		// row, keyed by the same id and date used for the lookup.
		param.put("DEPLOY_DT", deployModel.getDeployDt());
		param.put("UPD_DT", deployModel.getDeployDt());
		tdeploymgtreqDAO.updateDeploydt(param);
	}
	
	/**
	 * Same flow as deploy, except the key comes from the ID and REQ_DT entries of info. After the
	 * deploy date is written, the approval status is also updated.
	 */
	@Override
	public void deployAdm(HashMap info) throws Exception {
		getDAO();
		HashMap param = new HashMap();
		param.put("DEPLOY_MGT_ID", (String)info.get("ID"));
		param.put("REQ_DT", (String)info.get("REQ_DT"));
		CacheResultSet rs = tdeploymgtreqDAO.findByPrimarykey(param);
		HashMap in = new HashMap();
		if(rs.next()) {
			in = (HashMap)rs.getMap();
			in.put("DEPLOY_OBJ_ID", getArrayOfArray((String)in.get("DEPLOY_OBJ_ID")));
			in.put("REQ_DT", getArrayOfArray((String)in.get("DEPLOY_OBJ_REQ_DT")));
		}
		CodeDeployMgr codeDeployMgr = new CodeDeployMgr();
		codeDeployMgr.codeDeploy(in);
		DeployModel deployModel = codeDeployMgr.getDeployModel();
		param.put("DEPLOY_DT", deployModel.getDeployDt());
		param.put("UPD_DT", deployModel.getDeployDt());
		tdeploymgtreqDAO.updateDeploydt(param);
		tdeploymgtreqDAO.updateApprstattpcd(param);
	}
	
	/**
	 * Wraps one value as a single-element list inside a list, for example "A" becomes [["A"]],
	 * matching the nested-array shape CodeDeployMgr is given.
	 */
	private ArrayList getArrayOfArray(String str) {
		ArrayList tempArr = new ArrayList();
		tempArr.add(str);
		ArrayList retArr = new ArrayList();
		retArr.add(tempArr);
		return retArr;
	}
}
