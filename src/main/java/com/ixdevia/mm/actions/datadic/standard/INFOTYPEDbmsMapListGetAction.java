/*
 * Fetches the infotype datatype mapping list through getUfw().infotypeDbmsMapListGet and returns
 * it under RETURN. Exceptions are rethrown.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class INFOTYPEDbmsMapListGetAction extends MMAction
{
    /**
      * execute call process database get datatype mapping list,
      */
    public HashMap execute(HashMap in) throws Exception
    {
        // This is a plain HashMap, so the output has no guaranteed key order, unlike the
        // LinkedHashMap used by the list actions above.
        HashMap outputHashMap = new HashMap();

        try {
            CacheResultSet result = getUfw().infotypeDbmsMapListGet(in);

            if (result != null)
                genOutputHash(outputHashMap, result, "RETURN");

            return outputHashMap;
        }

        catch (Exception e) {
            throw e;
        }
    }
}
