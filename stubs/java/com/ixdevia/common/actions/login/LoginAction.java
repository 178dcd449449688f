// Stand-in for the common library (com.ixdevia.common.actions), written from its callers in this project.
package com.ixdevia.common.actions.login;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import com.ixdevia.common.server.user.impl.CommonLogin;

import jspeed.base.property.PropertyService;
import jspeed.websvc.Action;

/**
 * The login of the web-service host: LOGIN_ID, PASSWORD and optionally LANG_TYPE. The login class is the
 * jspeed.properties setting common.login.class (a CommonLogin; MMLogin when unset). Replies RETURN, one row of
 * the login info's text values (SESS_USER_ID, SESS_USER_NM, SESS_LANG_TYPE, SESS_DEPT_ID, LOGIN_ID, ADMIN_YN,
 * EDA_YN, DBA_YN…). After it the host puts the SESS_* values into every action's input.
 */
public class LoginAction extends Action {
	static final String DEFAULT_LOGIN_CLASS = "com.ixdevia.mm.server.acl.impl.MMLogin";

	public HashMap execute(HashMap in) throws Exception {
		PropertyService ps = PropertyService.getInstance();
		String cls = ps.getProperty("jspeed.properties", "common.login.class");
		if (cls == null || cls.length() == 0) cls = DEFAULT_LOGIN_CLASS;
		String lang = (String) in.get("LANG_TYPE");
		if (lang == null || lang.length() == 0) lang = ps.getProperty("jspeed.properties", "default.LangType");
		if (lang == null) lang = "ko-KR";

		CommonLogin login = (CommonLogin) Class.forName(cls).newInstance();
		HashMap info = login.login(getSession(), (String) in.get("LOGIN_ID"), (String) in.get("PASSWORD"), lang);

		HashMap row = new LinkedHashMap();
		for (Iterator it = info.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (e.getValue() instanceof String || e.getValue() instanceof Number) row.put(e.getKey(), e.getValue());
		}
		HashMap out = new LinkedHashMap();
		genOutputHash(out, new HashMap[] { row }, "RETURN");
		return out;
	}
}
