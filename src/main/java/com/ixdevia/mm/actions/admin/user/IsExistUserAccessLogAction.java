/*
 * Counts matching access-log entries through TuserDAO.findByCaccesslog and returns the count as an
 * Integer under RETURN.
 */
package com.ixdevia.mm.actions.admin.user;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.user.TuserDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class IsExistUserAccessLogAction extends MMAction {

	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		TuserDAO tuserDAO = null;

		try {
			tuserDAO = new TuserDAO();
			CacheResultSet rs = tuserDAO.findByCaccesslog(in);
			// Only the first row's CNT is read; no result set or no row gives 0. A CNT that is not
			// an integer string throws NumberFormatException.
			if (rs !=null && rs.next()) {
				outputHashMap.put("RETURN",new Integer(rs.getString("CNT")));
			} else {
				outputHashMap.put("RETURN",new Integer("0"));
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			tuserDAO.close();
		}

		return outputHashMap;
	}

}
