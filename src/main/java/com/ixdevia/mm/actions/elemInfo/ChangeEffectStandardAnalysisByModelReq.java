/*
 * Builds the standard change-impact response for model collection. Screen column rows become a
 * HEADER_LIST of maps tagged SRC or TG. The request's ELEM_INFO_ID values become an OR chain of
 * equality conditions, which findChangeDeleteAttributeList2 receives as whereElemInfoId and whose
 * rows become RESULT. The DAOs share the first DAO's DB assistant and are closed once in finally.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 모델수집 변경영향분석 정보(Request)조회하기 위한 클래스
 * 
 */
public class ChangeEffectStandardAnalysisByModelReq extends MMAction{
    
    /**
     * Returns HEADER_LIST and RESULT in that order.
     */
    @SuppressWarnings("rawtypes")
    public HashMap execute(HashMap in) throws Exception{
    	HashMap outputHash = new LinkedHashMap();
    	TeleminfoDAO dao = new TeleminfoDAO();
    	TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dao.getDBAssistant());
    	TeleminfoReqDAO reqDao = new TeleminfoReqDAO(dao.getDBAssistant());
    	
    	CacheResultSet rs = null;
    	
    	try{
    		
    		CacheResultSet scrRs = scrDao.findListByScrId(in);
    		HashMap codeMap = new HashMap();
    		codeMap.put("GROUP_ID", "EVTP");
    		// Loads the EVTP code group for the session language through the inherited setCodeMap.
    		setCodeMap( codeMap, (String)in.get("SESS_LANG_TYPE") );
    		
    		scrRs.initRow();
    		
    		HashMap[] result = new HashMap[scrRs.getRowCount()];
    		
    		for (int i = 0; scrRs.next(); i++) {
    			Map map = scrRs.getMap();
    			// The prefix test only decides GROUP_ID. The COL_NM rewrite on scrRs cuts four
    			// characters in both branches.
    			if (scrRs.getString("COL_NM").startsWith("SRC_")) {
    				map.put("GROUP_ID", "SRC");
    				scrRs.setObject("COL_NM", scrRs.getString("COL_NM").substring(4));
    			} else {
    				map.put("GROUP_ID", "TG");
    				scrRs.setObject("COL_NM", scrRs.getString("COL_NM").substring(4));
    			}
    			result[i] = (HashMap) map;
    			
    		}
    		
    		/* 
    		 * 변경속성 가져오기 < START
    		 */
    		StringBuffer whereElemInfoId = new StringBuffer();
    		
    		// A single value or a missing ELEM_INFO_ID is not an array and yields " 1 <> 1 ", a
    		// condition no row meets.
    		ArrayHelper ah = new ArrayHelper();
    		Object elemInfoId = in.get("ELEM_INFO_ID");
    		if (ah.isArray(elemInfoId)) {
    			Object[] elemInfoIdArray = ah.fetchArrayOfArray(elemInfoId);
    			
    			for(int i = 0; i < elemInfoIdArray.length; i++){
    				// A null or empty element becomes null, which String.valueOf turns into the
    				// text "null". A non-String element makes the cast throw.
    				elemInfoId = elemInfoIdArray != null       && 
    						     elemInfoIdArray[i] != null    &&
    						     !"".equals(elemInfoIdArray[i])  ? (String) elemInfoIdArray[i] : null;
    				String quotedElemInfoId = String.valueOf(elemInfoId).replace("'", "''");
    				// For example, ["A1", "B'2"] gives " ELEM_INFO_ID = 'A1' \n OR ELEM_INFO_ID =
    				// 'B''2' ".
    				if( i  == 0		 ) whereElemInfoId.append(" ELEM_INFO_ID =  '"+ quotedElemInfoId +"' ") ;
    				else whereElemInfoId.append("\n OR ELEM_INFO_ID =  '"+ quotedElemInfoId +"' ") ;
    			}
    			
    			// An empty array adds nothing in the loop, so it falls back to the condition that
    			// matches nothing.
    			if( whereElemInfoId.length() < 1 ) {
    				whereElemInfoId.append(" 1 <> 1 ") ;
    			}
    		} else {
    			whereElemInfoId.append(" 1 <> 1 ") ;
    		}
    		HashMap p = new HashMap();
    		p.put("whereElemInfoId", whereElemInfoId.toString());
    		
    		// The query receives the original input together with the built condition in p.
    		rs = reqDao.findChangeDeleteAttributeList2(in,p);
    		/* 
    		 * 변경속성 가져오기 > END
    		 */
    		
    		genOutputHash(outputHash, result, "HEADER_LIST");
    		genOutputHash(outputHash, rs, "RESULT");
    	} catch (Exception e) {
    		throw e;
    	} finally {
            if(dao !=null) dao.close();
    	}
    	
    	return outputHash;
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
        // Opens its own DAO, separate from the one in execute.
        TeleminfoDAO dao = new TeleminfoDAO();
        CacheResultSet rs = null;
        String valueList[] = null;
        int i = 1;
        try{
        	rs = dao.findChangeEffectStandardAttributeList(param);
        	
        	while(rs.next()){
        		// Builds 14 strings: 8 from the current srcRs row, which is read but not advanced,
        		// and 6 from the standard mapping row. There is no relation ID and no DEL_YN here.
        		valueList = new String[]{srcRs.getString("ELEM_INFO_ID"),srcRs.getString("REQ_TP_CD"),srcRs.getString("REQ_TP_CD_DNM"),srcRs.getString("PAR_ELEM_PHSC_NM"),srcRs.getString("PAR_ELEM_LGCL_NM"),srcRs.getString("ELEM_PHSC_NM"),srcRs.getString("ELEM_LGCL_NM"),srcRs.getString("DATATYPE_LEN"),rs.getString("DAT_STRC_NM"),rs.getString("PAR_ELEM_PHSC_NM"),rs.getString("PAR_ELEM_LGCL_NM"),rs.getString("ELEM_PHSC_NM"),rs.getString("ELEM_LGCL_NM"),rs.getString("DATATYPE_LEN")};
        		
        		value.add(valueList);
        		i++;
        	}
        } catch (Exception e) {
            // The stack trace is printed before the same exception is passed up.
            e.printStackTrace();
            throw e;
        } finally {
            if(dao !=null)          dao.close();
        }
    }
    
    
}
