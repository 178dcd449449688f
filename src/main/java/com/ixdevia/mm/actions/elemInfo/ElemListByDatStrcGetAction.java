package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 모델(프로젝트) 객체목록 보기에서 사용
 * ElemListByDatStrcGetAction Action Class Description 
 * 
 */
public class ElemListByDatStrcGetAction extends MMAction { 

    /**
     * @param in 
     * @return HashMap : 엘리먼트 목록 
     * @throws Exception
     */
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
        
        try {

            // When the result set is null, no "RETURN" key is added and the map comes back empty.
            CacheResultSet rs = getIdat().elemInfoListGet(in); 

            // 결과를 집어 넣는다.
            if(rs != null) genOutputHash(outputHashMap, rs, "RETURN");            

        } catch (Exception e) {
            // Rethrown without printing, unlike the request actions.
            throw e;
        }
        return outputHashMap;
    }
}
