/*
 * Fetches rows through the UTW service's utwListGet and places them under RETURN, leaving the map
 * empty when the service returns null. Any exception is printed before being rethrown.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UTWListGetAction extends MMAction {
	public HashMap execute(HashMap hm) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
		try {
            CacheResultSet result = this.getUtw().utwListGet(hm);

            if ( result != null )
            genOutputHash(outputHashMap, result, "RETURN");
            return outputHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

}
