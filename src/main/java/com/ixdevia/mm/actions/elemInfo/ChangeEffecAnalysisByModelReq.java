/*
 * Builds the change-impact response for model collection. Screen column rows become a HEADER_LIST
 * of maps tagged SRC or TG, and the METAMAP_FLOW_EFFECTANALYSIS_FORSHCEMA property picks one of
 * two paths: a schema-based dataflow query or an attribute-based query. In both paths, values read
 * from earlier queries are joined into SQL text fragments, with single quotes doubled, and passed
 * in a parameter map to the final query, which becomes RESULT. Every DAO in execute shares the DB
 * assistant of the first TeleminfoDAO, and only that DAO is closed in finally. The private helper
 * walks mapping rows recursively into an output list of string arrays.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;
import com.ixdevia.mm.server.collector.CollectorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 모델수집(C2M- Data Collect To Modeling) 변경영향분석 정보(Request)조회하기 위한 클래스
 * 
 */
public class ChangeEffecAnalysisByModelReq extends MMAction {

    /**
     * 변경영향분석 헤더 목록과 결과 목록을 조회한다.
     * METAMAP_FLOW_EFFECTANALYSIS_FORSHCEMA 설정에 따라 스키마 기준 데이터플로우 조회와 속성 기준 조회로 나뉜다.
     * 
     */
    @SuppressWarnings("rawtypes")
    public HashMap execute(HashMap in) throws Exception {
        // A LinkedHashMap keeps HEADER_LIST ahead of RESULT in insertion order.
        HashMap outputHash = new LinkedHashMap();
        TeleminfoDAO dao = new TeleminfoDAO();
        // These DAOs are built on dao's DB assistant, so their queries run through the one object
        // that finally closes.
        TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dao.getDBAssistant());
        TeleminfoReqDAO reqDao = new TeleminfoReqDAO(dao.getDBAssistant());
        TdatstrcDAO datstrcDao = new TdatstrcDAO(dao.getDBAssistant());
        MmapprrequestdetailDAO mapprrequestdetailDAO = new MmapprrequestdetailDAO(dao.getDBAssistant());
        
        // Both result sets are reused for each successive query.
        CacheResultSet rs = null, resultRs = null;

