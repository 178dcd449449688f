/*
 * Sets DEL_YN to Y in the input map before calling userRemove on the object from getIuser(), and
 * returns its int result as an Integer under RETURN.
 */
package com.ixdevia.mm.actions.admin.user;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class MMUserRemoveAction extends MMAction {


	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		try {
			in.put("DEL_YN","Y");
			outputHashMap.put("RETURN", new Integer(getIuser().userRemove(in)));
		} catch (Exception e) {
			
			throw e;
		}
		
		return outputHashMap;
	}
	

}
