/*
 * Fetches a list through the UTW service's utwDicListGet and returns it under RETURN. A null
 * result set leaves the response empty, and exceptions are passed straight back to the caller.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UTWDicListGetAction extends MMAction {
	public HashMap execute(HashMap hm) throws Exception {
        HashMap outputHash = new LinkedHashMap();
        try {
        	CacheResultSet cacheResultSet = this.getUtw().utwDicListGet(hm);
			if ( cacheResultSet != null )
				genOutputHash(outputHash, cacheResultSet, "RETURN");
			System.out.println();
			return outputHash;
		} catch (Exception e) {
			throw e;
		} 
	}
}
