/*
 * Runs getUfw().coderelDeployListGet on the request map and passes a non-null result to
 * genOutputHash as RETURN.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * @SET OUT parameters : RETURN
 * @Action Class : com.ixdevia.mm.actions.datadic.standard.CODERELDeployListGetAction.java
 */

public class CODERELDeployListGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		// A LinkedHashMap keeps the output entries in insertion order; a null result leaves it
		// empty.
		HashMap outputHashMap = new LinkedHashMap();

		try{
			CacheResultSet crs = this.getUfw().coderelDeployListGet(in);

			if(crs != null){
				this.genOutputHash(outputHashMap, crs, "RETURN");
			}
		}catch(Exception e){
			throw e;
		}
		return outputHashMap;
	}
}
