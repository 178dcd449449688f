/*
 * Returns the workflow's approval history for the input under APPROVAL-LIST. Before that,
 * setCodeMap receives the request-type, approval-status and target-type columns paired with code
 * groups WFGB, WFST and WFTG, for the session language.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.MMClassFactory;

import java.util.HashMap;

public class WFApprovalListGetAction extends MMAction {
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHash = new HashMap();
        HashMap codeMap = new HashMap();
        codeMap.put("REQ_TP_CD"      , "WFGB");        // 요청구분             :  기안, 전달
        codeMap.put("APPR_STAT_TP_CD", "WFST");        // 결재상태             :  등록, 결재완료, 승인, 반려
        codeMap.put("TRG_TP_CD"      , "WFTG");        // 대상유형구분         : MM명명변환객체, MM최종입력구문, MM외부보기, ERWin 테이블 
        setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE"));
        genOutputHash(outputHash, MMClassFactory.getInstance().getWorkFlow().getApprovalHistory(in), "APPROVAL-LIST");
        return outputHash;
    }
}
