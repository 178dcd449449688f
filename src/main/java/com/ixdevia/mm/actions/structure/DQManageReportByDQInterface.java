/*
 * Reads the data-quality management report rows for the logged-in user and returns them under
 * RESULT. The session's login ID is added to the request map as LOGIN_ID before the query, so the
 * DAO gets it along with the caller's other parameters.
 */
package com.ixdevia.mm.actions.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;
import com.ixdevia.mm.server.acl.MMSessionHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class DQManageReportByDQInterface extends MMAction {
	public DQManageReportByDQInterface() {
	}

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		TdatstrcDAO tdatstrcDAO = null;
	
		try {
			MMSessionHelper mmsessionHelper = new MMSessionHelper(this.getSession());
			String LOGIN_ID = mmsessionHelper.getLoginId();			
			in.put("LOGIN_ID", LOGIN_ID);
			tdatstrcDAO = new TdatstrcDAO();
			CacheResultSet rs = tdatstrcDAO.findDQManageReportByDQInterface(in);
			genOutputHash(outputHashMap, rs, "RESULT");
			
		} catch (Exception e) {
			throw e;
		} finally {
			// The null check covers a failure before the DAO was created.
			if(tdatstrcDAO != null) 
			   tdatstrcDAO.close();
		}
		return outputHashMap;
	}	
	
}
