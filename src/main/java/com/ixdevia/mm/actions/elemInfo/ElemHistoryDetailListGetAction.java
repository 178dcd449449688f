/*
 * Returns a screen's column list as HEADER_LIST and the history detail rows for one element,
 * queried by element type with those columns, as RESULT.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class ElemHistoryDetailListGetAction extends AbstractElemAction {
	
	protected HashMap executeElem(HashMap in) throws Exception {
		
		HashMap outputHash = new HashMap();
		
		CacheResultSet scrRs = null;
		
		TeleminfoDAO dao = new TeleminfoDAO();
		TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dao.getDBAssistant());
		
		try {
      
			scrRs = scrDao.findListByScrId(in);
			genOutputHash(outputHash, scrRs, "HEADER_LIST");
			// The same column set is handed to the history query after being put in the output, so
			// its cursor is rewound first.
			scrRs.initRow();
			genOutputHash(outputHash,  dao.findHistoryDetailListById(ElementTypeHandler.getInstance()
					.getElementType((String)in.get("ELEM_TP_ID")),scrRs, in), "RESULT");
			
		} finally {
			dao.close();
		}
		return outputHash;
		
		
	}
	
}
