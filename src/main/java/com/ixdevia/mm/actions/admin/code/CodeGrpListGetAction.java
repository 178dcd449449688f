/*
 * Reads every code group through TmmcdgrpDAO.findAll and puts the rows under RETURN. The request
 * map is not used, and the DAO is closed in the finally block.
 */
package com.ixdevia.mm.actions.admin.code;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.mmcd.TmmcdgrpDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class CodeGrpListGetAction extends MMAction {
	public CodeGrpListGetAction() {
	}

	public HashMap execute(HashMap in) throws Exception {

		// LinkedHashMap keeps entries in the order they are added.
		HashMap outputHashMap = new LinkedHashMap();

		TmmcdgrpDAO mmcdgrpDAO = null;
		CacheResultSet rs = null;

		try {
			mmcdgrpDAO = new TmmcdgrpDAO();
			rs = mmcdgrpDAO.findAll();

			if(rs != null) {
				genOutputHash(outputHashMap, rs, "RETURN");
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (mmcdgrpDAO != null) mmcdgrpDAO.close();
		}

		return outputHashMap;
	}
}
