/*
 * Passes the request map to ufwMeanListGet and stores a non-null result under RETURN; when the
 * result is null, the returned HashMap is empty.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UFWMeanListGetAction extends MMAction{
	
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new HashMap();
		
		try {
			CacheResultSet result = this.getUfw().ufwMeanListGet(in);
			if(result != null) {
				genOutputHash(outputHashMap, result, "RETURN");	
			}
		} catch(Exception e) {
			throw e;
		}
		return outputHashMap;
	}

}