        try {
            CacheResultSet scrRs = scrDao.findListByScrId(in);
            HashMap codeMap = new HashMap();
            codeMap.put("GROUP_ID", "EVTP");
            // Loads the EVTP code group in the session language through the inherited setCodeMap.
            setCodeMap(codeMap, (String) in.get("SESS_LANG_TYPE"));

            // Resets the cursor so the loop below starts at the first screen column row.
            scrRs.initRow();

            HashMap[] result = new HashMap[scrRs.getRowCount()];
            // srcRs and trgRs are copies of the screen rows. Each loop pass removes the current
            // row from one copy and renames it in the other, so the SRC_ columns end up only in
            // srcRs and the rest only in trgRs.
            CacheResultSet srcRs = new CacheResultSet(scrRs);
            CacheResultSet trgRs = new CacheResultSet(scrRs);

            // A copy advances only if its row was kept in the previous pass. After a removeRow,
            // that copy's next() is skipped.
            boolean trgRemoved = false;
            boolean srcRemoved = false;

            for (int i = 0; scrRs.next(); i++) {
                Map map = scrRs.getMap();

                if (!trgRemoved) {
                    trgRs.next();
                }

                if (!srcRemoved) {
                    srcRs.next();
                }

                // For example, "SRC_TABLE_NM" goes to SRC and becomes "TABLE_NM" in srcRs
                // (substring(4)), while "TG_TABLE_NM" goes to TG and becomes "TABLE_NM" in trgRs
                // (substring(3)). Any name without the SRC_ prefix is treated as TG and loses its
                // first three characters.
                if (scrRs.getString("COL_NM").startsWith("SRC_")) {
                    map.put("GROUP_ID", "SRC");
                    trgRs.removeRow();
                    srcRs.setObject("COL_NM", scrRs.getString("COL_NM").substring(4));
                    trgRemoved = true;
                    srcRemoved = false;
                } else {
                    map.put("GROUP_ID", "TG");
                    srcRs.removeRow();
                    trgRs.setObject("COL_NM", scrRs.getString("COL_NM").substring(3));
                    trgRemoved = false;
                    srcRemoved = true;
                }

                // The GROUP_ID set above lives in this row map, which is stored as the header
                // entry.
                result[i] = (HashMap) map;
            }
        
            String datflowEffectanaysisForschema = 
                SysHandler.getInstance().getProperty("METAMAP_FLOW_EFFECTANALYSIS_FORSHCEMA");        

            // Each list starts from a 'NONE' seed so the text stays valid SQL when no rows are
            // appended. elemInfoIdStr grows as a comma-separated literal list, and the other two
            // grow as SELECT ... FROM DUAL chains joined by UNION ALL.
            String datStrcId = "";
            // ELEM_INFO_ID :LIST 
            String elemInfoIdStr = " 'NONE' ";
            // DAT_STRC_ID  :LIST 
            String datStrcIdStr  = "SELECT 'NONE' FROM DUAL ";
            // PAR_ELEM_PHSC_NM_LIST :LIST 
            String parElemPhscNmStr = "SELECT 'NONE' FROM DUAL ";
            
            HashMap p = new HashMap(); 

            // Any value other than null, empty or "N" (for example "Y") selects the schema
            // dataflow path.
            if (datflowEffectanaysisForschema != null && !"".equals(datflowEffectanaysisForschema) && !"N".equals(datflowEffectanaysisForschema)) {

                // --------------------------------------------------------------------
                // WORK_LIST - START
                // --------------------------------------------------------------------
               
                // ELEM_INFO_ID List START  
                //--------------------------------------------------------------------
                if( CollectorUtil.isFromCollectModel()    ) {
                    // When INST_ID is given, the target IDs come from the approval request detail
                    // work list.
                    if (in.get("INST_ID") != null && !"".equals(in.get("INST_ID"))) {
                        resultRs = mapprrequestdetailDAO.findWorkListByInstId(in);
                        while (resultRs.next()) {
                            // Doubling quotes keeps a value inside its literal, so O'X is appended
                            // as "\n , 'O''X' ".
                            elemInfoIdStr += "\n , '" + String.valueOf(resultRs.getString("TRG_ID")).replace("'", "''") + "' ";
                        }
                    // 
                    // INST_ID 가 없으면 TRG_IDS 에서 대상 ID 를 가져온다.
                    //--------------------------------------------------------------------    
                    } else {
                        // TRG_IDS must hold lists whose element at index 1 is the target ID. If
                        // TRG_IDS is missing while INST_ID is absent, this line throws a
                        // NullPointerException.
                        ArrayList trgIdsList = (ArrayList) in.get("TRG_IDS");                
                        for( int i=0; i<trgIdsList.size(); i++) {
                           elemInfoIdStr += "\n , '" + String.valueOf(( (ArrayList)trgIdsList.get(i) ).get(1)).replace("'", "''") + "' ";
                        }   
                    }
                    //--------------------------------------------------------------------
                    p.put("ELEM_INFO_ID_LIST", elemInfoIdStr);
                    
                    // PAR_ELEM_PHSC_NM_LIST List START
                    // 부모엔티티목록  전체목록 
                    resultRs = dao.findAllByEleminfoidList( in ,  p );
                    // Each parent entity name adds a line, for example "SELECT 'NONE' FROM DUAL \n
                    // UNION ALL SELECT 'CUSTOMER' FROM DUAL".
                    while (resultRs.next()) {
                        parElemPhscNmStr += "\n UNION ALL SELECT '" + String.valueOf(resultRs.getString("ELEM_PHSC_NM")).replace("'", "''") + "' FROM DUAL ";
                    }
                    
                } else {
                    
                    // Outside the collect model, the entity names come from the request side
                    // instead of an ID list.
                    resultRs = reqDao.findEntityForFlowEffect(in);
                    while (resultRs.next()) {
                        parElemPhscNmStr += "\n UNION ALL SELECT '" + String.valueOf(resultRs.getString("ELEM_PHSC_NM")).replace("'", "''") + "' FROM DUAL ";
                    }
                }
                
                resultRs = datstrcDao.findRootDatStrcid(in);
                // Only the first root row is used, and datStrcId stays empty if there is none.
                if (resultRs.next()) {
                    datStrcId = resultRs.getString("DAT_STRC_ID");
                }   
                // Writes into the caller's map, which is where findAllByRootDatStrcid reads
                // DAT_STRC_ID.
                in.put("DAT_STRC_ID", datStrcId );
                resultRs = datstrcDao.findAllByRootDatStrcid( in );
                while (resultRs.next()) {
                    datStrcIdStr += "\n UNION ALL SELECT '" + String.valueOf(resultRs.getString("DAT_STRC_ID")).replace("'", "''") + "' FROM DUAL ";
                }
                
                p.put("DAT_STRC_ID_LIST", datStrcIdStr);
                p.put("PAR_ELEM_PHSC_NM_LIST", parElemPhscNmStr);  

                genOutputHash(outputHash, result, "HEADER_LIST");
                // The final query receives both the original input and the three fragments in p.
                genOutputHash(outputHash, dao.findChangeEffectBydataflowForSchema(in,p), "RESULT");
                
                // Returning from inside the try still runs the finally block that closes dao.
                return outputHash; 
              
                // -------------------------------------------------
                // WORK_LIST - END
                // -------------------------------------------------
                
            } else {
                /* 
                 * 변경속성 가져오기  < START  
                 */
                if (CollectorUtil.isFromCollectModel() ) {
                    // Which query supplies the changed or deleted attributes depends on whether
                    // the data comes from the collect model.
                    rs = reqDao.findChangeDeleteAttributeListByEntityIds(in);
                } else {
                	rs = reqDao.findChangeDeleteAttributeList(in);
                }   
                               
                while(rs.next()){
                	// Each attribute ID is appended as a quoted literal to the 'NONE' seed list.
                	elemInfoIdStr += "\n , '"+ String.valueOf(rs.getString("ELEM_INFO_ID")).replace("'", "''") +"' ";
                }
                p.put("ELEM_INFO_ID_LIST", elemInfoIdStr);
                
                /*
                 * 변경속성 가져오기  > END  
                 */
                genOutputHash(outputHash, result, "HEADER_LIST");
                genOutputHash(outputHash, dao.findChangeEffectAttributeListBydataflow(in,p), "RESULT");
                return outputHash;    
            }
        } catch (Exception e) {
            // The exception is rethrown unchanged. Only the finally cleanup runs.
            throw e;
        } finally {
            if (dao != null)
                dao.close();
        }
    }

    /**
     * 속성이 하위 단계로 매핑된 Log 정보를 추출한다.
     * 
     * @param srcRs
     * @param value
     * @param param
     * @throws Exception
     */
    private void findChangeEffectAttribute(CacheResultSet srcRs, ArrayList value, HashMap param) throws Exception {
        // Opens its own DAO, apart from execute's, and each recursive call opens and closes
        // another.
        TeleminfoDAO dao = new TeleminfoDAO();
        CacheResultSet rs = null;
        String valueList[] = null;
        int i = 1;
        try {
            rs = dao.findChangeEffectAttributeList(param);
            while (rs.next()) {
                // A row with no ELEM_INFO_ID continues the search from its TRG_OBJ_ID. SRC_OBJ_ID
                // is overwritten in the shared param map, so the caller sees the changed value
                // after the recursion returns.
                if (rs.getString("ELEM_INFO_ID") == null) {
                   param.put("SRC_OBJ_ID", rs.getString("TRG_OBJ_ID"));
                   findChangeEffectAttribute(srcRs, value, param);
                } else {
                    // Builds 16 strings: the relation ID, 8 fields from the current srcRs row
                    // (which is read but never advanced), and 7 from the mapped row, ending with
                    // DEL_YN.
                    valueList = new String[]{rs.getString("LGCL_REL_ID")   ,
                            srcRs.getString("ELEM_INFO_ID") , srcRs.getString("REQ_TP_CD")         ,
                            srcRs.getString("REQ_TP_CD_DNM"), srcRs.getString("PAR_ELEM_PHSC_NM")  , 
                            srcRs.getString("PAR_ELEM_LGCL_NM"),     srcRs.getString("ELEM_PHSC_NM") ,
                            srcRs.getString("ELEM_LGCL_NM"), srcRs.getString("DATATYPE_LEN")        , rs.getString("DAT_STRC_NM"),
                            rs.getString("PAR_ELEM_PHSC_NM") , rs.getString("PAR_ELEM_LGCL_NM")     , rs.getString("ELEM_PHSC_NM"),
                            rs.getString("ELEM_LGCL_NM"),      rs.getString("DATATYPE_LEN")         , rs.getString("DEL_YN")};

                    value.add(valueList);
                }
                i++;
            }
        } catch (Exception e) {
            // The stack trace is printed and the same exception is still passed up.
            e.printStackTrace();
            throw e;
        } finally {
            if (dao != null)
                dao.close();
        }
    }

}
