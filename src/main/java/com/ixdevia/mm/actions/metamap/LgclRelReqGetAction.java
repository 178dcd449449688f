/*
 * Fetches a logical relation request form through getImap() and returns it under RETURN with code
 * columns set up for the session language.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 논리관계 요청서 정보 조회
 * 
 * 
 */
public class LgclRelReqGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		CacheResultSet rs;
		
		try {
			rs =  getImap().lgclRelReqGet(in);
			if (rs != null) {
				// Besides the relation and object type codes, the request type and approval status
				// columns are mapped to WFGB and WFST.
				HashMap codeMap = new HashMap();
				codeMap.put("LGCL_REL_TP_CD", "RELT");
				codeMap.put("SRC_OBJ_TP_CD", "ROTP");
				codeMap.put("TRG_OBJ_TP_CD", "ROTP");
				codeMap.put("REQ_TP_CD", "WFGB");
				codeMap.put("APPR_STAT_TP_CD", "WFST");
				
				setCodeMap(codeMap, (String) in.get("SESS_LANG_TYPE"));
				genOutputHash(outputHashMap, rs, "RETURN");
			}
			
		} catch (Exception e) {
			throw e;
		}	
		
		return outputHashMap;
	}

}
