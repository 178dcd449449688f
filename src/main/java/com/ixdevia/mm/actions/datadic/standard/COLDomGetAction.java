/*
 * Fetches rows with getUfw().colDomGet and returns them as RETURN. Before that it passes
 * setCodeMap the DATATYPE_TP_CD pair and the session language from SESS_LANG_TYPE. A null result
 * gives an empty map.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class COLDomGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();

		try {

			String langCd = (String) in.get("SESS_LANG_TYPE");
			CacheResultSet crs = this.getUfw().colDomGet(in);

			if(crs != null)
			{
				HashMap codeMap = new HashMap();
				codeMap.put("DATATYPE_TP_CD", "DTTP");
				this.setCodeMap(codeMap, langCd);

				this.genOutputHash(outputHashMap, crs, "RETURN");
			}

		} catch (Exception e) {
			throw e;
		}

		return outputHashMap;
	}

}
