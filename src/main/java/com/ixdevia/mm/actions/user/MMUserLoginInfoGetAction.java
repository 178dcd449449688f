/*
 * Fetches login information for the user and stores it, with the user id as a number, in the login
 * object kept for the current session. It then returns that information as a one-element array
 * under RETURN.
 */
package com.ixdevia.mm.actions.user;

import com.ixdevia.mm.actions.MMAction;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.websvc.WebServiceConfig;

public class MMUserLoginInfoGetAction  extends MMAction { 
	
  
	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception
	{
		HashMap outputHashMap = new LinkedHashMap();
		
		try
		{
			HashMap result = getIuser().userLoginInfoGet(in);
			// USER_ID must be a numeric string, or constructing the BigDecimal throws.
			WebServiceConfig.getInstance().getLoginObj(getSession()).setLogin(new BigDecimal((String)in.get("USER_ID")), result);
			HashMap[] userInfo = new HashMap[1];
			userInfo[0] = result;
			genOutputHash(outputHashMap, userInfo, "RETURN");
			
		}catch(Exception e)
		{
			throw e;
		}
		return outputHashMap;		
	}
 
	
}
