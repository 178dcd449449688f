/*
 * Fetches logical relations that exist between the requested source and target structures through
 * getImap() and returns them under RETURN. A null result leaves the map empty.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 구조별로 존재하는(related) 논리관계를 조회한다.
 *
 */
public class LgclRelBySrcTrgGetAction extends MMAction {
	
	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new HashMap();
		CacheResultSet result;
		
		try {
			result = getImap().lgclRelBySrcTrgGet(in);
			if(result != null){
				genOutputHash(outputHashMap, result, "RETURN");
			}
		} catch (Exception e) {
			throw e;
		}
		
		return outputHashMap;
	}
}
