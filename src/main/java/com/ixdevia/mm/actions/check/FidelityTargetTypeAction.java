/*
 * For a root element type, walks every descendant type (logical ones included) that has not-null
 * check columns and records how many of its elements fail that check against how many exist in
 * total. The three DAOs share the CheckDAO's DB assistant. The request map `in` is reused as the
 * query parameter map: ELEM_TP_ID is rewritten for each type, then set to FIDELITY for the grid
 * header lookup. The result comes back as HEADER_LIST plus one RESULT row per checked type.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.check.CheckDAO;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * <pre>
 * 요소타입 객체별로 정합성 체크하여 오류수 산정
 * 
 * </pre>
 */
public class FidelityTargetTypeAction extends MMAction {
	
	public java.util.HashMap execute(java.util.HashMap in) throws Exception {
		java.util.HashMap outputHash = new java.util.HashMap();
		CheckDAO dao = new CheckDAO();
        
		// Both DAOs are built on the CheckDAO's DB assistant, so all three run their queries
		// through the same object.
		TeleminfoDAO elemInfoDao = new TeleminfoDAO(dao.getDBAssistant()); 
        TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dao.getDBAssistant()); 
        
        try {
        	
        	// 자동수집 대상 엔터티 타입
    		ArrayList list = ElementTypeHandler.getInstance().getDescendantElementTypeIncludeLogical((String)in.get("ROOT_ELEM_TP_ID"));
    		
    		ArrayList result = new ArrayList();
    		
    		// 자동수집 대상 엔터티별 정합성 오류수 산정
    		for (int i=0; i<list.size(); i++) {
    			String child = (String)list.get(i);
    			
    			ArrayList fieldList = ElementTypeHandler.getInstance().getElementType(child).getNotNullCheckColumnList();
    			// Types without not-null check columns are skipped, so RESULT can hold fewer rows
    			// than the descendant list.
    			if (fieldList.size() > 0 ) { // not null 인데 항목이 있는 경우
	    			// Both count queries read the type from `in`, so this must be set before they
	    			// run.
	    			in.put("ELEM_TP_ID", child);
	    			HashMap info = new HashMap();
	    			info.put("ELEM_TP_ID", child);	    			
	    			// ERR_CNT counts elements failing the not-null check and TOT_CNT counts all
	    			// elements of the type, e.g. 3 out of 120.
	    			info.put("ERR_CNT", new Long(dao.countFidelityCheck(fieldList, in)));
	    			info.put("TOT_CNT", new Long(elemInfoDao.countLowerListByType(in)));
	    			info.put("ELEM_TP_NM", ElementTypeHandler.getInstance().getElementType(child).getName());
	    			info.put("MODEL_TYPE", in.get("MODEL_TYPE"));
	    			info.put("ELEM_INFO_ID", in.get("ELEM_INFO_ID"));
	    			result.add(info);
    			}
    		}
    		
    		HashMap [] resultArr = new HashMap [result.size()];
    		result.toArray(resultArr);
    		
            // This overwrites the last per-type value and must run after the loop, or the counts
            // would use the wrong type.
            in.put("ELEM_TP_ID","FIDELITY");
    		CacheResultSet scrRs = scrDao.findListByScrId(in);
    		genOutputHash(outputHash, scrRs, "HEADER_LIST");

    		genOutputHash(outputHash, resultArr, "RESULT"); 
    		
        	
        } finally {
        	if(dao!=null) {
        		dao.close();
        	}
        }
		
		return outputHash;
	}
}
