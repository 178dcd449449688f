/*
 * Registers a user from the input map through the user service and returns the service's integer
 * result under RETURN.
 */
package com.ixdevia.mm.actions.user;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class MMUserIDReqRegistAction extends MMAction{
 
 
	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception
	{
		// IS_MANAGER is forced to N, overriding any value the caller sent.
		in.put("IS_MANAGER", "N");
		HashMap outputHashMap = new LinkedHashMap();
		
		try
		{
			int result = 0;
			result = getIuser().userRegist(in);
			outputHashMap.put("RETURN", new Integer(result));
			
		}catch(Exception e)
		{
			throw e;
		}
		return outputHashMap;		
	}
 
	
}
