/*
 * Returns the approval history looked up by getApprovalHistoryById under DECISION-LIST. Before
 * that, REQ_TP_CD and APPR_STAT_TP_CD are paired with code groups WFGB and WFST for the session
 * language.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.MMClassFactory;

import java.util.HashMap;

public class WFDecisionListGetAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {

        HashMap outputHash = new HashMap();
        HashMap codeMap = new HashMap();
        codeMap.put("REQ_TP_CD", "WFGB"); // 요청구분 : 기안, 전달
        codeMap.put("APPR_STAT_TP_CD", "WFST"); // 결재상태 : 등록, 결재완료, 승인, 반려
        setCodeMap(codeMap,  (String) in.get("SESS_LANG_TYPE"));
        genOutputHash(outputHash, MMClassFactory.getInstance().getWorkFlow().getApprovalHistoryById(in), "DECISION-LIST");
        return outputHash;
    }
}
