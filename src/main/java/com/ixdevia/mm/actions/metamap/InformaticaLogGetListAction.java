/*
 * Queries Informatica log rows with TinitrelDAO, using the request map as criteria, and returns
 * them under RETURN. The DAO is closed in finally, so it is released even if the query throws.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.metamap.TinitrelDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 인포매티카 로그 조회
 */
public class InformaticaLogGetListAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		TinitrelDAO initrelDAO = new TinitrelDAO();

		try {
			
			genOutputHash(outputHashMap, initrelDAO.findInformaticalog(in), "RETURN");
		} catch (Exception e) {
			throw e;
		} finally {
			
			if(initrelDAO != null) {
				
				initrelDAO.close();
			}
		}
		
		return outputHashMap;
	}
	
}
