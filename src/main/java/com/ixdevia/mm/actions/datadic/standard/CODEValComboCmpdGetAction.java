/*
 * Passes the request to getUfw().codeValComboCmpdGet and writes a non-null result as RETURN into a
 * LinkedHashMap, which keeps keys in insertion order. A null result returns that map empty.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class CODEValComboCmpdGetAction extends MMAction
{
	public HashMap execute( HashMap in ) throws Exception
	{
		HashMap outputHashMap = new LinkedHashMap();

		try
		{
			CacheResultSet crs = this.getUfw().codeValComboCmpdGet(in);

			if (crs != null){
				this.genOutputHash(outputHashMap,crs,"RETURN");
			}
		}
		catch (Exception e){
			throw e;
		}

		return outputHashMap;
	}
}
