/*
 * Returns the column headers of the requested screen under HEADER_LIST and the attributes of an
 * entity request under RESULT. The attributes are fetched through the table-index handler chosen
 * by DAT_STRC_ID on the screen DAO's DB assistant, and that DAO is closed even when a read fails.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;
import com.ixdevia.mm.server.structure.AbstractTableIndex;
import com.ixdevia.mm.server.structure.TableIndexRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class AttributeListByEntityReqGetAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {

		
		HashMap outputHashMap = new java.util.LinkedHashMap();

		TscrcolinfoDAO scrDao = new TscrcolinfoDAO();
		try {
			AbstractTableIndex ts = null;
			ts=new TableIndexRunner((String)in.get("DAT_STRC_ID"),scrDao.getDBAssistant()).getTableIndexObj();
			
			
			CacheResultSet scrRs = scrDao.findListByScrId(in);
			genOutputHash(outputHashMap, scrRs, "HEADER_LIST");
			genOutputHash(outputHashMap, ts.getAttributeListByEntityReq(in), "RESULT");

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (scrDao != null) scrDao.close();
		}

		return outputHashMap;
	}
}
