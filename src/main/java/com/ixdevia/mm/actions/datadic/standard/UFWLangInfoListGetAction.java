/*
 * Returns the rows from getUfw().ufwLangInfoListGet under RETURN, leaving the map empty when the
 * call returns null. Any exception is printed to standard error and then rethrown.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UFWLangInfoListGetAction extends MMAction{
	
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		
		try {
			CacheResultSet result = this.getUfw().ufwLangInfoListGet(in);
			if(result != null) {
				genOutputHash(outputHashMap, result, "RETURN");	
			}
			
		} catch(Exception e) {
			e.printStackTrace();
			throw e;
		}
		return outputHashMap;
	}

}
