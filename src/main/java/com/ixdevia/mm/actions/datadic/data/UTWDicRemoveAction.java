/*
 * Runs utwDicRemove and stores its integer result under RETURN as an Integer object. Any exception
 * from the service is rethrown to the caller.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UTWDicRemoveAction extends MMAction {
	public HashMap execute(HashMap hm) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
		try {
            outputHashMap.put("RETURN", new Integer(this.getUtw().utwDicRemove(hm)));
            return outputHashMap;
		} catch (Exception e) {
			throw e;
		} 
	}

}
