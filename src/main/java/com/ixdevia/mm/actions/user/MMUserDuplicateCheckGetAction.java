/*
 * Passes the input map to the user service's duplicate check and returns its boolean result under
 * the RETURN key.
 */
package com.ixdevia.mm.actions.user;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class MMUserDuplicateCheckGetAction extends MMAction{

	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception
	{
		HashMap outputHashMap = new LinkedHashMap();
		
		try
		{
			boolean result = getIuser().duplicateCheckUser(in);
			outputHashMap.put("RETURN", new Boolean(result));
			
		}catch(Exception e)
		{
			throw e;
		}
		return outputHashMap;		
	}

}
