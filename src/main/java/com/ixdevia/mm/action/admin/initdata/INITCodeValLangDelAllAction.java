/*
 * Empties the code-value language-info request table and then the language-info table in one
 * transaction. RETURN is set to "1" only after the commit; a failure rolls back, closes the DAO
 * and rethrows.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.initdata.TinitCodeDomDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class INITCodeValLangDelAllAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		
		TinitCodeDomDAO initCodeDomDAO = null;

		try {
			initCodeDomDAO = new TinitCodeDomDAO();
			initCodeDomDAO.begin();
						
			initCodeDomDAO.deleteCodevallanginforeqAll();
			initCodeDomDAO.deleteCodevallanginfoAll();
			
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
