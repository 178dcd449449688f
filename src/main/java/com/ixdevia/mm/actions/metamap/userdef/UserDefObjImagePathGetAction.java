/*
 * Queries TmmcdfileDAO.findAll with the input map and, only when the result set is non-null,
 * copies it into the output map under the key RETURN; the DAO is closed in finally even when the
 * query throws.
 */
package com.ixdevia.mm.actions.metamap.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.mmcd.TmmcdfileDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UserDefObjImagePathGetAction extends MMAction {
	public UserDefObjImagePathGetAction() {
	}

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new HashMap();

		TmmcdfileDAO mmcdfileDAO = null;
		CacheResultSet result = null;
		try {
			mmcdfileDAO = new TmmcdfileDAO();
			
			result = mmcdfileDAO.findAll(in);

			if (result != null) {
				this.genOutputHash(outputHashMap, result, "RETURN");
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (mmcdfileDAO != null) {
				mmcdfileDAO.close();
			}
		}

		return outputHashMap;
	}
}
