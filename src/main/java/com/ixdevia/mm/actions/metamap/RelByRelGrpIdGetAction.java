/*
 * Loads a relation group's data through getImap(), maps the type-code columns to code groups in
 * the session language, and copies each list present into an ordered output map under RETURN_1 to
 * RETURN_3.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class RelByRelGrpIdGetAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		// Insertion order keeps the RETURN keys in the order they are added.
		HashMap outputHashMap  = new LinkedHashMap();
		try {	 
			HashMap lists = getImap().relListGetByRelGrpId(in);
			HashMap[] relList = (HashMap[])lists.get("REL_LIST");
			HashMap codeMap = new HashMap();			
			codeMap.put("REL_TP_CD", "RELT");
			codeMap.put("SRC_OBJ_TP_CD", "ROTP");
			codeMap.put("TRG_OBJ_TP_CD", "ROTP");
			codeMap.put("OBJ_TP_CD", "ROTP");
			// The code map is registered before any genOutputHash call.
			setCodeMap(codeMap, (String) in.get("SESS_LANG_TYPE"));
		  	// A missing list only leaves its RETURN key out of the output.
		  	if (relList!=null)
		  		genOutputHash(outputHashMap, relList, "RETURN_1");
		  	
		  	CacheResultSet objList = (CacheResultSet)lists.get("OBJ_LIST");
		  	if(objList!=null)
		  		genOutputHash(outputHashMap, objList, "RETURN_2");
		  	
		  	CacheResultSet relGrpList = (CacheResultSet)lists.get("REL_GRP_LIST");
		  	if(relGrpList !=null )
		  		genOutputHash(outputHashMap, relGrpList, "RETURN_3");	
		  	
		}catch(Exception e) {
			throw e;
		}		
		return outputHashMap;
	}	
}
