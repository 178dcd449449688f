/*
 * Sets EDA_YN in the request from the session, then runs getImap().strcFileColumListGet and
 * outputs the result set under RETURN.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.server.acl.MMSessionHelper;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class StrcFileColumListGetAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap  = new HashMap();
		try {
			MMSessionHelper helper = new MMSessionHelper(getSession());
			
			// The flag is always written, Y or N, so the query gets it on every call.
			if( helper.isEDA() ){
				in.put("EDA_YN", "Y");
			}else{
				in.put("EDA_YN", "N");
			}
           // 실 로직 처리
           CacheResultSet result = getImap().strcFileColumListGet(in);
           if (result!=null)				
           genOutputHash(outputHashMap, result,"RETURN");
		}catch(Exception e) { 
			throw e;
		}                    
		return outputHashMap;
	}	
}
