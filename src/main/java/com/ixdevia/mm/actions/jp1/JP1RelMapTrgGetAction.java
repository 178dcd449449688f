/*
 * Builds an inline row source of element and parent-element id pairs from TRG_ELEM_REL, runs the
 * two target-side TeleminfoDAO queries over it, and returns their rows under RESULT and
 * RESULT_REL. The DAO is closed in finally whether or not a query fails.
 */
package com.ixdevia.mm.actions.jp1;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.util.StringHelper;

public class JP1RelMapTrgGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new LinkedHashMap();
		
		TeleminfoDAO dao = new TeleminfoDAO();

		try {
			
			StringBuffer trgElemRelFrom = new StringBuffer();
			ArrayHelper ah = new ArrayHelper();
			Object trgElemRel = in.get("TRG_ELEM_REL"); 
			
			// With no TRG_ELEM_REL array, only this dummy row is sent, and the SQL stays valid
			// because each added row is prefixed with UNION ALL.
			trgElemRelFrom.append("\n SELECT 'dummy' ELEM_INFO_ID, 'dummy' PAR_ELEM_INFO_ID FROM DUAL ");

			if(ah.isArray(trgElemRel)){  
				Object[] trgElemRelArray  = ah.fetchArrayOfArray(trgElemRel);
				String[] trgElemRelArraySplit = null;
				for(int i=0; i<trgElemRelArray.length; i++) { 
					// Only parts 0 and 1 of each comma-split entry are used, so "E2,P2" becomes
					// the row E2 and P2.
					trgElemRelArraySplit =  StringHelper.split((String) trgElemRelArray[i], ',', true, true);
					trgElemRelFrom.append("\n UNION ALL ");
					// 작은따옴표를 이스케이프하여 SQL 리터럴 안에 값을 넣는다
					trgElemRelFrom.append("\n SELECT '"+String.valueOf(trgElemRelArraySplit[0]).replace("'", "''")+"' ELEM_INFO_ID, '"+String.valueOf(trgElemRelArraySplit[1]).replace("'", "''")+"' PAR_ELEM_INFO_ID FROM DUAL ");  
				} 		
			} 
 
			HashMap p = new HashMap();
			
			p.put("TRG_ELEM_REL_FROM", trgElemRelFrom.toString()); 
 
			// The same p is shared by both queries, so they see an identical element fragment.
			genOutputHash(outputHash, dao.findJP1TrgExpForRelmap(in, p), "RESULT"); 
			genOutputHash(outputHash, dao.findJP1TrgExpRelForRelmap(in, p), "RESULT_REL"); 
	
		} catch (Exception e) {
			throw e;
		} finally {
			if (dao != null) dao.close(); 
		}
		
		return outputHash;
	}

}
