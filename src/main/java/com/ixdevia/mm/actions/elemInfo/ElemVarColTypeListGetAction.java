/*
 * Returns the variable-column type list under RETURN and, when that list exists, loads the EVTP
 * code list for the session language.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class ElemVarColTypeListGetAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {
    	HashMap outputHashMap = new LinkedHashMap();

		try {
			// 가변컬럼 타입 목록 가져옴.
			CacheResultSet rs = getIdat().elemVarColTypeListGet();

			// A null result set skips both the code lookup and RETURN, so the map comes back
			// empty.
			if(rs != null){
                HashMap codeMap = new HashMap();                                           //코드리스트

                codeMap.put("COL_PHSC_NM", "EVTP");

                setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE"));

				// 결과 리스트
				genOutputHash(outputHashMap, rs, "RETURN");


	        }

			return outputHashMap;

		} catch(Exception e) {
			throw e;
		}
    }
}
