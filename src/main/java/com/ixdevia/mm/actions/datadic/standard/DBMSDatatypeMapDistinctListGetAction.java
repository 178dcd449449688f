/*
 * Fetches the distinct DBMS datatype mapping list through getUfw().dbmsdatatypemapDistinctListGet
 * and returns it under RETURN. Exceptions pass to the caller unchanged.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class DBMSDatatypeMapDistinctListGetAction extends MMAction
{
    /**
      * execute call process database get DBMS datatype map distinct,
      */
    public HashMap execute(HashMap in) throws Exception
    {
        HashMap outputHashMap = new LinkedHashMap();

        try {
            CacheResultSet result = getUfw().dbmsdatatypemapDistinctListGet(in);
            // There is no null check here, unlike in the null-checked actions, so a null result
            // still goes to genOutputHash.
            genOutputHash(outputHashMap, result, "RETURN");

            return outputHashMap;
        }

        catch (Exception e) {
            throw e;
        }
    }
}
