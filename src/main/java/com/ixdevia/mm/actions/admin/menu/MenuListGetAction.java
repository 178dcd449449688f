/*
 * Selects every menu action through TmenuactDAO.findAll and places the rows in the output map
 * under "MENU-LIST", after registering a code map for display.
 */
package com.ixdevia.mm.actions.admin.menu;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.menu.TmenuactDAO;

import java.util.HashMap;

/**
 * 메뉴 액션 목록 셀렉트 액션 클래스
 */
public class MenuListGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new HashMap();
		TmenuactDAO dao = new TmenuactDAO();
		
		try {
    	    // Pairs the column MENU_ACT_ID with MENU and ACT_DIV_CD with MATP, and hands them to
    	    // setCodeMap with the session language, before genOutputHash builds the list.
    	    HashMap codeMap = new HashMap();
    	    codeMap.put("MENU_ACT_ID", "MENU");
    	    codeMap.put("ACT_DIV_CD", "MATP");
    	    setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE"));
    	        
	        genOutputHash(outputHash, dao.findAll(), "MENU-LIST");
		} finally{
		    dao.close();
		}

		return outputHash;
	}
	
}
