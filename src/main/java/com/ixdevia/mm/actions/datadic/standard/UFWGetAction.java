/*
 * Fetches a result set through getUfw().ufwGet and copies it under RETURN; a null result set
 * leaves the returned HashMap empty, and exceptions reach the caller unchanged.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/*
 * desc : 단어사전 Get Action 클래스
 */
public class UFWGetAction extends MMAction{
	
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new HashMap();
		
		try {
			CacheResultSet result = this.getUfw().ufwGet(in);
			
			if(result != null) {
				genOutputHash(outputHashMap, result, "RETURN");	
			}
		} catch(Exception e) {
			throw e;
		}
		return outputHashMap;
	}

}
