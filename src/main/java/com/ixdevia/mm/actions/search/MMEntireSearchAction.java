/*
 * Runs the integrated search with the request map and returns the hits under RESULT. It first
 * registers the TOTS code group for TOT_SRCH_TP_CD in the session language.
 */
package com.ixdevia.mm.actions.search;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class MMEntireSearchAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {

		System.out.println("@@@@@@@@@@@@@@@ MMEntireSearchAction execute() 시작 @@@@@@@@@@@ ");

		HashMap outputHashMap = new LinkedHashMap();

		try {
			CacheResultSet rs = getIsearch().search(in);
			// A null result set skips the code setup and yields an empty output map.
			if (rs != null) {
	      HashMap codeMap = new HashMap();
				codeMap.put("TOT_SRCH_TP_CD","TOTS");
				this.setCodeMap(codeMap, (String) in.get("SESS_LANG_TYPE"));
				genOutputHash(outputHashMap, rs, "RESULT");
			}
			return outputHashMap;
		}
		catch (Exception e) {
      throw e;
    }
	}

}
