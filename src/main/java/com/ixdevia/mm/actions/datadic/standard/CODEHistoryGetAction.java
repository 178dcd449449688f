/*
 * Delegates the lookup to getUfw().codeHistoryGet and returns its rows as RETURN, or an empty map
 * when the query gives back null.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * @Todo : 코드 이력 세부자료 조회
 * @SET OUT Parameters : RETURN
 * @Action Class : com.ixdevia.mm.actions.datadic.standard.CODEHistoryGetAction
 */

public class CODEHistoryGetAction extends MMAction{

	public HashMap execute(HashMap in) throws Exception
	{
		HashMap outputHashMap = new HashMap();

		try
		{
			// The whole incoming map is passed on unchanged; this action adds or checks no
			// parameter.
			CacheResultSet crs = this.getUfw().codeHistoryGet(in);

			if (crs != null)
			{
				HashMap codeMap = new HashMap();
				codeMap.put("CODE_TP_CD","CDTP");
				this.genOutputHash(outputHashMap, crs, "RETURN");
			}
		}
		catch(Exception e)
		{
			throw e;
		}

		return outputHashMap;
	}

}
