/*
 * Reads rows from getUfw().colDomApplyStdListGet and returns them as RETURN, after passing
 * setCodeMap two column-to-code-group pairs and the session language.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * @Todo 컬럼도매인요청 처리여부 조회
 * @SET OUT Parameters: RETURN
 * @Action Class : com.ixdevia.mm.actions.datadic.standard.COLDomApplySTDListGetAction
 */

public class COLDomApplySTDListGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();

		try {
			// The session language comes from the request map and is handed to setCodeMap along
			// with the pairs below.
			String langCd = (String) in.get("SESS_LANG_TYPE");
			CacheResultSet crs = this.getUfw().colDomApplyStdListGet(in);


			if (crs != null) {
				HashMap codeMap = new HashMap();
				codeMap.put("DOM_TP_CD", "UFWD");
				codeMap.put("DATATYPE_TP_CD", "DTTP");

				// Runs before genOutputHash writes the rows; a null result skips both calls and
				// returns an empty map.
				this.setCodeMap(codeMap, langCd);
				this.genOutputHash(outputHashMap, crs, "RETURN");
			}
		} catch (Exception e) {
			throw e;
		}

		return outputHashMap;
	}
}
