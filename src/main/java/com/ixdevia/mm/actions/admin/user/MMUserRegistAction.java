/*
 * Calls userRegist on the object from getIuser() after forcing IS_MANAGER to Y in the input map,
 * overriding any caller value, and returns the int result as an Integer under RETURN.
 */
package com.ixdevia.mm.actions.admin.user;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class MMUserRegistAction extends MMAction {


	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		try {
			in.put("IS_MANAGER","Y");
			outputHashMap.put("RETURN", new Integer(getIuser().userRegist(in)));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		return outputHashMap;
	}
	

}
