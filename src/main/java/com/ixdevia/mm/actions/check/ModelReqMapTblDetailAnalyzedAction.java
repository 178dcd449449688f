/*
 * Logs the request and returns every table that findCompareAllTablesByElemInfoId compares with the
 * given element, under RESULT; the DAO is closed even when the query fails.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;

import java.util.HashMap;

public class ModelReqMapTblDetailAnalyzedAction extends MMAction {   

	@ Override
	public HashMap execute(HashMap in)	throws Exception {
		HashMap outputHash = new HashMap();
		System.out.println("...........ModelReqMapTblDetailAnalyzedAction.........."+in.toString());
		TeleminfoReqDAO dao = new TeleminfoReqDAO();
		try {	
			genOutputHash(outputHash, dao.findCompareAllTablesByElemInfoId(in), "RESULT");
            return outputHash;
		} finally {
            if (dao != null)
            	dao.close();
        }
       
        
	}

	
}
