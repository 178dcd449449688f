/*
 * Calls groupRemove on the object from getIuser() with the input map and returns its int result,
 * boxed as an Integer, under RETURN.
 */
package com.ixdevia.mm.actions.admin.user;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class MMGroupRemoveAction extends MMAction {


	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		try {
			outputHashMap.put("RETURN", new Integer(getIuser().groupRemove(in)));
		} catch (Exception e) {
			
			throw e;
		}
		
		return outputHashMap;
	}
	

}
