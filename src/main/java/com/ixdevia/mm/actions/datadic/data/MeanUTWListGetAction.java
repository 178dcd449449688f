/*
 * Fetches a list through the UTW service's meanUTWListGet and returns it under RETURN. A null
 * result set is not treated as an error, and the caller then receives an empty map.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class MeanUTWListGetAction extends MMAction {
	public HashMap execute(HashMap hm) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
		try {
            CacheResultSet crs = this.getUtw().meanUTWListGet(hm);
			if ( crs != null )
            genOutputHash(outputHashMap, crs, "RETURN");
            return outputHashMap;
		} catch (Exception e) {
			throw e;
		} 
	}
}
