/*
 * Reads from the UTW service's utwDicGet with the request map as given and returns the rows under
 * RETURN. A null result produces an empty response, and exceptions propagate unchanged.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UTWDicGetAction extends MMAction {
	public HashMap execute(HashMap hm) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
		try {
            CacheResultSet utwDic = this.getUtw().utwDicGet(hm);

            if ( utwDic != null )
            genOutputHash(outputHashMap, utwDic, "RETURN");
            return outputHashMap;
		} catch (Exception e) {
			throw e;
		} 
	}
}
