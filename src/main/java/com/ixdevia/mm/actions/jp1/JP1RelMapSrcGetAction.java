/*
 * Builds an inline row source of element and parent-element id pairs from the SRC_ELEM_REL input,
 * runs two TeleminfoDAO queries over it, and returns their rows under RESULT and RESULT_REL. The
 * DAO is closed in finally whether or not a query fails.
 */
package com.ixdevia.mm.actions.jp1;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.util.StringHelper;

public class JP1RelMapSrcGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new LinkedHashMap();
		
		TeleminfoDAO dao = new TeleminfoDAO();

		try {
			
			StringBuffer srcElemRelFrom = new StringBuffer();
			ArrayHelper ah = new ArrayHelper();
			Object srcElemRel = in.get("SRC_ELEM_REL"); 
			
			// The dummy row keeps the SQL valid when no pairs arrive, and it lets every later row
			// start with UNION ALL.
			srcElemRelFrom.append("\n SELECT 'dummy' ELEM_INFO_ID, 'dummy' PAR_ELEM_INFO_ID FROM DUAL ");

			if(ah.isArray(srcElemRel)){  
				Object[] srcElemRelArray  = ah.fetchArrayOfArray(srcElemRel);
				String[] srcElemRelArraySplit = null;
				for(int i=0; i<srcElemRelArray.length; i++) { 
					// Each entry is split on commas and only the first two parts are used, so
					// "E1,P1" gives ELEM_INFO_ID E1 and PAR_ELEM_INFO_ID P1.
					srcElemRelArraySplit =  StringHelper.split((String) srcElemRelArray[i], ',', true, true);
					srcElemRelFrom.append("\n UNION ALL ");
					// 작은따옴표를 이스케이프하여 SQL 리터럴 안에 값을 넣는다
					srcElemRelFrom.append("\n SELECT '"+String.valueOf(srcElemRelArraySplit[0]).replace("'", "''")+"' ELEM_INFO_ID, '"+String.valueOf(srcElemRelArraySplit[1]).replace("'", "''")+"' PAR_ELEM_INFO_ID FROM DUAL ");  
				} 		
			} 
 
			HashMap p = new HashMap();
			
			p.put("SRC_ELEM_REL_FROM", srcElemRelFrom.toString()); 
 
			// Both queries get the same fragment through p, while the request map is passed to
			// them as it is.
			genOutputHash(outputHash, dao.findJP1SrcExpForRelmap(in, p), "RESULT"); 
			genOutputHash(outputHash, dao.findJP1SrcExpRelForRelmap(in, p), "RESULT_REL"); 
	
		} catch (Exception e) {
			throw e;
		} finally {
			if (dao != null) dao.close(); 
		}
		
		return outputHash;
	}

}
