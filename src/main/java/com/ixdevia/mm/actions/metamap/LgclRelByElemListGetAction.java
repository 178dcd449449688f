/*
 * Lists logical relations linked to an element through getImap(), first setting EDA_YN in the
 * request map from the session. Rows go under RETURN only when a result set comes back.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.server.acl.MMSessionHelper;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * Element를 통해 연관된 논리관계목록을 조회한다.
 *
 */
public class LgclRelByElemListGetAction extends MMAction {
	
	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new HashMap();
		CacheResultSet	result;
		
		try {
			MMSessionHelper sessionHelper = new MMSessionHelper(getSession());
			
			// The flag is written into the caller's map, so in still carries EDA_YN after the call
			// returns.
			if(sessionHelper.isEDA() == true){
				in.put("EDA_YN", "Y");
			}else{
				in.put("EDA_YN", "N");
			}
			
			result = getImap().lgclRelByElemListGet(in);
			
			if (result != null) {
				genOutputHash(outputHashMap, result, "RETURN");
			}
		} catch (Exception e) {
			throw e;
		}
		
		return outputHashMap;
	}
}
