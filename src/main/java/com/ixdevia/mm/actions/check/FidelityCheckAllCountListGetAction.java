/*
 * Returns fidelityCheckLastAllList rows for the request under FIDELITY-ALL-COUNT, and closes the
 * DAO in finally even when the query throws.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.check.CheckDAO;

import java.util.HashMap;

public class FidelityCheckAllCountListGetAction extends MMAction{
	@Override
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHash = new HashMap();
		CheckDAO dao = new CheckDAO();
		try {
			genOutputHash(outputHash, dao.fidelityCheckLastAllList(in), "FIDELITY-ALL-COUNT");
			return outputHash;
		} finally {
			dao.close();
		}
	}
}
