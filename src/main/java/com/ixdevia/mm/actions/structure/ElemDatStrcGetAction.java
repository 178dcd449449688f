/*
 * Runs elemDatStrcGet with the request map and returns the rows under RESULT; a null result leaves
 * the map empty.
 */
package com.ixdevia.mm.actions.structure;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class ElemDatStrcGetAction extends MMAction {

    public ElemDatStrcGetAction() {
        super();
    }

    public HashMap execute(HashMap in) throws Exception{

        HashMap outputHashMap = new LinkedHashMap();

        try {
            CacheResultSet rs = getIdat().elemDatStrcGet(in);
            if(rs!=null) {
                genOutputHash( outputHashMap, rs, "RESULT" );
            }
        } catch(Exception ex){
            throw ex;
        }
        return outputHashMap;
    }
}
