/*
 * Passes the request map to getUfw().codeMeanListGet and hands a non-null result set to
 * genOutputHash as RETURN. With a null result the method returns an empty map, and exceptions are
 * rethrown as they are.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * @Todo : 코드값 의미목록
 * @SET OUT Parameters : RETURN
 * @Action Class : com.ixdevia.mm.actions.datadic.standard.CODEMeanListGetAction
 */



public class CODEMeanListGetAction extends MMAction
{
	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new HashMap();

		try {

			CacheResultSet crs = this.getUfw().codeMeanListGet(in);

			if(crs!=null)
			{
				this.genOutputHash(outputHashMap,crs,"RETURN");

			}

		} catch (Exception e) {
			throw e;
		}

		return outputHashMap;
	}

}
