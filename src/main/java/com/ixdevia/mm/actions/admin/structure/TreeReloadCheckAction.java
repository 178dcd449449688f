/*
 * Reports the state of the tree reload: RETURN "0" while no tree is cached, "1" once it is, or an
 * exception carrying TreeHandler's pending error message.
 */
package com.ixdevia.mm.actions.admin.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.TreeHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class TreeReloadCheckAction extends com.ixdevia.mm.actions.MMAction {

	@SuppressWarnings({"rawtypes", "unchecked"})
	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();

		try {
			HashMap[] tree = TreeHandler.getTreeMap();
			String errMessage = TreeHandler.errMessage;

			if (errMessage != null && !"".equals(errMessage)) {
				// The message is cleared and recover is called before throwing, so a failed reload
				// is reported only once.
				TreeHandler.errMessage = null;
				TreeHandler.recover();
				throw new Exception(errMessage);
			} else {
				if (tree == null) {
					outputHashMap.put("RETURN", "0");
				} else {
					outputHashMap.put("RETURN", "1");
				}
				return outputHashMap;
			}
		} catch (Exception e) {
			throw e;
		}
	}
}
