/*
 * Returns the full Pms list together with its grid column definitions. Screen columns for
 * GRID_PMS_0002 are fetched first and output as HEADER_LIST. The same result set then goes to
 * findPmsListAll along with the Pms element type, and the rows it returns become RESULT.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;
import com.ixdevia.mm.dao.workflow.TapprpmsDAO;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * Pms 리스트 전체 가져오기
 * 
 */
public class PmsListAllGetAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {
    	HashMap outputHash = new LinkedHashMap();
        
    	TapprpmsDAO dao = new TapprpmsDAO();
    	TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dao.getDBAssistant());
    	
    	try {
    		// 전체 항목 정보 가져오기
    		in.put("SCR_ID", "GRID_PMS_0002");
    		in.put("ELEM_TP_ID", "Pms");

    		CacheResultSet scrRs = scrDao.findListByScrId(in);
    		
        	// HEADER 정보 저장
    		genOutputHash(outputHash, scrRs, "HEADER_LIST");
    		
    		// Resets the column result set to its start before it is reused for the list query.
    		scrRs.initRow();
    		
        	genOutputHash(outputHash, dao.findPmsListAll(ElementTypeHandler.getInstance().getElementType((String)in.get("ELEM_TP_ID")), scrRs, in), "RESULT");
        	
    	} catch (Exception sqlEx) {
    		throw sqlEx;
        	
        } finally {
            if (dao != null) dao.close();
        }
    	
    	return outputHash;
    }
}
