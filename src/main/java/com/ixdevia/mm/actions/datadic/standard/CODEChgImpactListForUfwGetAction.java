/*
 * Calls getUfw().codeChgImpactListForUfwGet with the caller's map and returns the converted result
 * under the key RETURN in an insertion-ordered map.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class CODEChgImpactListForUfwGetAction extends MMAction {

    public HashMap execute (HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
        CacheResultSet result = null;

        try {
            result = getUfw().codeChgImpactListForUfwGet(in);
            // genOutputHash runs only for a non-null result, so null yields an empty map.
            if (result != null) genOutputHash(outputHashMap, result, "RETURN");
        } catch (Exception e) {
            throw e;
        }
        return outputHashMap;
    }

}
