/*
 * Lists logical relations for a group id through getImap(), first setting EDA_YN in the request
 * map from the session. Rows go under RETURN only when a result set comes back.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.server.acl.MMSessionHelper;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 논리관계 그룹 아이디 별 상세 조회
 */
public class LgclRelByGrpListGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new HashMap();
		CacheResultSet result;
		
		try {
			MMSessionHelper sessionHelper = new MMSessionHelper(getSession());
			
			// EDA_YN is always written, as Y or N, so the lookup never sees the key missing.
			if(sessionHelper.isEDA() == true){
				in.put("EDA_YN", "Y");
			}else{
				in.put("EDA_YN", "N");
			}
			
			result = getImap().lgclRelByGrpListGet(in);
			if(result != null){
				genOutputHash(outputHashMap, result, "RETURN");
			}
		} catch (Exception e) {
			throw e;
		}
		
		return outputHashMap;
	}
	
}
