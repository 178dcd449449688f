/*
 * Looks up a screen's column entries through findListByScrId, passing the whole request, and
 * returns them under HEADER_LIST. The DAO is closed in finally, even when the lookup fails.
 */
package com.ixdevia.mm.actions.common;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ScreenInfoGetAction extends MMAction {

	public HashMap execute(HashMap hm) throws Exception {
		HashMap outH = new LinkedHashMap();
		
		TscrcolinfoDAO dao = new TscrcolinfoDAO();
		try {
			genOutputHash(outH, dao.findListByScrId(hm), "HEADER_LIST");

			return outH;
		} finally {
			dao.close();
		}
	}	
}
