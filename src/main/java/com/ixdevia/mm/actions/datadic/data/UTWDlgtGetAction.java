/*
 * Fetches rows through utwDlgtGet and returns them under RETURN, with a null result giving an
 * empty map. Only when rows come back are MEAN_TP_CD and UTWM handed to setCodeMap for the session
 * language, and this happens before the rows are copied out.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UTWDlgtGetAction extends MMAction {
	public HashMap execute(HashMap hm) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
		try {
            CacheResultSet rs = this.getUtw().utwDlgtGet(hm);
			if ( rs != null )
			{
				HashMap dict = new HashMap();
				dict.put("MEAN_TP_CD", "UTWM");
				setCodeMap(dict, (String)hm.get("SESS_LANG_TYPE"));
	            genOutputHash(outputHashMap, rs, "RETURN");
			}
            return outputHashMap;
		} catch (Exception e) {
			throw e;
		} 
	}
}
