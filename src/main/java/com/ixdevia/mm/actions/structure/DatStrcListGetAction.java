/*
 * Fetches the data structure list through getIdat().datStrcListGet with the request map as given
 * and returns the rows under RETURN; a null result leaves the map empty.
 */
package com.ixdevia.mm.actions.structure;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class DatStrcListGetAction extends MMAction {
    public DatStrcListGetAction() {
        super();
    }

    public HashMap execute(HashMap in)
     throws Exception{

        HashMap outputHashMap = new LinkedHashMap();

        try {
            CacheResultSet result = getIdat().datStrcListGet(in);

            if(result != null)
                genOutputHash( outputHashMap, result, "RETURN" );
        }
        catch (Exception e) {
            throw e;
        }

        return outputHashMap;
    }
}
