/*
 * Loads one data structure by DAT_STRC_ID through the convertible primary-key lookup and returns
 * its rows under RETURN, keeping key insertion order through LinkedHashMap.
 */
package com.ixdevia.mm.actions.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class DatStrcGetAction extends MMAction {
    public DatStrcGetAction() {
        super();
    }

    public HashMap execute(HashMap in)
        throws Exception
    {
        HashMap outputHashMap = new LinkedHashMap();
        TdatstrcDAO tdatstrcDAO = null;
        try {

            String datStrcId  = (String)in.get("DAT_STRC_ID");

            tdatstrcDAO = new TdatstrcDAO();

            HashMap param = new HashMap();
            // Only DAT_STRC_ID is copied into a fresh map, so no other request key reaches the
            // DAO.
            param.put("DAT_STRC_ID", datStrcId );

            CacheResultSet result = tdatstrcDAO.findConvertibleByPrimaryKey ( param ) ;

            // A null result leaves the output map empty.
            if(result != null)
                genOutputHash( outputHashMap, result, "RETURN" );

        }
        catch (Exception e) {
            throw e;
        }
        finally {
            tdatstrcDAO.close();
        }

        return outputHashMap;
    }
}
