/*
 * Deletes the system entry described by the request map, then reloads SysHandler so its cached
 * settings drop it; exceptions are printed and rethrown, and finally closes the DAO.
 */
package com.ixdevia.mm.actions.admin.sys;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.sys.MmsysDAO;

import java.util.HashMap;

public class SysRemoveAction extends MMAction {

	@SuppressWarnings({"rawtypes", "unchecked"})
	public HashMap execute(HashMap in) throws Exception {

		MmsysDAO dao = new MmsysDAO();

		try {
			HashMap outputHash = new HashMap();

			dao.delete(in);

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
