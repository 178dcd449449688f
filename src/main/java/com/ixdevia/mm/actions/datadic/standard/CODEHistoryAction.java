/*
 * Queries getUfw().codeHistory with the request map and, when the result set is not null, writes
 * it into the output map as RETURN through genOutputHash.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * @Todo : 코드 이력
 * @SET OUT Parameters : RETURN
 */
public class CODEHistoryAction extends MMAction
{
	public HashMap execute(HashMap in) throws Exception
	{
		HashMap outputHashMap = new HashMap();

		try
		{
			CacheResultSet crs = this.getUfw().codeHistory(in);

			if (crs != null){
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
