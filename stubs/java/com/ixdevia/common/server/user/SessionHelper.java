// Stand-in for the common library (com.ixdevia.common.server.user), written from its callers in this project.
package com.ixdevia.common.server.user;

import java.util.HashMap;

import javax.servlet.http.HttpSession;

import com.ixdevia.common.dao.CuserDAO;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.websvc.WSLogin;
import jspeed.websvc.WebServiceConfig;

/**
 * The logged-in user of an HttpSession, read from the login info kept at login (WSLogin).
 * A login made elsewhere (MMUserLoginInfoGetAction keeps only SESS_USER_ID, SESS_LANG_TYPE, SESS_USER_NM,
 * ADMIN_YN) is completed once from CUSER: LOGIN_ID, USER_NM, EMAIL, DEP_ID and SESS_DEPT_ID are added to
 * the login info, so later requests also carry SESS_DEPT_ID.
 */
public class SessionHelper {
	private final WSLogin login;

	public SessionHelper(HttpSession session) {
		this.login = WebServiceConfig.getInstance().getLoginObj(session);
	}

	/** The user id (BigDecimal), null when nobody is logged in. */
	public Object getUserId() {
		return login == null ? null : login.getUserId();
	}

	/** The department id as text ("" for a user without one), null when nobody is logged in. */
	public Object getDeptId() {
		return info("SESS_DEPT_ID");
	}

	public String getLangType() {
		String lang = (String) getUserInfo("SESS_LANG_TYPE");
		if (lang == null || lang.length() == 0) lang = PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType");
		return lang == null ? "ko-KR" : lang;
	}

	public String getLoginId() {
		return (String) info("LOGIN_ID");
	}

	public String getUserName() {
		return (String) info("USER_NM");
	}

	public String getEmail() {
		return (String) info("EMAIL");
	}

	/** ADMIN_YN of the login: the user has the administrator role (mm.config mm.adminRoleId). */
	public boolean isAdmin() {
		return "Y".equals(getUserInfo("ADMIN_YN"));
	}

	/** A super user sees every menu; here that is the administrator. */
	public boolean isSuperUser() throws Exception {
		return isAdmin();
	}

	/** A value of the login info (e.g. EDA_YN, DBA_YN, GROUP_ROLE_MAP), null when absent or not logged in. */
	public Object getUserInfo(String key) {
		HashMap info = login == null ? null : login.getLoginInfo();
		return info == null ? null : info.get(key);
	}

	private Object info(String key) {
		HashMap info = login == null ? null : login.getLoginInfo();
		if (info == null || !login.isLogin()) return null;
		if (!info.containsKey("LOGIN_ID")) complete(info);
		return info.get(key);
	}

	private void complete(HashMap info) {
		CuserDAO dao = null;
		try {
			dao = new CuserDAO();
			HashMap p = new HashMap();
			p.put("USER_ID", login.getUserId());
			p.put("SESS_LANG_TYPE", getLangType());
			CacheResultSet rs = dao.executeQuery("common.CuserDAO.findByPrimaryKey", p);
			HashMap row = rs.next() ? rs.getMap() : new HashMap();
			info.put("LOGIN_ID", row.get("LOGIN_ID"));
			if (!info.containsKey("USER_NM")) info.put("USER_NM", row.get("USER_NM") != null ? row.get("USER_NM") : info.get("SESS_USER_NM"));
			if (!info.containsKey("EMAIL")) info.put("EMAIL", row.get("EMAIL"));
			if (!info.containsKey("DEP_ID")) info.put("DEP_ID", row.get("DEP_ID"));
			if (!info.containsKey("SESS_DEPT_ID")) info.put("SESS_DEPT_ID", info.get("DEP_ID") == null ? "" : info.get("DEP_ID").toString());
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read user " + login.getUserId() + ": " + e.getMessage(), e);
		} finally {
			if (dao != null) dao.close();
		}
	}
}
