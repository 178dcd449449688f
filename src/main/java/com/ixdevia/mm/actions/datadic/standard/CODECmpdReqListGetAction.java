/*
 * Fetches rows via getUfw().codeCmpdReqListGet and returns them under RETURN; a null result yields
 * an empty map.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class CODECmpdReqListGetAction extends MMAction {

    public HashMap execute (HashMap in) throws Exception {
        // Unlike the neighbouring actions this builds a plain HashMap, so output key order is not
        // kept.
        HashMap outputHashMap = new HashMap();
        CacheResultSet result = null;

        try {
            result = getUfw().codeCmpdReqListGet(in);
            if (result != null) genOutputHash(outputHashMap, result, "RETURN");
        } catch (Exception e) {
            throw e;
        }
        return outputHashMap;
    }

}
