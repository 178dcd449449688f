/*
 * Deletes a code group together with its codes and code names in one transaction. The code and
 * name DAOs are built on the group DAO's DB assistant, so all three deletes share its transaction,
 * which is begun, committed and rolled back only through mmcdgrpDAO.
 */
package com.ixdevia.mm.actions.admin.code;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.mmcd.TmmcdDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdgrpDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdnmDAO;

import java.util.HashMap;

public class CodeGrpRemoveAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		TmmcdgrpDAO mmcdgrpDAO = new TmmcdgrpDAO();
		TmmcdDAO mmcdDAO = new TmmcdDAO(mmcdgrpDAO.getDBAssistant());
		TmmcdnmDAO mmcdnmDAO = new TmmcdnmDAO(mmcdgrpDAO.getDBAssistant());

		try
		{
			HashMap outputHash = new HashMap();
			mmcdgrpDAO.begin();
			// 1. 데이터를 삭제를 한다.
			mmcdDAO.delete(in);
			mmcdnmDAO.delete(in);
			// Codes and names are deleted before the group. All three deletes use the same request
			// map as their condition.
			mmcdgrpDAO.delete(in);
			mmcdgrpDAO.commit();

			outputHash.put("RETURN", "1");
			return outputHash;
		}
		catch (Exception e) {
			e.printStackTrace();

			try {
				mmcdgrpDAO.rollback();
				System.out.println("rollback");
			} catch(Exception ex) {}

			throw e;
		}
		finally {
			// Only the group DAO is closed; the other two DAOs use its DB assistant.
			mmcdgrpDAO.close();
		}
	}
}
