/*
 * Returns the data structure list from getIdat() under RETURN, and writes no key when the result
 * is null.
 */
package com.ixdevia.mm.actions.admin.structure;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class DatStrcListGetAction extends MMAction
{

	public HashMap execute(HashMap in) throws Exception
	{
		CacheResultSet result;
		HashMap outputHashMap = new LinkedHashMap();
		try
		{
			result = getIdat().datStrcListGet(in);
			if(result != null)
			{
				genOutputHash(outputHashMap,result,"RETURN");
			}
		}
		catch(Exception e)
		{
			throw e;
		}
		return outputHashMap;
	}

}
