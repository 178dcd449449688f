/*
 * Reads source hierarchy mapping data with one DAO. Nodes are returned under RETURN and relations
 * under RETURN_REL. The DAO is closed in the finally block, and errors are rethrown.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TelemrelDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 요소 계층정보 소스값 매핑 정보검색
 *
 */
public class HierSrcMapSearchAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHashMap = new LinkedHashMap();
		
		TelemrelDAO telemrelDAO = null;
		
		try{
			telemrelDAO = new TelemrelDAO();
					
			// Both queries run on the same DAO before it is closed.
			genOutputHash(outputHashMap, telemrelDAO.findHierSrcSearchNode(in), "RETURN") ;	
			genOutputHash(outputHashMap, telemrelDAO.findHierSrcSearchRel(in), "RETURN_REL") ;
			
		} catch (Exception e) {
			throw e;
		} finally {
			telemrelDAO.close();	
		}	
		
		return outputHashMap;
	}
	
	
}
