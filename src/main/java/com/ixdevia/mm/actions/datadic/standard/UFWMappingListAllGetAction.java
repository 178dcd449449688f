/*
 * Forwards the whole request map to ufwMappingListAllGet and copies a non-null result under
 * RETURN; exceptions pass straight through, and nothing is filtered or transformed here.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UFWMappingListAllGetAction extends MMAction{
	
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new HashMap();
		
		try {
			CacheResultSet result = this.getUfw().ufwMappingListAllGet(in);
			if(result != null) {
				genOutputHash(outputHashMap, result, "RETURN");	
			}
		} catch(Exception e) {
			throw e;
		}
		return outputHashMap;
	}

}
