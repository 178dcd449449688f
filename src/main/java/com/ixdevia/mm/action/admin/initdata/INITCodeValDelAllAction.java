/*
 * Deletes code-domain values and their dependent rows chosen by the request map, all in one
 * transaction. Language-info requests and language info go first, then relation requests, value
 * requests and relations, and the values themselves last. RETURN "1" marks success; failure rolls
 * back and rethrows.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.initdata.TinitCodeDomDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class INITCodeValDelAllAction  extends MMAction {
	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		
		TinitCodeDomDAO initCodeDomDAO = null;

		try {
			
			
			initCodeDomDAO = new TinitCodeDomDAO();
			initCodeDomDAO.begin();
						
			// The same request map is handed to all six deletes.
			initCodeDomDAO.deleteCodevallanginforeq(in);
			initCodeDomDAO.deleteCodevallanginfo(in);
			initCodeDomDAO.deleteCodedomvalrelreq(in);
			initCodeDomDAO.deleteCodedomvalreq(in);
			initCodeDomDAO.deleteCodedomvalrel(in);
			initCodeDomDAO.deleteCodedomval(in);
			
			
			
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
