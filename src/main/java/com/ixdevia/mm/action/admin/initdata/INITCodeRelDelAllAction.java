/*
 * Empties the code-value relation request table and then the relation table in one transaction,
 * setting RETURN to "1" on success. On failure it rolls back and rethrows, and the DAO is closed
 * in finally either way.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.initdata.TinitCodeDomDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class INITCodeRelDelAllAction  extends MMAction {
	
	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		
		TinitCodeDomDAO initCodeDomDAO = null;

		try {
			initCodeDomDAO = new TinitCodeDomDAO();
			initCodeDomDAO.begin();
						
			initCodeDomDAO.deleteCodedomvalrelreqAll();
			initCodeDomDAO.deleteCodedomvalrelAll();
			
			initCodeDomDAO.commit();
			outputHashMap.put("RETURN", "1");

		} catch (Exception e) {
			e.printStackTrace();
			if ( initCodeDomDAO != null ) initCodeDomDAO.rollback();
			throw e;
		} finally {
			if ( initCodeDomDAO != null ) {
				initCodeDomDAO.close();
			}
		}

		return outputHashMap;
	}
}
