/*
 * Runs getImap().metaMapUDListGet for the request and passes the resulting CacheResultSet to
 * genOutputHash under RETURN.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class MetaMapUDListGetAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap  = new HashMap();
		try {	        
           // 실 로직 처리
			CacheResultSet result = getImap().metaMapUDListGet(in);
			// With a null result the output map stays empty.
			if (result!=null)				
				genOutputHash(outputHashMap, result,"RETURN");
		}catch(Exception e) { 
			throw e;
		}                    
		return outputHashMap;
	}	
}
