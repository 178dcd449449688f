package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * Action Class : 관련 단어 유무 확인
 */

public class UFWUTWIdGetAction extends MMAction {
    /**
     * Executes an action
     * 
     * @param in Request parameter
     * @return Result parameter
     * @throws Exception Exception
     */
    public HashMap execute(HashMap in) throws Exception {

        // LinkedHashMap keeps the entries in the order genOutputHash adds them.
        HashMap outputHashMap = new LinkedHashMap();

        try {

            // get data
            CacheResultSet result = getUfw().ufwutwIdGet(in);
            genOutputHash(outputHashMap, result, "RETURN");
        } catch (Exception e) {

            // Errors go to the caller unchanged.
            throw e;
        }
        return outputHashMap;
    }
}
