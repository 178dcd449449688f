/*
 * Fetches every code in the session language through getImmcd().getCodeListAll and writes the rows
 * under "RETURN".
 */
package com.ixdevia.mm.actions.admin.mmcode;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * MM코드 목록 선택 액션 클래스
 */
public class MMCodeListGetAction extends MMAction {
	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();		
		
		try {		
			// Overwrites LANG_CD in the caller's map with SESS_LANG_TYPE, so the request's own
			// LANG_CD has no effect on the query.
			in.put("LANG_CD", (String)in.get("SESS_LANG_TYPE"));
			
			CacheResultSet rs = getImmcd().getCodeListAll(in);

			// A null result leaves the output map empty rather than failing.
			if (rs != null){				
				HashMap codeMap = new HashMap();
								
				genOutputHash(outputHashMap, rs, "RETURN");				
			}		
		} catch (Exception e) {
			throw e;
		}

		return outputHashMap;
	}


}
