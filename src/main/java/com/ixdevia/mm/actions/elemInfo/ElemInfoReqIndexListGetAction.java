/*
 * Returns two index lists for a requirement, RESULT_REQ and RESULT, by choosing among the index
 * column queries. In collector-model mode, the requirement's approval status picks the branch;
 * outside it, the history lookup always runs. Paths that read history store ELEM_INFO_ID_HIST and
 * REQ_DT_HIST in the input map before existTableindexReq picks the query pair, and those keys
 * travel with the map into the later queries. All four DAOs share one DB assistant, which is
 * closed once at the end.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexReqDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexcolumnReqDAO;
import com.ixdevia.mm.server.collector.CollectorUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 요구사항 인덱스정보 목록 조회 (현재 또는 히스토리)
 * ElemInfoReqIndexListGetAction Action Class Description
 * 
 */

public class ElemInfoReqIndexListGetAction extends MMAction {
    
    public ElemInfoReqIndexListGetAction() {
    }
    
    
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
        TeleminfoDAO eleminfodao = new TeleminfoDAO();
        // The requirement, index and index column DAOs reuse the element DAO's DB assistant, so
        // they depend on eleminfodao staying open until both lists are read.
        TeleminfoReqDAO reqeleminfodao = new TeleminfoReqDAO(eleminfodao.getDBAssistant());
        TtableindexReqDAO tableindexReqDAO = new TtableindexReqDAO(eleminfodao.getDBAssistant());
        TtableindexcolumnReqDAO tableindexcolumnReqDAO = new TtableindexcolumnReqDAO(eleminfodao.getDBAssistant());
        

        try { 
            // 코드 문자열을 뽑아 오는 부분
            HashMap codeMap = new HashMap();
            codeMap.put("REQ_TP_CD", "WFGB");
            setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE")); 

            // 요구사항 대상 인덱스정보를 조회한다 
            CacheResultSet columnRs = null;
            // reqColumnRs ends up under RESULT_REQ and columnRs under RESULT; every branch below
            // assigns both.
            CacheResultSet reqColumnRs = null;
            CacheResultSet reqeleminfoRs = null;
            CacheResultSet eminfoRs = null;
            // This stays empty when no requirement row is found, which sends the collector path
            // into the non-approved branch.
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
                    // With no history row, both history keys are put as empty strings, so they are
                    // present rather than absent or left with a value from the caller.
                    if(eminfoRs.next()) {
                        in.put("ELEM_INFO_ID_HIST", eminfoRs.getString("ELEM_INFO_ID"));
                        in.put("REQ_DT_HIST", eminfoRs.getString("REQ_DT"));
                    }
                    else{
                        in.put("ELEM_INFO_ID_HIST", "");
                        in.put("REQ_DT_HIST", "");
                    }

                    //최신의 인덱스정보가 존재하는 경우
                    if (tableindexReqDAO.existTableindexReq(in) == true) {
                        // When existTableindexReq is true, the requirement list and the
                        // approved-state comparison list come from two different queries.
                        reqColumnRs = tableindexcolumnReqDAO.findIndexCompareReq(in);
                        columnRs = tableindexcolumnReqDAO.findIndexCompareReqByWFST_P(in);
                    }
                    //최신의 인덱스정보가 존재하지 않는 경우
                    else {
                        // Otherwise findIndexCompareReqS runs twice on the same input, so
                        // RESULT_REQ and RESULT hold rows from the same query.
                        reqColumnRs = tableindexcolumnReqDAO.findIndexCompareReqS(in);
                        columnRs = tableindexcolumnReqDAO.findIndexCompareReqS(in);
                    }
                }
                // 승인완료가 아닐경우 요구사항 내부 대비를보여준다
                else{

                    // For a non-approved requirement no history keys are set here, and RESULT
                    // comes from findIndexCompareReqS whichever way the check goes; only
                    // RESULT_REQ differs.
                    if (tableindexReqDAO.existTableindexReq(in) == true) {
                        reqColumnRs = tableindexcolumnReqDAO.findIndexCompareReq(in);
                        columnRs = tableindexcolumnReqDAO.findIndexCompareReqS(in);
                    }
                    else {
                        reqColumnRs = tableindexcolumnReqDAO.findIndexCompareReqS(in);
                        columnRs = tableindexcolumnReqDAO.findIndexCompareReqS(in);
                    }
                }
            }
            // 컬렉터 모델이 아닐경우 요구사항 내부 대비를 보여준다
            else {

                // 엔티티 아이디를 그대로 쓰지 않고, 현재의 히스토리 정보의 아이디를 사용한다.
                eminfoRs = eleminfodao.findHistByEleminfo(in);
                // Outside collector mode these steps repeat the approved collector branch line for
                // line: history keys first, then the existence check that picks the query pair.
                if(eminfoRs.next()) {
                    in.put("ELEM_INFO_ID_HIST", eminfoRs.getString("ELEM_INFO_ID"));
                    in.put("REQ_DT_HIST", eminfoRs.getString("REQ_DT"));
                }
                else{
                    in.put("ELEM_INFO_ID_HIST", "");
                    in.put("REQ_DT_HIST", "");
                }

                //최신의 인덱스정보가 존재하는 경우
                if (tableindexReqDAO.existTableindexReq(in) == true) {
                    reqColumnRs = tableindexcolumnReqDAO.findIndexCompareReq(in);
                    columnRs = tableindexcolumnReqDAO.findIndexCompareReqByWFST_P(in);
                }
                //최신의 인덱스정보가 존재하지 않는 경우
                else {
                    reqColumnRs = tableindexcolumnReqDAO.findIndexCompareReqS(in);
                    columnRs = tableindexcolumnReqDAO.findIndexCompareReqS(in);
                }

            }

            // 요구사항의 인덱스 목록 ResultSet을 조회한다.
            genOutputHash(outputHashMap, reqColumnRs , "RESULT_REQ");
            // RESULT_REQ is written before RESULT, and the LinkedHashMap keeps that order in the
            // output.
            genOutputHash(outputHashMap, columnRs , "RESULT");
            
        } catch(Exception e) {
            // The failure is printed and rethrown, so the caller never receives a partly filled
            // map.
            e.printStackTrace();
            throw e;
        } finally {
            if(eleminfodao != null) eleminfodao.close();
        }
        return outputHashMap;
    }

}
