/*
 * Makes two separate calls on the object from getIuser(), userGet then userGroupRoleGet, with the
 * same input map, storing their result sets under RETURN_1 and RETURN_2.
 */
package com.ixdevia.mm.actions.admin.user;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class MMUserGetAction extends MMAction {

	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();

		try {
			CacheResultSet rs = getIuser().userGet(in);
			if (rs != null ) {
				genOutputHash(outputHashMap, rs, "RETURN_1");
			}

			// Runs even when the first call returned null, so RETURN_2 can appear without
			// RETURN_1.
			CacheResultSet rs2 = getIuser().userGroupRoleGet(in);
			if (rs2 != null) {
				genOutputHash(outputHashMap, rs2, "RETURN_2");
			}

		} catch (Exception e) {
			throw e;
		}

		return outputHashMap;
	}
}
