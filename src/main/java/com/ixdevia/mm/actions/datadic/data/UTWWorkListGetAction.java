/*
 * Passes the request map to getUtw().utwWorkListGet and, when a result set comes back, hands it to
 * genOutputHash under RETURN; any exception is printed and rethrown.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UTWWorkListGetAction extends MMAction 
{
	
	public HashMap execute(HashMap in) throws Exception 
	{
		HashMap outputHashMap = new LinkedHashMap();
		try {
			CacheResultSet result = getUtw().utwWorkListGet(in);
			if ( result != null )
			{
				genOutputHash(outputHashMap, result, "RETURN");
			}
		}
		catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		return outputHashMap;
	}
}
