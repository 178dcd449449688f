/*
 * Runs TstageinfoDAO.findByrelgrpid with the request map and outputs the result under RETURN.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.metamap.TstageinfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class StageGetListAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap  = new LinkedHashMap();
		TstageinfoDAO stageinfoDAO = new TstageinfoDAO();
		
		try {

			genOutputHash(outputHashMap, stageinfoDAO.findByrelgrpid(in),"RETURN");

		} catch (Exception e) {
			throw e;
		} finally {
			// The DAO is closed on both success and a rethrown exception.
			if (stageinfoDAO != null) {
				stageinfoDAO.close();
			}
		}

		return outputHashMap;
	}	
}
