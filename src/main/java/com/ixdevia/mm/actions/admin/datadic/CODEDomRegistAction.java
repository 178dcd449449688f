/*
 * Passes the request map to getUfw().codeDomRegist and returns the resulting count as an Integer
 * under "RETURN". Any exception propagates unchanged.
 */
package com.ixdevia.mm.actions.admin.datadic;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class CODEDomRegistAction extends MMAction {
	
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		
		try {
	        int result = getUfw().codeDomRegist(in);

			outputHashMap.put("RETURN", new Integer(result));
			
		} catch (Exception e) {
			throw e;
		} 
		return outputHashMap;
	}
}
