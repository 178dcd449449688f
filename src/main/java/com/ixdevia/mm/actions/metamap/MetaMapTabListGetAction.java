/*
 * Calls getImap().metaMapTabListGet and passes its RETURN_TAB and RETURN_SRCTRG result sets to
 * genOutputHash under those same key names.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class MetaMapTabListGetAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap  = new HashMap();
		try {	              
           // 실 로직 처리
			HashMap result = getImap().metaMapTabListGet(in);
			// When the call returns no map at all, neither key is added and an empty map is
			// returned.
			if (result!=null) {
				genOutputHash(outputHashMap, (CacheResultSet) result.get("RETURN_TAB"),"RETURN_TAB");
				genOutputHash(outputHashMap, (CacheResultSet) result.get("RETURN_SRCTRG"),"RETURN_SRCTRG");
			}
		}catch(Exception e) { 
			throw e;
		}                    
		return outputHashMap;
	}	
}
