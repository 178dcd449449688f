/*
 * Forwards the request map to TmenuactDAO.changeParent to move a menu action under another parent,
 * and returns the result as a string under "Result".
 */
package com.ixdevia.mm.actions.admin.menu;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.menu.TmenuactDAO;

import java.util.HashMap;

/**
 * 메뉴 액션 부모변경 액션 클래스
 */
public class MenuChangeParentAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new HashMap();
		TmenuactDAO dao = new TmenuactDAO();
		
		try {
		    outputHash.put("Result", dao.changeParent(in)+"");
		} finally{
		    // Runs in finally, so the DAO is closed on both the success and the exception path.
		    dao.close();
		}
		
		return outputHash;
	}
	
}
