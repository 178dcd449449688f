/*
 * Fetches rows with getUfw().codeValComboGet and hands a non-null result set to genOutputHash as
 * RETURN; a null result gives an empty map.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class CODEValComboGetAction extends MMAction{

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new HashMap();

		try{

			CacheResultSet crs = this.getUfw().codeValComboGet(in);

			if (crs != null) {

				this.genOutputHash(outputHashMap, crs, "RETURN");

			}

		} catch (Exception e) {
			throw e;
		}

		return outputHashMap;
	}
}
