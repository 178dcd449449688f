/*
 * Loads one board entry and its attachment rows using the same request map, and copies each result
 * set into an ordered output map under "RETURN" and "RETURN_FILE". Only the board DAO is closed.
 */
package com.ixdevia.mm.actions.admin.community;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.community.TattachfileDAO;
import com.ixdevia.mm.dao.community.TboardDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class BoardGetAction extends MMAction {	

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		TboardDAO boardDAO  = null;
		TattachfileDAO tattachfileDAO = null;
		
		try {
			boardDAO = new TboardDAO();
			// The attachment DAO is built on the board DAO's database helper, so both queries go
			// through one connection context.
			tattachfileDAO = new TattachfileDAO(boardDAO.getDBAssistant());
			
			CacheResultSet rs = boardDAO.findByPrimaryKey(in);
			// A null result leaves its key out of the output rather than adding an empty entry.
			if (rs != null) {
				genOutputHash(outputHashMap, rs, "RETURN");
			}
			CacheResultSet attatchRs = tattachfileDAO.findAll(in);
			if (attatchRs != null) {
				genOutputHash(outputHashMap, attatchRs, "RETURN_FILE");
			} 
			
		} catch (Exception e) {
			throw e;
		} finally {
			boardDAO.close();
		}
		return outputHashMap;
	}
}
