/*
 * Selects the user permissions of a menu action through TmenuactDAO.findUserAuth and puts the rows
 * in the output map under "USER-AUTH-LIST".
 */
package com.ixdevia.mm.actions.admin.menu;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.menu.TmenuactDAO;

import java.util.HashMap;

/**
 * 메뉴 액션 사용자권한 목록 셑력트 액션 클래스
 */
public class MenuUserAclListGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new HashMap();
		TmenuactDAO dao = new TmenuactDAO();
		
		try {
	        genOutputHash(outputHash, dao.findUserAuth(in), "USER-AUTH-LIST");
		} finally{
		    // Runs in finally, so the DAO is closed even when the query throws.
		    dao.close();
		}
		
		return outputHash;
	}
	
}
