/*
 * Calls ufwSameGet and turns its integer into a string flag under RETURN: 0 gives "1", and any
 * other value, such as 2, gives "0".
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UFWSameGetAction extends MMAction{

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		
		try {
			int result = this.getUfw().ufwSameGet(in);		
			outputHashMap.put("RETURN", (result==0)?"1":"0");					
			
		} catch(Exception e) {
			throw e;
		}
		return outputHashMap;
	}

}
