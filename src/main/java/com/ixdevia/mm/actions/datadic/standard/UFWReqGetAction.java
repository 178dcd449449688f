/*
 * Answers with two independent result sets, rows from ufwReqGet under RETURN and rows from
 * utwCmpdReqGet under RETURN_2, in an insertion-ordered map.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/*
 * desc : 단어사전 요청 Get Action 클래스
 */
public class UFWReqGetAction extends MMAction{
	
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		
		try {	
			CacheResultSet rs = this.getUfw().ufwReqGet(in);
			
			if(rs != null) {
				// Four columns are paired with code keys and applied for the session language
				// before the first result set is written.
				HashMap codeMap = new HashMap();
				codeMap.put("DOM_TP_CD", "UFWD");
				codeMap.put("DATATYPE_TP_CD", "DTTP");				
				codeMap.put("REQ_TP_CD", "WFGB");
				codeMap.put("APPR_STAT_TP_CD", "WFST");
				this.setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE"));	
				genOutputHash(outputHashMap, rs, "RETURN");	
			}
			// This runs even when the first result set is null, so RETURN_2 can be present without
			// RETURN.
			CacheResultSet rs2 = this.getUfw().utwCmpdReqGet(in);
			if(rs2 != null) {
				genOutputHash(outputHashMap, rs2, "RETURN_2");	
			}
			
		} catch(Exception e) {
			throw e;
		}
		return outputHashMap;
	}

}
