/*
 * Reads rows through getUfw().codeValCodeMapGet for the request map and, when the result set is
 * not null, writes it to the output map as RETURN. Exceptions propagate unchanged.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class CODEValCodeMapGetAction extends MMAction{
	public HashMap execute(HashMap in) throws Exception{

		HashMap outputHashMap = new HashMap();

		try{
			CacheResultSet crs = this.getUfw().codeValCodeMapGet(in);
			if (crs != null){
				HashMap codeMap = new HashMap();
				codeMap.put("CODE_VAL_REL_GRP_CD","REGP");

				this.genOutputHash(outputHashMap,crs,"RETURN");
			}
		}
		catch(Exception e){
			throw e;
		}

		return outputHashMap;
	}
}
