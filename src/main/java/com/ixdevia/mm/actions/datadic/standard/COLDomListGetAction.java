/*
 * Fetches the column domain list through getUfw().colDomListGet and returns it under the RETURN
 * key of an insertion-ordered map. Any exception is rethrown unchanged to the caller.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class COLDomListGetAction extends MMAction
{
    /**
      * execute call process database get column domain,
      */
    public HashMap execute(HashMap in) throws Exception
    {
        HashMap outputHashMap = new LinkedHashMap();

        try {
            CacheResultSet result = getUfw().colDomListGet(in);
            // The result set is passed on without a null check, so a null from the call reaches
            // genOutputHash as is.
            genOutputHash(outputHashMap, result, "RETURN");

            return outputHashMap;
        }

        catch (Exception e) {
            throw e;
        }
    }
}
