/*
 * Loads UTW request data through utwReqGet, which returns a list of result sets. It then registers
 * code groups for coded columns in the session language and places the first four non-null results
 * under RETURN_1 to RETURN_4.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UTWReqGetAction extends MMAction
{
	@Override
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHashMap = new LinkedHashMap();
		
		try{
			ArrayList result = this.getUtw().utwReqGet(in);
			
			// Pairs each coded column with its code group, for example REQ_TP_CD with WFGB and
			// LANG_CD with LANG.
			HashMap codeMap = new HashMap();
			codeMap.put("REQ_TP_CD", "WFGB");
			codeMap.put("APPR_STAT_TP_CD", "WFST");
			codeMap.put("UTW_TP_CD", "UTWC");
			codeMap.put("LANG_CD", "LANG");
			codeMap.put("MEAN_TP_CD", "UTWM");
			
			setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE"));

			// ArrayList.get throws IndexOutOfBoundsException if utwReqGet returns fewer than four
			// elements.
			if(result.get(0) != null){
				genOutputHash(outputHashMap, (CacheResultSet)result.get(0), "RETURN_1");
			}
			if(result.get(1) != null){
				genOutputHash(outputHashMap, (CacheResultSet)result.get(1), "RETURN_2");
			}
			if(result.get(2) != null){
				genOutputHash(outputHashMap, (CacheResultSet)result.get(2), "RETURN_3");
			}
			if(result.get(3) != null){
				genOutputHash(outputHashMap, (CacheResultSet)result.get(3), "RETURN_4");
			}
			
		}catch(Exception e)
		{
			throw e;
		}

		return outputHashMap;
	}
}
