/*
 * Turns a batch of code-deployment request lines into insert, update or delete operations on the
 * deployment request table, and later runs a stored request through CodeDeployMgr and records its
 * deploy date. addReq splits the parallel arrays in the input map into one parameter map per line,
 * validates it with the check method for its edit type, and writes it only when the check returns
 * "Y", collecting one status map per line. The two DAO fields are created lazily by getDAO, which
 * addReq, listGetReq, deploy and deployAdm call first, on the database assistant held by the
 * superclass. deploy and deployAdm read a request by its two key columns, reshape its object
 * fields, deploy them, then write the deploy date back; deployAdm also updates the approval
 * status.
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

public class NewCodeDeployWorkItem extends AbstractWorkItem {     
	
	//=============================================================================
    // STATIC MEMBERS
    //=============================================================================	      
    
	public static final String REQ_INSERT = "";
	
	/**
	 * Edit-type value that routes a line to checkUpdateValid and updateReq; the match is an exact,
	 * case-sensitive equals.
	 */
	public static final String REQ_UPDATE = "UPDATE";
	
	/**
	 * Edit-type value that routes a line to checkDeleteValid and deleteReq.
	 */
	public static final String REQ_DELETE = "DELETE";

	//=============================================================================
    // MEMBERS
    //=============================================================================	      

    TdeploymgtDAO tdeploymgtDAO = null;
    
    /**
     * Created together with tdeploymgtDAO in getDAO; its null state alone decides whether both
     * still need creating.
     */
    TdeploymgtreqDAO tdeploymgtreqDAO = null;

    
    //=============================================================================
    // PUBLIC METHODS - PUBLIC		
    //=============================================================================	    
    
    public NewCodeDeployWorkItem(DBAssistant dba, String tblName) throws Exception {
        super(dba, tblName);
    }

    @Override
    public HashMap[] addReq(String reqDate, HashMap info) throws Exception {
        // Delegates with the dba inherited from AbstractWorkItem.
        return  addReq(reqDate, info, dba);
    }
    
    @Override
    public HashMap listGetReq(HashMap info, String keyList) throws Exception {
    	HashMap result = new HashMap();
    	this.getDAO();
    	try {
    		HashMap p = new HashMap();
    		// The key list travels under CODE_KEY_LIST alongside the caller's info map, and the
    		// DAO's result is returned unchanged under RETURN_CODE.
    		p.put("CODE_KEY_LIST", keyList);
    		result.put("RETURN_CODE", this.tdeploymgtreqDAO.findAllByCodeReqList(info, p));
    		return result;
    	} catch(Exception e) {
    		throw e;
    	}
    }

    public HashMap[] addReq(String reqDate, HashMap info, DBAssistant dba) throws Exception {
    	System.out.println("@@@@@@@@@@@@@@@@@ NewCodeDeployWorkItem.addReq  info ==> " + info);
    	
    	String deployMgtId = null;
    	HashMap[] result = null;
    	try {
    		getDAO();
	    	ArrayHelper ah = new ArrayHelper();
	    	Object reqEditTypeObj = info.get("REQ_EDIT_TYPE");
	    	// Only array-valued REQ_EDIT_TYPE input is processed; otherwise result stays null and
	    	// null is returned with nothing written.
	    	if(ah.isArray(reqEditTypeObj)) {
		    	HashMap param = new HashMap();
		    	Object[] lineArray = (info.get("LINE") != null)?ah.fetchArrayOfArray(info.get("LINE")):null;
		    	Object[] reqEditTypeArray = ah.fetchArrayOfArray(reqEditTypeObj);
		    	Object[] reqDtArray = (info.get("REQ_DT") != null)?ah.fetchArrayOfArray(info.get("REQ_DT")):null;
		    	Object[] deployMgtIdArray = (info.get("DEPLOY_MGT_ID") != null)?ah.fetchArrayOfArray(info.get("DEPLOY_MGT_ID")):null;
		    	// These four arrays are indexed by the same i as REQ_EDIT_TYPE, so each must have
		    	// at least as many entries; a shorter one throws before the per-line try and
		    	// aborts the whole call.
		    	Object[] deployObjIdArray = ah.fetchArrayOfArray(info.get("DEPLOY_OBJ_ID"));
		    	Object[] deployObjReqDtArray = ah.fetchArrayOfArray(info.get("DEPLOY_OBJ_REQ_DT"));
		    	Object[] deployTpCdArray = ah.fetchArrayOfArray(info.get("DEPLOY_TP_CD"));
		    	Object[] deployTrgCdArray = ah.fetchArrayOfArray(info.get("DEPLOY_TRG_CD"));
		    	       
		    	result = new HashMap[reqEditTypeArray.length];
		    	String reqEditType = null;
		    	for(int i=0; i < reqEditTypeArray.length; i++) {
	        		// A null or empty edit type becomes null, which the branches below treat as an
	        		// insert, so both go to checkInsertValid and insertReq.
	        		reqEditType = (reqEditTypeArray != null && reqEditTypeArray[i] != null && !"".equals(reqEditTypeArray[i]))?(String)reqEditTypeArray[i]:null;
	        		
		    		// One param map is reused for every line; each key it carries is rewritten in
		    		// each iteration before it is read, so no value leaks from the previous line.
		    		param.put("REQ_DT", (reqDtArray != null && reqDtArray[i] != null && !"".equals(reqDtArray[i]))?reqDtArray[i]:null);
		    		param.put("DEPLOY_MGT_ID", (deployMgtIdArray != null && deployMgtIdArray[i] != null && !"".equals(deployMgtIdArray[i]))?deployMgtIdArray[i]:null);
		    		param.put("DEPLOY_OBJ_ID", deployObjIdArray[i]);
		    		param.put("DEPLOY_OBJ_REQ_DT", deployObjReqDtArray[i]);
		    		param.put("DEPLOY_TP_CD", deployTpCdArray[i]);
		    		param.put("DEPLOY_TRG_CD", deployTrgCdArray[i]);
		    		param.put("DAT_STRC_ID", info.get("DAT_STRC_ID"));
		    		param.put("LANG_CD", info.get("SESS_LANG_TYPE"));
		    		param.put("SESS_LANG_TYPE", info.get("SESS_LANG_TYPE"));
		    		// toString makes SESS_USER_ID mandatory: a null value throws outside the
		    		// per-line try and ends the whole batch.
		    		param.put("SESS_USER_ID", info.get("SESS_USER_ID").toString());
		    		param.put("SESS_DEPT_ID", info.get("SESS_DEPT_ID"));
		        			        
			    	// VALIDATION CHECK		    
			        try {   	
		        	
			        	result[i] = new HashMap();
	        		
		        		HashMap chkValid = null;
	        		
		        		if(reqEditType == null || "".equals(reqEditType)) { // INSERT
		        			chkValid = checkInsertValid(param);
		        		} else {
		        			if(REQ_UPDATE.equals(reqEditType)) { // UPDATE
		        				chkValid = checkUpdateValid(param);
		        			} else if(REQ_DELETE.equals(reqEditType)) { // DELETE		        			
		        				chkValid = checkDeleteValid(param);
		        			}
		        		}
		        	
	        		
			        	param.put("VALID_ID", chkValid.get("VALID_ID"));
	        			param.put("ERROR_ID", chkValid.get("ERROR_ID"));
			        	param.put("ERROR_MSG", chkValid.get("ERROR_MSG"));
			        	param.put("VALD_CHECK_SUCC_YN", chkValid.get("VALD_CHECK_SUCC_YN"));
		        
			        	// A failed check skips the write and reports the line's incoming
			        	// DEPLOY_MGT_ID, which is null for a new insert.
			        	if("N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))) {
			        		deployMgtId = (String)param.get("DEPLOY_MGT_ID");
			        	} else {
			        		if(reqEditType == null || "".equals(reqEditType)) { // INSERT
			        			deployMgtId = insertReq(reqDate, param);		
		        			} else {
		        				if(REQ_UPDATE.equals(reqEditType)) { // UPDATE
		        					deployMgtId = updateReq(reqDate, param);		        				
		        				} else if(REQ_DELETE.equals(reqEditType)) { // DELETE		        					
		        					deployMgtId = deleteReq(reqDate, param);
		        				}
		        			}
	        			}
	        		
			        	// Inserts report the reqDate they were stored under; updates and deletes
			        	// report the REQ_DT they arrived with.
			        	if(reqEditType == null) {
			        		result[i].put("REQ_DT", reqDate);
			        	} else {
			        		result[i].put("REQ_DT", param.get("REQ_DT"));
			        	}
			        	result[i].put("VALD_CHECK_SUCC_YN", chkValid.get("VALD_CHECK_SUCC_YN"));        			
			        	result[i].put("ID", deployMgtId);
			        	result[i].put("VALID_ID", chkValid.get("VALID_ID"));
			        	// On a failed check ERROR_ID is reported as EXCEPTION, while ERROR_MSG
			        	// still carries the message from the check.
			        	if("N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))) {
			        		result[i].put("ERROR_ID", "EXCEPTION");
			        	} else {
			        		result[i].put("ERROR_ID", chkValid.get("ERROR_ID"));
			        	}
	        			result[i].put("ERROR_MSG", chkValid.get("ERROR_MSG"));
	        			result[i].put("LINE", (lineArray != null && lineArray[i] != null && !"".equals(lineArray[i]))?lineArray[i]:null);
	        		} catch(Exception e) {
	        			// A failing line is rolled back, with the lines written before it, and all are
	        			// recorded with the same keys as a successful one; the remaining lines still run.
	        			tdeploymgtreqDAO.rollback();
	        			failWrittenRows(result, i, (String)info.get("SESS_LANG_TYPE"));
	        			System.out.println("NewCodeDeployWorkItem.addReq.ERROR ==> " + e.getMessage() );
	        			System.out.println("NewCodeDeployWorkItem.addReq.LINE ==> " + (i + 1) );
	        			e.printStackTrace();
	        			
	        			if(reqEditType == null) {
			        		result[i].put("REQ_DT", reqDate);
			        	} else {
			        		result[i].put("REQ_DT", param.get("REQ_DT"));
			        	}
			        	
			        	// These overwrite any keys put before the exception, so a line that throws
			        	// reports N, a null ID and the SMSG_ST011 message in the session language.
			        	result[i].put("VALD_CHECK_SUCC_YN", "N");	        			
			        	result[i].put("ID", null);
			        	result[i].put("VALID_ID", null);
		        		result[i].put("ERROR_ID", "EXCEPTION");
			        	result[i].put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_ST011",(String)info.get("SESS_LANG_TYPE")));
		        		result[i].put("LINE", (lineArray != null && lineArray[i] != null && !"".equals(lineArray[i]))?lineArray[i]:null);
	        		}	        	
	            }
	    	}
			// Holds one map per REQ_EDIT_TYPE entry, in input order.
			return result;
    	} catch (Exception e) {
    		throw e;
    	}
    }
    
    
    // FOR INSERT VALIDATION
    public HashMap checkInsertValid(HashMap info) throws Exception {
    	// tdeploymgtreqDAO must already exist, since getDAO is not called here. Any row returned
    	// by the validation query rejects the insert; only the first row's DEPLOY_MGT_ID, MM_CD
    	// and MM_CD_MSG are used.
    	CacheResultSet rs = tdeploymgtreqDAO.findByCodeDeployInsertValidCheck(info);
    	HashMap result = new HashMap();
    	System.out.println("row cnt===" + rs.getRowCount());
    	if(rs.next()) { // Validation Error
    		result.put("VALID_ID", rs.getString("DEPLOY_MGT_ID")); // UNIQUE KEY
    		result.put("ERROR_ID", rs.getString("MM_CD")); // ERROR CD
    		result.put("ERROR_MSG", rs.getString("MM_CD_MSG")); // ERROR MESSAGE
    		result.put("VALD_CHECK_SUCC_YN", "N");
    	} else { // Checked Successfully
    		result.put("VALID_ID", null);
    		result.put("ERROR_ID", null);
    		result.put("ERROR_MSG", null);
    		result.put("VALD_CHECK_SUCC_YN", "Y");
    	}
    	return result;
    }
    
    
    // FOR UPDATE VALIDATION 
    public HashMap checkUpdateValid(HashMap info) throws Exception {
    	// Accepts every update, returning the same shape of map as checkInsertValid so addReq
    	// reads all three checks the same way.
    	HashMap result = new HashMap();
    	result.put("VALID_ID", null);
		result.put("ERROR_ID", null);
		result.put("ERROR_MSG", null);
		result.put("VALD_CHECK_SUCC_YN", "Y");
		return result;
    }
    
    // FOR DELETE VALIDATION
    public HashMap checkDeleteValid(HashMap info) throws Exception {
    	// Accepts every delete, with the same map shape as the other checks.
    	HashMap result = new HashMap();
    	result.put("VALID_ID", null);
		result.put("ERROR_ID", null);
		result.put("ERROR_MSG", null);
		result.put("VALD_CHECK_SUCC_YN", "Y");
		return result;
    }
    
    public String insertReq(String reqDate, HashMap info) throws Exception {
    	String deployMgtId = null;
    	try {
        UUIDHexGenerator gen = new UUIDHexGenerator();
        // A fresh hex UUID becomes the new DEPLOY_MGT_ID, which together with reqDate keys the row
        // and is returned to addReq as the line's ID.
        deployMgtId = gen.generate().toString();

        HashMap param = new HashMap();
        param.put("REQ_DT", reqDate);	// PK
        param.put("DEPLOY_MGT_ID", deployMgtId);	// PK   
        param.put("DEPLOY_OBJ_REQ_DT", (String)info.get("DEPLOY_OBJ_REQ_DT")); 
        param.put("DEPLOY_OBJ_ID", (String)info.get("DEPLOY_OBJ_ID"));
        // DEPLOY_DT starts empty; deploy and deployAdm fill it in later through updateDeploydt.
        param.put("DEPLOY_DT", "");
        param.put("DEPLOY_TP_CD", (String)info.get("DEPLOY_TP_CD"));
        param.put("DEPLOY_TRG_CD", (String)info.get("DEPLOY_TRG_CD"));
        param.put("CRE_ID", (String)info.get("SESS_USER_ID"));
        param.put("CRE_DT", DateUtil.getToday());
        param.put("UPD_ID", (String)info.get("SESS_USER_ID"));
        param.put("UPD_DT", DateUtil.getToday());
        
        param.put("APPR_STAT_TP_CD", "WFST_B"); // 결재상태
  	  	
  	  	param.put("REQ_TP_CD", "WFGB_I"); // 요청유형        

        // The validation outcome and code are stored with the row; addReq only reaches this method
        // after a Y result.
        param.put("VALD_CHECK_SUCC_YN", (String)info.get("VALD_CHECK_SUCC_YN")); 
        param.put("ERROR_CD", (String)info.get("ERROR_ID"));
        param.put("DAT_STRC_ID", (String)info.get("DAT_STRC_ID"));
        // Insert
        tdeploymgtreqDAO.insert(param);
        } catch (Exception e) {
        	throw e;
        }

        return deployMgtId;
    }
    
    public String updateReq(String reqDate, HashMap info) throws Exception {
    	String deployMgtId = null;
    	try {
	        // Only the key columns, updater and validation outcome are written; the row is found
	        // by the REQ_DT and DEPLOY_MGT_ID carried in info.
	        deployMgtId = (String)info.get("DEPLOY_MGT_ID");	            
	        HashMap param = new HashMap();
	        param.put("REQ_DT", (String)info.get("REQ_DT"));	// PK
	        param.put("DEPLOY_MGT_ID", deployMgtId);	// PK   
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
    
    public String deleteReq(String reqDate, HashMap info) throws Exception {
    	String deployMgtId = null;
    	try {
	        // The row is removed by its two key columns, and its id is returned so addReq can
	        // report it.
	        deployMgtId = (String)info.get("DEPLOY_MGT_ID");   
	        HashMap param = new HashMap();
	        param.put("REQ_DT", (String)info.get("REQ_DT"));	// PK
	        param.put("DEPLOY_MGT_ID", deployMgtId);	// PK   	        
	        tdeploymgtreqDAO.delete(param);
    	} catch (Exception e) {
        	throw e;
        }
        return deployMgtId;
    }

    private void getDAO() throws Exception {
    	// Both DAOs are built on first use and kept for the life of this object.
    	if(this.tdeploymgtreqDAO == null) {
    		tdeploymgtDAO = new TdeploymgtDAO(dba);
    		tdeploymgtreqDAO = new TdeploymgtreqDAO(dba);
    	}
    }    
    
    
    @Override
    public void deploy(String id, String reqDt, String reqType) throws Exception  {
        getDAO();
        HashMap param = new HashMap();
        param.put("DEPLOY_MGT_ID", id);
        param.put("REQ_DT", reqDt);
        
        // If no row matches, in stays an empty map and is still passed to codeDeploy.
        CacheResultSet rs = tdeploymgtreqDAO.findByPrimarykey(param);
        HashMap in = new HashMap();
        
        if(rs.next()) {
        	in = (HashMap)rs.getMap();
        	// The single stored values are wrapped as nested lists; in this map the row's REQ_DT
        	// is replaced by its DEPLOY_OBJ_REQ_DT, while param keeps the request's own REQ_DT for
        	// the update below.
        	in.put("DEPLOY_OBJ_ID", getArrayOfArray((String)in.get("DEPLOY_OBJ_ID")));
        	in.put("REQ_DT", getArrayOfArray((String)in.get("DEPLOY_OBJ_REQ_DT")));
        }
                
        CodeDeployMgr codeDeployMgr = new CodeDeployMgr();
        
        codeDeployMgr.codeDeploy(in);
        
        DeployModel deployModel = codeDeployMgr.getDeployModel();
        
        // The deploy date reported by the manager is written as both DEPLOY_DT and UPD_DT on the
        // request row.
        param.put("DEPLOY_DT", deployModel.getDeployDt());
        param.put("UPD_DT", deployModel.getDeployDt());
        
        tdeploymgtreqDAO.updateDeploydt(param);
	}
    
    @Override
    public void deployAdm(HashMap info) throws Exception  {
        getDAO();
        
        HashMap param = new HashMap();
        // Read from the ID and REQ_DT keys, the same names addReq puts in its per-line results.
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
        
        // Reuses the same param, so it targets the row just stamped with its deploy date, and it
        // runs only if the deployment and date update did not throw.
        tdeploymgtreqDAO.updateApprstattpcd(param);
	}
    
    // Wraps a single value as a list holding a one-element list
    private ArrayList getArrayOfArray(String value) {
    	// For example, "A1" becomes [["A1"]] and a null value becomes [[null]].
    	ArrayList tempArr = new ArrayList();
    	tempArr.add(value);
    	ArrayList retArr = new ArrayList();
    	retArr.add(tempArr);
    	return retArr;
    }
}
