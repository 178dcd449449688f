/*
 * Fetches code domain rows via getUfw().codeDomGet and returns them under RETURN in an ordered
 * map, after registering a code mapping with the session language.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class CODEDomGetAction extends MMAction {

    public HashMap execute (HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
        CacheResultSet result = null;

        try {
            String langCd = (String) in.get("SESS_LANG_TYPE");
            result = getUfw().codeDomGet(in);
            if (result != null) {
                // Only for a non-null result, DATATYPE_TP_CD is paired with DTTP and passed to
                // setCodeMap before conversion; a null result returns an empty map.
                HashMap codeMap = new HashMap();
                codeMap.put("DATATYPE_TP_CD", "DTTP");
                setCodeMap(codeMap, langCd);
                genOutputHash(outputHashMap, result, "RETURN");
            }
        } catch (Exception e) {
            throw e;
        }
        return outputHashMap;
    }

}
