/*
 * Discards the cached tree and rebuilds it through the TreeHandler singleton, returning RETURN "1"
 * on success; any exception from the reload is rethrown unchanged.
 */
package com.ixdevia.mm.actions.admin.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.TreeHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class TreeReloadAction extends com.ixdevia.mm.actions.MMAction {

	@SuppressWarnings({"rawtypes", "unchecked"})
	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();

		try {
			TreeHandler.clearTreeMap();
			TreeHandler.getInstance().reload();
			
			outputHashMap.put("RETURN", "1");
			return outputHashMap;
		} catch (Exception e) {
			throw e;
		}
	}
}
