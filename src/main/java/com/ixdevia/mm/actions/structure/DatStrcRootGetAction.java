/*
 * Reads data structure roots through getIdat().datStrcRootGet and returns them under RETURN; a
 * null result leaves the map empty.
 */
package com.ixdevia.mm.actions.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.server.acl.MMSessionHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 데이터 구조 루트 구하는 액션
 */

public class DatStrcRootGetAction extends MMAction {
    public DatStrcRootGetAction() {
        super();
    }

    public HashMap execute(HashMap in)
     throws Exception{

        HashMap outputHashMap = new LinkedHashMap();

        try {
            MMSessionHelper helper = new MMSessionHelper ( getSession() );
            // EDA_YN is written into the caller's own map as Y or N from the session, so the flag
            // reaches the query and stays in that map after return.
            if ( helper.isEDA() ) {
                in.put("EDA_YN", "Y");
            }
            else {
                in.put("EDA_YN", "N");
            }
            CacheResultSet result = getIdat().datStrcRootGet( in );
            if(result != null)
                genOutputHash( outputHashMap, result, "RETURN" );
        }
        catch (Exception e) {
            throw e;
        }
        return outputHashMap;
    }
}
