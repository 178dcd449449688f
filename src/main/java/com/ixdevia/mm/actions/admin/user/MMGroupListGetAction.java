/*
 * Passes the input map to groupListGet on the object from the inherited getIuser() and stores any
 * non-null result set under RETURN via genOutputHash; null leaves the map empty.
 */
package com.ixdevia.mm.actions.admin.user;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class MMGroupListGetAction extends MMAction {

	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		try {
			CacheResultSet rs = getIuser().groupListGet(in);
			if (rs != null) {
				genOutputHash(outputHashMap, rs, "RETURN");
			}
		} catch (Exception e) {
			throw e;
		}

		return outputHashMap;
	}

}
