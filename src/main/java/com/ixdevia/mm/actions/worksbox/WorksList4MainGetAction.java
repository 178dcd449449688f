/*
 * Returns the works-box items found for the requesting user under RESULT. Before that, it
 * registers which columns are shown as display names in the session language: TRG_TP_CD via group
 * WKTG, REQ_TP_CD via WFGB, and VALD_CHECK_SUCC_YN via SUCC_YN.
 */
package com.ixdevia.mm.actions.worksbox;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.dao.workflow.MmworksboxdetailDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

 
public class WorksList4MainGetAction extends MMAction
{
	/**
	 * Held as a field, so the result set stays reachable from other instance methods after execute
	 * assigns it.
	 */
	CacheResultSet rs;
	
	public HashMap execute(HashMap inputHash) throws Exception {
		HashMap outputHashMap  = new LinkedHashMap();
		
		CommonDAO dao = null;
		
		HashMap codeMap = new HashMap();
		
		codeMap.put("TRG_TP_CD","WKTG");
		codeMap.put("REQ_TP_CD","WFGB");
		codeMap.put("VALD_CHECK_SUCC_YN","SUCC_YN");
		
		setCodeMap(codeMap, (String)inputHash.get("SESS_LANG_TYPE"));

		try
		{
			dao = new MmworksboxdetailDAO();
						
			rs = ((MmworksboxdetailDAO)dao).findAllByUser(inputHash);

			genOutputHash(outputHashMap, rs, "RESULT");
			
			return outputHashMap;
		} catch(Exception e){
			throw e;
		} finally {
			if (dao != null) dao.close();
		}
	}
}
