/*
 * Returns the rows from getUfw().ufwRelRstrGet under RETURN in an insertion-ordered map; a null
 * result set leaves the map empty, and exceptions propagate unchanged.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/*
 * desc : 단어관계 예외단어 Get Action 클래스
 */
public class UFWRelRstrGetAction extends MMAction{
	
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		
		try {
			CacheResultSet rs = this.getUfw().ufwRelRstrGet(in);
			if(rs != null) {
				genOutputHash(outputHashMap, rs, "RETURN");	
			}			
		} catch(Exception e) {
			throw e;
		}
		return outputHashMap;
	}

}
