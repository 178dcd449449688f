/*
 * Passes the request map to getUtw().utwsMeanListGet and, when a result set comes back, hands it
 * to genOutputHash under RETURN; a null result returns an empty map.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UTWSMeanListGetAction extends MMAction 
{
	public HashMap execute(HashMap in) throws Exception 
	{
		HashMap outputHashMap = new LinkedHashMap();
		try {

			CacheResultSet result = getUtw().utwsMeanListGet(in);
			if ( result != null )
			{
				genOutputHash(outputHashMap, result, "RETURN");
			}
		}
		catch(Exception e){
			throw e;
		}
		return outputHashMap;
	}
}
