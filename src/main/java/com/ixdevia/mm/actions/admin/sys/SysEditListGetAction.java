/*
 * Fetches the system entries selected by the request map through findAllByfieldadminedityn and
 * returns them under RESULT, closing the DAO whether or not the query succeeds.
 */
package com.ixdevia.mm.actions.admin.sys;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.sys.MmsysDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class SysEditListGetAction extends MMAction {

	@SuppressWarnings({"rawtypes", "unchecked"})
	public HashMap execute(HashMap in) throws Exception {

		MmsysDAO dao = new MmsysDAO();

		try {
			HashMap outputHash = new HashMap();
			CacheResultSet rs = dao.findAllByfieldadminedityn(in);

			genOutputHash(outputHash, rs, "RESULT");

			return outputHash;
		} finally {
			dao.close();
		}
	}
}
