/*
 * Fetches rows from the UTW service's utwHistory and returns them under RETURN. A null result
 * leaves the ordered response empty, and failures propagate unchanged.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UTWHistoryAction extends MMAction {
	public HashMap execute(HashMap hm) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();

		try {
            CacheResultSet rs = this.getUtw().utwHistory(hm);

            if ( rs != null )
            genOutputHash(outputHashMap, rs, "RETURN");
            return outputHashMap;
		} catch (Exception e) {
			throw e;
		} 
	}
}
