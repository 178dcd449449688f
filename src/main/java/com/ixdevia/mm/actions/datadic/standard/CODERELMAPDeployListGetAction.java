/*
 * getUfw().coderelmapDeployListGet reads rows for the request map, and genOutputHash writes a
 * non-null result set to the output map as RETURN.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * @SET OUT : RETURN
 * @Action Class : com.ixdevia.mm.actions.datadic.standard.CODERELMAPDeployListGetAction.java
 */

public class CODERELMAPDeployListGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		// An insertion-ordered map, returned empty when the query result is null.
		HashMap outputHashMap = new LinkedHashMap();

		try{
			CacheResultSet crs = this.getUfw().coderelmapDeployListGet(in);
			if(crs != null){
				this.genOutputHash(outputHashMap, crs, "RETURN");
			}
		}catch(Exception e){
			throw e;
		}
		return outputHashMap;
	}
}
