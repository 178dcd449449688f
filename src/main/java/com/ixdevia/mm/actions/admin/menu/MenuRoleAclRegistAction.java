/*
 * Grants role permissions on a menu action by handing the request map and a list of role IDs to
 * TmenuactDAO.insertRoleAuth, returning the result under "Result".
 */
package com.ixdevia.mm.actions.admin.menu;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.menu.TmenuactDAO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 메뉴 액션 롤권한 등록 액션 클래스
 */
public class MenuRoleAclRegistAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new HashMap();
		TmenuactDAO dao = new TmenuactDAO();
		
		try {
    		// Only the first element of the ROLE_ID list is used, and it must itself be an
    		// ArrayList; a missing key or an empty list throws before the insert.
    		ArrayList roleList = (ArrayList) ((ArrayList) in.get("ROLE_ID")).get(0);
    	    	    
	        outputHash.put("Result", dao.insertRoleAuth(in, roleList)+"");		        
		} finally{
		    dao.close();
		}

		return outputHash;
	}
	
}
