/*
 * Passes the request map to getUfw().ufwSimilarMappingRegist and returns its count as an Integer
 * under "RETURN". On failure it prints the stack trace, then rethrows the same exception.
 */
package com.ixdevia.mm.actions.admin.datadic;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UfwSimilarMapRegistAction extends MMAction {
	
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		
		try {
			int result = getUfw().ufwSimilarMappingRegist(in);
			outputHashMap.put("RETURN", new Integer(result));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} 
		return outputHashMap;
	}
}
