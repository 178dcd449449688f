/*
 * Hands the whole request map to findBySubjareamappingyn on a new TdatstrcDAO and returns any rows
 * under RETURN, closing the DAO on every path.
 */
package com.ixdevia.mm.actions.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class DatStrcHierGetAction extends MMAction {
    public DatStrcHierGetAction() {
        super();
    }

    public HashMap execute(HashMap in)
        throws Exception
    {
        HashMap outputHashMap = new LinkedHashMap();
        TdatstrcDAO tdatstrcDAO = null;
        try {

            tdatstrcDAO = new TdatstrcDAO();

            // The full input map is the query parameter here, so every key the caller sends
            // reaches the DAO.
            CacheResultSet result = tdatstrcDAO.findBySubjareamappingyn( in ) ;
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
