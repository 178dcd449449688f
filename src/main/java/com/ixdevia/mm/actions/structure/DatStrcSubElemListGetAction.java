/*
 * Picks one of three element list queries from the request and returns the rows under RETURN. The
 * root case needs ELEM_INFO_ID DATA_STRUCTURE, ELEM_TP_ID Root and no parent id. Otherwise the
 * element type is looked up in the comma-separated lefttree.instancelist property to choose
 * between the per-type instance list and the full sub-element list.
 */
package com.ixdevia.mm.actions.structure;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;

public class DatStrcSubElemListGetAction extends MMAction {
    public DatStrcSubElemListGetAction() {
        super();
    }

    public HashMap execute(HashMap in) throws Exception{

        HashMap outputHashMap = new LinkedHashMap();

        try {

            CacheResultSet rs=null;
            CacheResultSet rs2=null;

            if("DATA_STRUCTURE".equals((String)in.get("ELEM_INFO_ID")) && "Root".equals((String)in.get("ELEM_TP_ID")) &&
                    ((String)in.get("PAR_ELEM_INFO_ID") == null || "".equals((String)in.get("PAR_ELEM_INFO_ID")))){
                rs=getIdat().datStrcRootGetInElemType(in);  // 루트 엘리먼트 읽기(NODE TYPE 별로 읽기위해 필요)
            }
            else if(!isInstanceList( (String)in.get("ELEM_TP_ID") )){
                rs=getIdat().elemSubAllListGet(in);
            } else {
                rs=getIdat().elemSubListPerEachType(in);  // 인스턴스 타입별창에서 NODETYPE별 구분한 인스턴스명 읽기
            }

            if(rs!=null) {
                genOutputHash( outputHashMap, rs, "RETURN" );
            }
        } catch(Exception ex){
            throw ex;
        }
        return outputHashMap;
    }

    private boolean isInstanceList ( String elemTpId ) {
        // The property is read on each call and entries are compared exactly, so "A,B" matches A
        // and B, while "A, B" matches " B" with its space.
        String[] instance = PropertyService.getInstance().getProperty("mm.config", "lefttree.instancelist").split(",");
        for ( int i = 0; i < instance.length; i ++ ) {
            if ( elemTpId.equals(instance[i]) ) return true;
        }
        return false;
    }
}
