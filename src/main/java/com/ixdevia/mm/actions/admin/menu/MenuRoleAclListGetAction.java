/*
 * Selects the role permissions of a menu action through TmenuactDAO.findRoleAuth and puts the rows
 * in the output map under "ROLE-AUTH-LIST".
 */
package com.ixdevia.mm.actions.admin.menu;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.menu.TmenuactDAO;

import java.util.HashMap;

/**
 * 메뉴 액션 롤권한 목록 셀력트 액션 클래스
 */
public class MenuRoleAclListGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new HashMap();
		TmenuactDAO dao = new TmenuactDAO();
		
		try {
	        genOutputHash(outputHash, dao.findRoleAuth(in), "ROLE-AUTH-LIST");
		} finally{
		    // Runs in finally, so the DAO is closed even when the query throws.
		    dao.close();
		}
		
		return outputHash;
	}
	
}
