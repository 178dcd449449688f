/*
 * Fetches rows via getUfw().codeForReqValGet and passes a non-null result to genOutputHash as
 * RETURN; otherwise it returns an empty map.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class CODEForReqValGetAction extends MMAction
{
	public HashMap execute(HashMap in) throws Exception
	{
		// A LinkedHashMap keeps the output keys in the order they are added.
		HashMap outputHashMap = new LinkedHashMap();

		try
		{
			String langCd = (String) in.get("SESS_LANG_TYPE");
			CacheResultSet crs = this.getUfw().codeForReqValGet(in);
			if (crs != null)
			{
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
