/*
 * Returns root and child data structures under RESULT, using an admin query when the session
 * helper reports EDA and a per-user query otherwise. Both queries take the same request map, and
 * the DAO is closed on every path.
 */
package com.ixdevia.mm.actions.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;
import com.ixdevia.mm.server.acl.MMSessionHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class DatStrcListRootAndChilByDatStrcIdGetAction extends MMAction {
    public DatStrcListRootAndChilByDatStrcIdGetAction() {
        super();
    }

    public HashMap execute(HashMap in)
        throws Exception
    {
        System.out.println(" @@@@@@@@@@@@@@@@@@@@ DatStrcListRootAndChilByDatStrcIdGetAction.java execute() @@@@@@@@@@@@@@@@@");

        HashMap outputHashMap = new LinkedHashMap();
        TdatstrcDAO dao = new TdatstrcDAO();
        try{
            MMSessionHelper helper = new MMSessionHelper ( getSession() );
            CacheResultSet result = null;
            // Which query runs depends only on the session, not on anything in the request map.
            if ( helper.isEDA() ) {
                result = dao.findDatStrcListRootAndChildByAdmin( in );
            }
            else {
                result = dao.findDatStrcListRootAndChildByUserId( in );
            }
            genOutputHash( outputHashMap, result, "RESULT" );
        }
        catch (Exception e) {
            throw e;
        }
        finally {
            dao.close();
        }
        return outputHashMap;
    }
}
