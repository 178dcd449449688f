/*
 * Forwards the request map to TmenuactDAO.changeOrder to reorder menu actions, and returns the DAO
 * result as a string under "Result".
 */
package com.ixdevia.mm.actions.admin.menu;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.menu.TmenuactDAO;

import java.util.HashMap;

/**
 * 메뉴 액션 순서 변경 액션 클래스
 */
public class MenuChangeOrderAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new HashMap();
		TmenuactDAO dao = new TmenuactDAO();
		
		try {
		    outputHash.put("Result", dao.changeOrder(in)+"");		        
		} finally{
		    // Runs in finally, so the DAO is closed whether changeOrder returns or throws.
		    dao.close();
		}
		
		return outputHash;
	}
	
}
