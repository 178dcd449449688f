/*
 * Lists the element-info view requests attached to a workflow item. execute loads the WFGB codes
 * for REQ_TP_CD and picks the detail rows by approval instance or by work box. getKeyList keeps
 * only MM_ELEM_INFO_VIEW rows, ORs their (J.REQ_DT, J.ELEM_INFO_ID) pairs into one fragment, and
 * flags VIEW_YN. When at least one view is found, the fragment goes to listGetReq, and the view
 * list, attribute list and source list are copied into the output. The DAO is used without begin
 * or commit; it is rolled back on failure and closed in finally.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.common.server.user.SessionHelper;
import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;
import com.ixdevia.mm.dao.workflow.MmworksboxdetailDAO;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class NewWFViewListGetAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHash = new HashMap();
		TeleminfoReqDAO dao = new TeleminfoReqDAO();
		
		MmworksboxdetailDAO mmworksboxdetailDAO = null;
		MmapprrequestdetailDAO mmapprrequestdetailDAO = null;
		
		
		try {
			HashMap codeMap = new HashMap();
			codeMap.put("REQ_TP_CD", "WFGB");
			// The code map uses the input's SESS_LANG_TYPE, while the workflow application takes
			// its language from the session helper.
			setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE"));
			SessionHelper sessionHelper = new SessionHelper(getSession());
			
			DBAssistant dba = dao.getDBAssistant();

			WorkFlowApplication wf = new WorkFlowApplication(dba, sessionHelper.getLangType());

			CacheResultSet rs = null;
			
			if (in.get("INST_ID") != null && !"".equals(in.get("INST_ID"))) {
				mmapprrequestdetailDAO = new MmapprrequestdetailDAO(dba);
				rs = mmapprrequestdetailDAO.findByApprId(in); // 전달호출
			} else {
				mmworksboxdetailDAO = new MmworksboxdetailDAO(dba);
				rs = mmworksboxdetailDAO.findByBoxId(in); // 기안하기호출
			}

			// The work item is fetched before the keys are checked, so it is obtained even when
			// execute returns early.
			AbstractWorkItem viewItem = wf.getWorkItem("MM_ELEM_INFO_VIEW");

			HashMap keyList = getKeyList(rs);
			// With no view among the rows there is nothing to list (listGetReq needs at least one
			// view), so the answer stays empty.
			if ("N".equals(keyList.get("VIEW_YN"))) return outputHash;
			
			// workFlow Data -> WorkList 생성
			HashMap resultView = viewItem.listGetReq(in, (String)keyList.get("MM_ELEM_INFO_KEY_LIST")
																							);

			genOutputHash(outputHash, (CacheResultSet) resultView.get("RETURN_VIEW_LIST"), "RETURN_VIEW_LIST");
			genOutputHash(outputHash, (CacheResultSet) resultView.get("RETURN_VIEW_ATTRIBUTE_LIST"), "RETURN_VIEW_ATTRIBUTE_LIST");
			// The source list comes back as an array of maps rather than a result set, so it is
			// cast and copied that way.
			genOutputHash(outputHash, (HashMap[]) resultView.get("RETURN_VIEW_SRC_LIST"), "RETURN_VIEW_SRC_LIST");

			
		} catch (Exception e) {
			// Errors are printed and passed on to the caller.
			dao.rollback();

			e.printStackTrace();
			throw e;
			
		} finally {
			if (dao != null)
				dao.close();
		}

		return outputHash;
	}
	
	
	/**
	 * Example: rows (MM_ELEM_INFO_VIEW, E1, R1), (another type, X, R9) and (MM_ELEM_INFO_VIEW, E2,
	 * R2) give " AND ((J.REQ_DT = 'R1' AND J.ELEM_INFO_ID = 'E1')  OR (J.REQ_DT = 'R2' AND
	 * J.ELEM_INFO_ID = 'E2') ) " with VIEW_YN Y.
	 */
	private HashMap getKeyList(CacheResultSet rs) throws Exception{
		System.out.println("NewWFViewListGetAction.getKeyList.in ==> "+rs);
    	
    	StringBuffer whereList = new StringBuffer();

    	HashMap p = new HashMap();
    	

        
        try {
        	
        	String trgId = null;
        	String trgTpCd = null;
        	String reqDt = null;
			
        	while(rs.next()){
        		trgId = rs.getString("TRG_ID");
        		trgTpCd = rs.getString("TRG_TP_CD");
        		reqDt = rs.getString("REQ_DT");
				if("MM_ELEM_INFO_VIEW".equals(trgTpCd)){
        			// The first pair opens the outer parenthesis that the append after the loop closes.
        			if(whereList.length() < 1){
        				whereList.append(" AND ((J.REQ_DT = '"+escapeLiteral(reqDt)+"' AND J.ELEM_INFO_ID = '"+escapeLiteral(trgId)+"') ");
        			}else{
            			whereList.append(" OR (J.REQ_DT = '"+escapeLiteral(reqDt)+"' AND J.ELEM_INFO_ID = '"+escapeLiteral(trgId)+"') ");
        			}
        			
				}
        			
        					
        	}
        	
        	// VIEW_YN must be decided before the placeholder or closing parenthesis is appended,
        	// because after that the buffer is never empty and the flag would always read Y.
        	p.put("VIEW_YN", whereList.length() < 1 ? "N" : "Y");
        	if (whereList.length() < 1){
        		// The placeholder is still stored for an empty result, although execute returns
        		// before using it when VIEW_YN is N.
        		whereList.append(" AND J.REQ_DT = 'NONE' AND J.ELEM_INFO_ID = 'NONE' ");
        	}else{
        		whereList.append(") ");
        	}
        	
        	System.out.println("whereList====>"+whereList.toString());

    		p.put("MM_ELEM_INFO_KEY_LIST", whereList.toString());
    		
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
