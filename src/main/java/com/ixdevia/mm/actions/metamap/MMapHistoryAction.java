/*
 * Fetches the history result set from getImap().mMapHistory for the request map and hands it to
 * genOutputHash under the key RETURN.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class MMapHistoryAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap  = new LinkedHashMap();
		try {
			// 실 로직 처리
			CacheResultSet rs = getImap().mMapHistory(in);
			// A null result set adds no RETURN entry, so the caller gets an empty map.
			if (rs!=null)
				genOutputHash(outputHashMap, rs, "RETURN");
		}catch(Exception e) {
			throw e;
		}
		return outputHashMap;
	}	
}
