/*
 * Lists logical relations through getImap() and returns them under RETURN with code columns set up
 * for the session language.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 논리관계 목록
 * 
 * 
 */
public class LgclRelListGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		CacheResultSet rs;
		
		try {
			rs = getImap().lgclRelListGet(in);

			if (rs != null) {
				// Here the relation type column is REL_TP_CD, not LGCL_REL_TP_CD, and it is mapped
				// to group RELT before the rows are written.
				HashMap codeMap = new HashMap();
				codeMap.put("REL_TP_CD", "RELT");
				codeMap.put("SRC_OBJ_TP_CD", "ROTP");
				codeMap.put("TRG_OBJ_TP_CD", "ROTP");
				setCodeMap(codeMap, (String) in.get("SESS_LANG_TYPE"));
				genOutputHash(outputHashMap, rs, "RETURN");
			}

		} catch (Exception e) {
			throw e;
		}
		
		return outputHashMap;
	}

}
