/*
 * Returns one user's record from getIuser().userGet, stored under RETURN, for the id taken from
 * the request map.
 */
package com.ixdevia.mm.actions.user;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class MMUserGetAction  extends MMAction {
 
 
	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception
	{
		LinkedHashMap outputHashMap = new LinkedHashMap();
				
		try
		{
			String userId = null;
			
			// A session user id takes precedence over USER_ID; when both are absent, userGet
			// receives USER_ID as null.
			if(in.get("SESS_USER_ID") != null)
			{
				userId = (String)in.get("SESS_USER_ID");				
			}
			else if(in.get("USER_ID") != null)
			{
				userId = (String)in.get("USER_ID");
			}

			HashMap param = new HashMap();
			param.put("USER_ID", userId);
			
			genOutputHash(outputHashMap, getIuser().userGet(param), "RETURN");
		
			
		}catch(Exception e)
		{
			throw e;
		}
		return outputHashMap;		
	}
 
	
}
