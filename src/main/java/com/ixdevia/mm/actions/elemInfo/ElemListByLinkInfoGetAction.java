package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;

import java.util.HashMap;

/**
 *  
 * 이 클래스는 링크정보로 연결되어 있는 하위 엔티티 정보를 가져온다.
 * 
 */
public class ElemListByLinkInfoGetAction extends MMAction { 
    
    
    public ElemListByLinkInfoGetAction() {
    }
    
    public HashMap execute(HashMap in) throws Exception {
        // A plain HashMap, so the order of keys in the output is not kept, unlike the other
        // actions.
        HashMap outputHash = new HashMap();
        TeleminfoDAO dao = new TeleminfoDAO();
        try { 
            // 링크정보로 연결된 엘리먼트 목록을 가져온다.
            genOutputHash(outputHash, dao.findListByLinkInfo(in), "ELEM-LIST-BY-LINK");            
        } finally {
            // dao is built before try, so it is never null here and needs no check.
            dao.close();
        }
        return outputHash;
    }
}
