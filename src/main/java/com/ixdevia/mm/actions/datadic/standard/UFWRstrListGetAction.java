/*
 * Returns the rows from ufwRstrListGet under RETURN in insertion order; nothing is passed to
 * setCodeMap, and a null result set leaves the map empty.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/*
 * desc : 표준단어 예외단어 List Action 클래스
 */
public class UFWRstrListGetAction extends MMAction{
	
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		
		try {
			CacheResultSet rs = this.getUfw().ufwRstrListGet(in);
			if(rs != null) {
				HashMap codeMap = new HashMap();		
				genOutputHash(outputHashMap, rs, "RETURN");	
			}			
		} catch(Exception e) {
			throw e;
		}
		return outputHashMap;
	}

}
