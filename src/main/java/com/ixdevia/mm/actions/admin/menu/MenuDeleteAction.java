/*
 * Deletes a menu action by passing the request map to TmenuactDAO.delete, and returns the DAO
 * result as a string under "Result".
 */
package com.ixdevia.mm.actions.admin.menu;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.menu.TmenuactDAO;

import java.util.HashMap;

/**
 * 메뉴 액션 삭제 액션 클래스
 */
public class MenuDeleteAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new HashMap();
		TmenuactDAO dao = new TmenuactDAO();
		
		try {
	        outputHash.put("Result", dao.delete(in)+"");			    
		} finally{
		    // Runs in finally, so the DAO is closed even when delete throws.
		    dao.close();
		}
		
		return outputHash;
	}
	
}
