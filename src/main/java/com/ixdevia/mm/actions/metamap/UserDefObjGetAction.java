/*
 * Fetches a single user-defined object through getImap().userDefObjGet using the input map, and
 * returns its rows under the key RETURN.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UserDefObjGetAction extends MMAction {
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
        
        try {
            CacheResultSet rs = getImap().userDefObjGet(in);

            genOutputHash(outputHashMap, rs, "RETURN");

            return outputHashMap;
        } catch (Exception e) {
            // Exceptions pass through unchanged, and nothing is closed here.
            throw e;
        }
    }
}
