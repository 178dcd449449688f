/*
 * Returns the menu entries below a given menu that the menu ACL grants the session, under
 * MENU-LIST. Before the ACL from MMClassFactory is queried with the whole request, MENU_ACT_ID is
 * paired with MENU and passed to setCodeMap with the session language.
 */
package com.ixdevia.mm.actions.common;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.MMClassFactory;
import com.ixdevia.mm.server.acl.IMenuAcl;

import java.util.HashMap;

public class MenuDescendantListAction extends MMAction {
	public HashMap execute(HashMap inputHash) throws Exception {
		HashMap outputHash = new HashMap();
		HashMap dict = new HashMap();
		dict.put("MENU_ACT_ID", "MENU");
		setCodeMap(dict, (String)inputHash.get("SESS_LANG_TYPE"));
		

		IMenuAcl menuAcl = MMClassFactory.getInstance().getMenuAcl();
		genOutputHash(outputHash, menuAcl.getAccessibleDescendant(inputHash), "MENU-LIST");
		return outputHash;
	}

}
