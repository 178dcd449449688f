/*
 * Reads history rows through ufwHistoryGet and returns them under RETURN; code mappings are set
 * only when rows exist, and before the rows are written.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/*
 * desc : 표준단어이력리스트  Get Action 클래스
 */
public class UFWHistoryGetAction extends MMAction{
	
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		
		try {
			CacheResultSet rs = this.getUfw().ufwHistoryGet(in);
			if(rs != null) {
				// Pairs the APPR_STAT_TP_CD and REQ_TP_CD columns with code keys, then passes them
				// to setCodeMap together with the session language from SESS_LANG_TYPE.
				HashMap codeMap = new HashMap();
				codeMap.put("APPR_STAT_TP_CD", "WFST");
				codeMap.put("REQ_TP_CD", "WFGB");				
				this.setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE"));	
				genOutputHash(outputHashMap, rs, "RETURN");	
			}
		} catch(Exception e) {
			throw e;
		}
		return outputHashMap;
	}

}
