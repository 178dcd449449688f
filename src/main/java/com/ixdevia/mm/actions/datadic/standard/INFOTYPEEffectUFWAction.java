/*
 * Fetches infotype effect rows through getUfw().infotypeEffectUfw and returns them under RETURN in
 * a plain HashMap. Exceptions go to the caller unchanged.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

  public class INFOTYPEEffectUFWAction extends MMAction
{
    /**
      * execute call process database get infotype effect,
      */
    public HashMap execute(HashMap in) throws Exception
    {
        HashMap outputHashMap = new HashMap();

        try {
            CacheResultSet result = getUfw().infotypeEffectUfw(in);

            // When the call returns null, the map stays empty.
            if (result != null)
                genOutputHash(outputHashMap, result, "RETURN");

            return outputHashMap;
        }

        catch (Exception e) {
            throw e;
        }
    }
}
