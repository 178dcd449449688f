/*
 * Fetches the latest logical relation group version through getImap() and returns it under RETURN.
 * When the call gives null, the output map is returned empty.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 논리관계 최신 그룹 버전 조회
 *
 */
public class LgclRelGrpGetAction extends MMAction {
	
	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		CacheResultSet	rs;
		
		try {
			rs = getImap().lgclRelGrpGet(in);
			
			if (rs != null) {
				genOutputHash(outputHashMap, rs, "RETURN");
			}
			
		} catch (Exception e) {
			throw e;
		}
		
		return outputHashMap;
	}
}
