/*
 * Runs the target hierarchy search for the request and returns its rows under RETURN. The DAO is
 * closed in the finally block even when the query fails.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TelemrelDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 요소 계층정보 타겟값 검색
 *
 */
public class HierTrgSearchAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHashMap = new LinkedHashMap();
		
		TelemrelDAO telemrelDAO = null;
		
		try{
			telemrelDAO = new TelemrelDAO();
	
			// 목록 조회						
			CacheResultSet result = telemrelDAO.findHierTrgSearch(in);
			genOutputHash(outputHashMap, result, "RETURN");	
			
		} catch (Exception e) {
			throw e;
		} finally {
			telemrelDAO.close();	
		}	
		
		return outputHashMap;
	}
	
	
}
