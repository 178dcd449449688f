/*
 * Lists the latest observance check results across all data structures for the main screen. Two
 * system settings shape the query: a positive OBSERVANCE_MAIN_COUNT limits it to the first page of
 * that size, and OBS_MAIN_VIEW_SET chooses ascending order for U and descending otherwise.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.check.CheckDAO;

import java.util.HashMap;

public class ObservanceCheckAllListGetAction extends MMAction {
   
	@Override
	public HashMap execute(HashMap in) throws Exception {
        HashMap outputHash = new HashMap();
        
        CheckDAO dao = new CheckDAO();		// 준수성 점검

        try {
            // 메인 화면 조회 건수
        	int cnt = -1;
        	try{
        		// A missing or non-numeric setting leaves cnt at -1, so no page limit is applied.
        		cnt = Integer.parseInt(SysHandler.getInstance().getProperty("OBSERVANCE_MAIN_COUNT"));
        	}catch(Exception e){}
        	
        	if (cnt > 0) {
        		in.put("PAGE_NUM",  "1");
        		in.put("FETCH_SIZE",  cnt + "");
        	}
        	
        	HashMap p = new HashMap();
        	// Any value other than U, including no value at all, gives DESC.
        	if( "U".equals(SysHandler.getInstance().getProperty("OBS_MAIN_VIEW_SET")) ) {
        		p.put("ORDER_BY",  "ASC");
        	} else {
        		p.put("ORDER_BY",  "DESC");
        	}
        	

            // PART2
            // 전체 점검 리스트
        	genOutputHash(outputHash, dao.observanceCheckLastAllList(in, p),   "OBSERVANCE-ALL-LIST");

            return outputHash;
            
        } finally {
            dao.close();
        }
	}
}
