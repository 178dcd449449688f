/*
 * Calls getUfw().codeUdpListGet with the request map and hands a non-null result to genOutputHash
 * as RETURN. Output is collected in a LinkedHashMap so keys keep insertion order, and exceptions
 * pass straight to the caller.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * @SET OUT parameters : RETURN
 * @Action Class : com.ixdevia.mm.actions.datadic.standard.CODEUdpListGetAction.java
 */

public class CODEUdpListGetAction extends MMAction{

	public HashMap execute( HashMap in ) throws Exception{
		HashMap outputHashMap = new LinkedHashMap();

		try{
			CacheResultSet crs = this.getUfw().codeUdpListGet(in);

			if(crs != null){
				this.genOutputHash(outputHashMap, crs, "RETURN");
			}
		}catch(Exception e){
			throw e;
		}
		return outputHashMap;
	}
}
