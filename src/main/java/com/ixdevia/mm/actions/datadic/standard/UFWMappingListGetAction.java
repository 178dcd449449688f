/*
 * Forwards the request map to ufwMappingListGet and places a non-null result set under RETURN in a
 * plain HashMap; a null result produces an empty map.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/*
 * desc : 단어매핑룰 List Action 클래스
 */
public class UFWMappingListGetAction extends MMAction{
	
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new HashMap();
		
		try {
			CacheResultSet result = this.getUfw().ufwMappingListGet(in);
			if(result != null) {
				genOutputHash(outputHashMap, result, "RETURN");	
			}
		} catch(Exception e) {
			throw e;
		}
		return outputHashMap;
	}

}
