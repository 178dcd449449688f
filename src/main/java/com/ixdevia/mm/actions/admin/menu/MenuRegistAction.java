/*
 * Registers a new menu action by passing the request map to TmenuactDAO.insert, and returns the
 * result as a string under "Result".
 */
package com.ixdevia.mm.actions.admin.menu;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.menu.TmenuactDAO;

import java.util.HashMap;

/**
 * 메뉴 액션 등록 액션 클래스
 */
public class MenuRegistAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new HashMap();
		TmenuactDAO dao = new TmenuactDAO();
		
		try {
	        outputHash.put("Result", dao.insert(in)+"");		        
		} finally{
		    // Runs in finally, so the DAO is closed even when insert throws.
		    dao.close();
		}
		
		return outputHash;
	}
	
}
