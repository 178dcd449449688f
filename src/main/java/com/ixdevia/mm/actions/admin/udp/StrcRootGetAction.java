/*
 * Reads the root data-structure rows through TdatstrcDAO and, when a result set comes back, passes
 * it to genOutputHash under the "RETURN" key. A null result leaves the map empty, and the DAO is
 * closed in finally whether the query succeeds or throws.
 */
package com.ixdevia.mm.actions.admin.udp;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class StrcRootGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		TdatstrcDAO datstrcDAO = null;
		CacheResultSet rs = null;
		
		try {
			datstrcDAO = new TdatstrcDAO();
			
			rs = datstrcDAO.findRootDatStrc();
			
			if (rs != null) {
				genOutputHash(outputHashMap, rs, "RETURN");
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (datstrcDAO != null) datstrcDAO.close();
		}

		return outputHashMap;
	}

}
