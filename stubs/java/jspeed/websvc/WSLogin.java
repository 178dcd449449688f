// Stand-in for the jspeed framework (jspeed.websvc), written from its callers in this project.
package jspeed.websvc;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

import javax.servlet.http.HttpSession;

/**
 * The login of one HttpSession (WebServiceConfig.getLoginObj). The login info map holds the
 * SESS_* values that WebServiceServlet puts into every request, plus flags such as ADMIN_YN.
 */
public class WSLogin implements Serializable {
	private static final long serialVersionUID = 1L;
	static final String SESSION_KEY = "jspeed.websvc.WSLogin";

	transient HttpSession session;
	private BigDecimal userId;
	private HashMap loginInfo;

	WSLogin(HttpSession session) {
		this.session = session;
	}

	/** Logs the session in as userId; SESS_USER_ID in the info is set to the id's text. */
	public void setLogin(BigDecimal userId, HashMap sessionInfo) {
		if (userId == null) throw new IllegalArgumentException("userId is null");
		this.userId = userId;
		this.loginInfo = sessionInfo == null ? new HashMap() : new HashMap(sessionInfo);
		this.loginInfo.put("SESS_USER_ID", userId.toPlainString());
		if (session != null) session.setAttribute(SESSION_KEY, this);	// re-set so that replicated sessions see it
	}

	public boolean isLogin() {
		return userId != null;
	}

	public BigDecimal getUserId() {
		return userId;
	}

	/** The info given at login (a live map); null when not logged in. */
	public HashMap getLoginInfo() {
		return loginInfo;
	}

	public void logout() {
		userId = null;
		loginInfo = null;
		if (session != null) session.removeAttribute(SESSION_KEY);
	}
}
