/*
 * Inserts a system entry from the request map and reloads SysHandler only after the insert
 * succeeds; any exception is printed and rethrown, and the DAO is closed in finally.
 */
package com.ixdevia.mm.actions.admin.sys;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.sys.MmsysDAO;

import java.util.HashMap;

public class SysRegistAction extends MMAction {

	@SuppressWarnings({"rawtypes", "unchecked"})
	public HashMap execute(HashMap in) throws Exception {

		MmsysDAO dao = new MmsysDAO();
		try {
			HashMap outputHash = new HashMap();

			dao.insert(in);

			SysHandler.getInstance().reload();

			outputHash.put("RESULT", "1");
			
			return outputHash;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {			
			dao.close();
		}
	}
}
