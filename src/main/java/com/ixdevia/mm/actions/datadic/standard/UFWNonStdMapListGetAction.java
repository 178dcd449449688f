/*
 * Fetches rows through getUfw().ufwNonStdMapListGet and writes them under RETURN in an
 * insertion-ordered LinkedHashMap; a null result set yields an empty map, and exceptions propagate
 * unchanged.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/*
 * desc : 비표준단어매핑리스트 List Action 클래스
 */
public class UFWNonStdMapListGetAction extends MMAction{
	
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
        try {     	    	
        	CacheResultSet result = this.getUfw().ufwNonStdMapListGet(in);        	
        	if(result != null) {
        		genOutputHash(outputHashMap, result, "RETURN");	
        	}
    	} catch(Exception e) {
    		throw e;   	
    	}
        return outputHashMap;
    }

}
