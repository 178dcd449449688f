/*
 * Lists rows through ufwListGet and stores them under RETURN in a plain HashMap, so key order is
 * not preserved; a null result set leaves the map empty.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/*
 * desc : 표준단어 List Action 클래스
 */
public class UFWListGetAction extends MMAction{
	
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new HashMap();
		
		try {
			CacheResultSet result = this.getUfw().ufwListGet(in);
			if(result != null) {
				genOutputHash(outputHashMap, result, "RETURN");	
			}
		} catch(Exception e) {
			throw e;
		}
		return outputHashMap;
	}

}
