package com.ixdevia.mm.actions.jp1;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class JP1RelMapDetailGetAction extends MMAction  {
	
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new LinkedHashMap();
		TeleminfoDAO dao = null;
		TscrcolinfoDAO scrDao = null;
		
		try {
			dao = new TeleminfoDAO();
			scrDao = new TscrcolinfoDAO(dao.getDBAssistant());
			CacheResultSet scrRs = scrDao.findListByScrId(in);
			genOutputHash(outputHash, scrRs, "HEADER_LIST");
			// Rewinds the header rows. The detail query itself uses only the request map, not
			// scrRs.
			scrRs.initRow();

			genOutputHash(outputHash, dao.findJP1RelMapDetail(in), "RESULT");
		} catch(Exception e) {
			throw e;
		} finally {
			if (dao != null) {
				dao.close();
			}
		}
		
		return outputHash;
	}

}
