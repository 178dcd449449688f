/*
 * Returns the element type hierarchy under RETURN.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class ElemTypeListGetAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {
    	HashMap outputHashMap = new LinkedHashMap();

		try {
			// 요소타입정보 가져옴.
			CacheResultSet rs = getIdat().elemTypeHierGet();

			// A null result set leaves the map empty, with no RETURN key, instead of failing.
			if(rs != null){
				// 결과 리스트
				genOutputHash(outputHashMap, rs, "RETURN");

	        }

			return outputHashMap;

		} catch(Exception e) {

			throw e;
		}
    }
}
