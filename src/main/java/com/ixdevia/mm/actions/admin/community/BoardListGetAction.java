/*
 * Builds a SQL WHERE fragment from the request and the session, then lists board entries through
 * the board DAO. Visibility depends on the admin flag and the board type.
 */
package com.ixdevia.mm.actions.admin.community;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.community.TboardDAO;
import com.ixdevia.mm.server.acl.MMSessionHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class BoardListGetAction extends MMAction {	

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		TboardDAO boardDAO  = null;
		
		try {
			boardDAO = new TboardDAO();
			MMSessionHelper helper = new MMSessionHelper(this.getSession());

			// For EDA sessions "EDA_YN" is set to "Y" in the request map passed to findAll; for
			// other sessions the key is never added.
			if( helper.isEDA()) {
				in.put("EDA_YN", "Y");
			}
			
			String boardTpCd = (String)in.get("BOARD_TP_CD");
			String adminYn = (String)in.get("ADMIN_YN");
			
			String where = "";
		
			// Admins get an always-true condition so later clauses can start with AND. Everyone
			// else sees only entries whose START_DT and END_DT bracket the current database time,
			// compared as YYYYMMDDHH24MISS text.
			if("Y".equals(adminYn)) {
				where += " 1 = 1 ";
			} else {
				where += " A.START_DT <= TO_CHAR(GET_SYSDATE(), 'YYYYMMDDHH24MISS') ";
				where += " AND   A.END_DT >=  TO_CHAR(GET_SYSDATE(), 'YYYYMMDDHH24MISS')";				
			}
			
			// "ALL" skips the type filter; a missing BOARD_TP_CD is not "ALL", so String.valueOf
			// yields the text "null" and filters on it.
			if(!"ALL".equals(boardTpCd)) {
				// quotes are doubled so the value stays inside the SQL literal
				where += " AND A.BOARD_TP_CD = '" + String.valueOf(boardTpCd).replace("'", "''") +"'";
			}

			HashMap p = new HashMap();			
			p.put("BOARD_WHERE", where);
			
			CacheResultSet rs = boardDAO.findAll(in, p);
			if (rs != null) {
				genOutputHash(outputHashMap, rs, "RETURN");
			} 
		} catch (Exception e) {
			throw e;
		} finally {
			boardDAO.close();
		}
		return outputHashMap;
	}
}
