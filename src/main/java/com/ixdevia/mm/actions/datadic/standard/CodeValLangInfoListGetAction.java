/*
 * Fetches rows through getUfw().codeValLangInfoListGet and returns them under RETURN in an
 * insertion-ordered map.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class CodeValLangInfoListGetAction extends MMAction
{
    /**
      * execute call process database get code value lanauage information list,
      */
    public HashMap execute(HashMap in) throws Exception
    {
        HashMap outputHashMap = new LinkedHashMap();

        try {
            CacheResultSet result = getUfw().codeValLangInfoListGet(in);

            // On a null result the map is returned empty.
            if (result != null)
                genOutputHash(outputHashMap, result, "RETURN");

            return outputHashMap;
        }
        catch (Exception e) {
            // The stack trace is printed before rethrowing, so the failure shows on standard error
            // and also reaches the caller.
            e.printStackTrace();
            throw e;
        }
    }
}
