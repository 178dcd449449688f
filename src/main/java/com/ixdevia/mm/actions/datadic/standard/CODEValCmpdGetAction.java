/*
 * Queries getUfw().codeValCmpdGet with the request map and returns a non-null result as RETURN via
 * genOutputHash, or an empty map otherwise.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class CODEValCmpdGetAction extends MMAction
{

	public HashMap execute( HashMap in ) throws Exception
	{
		HashMap outputHashMap = new HashMap();

		try
		{
			CacheResultSet crs = this.getUfw().codeValCmpdGet(in);
			if (crs != null)
			{
				this.genOutputHash(outputHashMap, crs, "RETURN");
			}
		}
		catch ( Exception e )
		{
			throw e;
		}

		return outputHashMap;
	}
}
