/*
 * Searches elements by keyword within data structures of a model and returns the matches as
 * RESULT. A keyword with a leading or trailing percent sign is sent as a pattern search (L), and
 * any other keyword as an exact search (E). EDA users get the administrator query and other users
 * a query scoped to their own user id.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.server.acl.MMSessionHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class ElemInfoListByDatStrcInModelGetAction extends MMAction {
	
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new LinkedHashMap();
		
		TeleminfoDAO dao = new TeleminfoDAO();
		
		try {
			
			String keyword = (String)in.get("KEYWORD");
			String searchKind = "E";
			
			keyword = keyword.trim();
			
			// For example, "%ORD" or "ORD%" gives L, while "ORD" or a blank keyword gives E. The
			// keyword is trimmed before the check.
			if(keyword.length() != 0 && (keyword.charAt(0) == '%' || keyword.charAt(keyword.length() - 1) == '%')) {
				searchKind = "L";
			}
			
			in.put("SEARCHKIND", searchKind);
			
			MMSessionHelper helper = new MMSessionHelper(getSession());
			
			String modelType = SysHandler.getInstance().getProperty("ETC_OBJECT_REQ_PROCESS_MODEL");

        	// AUTO_COLLECT_YN is Y only when the model property is exactly C, and N otherwise.
        	if("C".equals(modelType))
				in.put("AUTO_COLLECT_YN", "Y");
        	else
				in.put("AUTO_COLLECT_YN", "N");

            CacheResultSet result = null;
            
			if(helper.isEDA()) {
				result = dao.getElemInfoListByDatStrcInModelAdmin(in);
			} else {
				result = dao.getElemInfoListByDatStrcInModelUserId(in);
			}
				
			genOutputHash(outputHash, result, "RESULT");
			
		} catch(Exception e) {
			throw e;
		} finally {
			if( dao != null ) dao.close();
		}	
		
		return outputHash;
	}
}
