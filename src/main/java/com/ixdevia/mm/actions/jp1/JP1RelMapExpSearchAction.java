/*
 * Turns the SRC_ELEM_REL and TRG_ELEM_REL input arrays into two inline SQL row sources and passes
 * them, along with the request, to findJP1ExpSearchForRelmap. Each entry of the form "id,parentId"
 * becomes a "SELECT ... FROM DUAL" row joined by UNION ALL. The result is placed in the output
 * under RESULT.
 */
package com.ixdevia.mm.actions.jp1;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.util.StringHelper;

public class JP1RelMapExpSearchAction extends MMAction  {
	
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new LinkedHashMap();		
		TeleminfoDAO dao = null;
		
		try {									
			dao = new TeleminfoDAO();
			
			StringBuffer srcElemRelFrom = new StringBuffer();
			ArrayHelper ah = new ArrayHelper();
			Object srcElemRel = in.get("SRC_ELEM_REL");
			
			// The leading dummy row keeps the text a valid query when the input is absent, not an
			// array or empty.
			srcElemRelFrom.append("\n SELECT 'dummy' ELEM_INFO_ID, 'dummy' PAR_ELEM_INFO_ID FROM DUAL ");
			
			if (ah.isArray(srcElemRel)) {
				Object[] srcElemRelArray = ah.fetchArrayOfArray(srcElemRel);
				String[] srcElemRelArraySplit = null;
				
				for (int i = 0; i < srcElemRelArray.length; i++) {
					// Only the first two comma-separated fields are used, as ELEM_INFO_ID and
					// PAR_ELEM_INFO_ID.
					srcElemRelArraySplit = StringHelper.split((String)srcElemRelArray[i],',',true,true);
					
					srcElemRelFrom.append("\n UNION ALL ");
					// 작은따옴표 이스케이프
					srcElemRelFrom.append("\n SELECT '" + String.valueOf(srcElemRelArraySplit[0]).replace("'", "''") + "' ELEM_INFO_ID, '" + String.valueOf(srcElemRelArraySplit[1]).replace("'", "''") + "' PAR_ELEM_INFO_ID FROM DUAL ");									
				}
			}
			
			StringBuffer trgElemRelFrom = new StringBuffer();
			Object trgElemRel = in.get("TRG_ELEM_REL");
			
			trgElemRelFrom.append("\n SELECT 'dummy' ELEM_INFO_ID, 'dummy' PAR_ELEM_INFO_ID FROM DUAL ");
			
			if (ah.isArray(trgElemRel)) {
				Object[] trgElemRelArray = ah.fetchArrayOfArray(trgElemRel);
				String[] trgElemRelArraySplit = null;
				
				for (int i = 0; i < trgElemRelArray.length; i++) {
					trgElemRelArraySplit = StringHelper.split((String)trgElemRelArray[i],',',true,true);
					
					trgElemRelFrom.append("\n UNION ALL ");
					// Quotes are doubled as in the source loop, so "A1,P'1" yields SELECT 'A1'
					// ELEM_INFO_ID, 'P''1' PAR_ELEM_INFO_ID FROM DUAL; a null field becomes the
					// text 'null'.
					trgElemRelFrom.append("\n SELECT '" + String.valueOf(trgElemRelArraySplit[0]).replace("'", "''") + "' ELEM_INFO_ID, '" + String.valueOf(trgElemRelArraySplit[1]).replace("'", "''") + "' PAR_ELEM_INFO_ID FROM DUAL ");									
				}
			}			
			
			HashMap p = new HashMap();
			p.put("SRC_ELEM_REL_FROM", srcElemRelFrom.toString());
			p.put("TRG_ELEM_REL_FROM", trgElemRelFrom.toString());
			
			// The built SQL fragments travel in a separate map p, while the original request map
			// is passed unchanged.
			genOutputHash(outputHash, dao.findJP1ExpSearchForRelmap(in,p), "RESULT");							
		} catch(Exception e) {
			throw e;
		} finally {
			// The DAO is closed in finally, so it is released even when the query throws.
			if (dao != null) {
				dao.close();
			}
		}
		
		return outputHash;
	}
}
