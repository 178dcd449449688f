/*
 * Runs getUtw().utwRstrGet on the request map and, when a result set comes back, hands it to
 * genOutputHash under the key RETURN.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UTWRstrGetAction extends MMAction 
{
	public HashMap execute(HashMap in) throws Exception 
	{
		HashMap outputHashMap = new LinkedHashMap();
		try {

			CacheResultSet rs = getUtw().utwRstrGet(in);
			// A null result leaves the returned map empty.
			if ( rs != null )
			{
				HashMap h = new HashMap();
				genOutputHash(outputHashMap,rs,"RETURN");
			}
			
		}
		catch(Exception e){
			throw e;
		}
		return outputHashMap;
	}
}
