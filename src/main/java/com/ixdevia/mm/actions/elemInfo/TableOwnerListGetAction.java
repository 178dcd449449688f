/*
 * Looks up table owners for a search keyword and returns them under RESULT. It uses the entity
 * query when ELEM_TP_ID is "Entity" and the schema query otherwise.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

/** TABLE 소유자 목록 조회
 */

public class TableOwnerListGetAction extends MMAction {
	
	public HashMap execute(HashMap in) throws Exception{
		
		HashMap outputHash = new LinkedHashMap();
	
		TeleminfoDAO dao = new TeleminfoDAO();
	
		try{
			String keyword = (String)in.get("KEYWORD");
			String searchKind = " = ";
			// KEYWORD must be present. A keyword starting or ending with % selects LIKE, so "%ORD"
			// gives " LIKE", while "ORD" or an empty keyword gives " = ".
			keyword = keyword.trim();
			if(keyword.length() == 0) {
				searchKind = " = ";
			} else if(keyword.charAt(0) != '%' && keyword.charAt(keyword.length() - 1) != '%') {
				searchKind = " = ";
			} else {
				searchKind = " LIKE";
			}			
			in.put("SEARCHKIND", searchKind);
			
			if("Entity".equals(in.get("ELEM_TP_ID"))){
				genOutputHash(outputHash, dao.getTableOwnerList(in), "RESULT");	
			}else{
				genOutputHash(outputHash, dao.getTableOwnerListForSchema(in), "RESULT");	
			}
				
		} catch(Exception e) {
			throw e;
		} finally {
			if(dao != null) dao.close();
	    }
		return outputHash;
	}// END execute
			
}
