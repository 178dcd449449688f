/*
 * Returns the user-defined property list for an element as RESULT, and closes the DAO whether or
 * not the query fails.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.udp.TudpdefDAO;

import java.util.HashMap;

public class ElemUdpListGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHash = new HashMap();
		TudpdefDAO dao = new TudpdefDAO();
		try {
			genOutputHash(outputHash, dao.findUdpListByElemInfoId(in), "RESULT");
		} finally {
			dao.close();
		}
		return outputHash;
	}

}
