package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 단어 속성 리스트
 */
public class UTWMappingListAllGetAction extends MMAction {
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
            // get data
            CacheResultSet result = getUtw().utwMappingListAllGet(in);
            if (result != null) {

                genOutputHash(outputHashMap, result, "RETURN");
            }
        } catch (Exception e) {

            // Errors go to the caller unchanged.
            throw e;
        }

        return outputHashMap;
    }
}
