/*
 * Deletes a board entry and its attachment rows in one transaction on the board DAO's database
 * helper. It returns the board delete count, or rolls back and rethrows on failure.
 */
package com.ixdevia.mm.actions.admin.community;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.community.TattachfileDAO;
import com.ixdevia.mm.dao.community.TboardDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class BoardRemoveAction extends MMAction {	

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		TboardDAO boardDAO  = null;
		TattachfileDAO tattachfileDAO = null;
		
		try {
			boardDAO = new TboardDAO();
			tattachfileDAO = new TattachfileDAO(boardDAO.getDBAssistant());
			
			// Both deletes read the same request map. The attachment delete count is discarded.
			int result = boardDAO.delete(in);
			tattachfileDAO.delete(in);
			
			boardDAO.commit();
			outputHashMap.put("RETURN", result+"");
			
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if( boardDAO != null) {
					boardDAO.rollback();
				}
				System.out.println("rollback");
			} catch (Exception re) {
				
			}
			throw e;
		} finally {
			if( boardDAO != null) {
				boardDAO.close();
			}
		}
		return outputHashMap;
	}
}
