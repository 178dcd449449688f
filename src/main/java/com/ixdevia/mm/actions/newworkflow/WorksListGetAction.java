/*
 * Fetches the approval-request detail rows for the request map through findByApprId and returns
 * them under RESULT. Before that, it registers code groups for the TRG_TP_CD and REQ_TP_CD columns
 * in the session language.
 */
package com.ixdevia.mm.actions.newworkflow;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class WorksListGetAction extends MMAction {
	public WorksListGetAction() {
	}

	public HashMap execute(HashMap in) throws Exception {
		// LinkedHashMap keeps output keys in insertion order.
		HashMap outputHashMap = new LinkedHashMap();

		MmapprrequestdetailDAO dao = null;
		try {
			dao = new MmapprrequestdetailDAO();
			
			HashMap codeMap = new HashMap();
      codeMap.put("TRG_TP_CD","WKTG");
      codeMap.put("REQ_TP_CD","WFGB");
      // Registered before genOutputHash is called on the rows.
      this.setCodeMap(codeMap, (String) in.get("SESS_LANG_TYPE"));
		
			this.genOutputHash(outputHashMap, dao.findByApprId(in), "RESULT");
		} catch (Exception e) {
			throw e;
		} finally {
			dao.close();
		}
		return outputHashMap;
	}
}
