/*
 * Returns the screen's column headers under HEADER_LIST and the JP1 tree structure rows under
 * RESULT.
 */
package com.ixdevia.mm.actions.jp1;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class JP1StrcRelListGetAction extends MMAction {
	
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new LinkedHashMap();
		
		TeleminfoDAO dao = new TeleminfoDAO();
		// scrDao is built on dao's DB assistant, and the finally block closes only dao.
		TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dao.getDBAssistant());

 		try {
			
			CacheResultSet scrRs  = scrDao.findListByScrId(in);  
			genOutputHash(outputHash, scrRs, "HEADER_LIST");

			// This runs after the header rows have been written to outputHash and before the tree
			// query.
			scrRs.initRow();
			genOutputHash(outputHash, dao.findJP1TreeStrc(in), "RESULT"); 
			 
			
		} catch (Exception e) {
			
			throw e;
			
		} finally {
			
			if (dao != null) dao.close(); 
			
		}
		
		return outputHash;
	}

}
