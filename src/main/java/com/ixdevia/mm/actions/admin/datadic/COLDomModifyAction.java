/*
 * Forwards the request map to getUfw().colDomModify and returns its integer result, boxed, under
 * "RETURN". Exceptions propagate unchanged.
 */
package com.ixdevia.mm.actions.admin.datadic;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class COLDomModifyAction extends MMAction {
	
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		
		try {

			outputHashMap.put("RETURN", new Integer(getUfw().colDomModify(in)));
			
		} catch (Exception e) {
			throw e;
		} 
		return outputHashMap;
	}
}
