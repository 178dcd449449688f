/*
 * Updates a code group from the request map through TmmcdgrpDAO.update and reports the String "1"
 * under "RETURN". Errors are printed and rethrown, and the DAO is closed either way.
 */
package com.ixdevia.mm.actions.admin.code;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.mmcd.TmmcdgrpDAO;

import java.util.HashMap;

public class CodeGrpModifyAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		TmmcdgrpDAO mmcdgrpDAO = new TmmcdgrpDAO();

		try
		{
			HashMap outputHash = new HashMap();

			// 1. 데이터를 수정을 한다.
			mmcdgrpDAO.update(in);

			// RETURN is the String "1" here, not an Integer as in the authority actions.
			outputHash.put("RETURN", "1");
			return outputHash;
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			mmcdgrpDAO.close();
		}
	}
}
