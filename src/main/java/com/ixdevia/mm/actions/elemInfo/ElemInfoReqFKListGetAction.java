package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.server.collector.CollectorUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 요구사항 FK정보 목록 조회 (현재 또는 히스토리)
 * ElemInfoReqFKListGetAction Action Class Description
 * 
 */

public class ElemInfoReqFKListGetAction extends MMAction {
    
    public ElemInfoReqFKListGetAction() {
    }
    
    
    /**
     * Picks the FK comparison query from collector mode and approval status, and returns its rows
     * under "RESULT".
     */
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
        TeleminfoDAO eleminfodao = new TeleminfoDAO();
        // Shares eleminfodao's DB assistant; only eleminfodao is closed in the finally block.
        TeleminfoReqDAO reqeleminfodao = new TeleminfoReqDAO(eleminfodao.getDBAssistant());

        try { 
            // 코드 문자열을 뽑아 오는 부분
            HashMap codeMap = new HashMap();
            codeMap.put("REQ_TP_CD", "WFGB");
            setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE")); 

            // 요구사항 대상 FK정보를 조회한다 
            CacheResultSet columnRs = null;
            CacheResultSet reqeleminfoRs = null;
            CacheResultSet eminfoRs = null;
            // Stays empty when no request row exists, so that case takes the in-request
            // comparison.
            String apprStatTpCd = "";

            if(CollectorUtil.isFromCollectModel()) {
                // 현재 승인상태를 구한다.
                reqeleminfoRs = reqeleminfodao.findByPrimaryKey(in);
                if(reqeleminfoRs.next()) {
                    apprStatTpCd = reqeleminfoRs.getString("APPR_STAT_TP_CD");
                }
                
                // 승인완료일 경우 현재 속성정보와 비교해야함
                if("WFST_P".equals(apprStatTpCd)) {
                    // 입력요구사항의 정보의 승인상테가 승인완료일 경우 현재의 속성대비를 보여준다.
                    eminfoRs = eleminfodao.findHistByEleminfo(in);
                    if(eminfoRs.next()) {
                        // Written into in before the FK query, which takes in as its input.
                        in.put("ELEM_INFO_ID_HIST", eminfoRs.getString("ELEM_INFO_ID"));
                        in.put("REQ_DT_HIST", eminfoRs.getString("REQ_DT"));

                        // "NONE" in ELEM_INFO_ID_EXIST means there is no current attribute info,
                        // so the INIT variant is used.
                        if("NONE".equals(eminfoRs.getString("ELEM_INFO_ID_EXIST"))) {
                            // 최신의 속성정보가 존재하지 않는 경우
                            columnRs = reqeleminfodao.findFKCompareElemInfoByWFST_P_INIT(in);
                        } else {
                            // 최신의 속성정보가 존재하는 경우
                            columnRs = reqeleminfodao.findFKCompareElemInfoByWFST_P(in);
                        }
                    }
                    else{
                        // Empty strings replace any caller-supplied values when there is no
                        // history row.
                        in.put("ELEM_INFO_ID_HIST", "");
                        in.put("REQ_DT_HIST", "");
                        columnRs = reqeleminfodao.findFKCompareElemInfoByWFST_P(in);
                    }
                }
                // 승인완료가 아닐경우 요구사항 내부 대비를보여준다
                else{
                    columnRs = reqeleminfodao.findFKCompareElemInfoReq(in);
                }
            }
            // 컬렉터 모델이 아닐경우 요구사항 내부 대비를 보여준다
            else {
                // Unlike the attribute action, the non-collector path always uses the in-request
                // comparison, with no date-based history lookup.
                columnRs = reqeleminfodao.findFKCompareElemInfoReq(in);
            }

            // 요구사항의 FK 목록 ResultSet을 조회한다.
            genOutputHash(outputHashMap, columnRs , "RESULT");
            
        } catch(Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if(eleminfodao != null) eleminfodao.close();
        }
        return outputHashMap;
    }

}
