/*
 * Fetches history rows through getUfw().ufwHistory and writes them under RETURN in an
 * insertion-ordered LinkedHashMap; a null result set yields an empty map. Exceptions propagate to
 * the caller unchanged.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/*
 * desc : 표준단어이력리스트 Action 클래스
 */
public class UFWHistoryAction extends MMAction{
	
    public HashMap execute(HashMap in) throws Exception {
    	HashMap outputHashMap = new LinkedHashMap();
    	try { 
        	CacheResultSet rs = this.getUfw().ufwHistory(in);
        	if(rs != null) {
        		genOutputHash(outputHashMap, rs, "RETURN");
        	}
    	} catch(Exception e) {
    		throw e;   	
    	}
        return outputHashMap;
    }    

}
