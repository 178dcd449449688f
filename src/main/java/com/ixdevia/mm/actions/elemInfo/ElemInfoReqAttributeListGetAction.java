package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.server.collector.CollectorUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 요구사항 속성정보 목록 조회 (현재 또는 히스토리)
 * ElemInfoReqAttributeListGetAction Action Class Description
 * 
 */

public class ElemInfoReqAttributeListGetAction extends MMAction {
    
    public ElemInfoReqAttributeListGetAction() {
    }
    
    
    /**
     * Picks the comparison query from collector mode and the current approval status, and returns
     * its rows under "RESULT".
     */
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
        TeleminfoDAO eleminfodao = new TeleminfoDAO();
        // Shares eleminfodao's DB assistant, so both DAOs work through the same one; the finally
        // block closes only eleminfodao.
        TeleminfoReqDAO reqeleminfodao = new TeleminfoReqDAO(eleminfodao.getDBAssistant());

        try { 
            // 코드 문자열을 뽑아 오는 부분
            HashMap codeMap = new HashMap();
            // setCodeMap receives REQ_TP_CD mapped to the WFGB code group, resolved for the
            // session language.
            codeMap.put("REQ_TP_CD", "WFGB");
            setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE")); 

            // 요구사항 대상 속성정보를 조회한다 
            CacheResultSet columnRs = null;
            CacheResultSet reqeleminfoRs = null;
            CacheResultSet eminfoRs = null;
            // Stays empty when no request row is found, which sends the flow to the in-request
            // comparison branch.
            String apprStatTpCd = "";

            if(CollectorUtil.isFromCollectModel()) {
                // 현재 승인상태를 구한다.
                reqeleminfoRs = reqeleminfodao.findByPrimaryKey(in);
                if(reqeleminfoRs.next()) {
                    apprStatTpCd = reqeleminfoRs.getString("APPR_STAT_TP_CD");
                }
                
                // 승인완료일 경우 현재 속성정보와 비교해야함
                if("WFST_P".equals(apprStatTpCd)) {
                	// 현버전의 최근요구사항 속성정보를 비교한다.
                	//    1. 속성정보가 존재할 경우   
                	//    2. 속성정보가 존재하지 않는 요구사항인 경우 속성정보를 리턴한다.

                    // 입력요구사항의 정보의 승인상테가 승인완료일 경우 현재의 속성대비를 보여준다.
                    eminfoRs = eleminfodao.findHistByEleminfo(in);
                    if(eminfoRs.next()) {
                        // The history id and date go into in before the comparison query, which
                        // takes in as its input.
                        in.put("ELEM_INFO_ID_HIST", eminfoRs.getString("ELEM_INFO_ID"));
                        in.put("REQ_DT_HIST", eminfoRs.getString("REQ_DT"));

                        if("NONE".equals(eminfoRs.getString("ELEM_INFO_ID_EXIST"))) {
                            // 최신의 속성정보가 존재하지 않는 경우
                            columnRs = reqeleminfodao.findAttributeElemInfoByWFST_P_INIT(in);
                        } else {                    		
                            // 최신의 속성정보가 존재하는 경우
                            columnRs = reqeleminfodao.findAttributeElemInfoByWFST_P(in);
                        }
                    }
                    else{
                        // Empty strings are written explicitly so that any values passed in by the
                        // caller are replaced.
                        in.put("ELEM_INFO_ID_HIST", "");
                        in.put("REQ_DT_HIST", "");
                        columnRs = reqeleminfodao.findAttributeElemInfoByWFST_P(in);
                    }
                }
                // 승인완료가 아닐경우 요구사항 내부 대비를보여준다
                else{
                    columnRs = reqeleminfodao.findAttributeCompareElemInfoReq(in);
                }
            }
            // 컬렉터 모델이 아닐경우 요구사항 내부 대비를 보여준다
            else {
                // 나의 일감에서 요구사형선택 -> 요구사항조회 팝업에서 호출될경우 날짜로 비교한다
                eminfoRs = eleminfodao.findHistByReqDt(in);
                // When a history row exists for the request date, the ERD comparison is used;
                // otherwise the comparison stays inside the request.
                if(eminfoRs.next()) {
                    columnRs = reqeleminfodao.findAttributeCompareElemInfo_ERD(in);
                } else {
                    columnRs = reqeleminfodao.findAttributeCompareElemInfoReq(in);
                }
            }

            // 요구사항의 목록 ResultSet을 조회한다.
            genOutputHash(outputHashMap, columnRs , "RESULT");
            
        } catch(Exception e) {
            e.printStackTrace();
            // The exception is printed and rethrown unchanged, so the caller still sees the
            // original failure.
            throw e;
        } finally {
            if(eleminfodao != null) eleminfodao.close();
        }
        return outputHashMap;
    }

}
