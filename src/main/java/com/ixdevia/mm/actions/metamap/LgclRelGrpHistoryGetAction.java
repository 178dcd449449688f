/*
 * Fetches the history of a logical relation group through getImap() and returns it under RETURN.
 * When the call gives null, the output map is returned empty.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 논리관계 그룹의 히스토리 조회
 * 
 * 
 */
public class LgclRelGrpHistoryGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		CacheResultSet rs;

		try {
			rs = getImap().lgclRelGrpHistoryGet(in);
			
			if (rs != null) {
				genOutputHash(outputHashMap, rs, "RETURN");
			}
		} catch (Exception e) {
			throw e;
		}

		return outputHashMap;
	}

}
