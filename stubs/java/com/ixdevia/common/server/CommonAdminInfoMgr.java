// Stand-in for the common library (com.ixdevia.common.server), written from its callers in this project.
package com.ixdevia.common.server;

import java.util.HashMap;

import jspeed.base.dao.CommonDAO;
import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;

/**
 * Menus and users of the common library. The input is an action's map: SESS_LANG_TYPE picks the menu
 * names (a menu without a name in that language is left out), KEYWORD is "" or a LIKE pattern on the name.
 */
public class CommonAdminInfoMgr {

	/** Every menu. */
	public CacheResultSet getCMenuList(HashMap in) throws Exception {
		return query("common.CmenuactDAO.findAll", in);
	}

	/** The menus one of the SESS_USER_ID user's roles is allowed. */
	public CacheResultSet getCMenuListForUser(HashMap in) throws Exception {
		return query("common.CmenuactDAO.findByUserId", in);
	}

	/** The user USER_ID, else the logged-in user SESS_USER_ID (LOGIN_ID, USER_NM, EMAIL, DEP_ID…). */
	public CacheResultSet getCUser(HashMap in) throws Exception {
		HashMap p = new HashMap(in);
		Object id = in.get("USER_ID");
		p.put("USER_ID", id == null || "".equals(id) ? in.get("SESS_USER_ID") : id);
		return query("common.CuserDAO.findByPrimaryKey", p);
	}

	private CacheResultSet query(String id, HashMap in) throws Exception {
		HashMap p = new HashMap(in);
		if (p.get("SESS_LANG_TYPE") == null) p.put("SESS_LANG_TYPE", PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType"));
		CommonDAO dao = new CommonDAO();
		try {
			return dao.executeQuery(id, p);
		} finally {
			dao.close();
		}
	}
}
