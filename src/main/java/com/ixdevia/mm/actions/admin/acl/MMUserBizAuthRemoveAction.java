/*
 * Deletes one user business-authority entry. execute stores the row count returned by remove under
 * RETURN. remove builds the DAO criteria from the request and closes the DAO afterwards.
 */
package com.ixdevia.mm.actions.admin.acl;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.jobdir.TuserbizauthmngDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class MMUserBizAuthRemoveAction extends MMAction {

	public MMUserBizAuthRemoveAction() {
	}
	
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		
		try {
			outputHashMap.put("RETURN", new Integer(remove(in)));
		} catch(Exception e) {
			throw e;
		}
		
		return outputHashMap;
		
	}

	private int remove(HashMap in) throws Exception {
		TuserbizauthmngDAO tuDAO = null;
		
		try {
			tuDAO = new TuserbizauthmngDAO();
			
			String userId = (String)in.get("USER_ID");
			String authTpCd = (String)in.get("AUTH_TP_CD");
			String trgId = (String)in.get("TRG_ID");
			
			// Only USER_ID, AUTH_TP_CD and TRG_ID reach the DAO, and other request entries are
			// dropped.
			HashMap param = new HashMap();
			
			param.put("USER_ID", userId);
			param.put("AUTH_TP_CD", authTpCd);
			param.put("TRG_ID", trgId);
			
			return tuDAO.delete(param);
		} catch(Exception e) {
			throw e;
		} finally {
			// The null check covers a constructor that throws before tuDAO is assigned.
			if (tuDAO != null) tuDAO.close();
		}
	}
}
