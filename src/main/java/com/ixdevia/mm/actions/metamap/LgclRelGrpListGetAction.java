/*
 * Lists the latest logical relation groups through getImap(), first setting EDA_YN in the request
 * map from the session. Rows go under RETURN when a result set comes back.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.server.acl.MMSessionHelper;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 논리관계 최신 그룹 목록 조회
 */

public class LgclRelGrpListGetAction extends MMAction {
	
	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new HashMap();
		CacheResultSet result;
		
		try {
			MMSessionHelper sessionHelper = new MMSessionHelper(getSession());
			
			// The flag lands in the caller's map, so in keeps EDA_YN once execute returns.
			if(sessionHelper.isEDA() == true){
				in.put("EDA_YN", "Y");
			}else{
				in.put("EDA_YN", "N");
			}
			
			result = getImap().lgclRelGrpListGet(in);
			if(result != null){
				genOutputHash(outputHashMap, result, "RETURN");
			}
		} catch (Exception e) {
			throw e;
		}
		
		return outputHashMap;
	}
}
