/*
 * Reads the approval history through findByApprId and returns it as "RESULT", after registering
 * APPR_STAT_TP_CD with the "WFST" code group and the session language through setCodeMap.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.workflow.MmapprhistoryDAO;

import java.util.HashMap;

public class ApprovalHistoryListGetAction extends MMAction{   	

	public HashMap execute(HashMap in) throws Exception{
		HashMap outputHash = new HashMap();	
		HashMap codeMap = new HashMap();
		MmapprhistoryDAO dao = new MmapprhistoryDAO();
		
		try{
			codeMap.put("APPR_STAT_TP_CD", "WFST");
			
			setCodeMap(codeMap,(String)in.get("SESS_LANG_TYPE"));			
		
			genOutputHash(outputHash,dao.findByApprId(in),"RESULT");  
			return outputHash;
		}finally{
			dao.close();
		}
	}	
}
