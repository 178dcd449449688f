/*
 * Lists the deployment-management requests attached to a workflow item as one table. execute opens
 * a transaction and reads the workflow detail rows, by approval instance when INST_ID is non-empty
 * and by work box otherwise. getKeyList turns those rows into a WHERE fragment of (REQ_DT,
 * DEPLOY_MGT_ID) pairs, which goes to the MM_TABLE_DEPLOY work item's listGetReq. Its RETURN_TABLE
 * result set is copied into the output under the same key. Any exception rolls back, is printed
 * and rethrown, and the DAO is closed in every case.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.common.server.user.SessionHelper;
import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.dao.ufw.TdeploymgtreqDAO;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;
import com.ixdevia.mm.dao.workflow.MmworksboxdetailDAO;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class NewWFTableDeployListGetAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHash = new HashMap();
		CommonDAO dao = new CommonDAO();
		
		MmworksboxdetailDAO mmworksboxdetailDAO = null;
		MmapprrequestdetailDAO mmapprrequestdetailDAO = null;
		
		try {
			dao.begin();

			SessionHelper sessionHelper = new SessionHelper(getSession());
			
			DBAssistant dba = dao.getDBAssistant();

			WorkFlowApplication wf = new WorkFlowApplication(dba, sessionHelper.getLangType());

			CacheResultSet rs = null;
			
			// Both lookups read their keys from the same input map, so the caller decides the
			// source only through INST_ID.
			if (in.get("INST_ID") != null && !"".equals(in.get("INST_ID"))) {
				mmapprrequestdetailDAO = new MmapprrequestdetailDAO(dba);
				rs = mmapprrequestdetailDAO.findByApprId(in); // 전달호출
			} else {
				mmworksboxdetailDAO = new MmworksboxdetailDAO(dba);
				rs = mmworksboxdetailDAO.findByBoxId(in); // 기안하기호출
			}
			
			// getKeyList walks rs with next() to its end, so the rows cannot be read again here
			// afterwards.
			HashMap keyList = getKeyList(rs, dba);
			
			// The fragment names its columns with the alias A, so the query that this work item
			// builds must expose REQ_DT and DEPLOY_MGT_ID under that alias.
			AbstractWorkItem tableItem = wf.getWorkItem("MM_TABLE_DEPLOY");

			// workFlow Data -> WorkList 생성
			HashMap resultTable = tableItem.listGetReq(in, (String)keyList.get("TABLE_KEY_LIST")
																							);

			genOutputHash(outputHash, (CacheResultSet) resultTable.get("RETURN_TABLE"), "RETURN_TABLE");


			dao.commit();
			
		} catch (Exception e) {
			dao.rollback();

			e.printStackTrace();
			throw e;
		}  finally {
			if (dao != null) dao.close();
		}

		return outputHash;
	}
	
	/**
	 * Example: rows (T1, R1) and (T2, R2) give " AND ((A.REQ_DT = 'R1' AND A.DEPLOY_MGT_ID = 'T1')
	 * OR (A.REQ_DT = 'R2' AND A.DEPLOY_MGT_ID = 'T2') ) ", so any listed pair matches.
	 */
	private HashMap getKeyList(CacheResultSet rs, DBAssistant dba) throws Exception{
		
		System.out.println("NewWFTableDeployListGetAction.getKeyList.in ==> "+rs);
    	new TdeploymgtreqDAO(dba);
    	
    	StringBuffer tableKeyList = new StringBuffer();

    	HashMap p = new HashMap();
    	

        
        try {
        	
        	String trgId = null;
        	String reqDt = null;
        	

        	
        	while(rs.next()){
        		trgId = rs.getString("TRG_ID");
        		reqDt = rs.getString("REQ_DT");
        			
        			// The first pair opens the outer parenthesis that the append after the loop closes, so
        			// change both together.
        			if(tableKeyList.length() < 1){
        				tableKeyList.append(" AND ((A.REQ_DT = '"+escapeLiteral(reqDt)+"' AND A.DEPLOY_MGT_ID = '"+escapeLiteral(trgId)+"') ");
        			}else{
        				tableKeyList.append(" OR (A.REQ_DT = '"+escapeLiteral(reqDt)+"' AND A.DEPLOY_MGT_ID = '"+escapeLiteral(trgId)+"') ");
        			}

        	}
        	
        	// With no rows, the fragment still starts with AND and stays valid SQL, but it only
        	// matches keys that are literally NONE.
        	if (tableKeyList.length() < 1){
        		tableKeyList.append(" AND A.REQ_DT = 'NONE' AND A.DEPLOY_MGT_ID = 'NONE' ");
        	}else{
        		tableKeyList.append(") ");
        	}
    		p.put("TABLE_KEY_LIST", tableKeyList.toString());
    		
            return p;
        } catch (Exception e) {
            throw e;
        }
	
	}

	/**
	 * Doubling each single quote keeps a value from ending the quoted literal early; a null passes
	 * through and is concatenated as the text null.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
