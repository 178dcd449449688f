/*
 * Lists data-structure element info rows and returns them under RESULT, picking one of four DAO
 * queries. EDA users get the Admin queries and other users the User queries. Within each pair, an
 * empty or absent DAT_STRC_ID selects the All query and any other value the Child query.
 */
package com.ixdevia.mm.actions.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;
import com.ixdevia.mm.server.acl.MMSessionHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class DatStrcElemInfoListByUserGetAction extends MMAction {
	public DatStrcElemInfoListByUserGetAction() {
	}

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		TdatstrcDAO tdatstrcDAO = null;
		try {
			
			// A missing ID becomes an empty string, so the equality checks below need no null
			// test.
			String datStrcId = in.get("DAT_STRC_ID")==null?"":(String) in.get("DAT_STRC_ID");
			tdatstrcDAO = new TdatstrcDAO();
			
			MMSessionHelper mmsh = new MMSessionHelper(this.getSession());
			CacheResultSet rs = null;
			// The role decides between the Admin and User queries; the ID only picks All or Child.
			if (mmsh.isEDA()) {
				if ("".equals(datStrcId))
					rs = tdatstrcDAO.findDatStrcElemInfoListAllByAdmin(in);
				else
					rs = tdatstrcDAO.findDatStrcElemInfoListChildByAdmin(in);
			} else {
				if ("".equals(datStrcId))
					rs = tdatstrcDAO.findDatStrcElemInfoListAllByUser(in);
				else
					rs = tdatstrcDAO.findDatStrcElemInfoListChildByUser(in);
			}
			genOutputHash(outputHashMap, rs, "RESULT");
		} catch (Exception e) {
			throw e;
		} finally {
			// Skipped when the DAO was never created.
			if(tdatstrcDAO != null)
                  tdatstrcDAO.close();
				
		}
		return outputHashMap;
	}
}
