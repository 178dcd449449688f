/*
 * Passes the whole request map to getUfw().ufwDicRemove and returns its integer result, boxed,
 * under RETURN; unlike the registration action, it does not reload SysHandler afterward.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UFWDicRemoveAction extends MMAction{

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		
		try {
			int result = this.getUfw().ufwDicRemove(in);			
			
			outputHashMap.put("RETURN", new Integer(result));	
			
		} catch(Exception e) {
			throw e;
		}
		return outputHashMap;
	}

}
