package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * Action Class. UFWSimilarAllByDicIdGetAction
 */
public class UFWSimilarAllByDicIdGetAction extends MMAction {

    /**
     * Executes an action
     * 
     * @param in Request parameter
     * @return Result parameter
     * @throws Exception Exception
     */
    public HashMap execute(HashMap in) throws Exception {
        // When the lookup returns null, the map comes back empty with no RETURN key.
        HashMap outputHashMap = new HashMap();

        try {
            // May be null if the session holds no language; it is passed to setCodeMap as is.
            String langCd = (String) in.get("SESS_LANG_TYPE");
            // get data
            CacheResultSet result = getUfw().getSimilarAllByDicId(in);
            if (result != null) { // decode code

                // 공통코드
                HashMap codeMap = new HashMap();
                // Column DATATYPE_TP_CD is paired with code group DTTP; the code map is set before
                // genOutputHash runs.
                codeMap.put("DATATYPE_TP_CD", "DTTP");
                this.setCodeMap(codeMap, langCd);
                genOutputHash(outputHashMap, result, "RETURN");
            }
        } catch (Exception e) {
            throw e;
        }

        return outputHashMap;
    }
}
