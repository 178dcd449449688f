/*
 * Lists the code names of a group. The request map goes unchanged to TmmcdnmDAO.findByMmcdgrpid,
 * and the rows are stored under RETURN.
 */
package com.ixdevia.mm.actions.admin.code;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.mmcd.TmmcdnmDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class CodeListByGrpGetAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();

		TmmcdnmDAO mmcdnmDAO = null;
		CacheResultSet rs = null;

		try {
			mmcdnmDAO = new TmmcdnmDAO();
			rs = mmcdnmDAO.findByMmcdgrpid(in);

			// With a null result set, callers get an empty map.
			if(rs != null) {
				genOutputHash(outputHashMap, rs, "RETURN");
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (mmcdnmDAO != null) mmcdnmDAO.close();
		}

		return outputHashMap;
	}
}
