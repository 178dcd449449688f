/*
 * Builds the requirement entity view for one model element. It looks up the element row, copies
 * its ids into the input map, and then fills REQ_HEADER and RESULT along one of two paths. In
 * collector-model mode, the header is that element row, and a collector current-table row must
 * also exist; it is returned as COLLECT_MODEL_INFO. Otherwise the header comes from a requirement
 * header query, and its FILE_NM picks which entity query fills RESULT.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;
import com.ixdevia.mm.server.collector.CollectorUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 요구사항 엔티티 목록  조회 (현재 또는 히스토리)
 * ElemInfoReqEntityListGetAction Action Class Description
 * 
 */

public class ElemInfoReqEntityListGetAction extends MMAction {

	public ElemInfoReqEntityListGetAction() {
	}

    public HashMap execute(HashMap in) throws Exception {
   		HashMap outputHashMap = new LinkedHashMap();
        TdatstrcelemmapDAO dao = new TdatstrcelemmapDAO();
        // The requirement DAO runs on the first DAO's DB assistant, so dao must stay open until
        // the last query here has run.
        TeleminfoReqDAO reqdao = new TeleminfoReqDAO(dao.getDBAssistant());
        
        // 코드 문자열을 뽑아 오는 부분
        HashMap codeMap = new HashMap();
        codeMap.put("REQ_TP_CD", "WFGB");
        // Code lists are registered before the try, so a failure here propagates without the stack
        // trace print below.
        setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE")); 

        try { 
        	// 엔티티 아이디를 가져온다. 
            CacheResultSet rs = dao.findModelElemInfoDetailByDatStrcId(in);
            // With no element row, the input keeps whatever ids the caller sent. With a row,
            // PAR_ELEM_INFO_ID and ELEM_INFO_ID both get the same element id.
            if(rs.next()) {
            	in.put("PAR_ELEM_INFO_ID", rs.getString("ELEM_INFO_ID"));
            	in.put("LNK_INFO_ID", rs.getString("LNK_INFO_ID"));
            	in.put("ELEM_INFO_ID", rs.getString("ELEM_INFO_ID"));
            }
            
            if(CollectorUtil.isFromCollectModel()) {
            	// 요구사항 헤더정보를 조회한다.
            	rs.initRow();
                // The next() call above already moved the cursor, so the reset on the previous
                // line is needed for the header to be output from its first row.
                genOutputHash(outputHashMap, rs, "REQ_HEADER");
            	
            	// 요구사항에 대한 컬렉터 현재 테이블을 조회한다.
                CacheResultSet rs1 = dao.findCollectModelElemInfoDetailByDatStrcId(in);
                
                // An empty collector result aborts the whole action with a message from the SMSG
                // code group in the session language, so no partial output is returned.
                if(rs1.getRowCount() == 0) {
                	throw new Exception(CodeHandler.getInstance().getDisplayNm("SMSG", "SMSG_DS033",  (String) in.get("SESS_LANG_TYPE"))); 
                }
  
                // 요구사항에 대한 컬렉터 현재 테이블에 대한 정보를 추가한다.
                genOutputHash(outputHashMap, rs1, "COLLECT_MODEL_INFO");
                // COLLECT_LNK_INFO_ID must be put before findEntityElemInfoReq runs, since that
                // query receives the same input map.
                in.put("COLLECT_LNK_INFO_ID", rs1.getString("LNK_INFO_ID"));

                // 요구사항 대상 엔티티 정보를 조회한다 
                genOutputHash(outputHashMap, reqdao.findEntityElemInfoReq(in), "RESULT");
            } else {           
                // 요구사항 헤더정보를 조회한다.
                CacheResultSet headRs = reqdao.findModelReqHeaderInfo(in);
                // The header is output even when it has no rows; the entity query runs only when
                // it has at least one.
                genOutputHash(outputHashMap, headRs, "REQ_HEADER");
            	
            	if(headRs.getRowCount() > 0) {
            		// A null or empty FILE_NM gives the latest-item query, and any other value
            		// gives the comparison against the current model version.
            		String fileNm = headRs.getString("FILE_NM");
                    
                	// 요구사항 대상 엔티티 정보를 조회한다(현버젼 모델과 대비)
                	if(fileNm == null || "".equals(fileNm)) {
                		// 최신 항목 정보 조회
                		genOutputHash(outputHashMap, reqdao.findEntityElemInfoReq4Etc(in), "RESULT");
                	} else {
                		genOutputHash(outputHashMap, reqdao.findEntityCompareElemInfoReq(in), "RESULT");
                	}
            	}
            }
            
        } catch(Exception e) {
            // The failure is printed and rethrown, so the caller never receives a partly filled
            // map.
            e.printStackTrace();
            throw e;
        } finally {
            if(dao   != null) dao.close();
        }
        return outputHashMap;
    }

}
