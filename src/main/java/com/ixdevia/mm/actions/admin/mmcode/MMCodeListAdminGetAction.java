/*
 * Fetches the code list in the configured default language for administrators and writes it under
 * "RETURN". The session language is used only to register a code map for LANG_CD.
 */
package com.ixdevia.mm.actions.admin.mmcode;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;

/**
 * MM코드 목록 선택 액션 클래스(관리자)
 */
public class MMCodeListAdminGetAction extends MMAction {
	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();		
		
		try {		
			// Reads default.LangType from jspeed.properties and writes it into the caller's map as
			// LANG_CD, replacing any LANG_CD the request held.
			String defaultLangType = PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType");
			
			in.put("LANG_CD", defaultLangType);
			CacheResultSet rs = getImmcd().getCodeList(in);
			
			// When getCodeList returns null, no code map is set and the output map stays empty.
			if (rs != null){
				HashMap codeMap = new HashMap();
				codeMap.put("LANG_CD", "LANG");
				
				setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE"));
								
				genOutputHash(outputHashMap, rs, "RETURN");				
			}			
		} catch (Exception e) {
			throw e;
		}

		return outputHashMap;
	}
}
