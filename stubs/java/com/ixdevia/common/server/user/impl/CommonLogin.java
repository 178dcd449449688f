// Stand-in for the common library (com.ixdevia.common.server.user.impl), written from its callers in this project.
package com.ixdevia.common.server.user.impl;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpSession;

import com.ixdevia.common.dao.CuserDAO;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.websvc.WebServiceConfig;

/**
 * Logs a session in by login id and password. Subclasses (MMLogin) pick the user row (getCUserInfo),
 * add to the login info (getLoginInfo) and may change how the typed password is compared (encryptPwd).
 * The login info kept in the session is the user row without its password, GROUP_ROLE_MAP, the flags the
 * hooks add, ADMIN_YN and SESS_USER_ID, SESS_LANG_TYPE, SESS_DEPT_ID, SESS_USER_NM.
 */
public class CommonLogin {
	private static final String FAILED = "Login failed: unknown login id or wrong password.";

	public CommonLogin() throws Exception {
	}

	/** The user row of param.LOGIN_ID. */
	protected CacheResultSet getCUserInfo(CuserDAO dao, HashMap param) throws Exception {
		return dao.executeQuery("common.CuserDAO.findByLoginId.upperDept", param);
	}

	/** Puts the user's group-roles (maps with GROUP_ID, ROLE_ID as BigDecimal…) into param.GROUP_ROLE_MAP and returns them. */
	protected CacheResultSet getLoginInfo(HashMap param) throws Exception {
		CuserDAO dao = new CuserDAO();
		try {
			CacheResultSet rs = dao.executeQuery("common.CusergrouproleDAO.findByUserId", param);
			ArrayList list = new ArrayList();
			while (rs.next()) list.add(rs.getMap());
			rs.initRow();
			param.put("GROUP_ROLE_MAP", list);
			return rs;
		} finally {
			dao.close();
		}
	}

	/** The stored form of a typed password: SHA-256, lower-case hex. */
	protected String encryptPwd(String pwd) throws Exception {
		if (pwd == null) return null;
		byte[] d = MessageDigest.getInstance("SHA-256").digest(pwd.getBytes("UTF-8"));
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < d.length; i++) sb.append(Integer.toHexString((d[i] & 0xff) | 0x100).substring(1));
		return sb.toString();
	}

	/** Checks loginId/password and logs the session in; returns the login info. A refusal throws. */
	public HashMap login(HttpSession session, String loginId, String password, String langType) throws Exception {
		if (loginId == null || loginId.length() == 0 || password == null) throw new Exception(FAILED);
		HashMap param = new HashMap();
		CuserDAO dao = new CuserDAO();
		try {
			param.put("LOGIN_ID", loginId);
			CacheResultSet rs = getCUserInfo(dao, param);
			if (!rs.next() || "Y".equals(rs.getString("DEL_YN"))) throw new Exception(FAILED);
			String stored = rs.getString("USER_PWD");
			if (stored == null || !stored.equals(encryptPwd(password))) throw new Exception(FAILED);
			if ("N".equals(rs.getString("ACTIVE_YN"))) throw new Exception("Login failed: the user is not active.");
			param.putAll(rs.getMap());
			param.remove("USER_PWD");
		} finally {
			dao.close();
		}
		getLoginInfo(param);

		BigDecimal userId = new BigDecimal(param.get("USER_ID").toString());
		String adminRole = PropertyService.getInstance().getProperty("mm.config", "mm.adminRoleId");
		ArrayList roles = (ArrayList) param.get("GROUP_ROLE_MAP");
		param.put("ADMIN_YN", "N");
		for (int i = 0; adminRole != null && roles != null && i < roles.size(); i++) {
			Object role = ((HashMap) roles.get(i)).get("ROLE_ID");
			if (role != null && adminRole.trim().equals(role.toString())) param.put("ADMIN_YN", "Y");
		}
		param.put("SESS_USER_ID", userId.toPlainString());
		param.put("SESS_LANG_TYPE", langType);
		param.put("SESS_DEPT_ID", param.get("DEP_ID") == null ? "" : param.get("DEP_ID").toString());
		param.put("SESS_USER_NM", param.get("USER_NM"));
		WebServiceConfig.getInstance().getLoginObj(session).setLogin(userId, param);
		return param;
	}
}
