/*
 * Reads rows through getUfw().codeGet for the request map and returns them as RETURN via
 * genOutputHash. A null result set yields an empty map, and any exception reaches the caller
 * unchanged.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class CODEGetAction extends MMAction
{
	public HashMap execute(HashMap in) throws Exception
	{
		HashMap outputHashMap = new HashMap();

		try
		{
			CacheResultSet crs = this.getUfw().codeGet(in);

			if (crs != null)
			{
				HashMap codeMap = new HashMap();
				codeMap.put("CODE_TP_CD", "CDTP");
				this.genOutputHash(outputHashMap, crs, "RETURN");
			}
		}
		catch (Exception e)
		{
			throw e;
		}

		return outputHashMap;
	}
}
