/*
 * Loads the screen's column rows as HEADER_LIST, then passes the same rows, the inherited elemType
 * and the request to findChangeEffectByReport to produce RESULT. Both DAOs share one DB assistant,
 * and dao is closed in the finally block.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class ChangeEffectByReportAction extends AbstractElemAction {

	@Override
	protected HashMap executeElem(HashMap in) throws Exception {
		HashMap outputHash = new LinkedHashMap();
		TeleminfoDAO dao = new TeleminfoDAO();
		TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dao.getDBAssistant());
		
		try {
			CacheResultSet scrRs = scrDao.findListByScrId(in);
			genOutputHash( outputHash, scrRs, "HEADER_LIST");
			// scrRs is rewound after genOutputHash so findChangeEffectByReport reads the column
			// rows from the start.
			scrRs.initRow();
			genOutputHash( outputHash, dao.findChangeEffectByReport( elemType, scrRs, in), "RESULT");
		} catch (Exception e) {
			throw e;
		} finally {
            if(dao !=null)  dao.close();
		}
		return outputHash;
	}

}
