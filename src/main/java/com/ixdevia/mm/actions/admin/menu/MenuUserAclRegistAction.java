/*
 * Grants user permissions on a menu action by handing the request map and a list of user IDs to
 * TmenuactDAO.insertUserAuth, returning the result under "Result".
 */
package com.ixdevia.mm.actions.admin.menu;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.menu.TmenuactDAO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 메뉴 액션 사용자권한 등록 액션 클래스
 */
public class MenuUserAclRegistAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new HashMap();
		TmenuactDAO dao = new TmenuactDAO();
		
		try {
    		// Only the first element of the USER_ID list is used, and it must itself be an
    		// ArrayList; a missing key or an empty list throws before the insert.
    		ArrayList userList = (ArrayList) ((ArrayList) in.get("USER_ID")).get(0);
    	    	    
	        outputHash.put("Result", dao.insertUserAuth(in, userList)+"");		        
		} finally{
		    dao.close();
		}

		return outputHash;
	}
	
}
