/*
 * Runs the query named by QUERY_KEY, using the request map as its parameters, and returns the
 * outcome under RESULT.
 */
package com.ixdevia.mm.actions.common;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

import jspeed.base.dao.CommonDAO;

 public class QueryAction extends MMAction {


	public HashMap execute(HashMap hm) throws Exception {
		HashMap outH = new HashMap();

		CommonDAO commonDAO = new com.ixdevia.mm.dao.CommonDAO();
		try {
			// "Y" runs a select whose rows go to RESULT, and any other value runs an update whose
			// count is stored as a string, so 3 becomes "3".
			if("Y".equals(hm.get("SELECT_YN"))) {
				genOutputHash(outH, commonDAO.executeQuery((String) hm
						.get("QUERY_KEY"), hm), "RESULT");
			} else {
				outH.put("RESULT", commonDAO.executeUpdate((String) hm
						.get("QUERY_KEY"), hm)+"");
			}
			return outH;
		} finally {
			commonDAO.close();
		}
	}
	
}
