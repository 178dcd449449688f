/*
 * Fetches one result set from getImap().relGet and outputs it under RETURN, with REL_TP_CD mapped
 * to the RELT code group.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class RelGetAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap  = new LinkedHashMap();
		try {              
           // 실 로직 처리
			CacheResultSet rs = getImap().relGet(in);
			if (rs!=null){	
				// The code map is set only when rows came back, right before genOutputHash uses
				// them.
				HashMap codeMap = new HashMap();			
	            codeMap.put("REL_TP_CD", "RELT");
	            setCodeMap(codeMap, (String) in.get("SESS_LANG_TYPE"));
				genOutputHash(outputHashMap, rs,"RETURN");
		  	}		
		}catch(Exception e) {
			throw e;
		}                    
		return outputHashMap;
	}	
}
