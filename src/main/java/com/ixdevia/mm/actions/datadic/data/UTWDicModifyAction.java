/*
 * Runs utwDicModify and stores its integer result under RETURN as an Integer object rather than a
 * string. Exceptions reach the caller unchanged.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UTWDicModifyAction extends MMAction {
	public HashMap execute(HashMap hm) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
		try {
            outputHashMap.put("RETURN", new Integer(this.getUtw().utwDicModify(hm)));
            return outputHashMap;
		} catch (Exception e) {
			throw e;
		} 
	}

}
