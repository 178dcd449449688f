/*
 * Fetches data-structure columns through getImap() and puts the result set under RETURN when one
 * comes back. A null result yields an empty map.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class DatStrcColumListGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new HashMap();
		CacheResultSet result;
		
		try {
			result = getImap().datStrcColumListGet(in);
			if (result != null) {
				genOutputHash(outputHashMap, result, "RETURN");
			}
		} catch (Exception e) {
			throw e;
		}
		return outputHashMap;
	}
}
