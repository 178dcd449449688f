package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 요구사항 전송정보 목록 조회 (현재 또는 히스토리)
 * ElemInfoReqEntityGetAction Action Class Description
 * 
 */

public class ElemInfoReqEntityGetAction extends MMAction {

	public ElemInfoReqEntityGetAction() {
	}

    /**
     * A single comparison query with no collector or approval branching; the rows are returned
     * under "RESULT".
     */
    public HashMap execute(HashMap in) throws Exception {
   		HashMap outputHashMap = new LinkedHashMap();
        // This DAO has its own DB assistant and is closed in the finally block.
        TeleminfoReqDAO dao = new TeleminfoReqDAO();

        try { 
            //코드 문자열을 뽑아 오는 부분
            HashMap codeMap = new HashMap();
            codeMap.put("REQ_TP_CD", "WFGB");
            setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE")); 

            // 요구사항 대상 전송정보를 조회한다 
            genOutputHash(outputHashMap, dao.findEntityCompareOneElemInfoReq(in), "RESULT");
            
        } catch(Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if(dao != null) dao.close();
        }
        return outputHashMap;
    }

}
