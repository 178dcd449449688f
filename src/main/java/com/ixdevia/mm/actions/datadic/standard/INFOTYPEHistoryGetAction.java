/*
 * Fetches infotype history through getUfw().infotypeHistoryGet, which is a separate call from
 * infotypeHistory, and returns it under RETURN. Exceptions are rethrown.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class INFOTYPEHistoryGetAction extends MMAction
{
    /**
     * execute call process database get infotype history,
     */
    public HashMap execute(HashMap in) throws Exception
    {
        HashMap outputHashMap = new HashMap();

        try {
            CacheResultSet result = getUfw().infotypeHistoryGet(in);

            // On a null result the caller gets an empty map.
            if (result != null)
                genOutputHash(outputHashMap, result, "RETURN");

            return outputHashMap;
        }

        catch (Exception e) {
            throw e;
        }
    }
}
