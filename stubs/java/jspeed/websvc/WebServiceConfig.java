// Stand-in for the jspeed framework (jspeed.websvc), written from its callers in this project.
package jspeed.websvc;

import javax.servlet.http.HttpSession;

public class WebServiceConfig {
	/** Charset for re-decoding database strings; null = no re-decoding (platform default). */
	public static String db_convert_charset = null;

	private static final WebServiceConfig instance = new WebServiceConfig();

	public static WebServiceConfig getInstance() {
		return instance;
	}

	/** The session's login object, created (not logged in) on first use; null for a null session. */
	public WSLogin getLoginObj(HttpSession session) {
		if (session == null) return null;
		synchronized (session) {
			WSLogin login = (WSLogin) session.getAttribute(WSLogin.SESSION_KEY);
			if (login == null) return new WSLogin(session);
			login.session = session;
			return login;
		}
	}
}
