/*
 * Fetches a map from relListGetByRelGrpId and exposes its REL_LIST, OBJ_LIST and REL_GRP_LIST
 * entries as RETURN_1, RETURN_2 and RETURN_3, skipping any entry that is null.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class RelByRelGrpIdGetAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap  = new LinkedHashMap();
		try {	 
			HashMap temp = getImap().relListGetByRelGrpId(in);
			// REL_LIST holds an array of HashMap rows, while the other two entries are
			// CacheResultSets.
			HashMap[] rs1 = (HashMap[])temp.get("REL_LIST");
			HashMap codeMap = new HashMap();			
			codeMap.put("REL_TP_CD", "RELT");
			codeMap.put("SRC_OBJ_TP_CD", "ROTP");
			codeMap.put("TRG_OBJ_TP_CD", "ROTP");
			codeMap.put("OBJ_TP_CD", "ROTP");
			// The code map is registered with the session language before any genOutputHash call,
			// so it is in place for all three outputs.
			setCodeMap(codeMap, (String) in.get("SESS_LANG_TYPE"));
		  	if (rs1!=null)
		  		genOutputHash(outputHashMap, rs1, "RETURN_1");
		  	
		  	CacheResultSet rs2 = (CacheResultSet)temp.get("OBJ_LIST");
		  	if(rs2!=null)
		  		genOutputHash(outputHashMap, rs2, "RETURN_2");
		  	
		  	CacheResultSet rs3 = (CacheResultSet)temp.get("REL_GRP_LIST");
		  	if(rs3 !=null )
		  		genOutputHash(outputHashMap, rs3, "RETURN_3");	
		  	
		}catch(Exception e) {
			throw e;
		}		
		return outputHashMap;
	}	
}
