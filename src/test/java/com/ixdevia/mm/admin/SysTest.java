/*
 * Registers three settings whose names are made from nanoTime: one with a fixed option list, one
 * whose options come from an SQL query, and one the administrator may not edit. It then checks the
 * full list, the edit list and SysHandler after each register, modify and remove. byName indexes a
 * list action's RESULT table by FIELD_NAME, so a setting's row can be looked up by name.
 */
package com.ixdevia.mm.admin;

import static com.ixdevia.mm.admin.CodeTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.common.util.SysHandler;

/** System settings (MM_SYS) with their option lists; SysHandler follows each change. */
public class SysTest {
	static final String P = "com.ixdevia.mm.actions.admin.sys.";

	static Map<String, Map<String, String>> byName(Client c, String action) throws Exception {
		Map<String, Map<String, String>> m = new HashMap<String, Map<String, String>>();
		for (Map<String, String> r : ok(c.call(P + action)).table("RESULT")) m.put(r.get("FIELD_NAME"), r);
		return m;
	}

	@Test
	public void settingsWithOptionListsAreKeptAndCached() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String a = "T_SYS_" + System.nanoTime(), b = a + "_SQL", h = a + "_HIDDEN";
		// FIELD_INS holds value|label pairs joined by commas.
		ok(c.call(P + "SysRegistAction", "FIELD_NAME", a, "FIELD_VALUE", "b", "FIELD_INS_TP_CD", "select", "FIELD_INS", "a|Alpha,b|Beta"));
		// A FIELD_INS that starts with SQL: is run, and its rows become LIST_VAL as value|name
		// pairs joined by commas, as the next assertions show.
		ok(c.call(P + "SysRegistAction", "FIELD_NAME", b, "FIELD_VALUE", "en-US", "FIELD_INS_TP_CD", "radio",
			"FIELD_INS", "SQL:SELECT MM_CD, DISPLAY_NM FROM MM_CD_NM WHERE MM_CD_GRP_ID = 'LANG' AND LANG_CD = 'en-US' ORDER BY MM_CD"));
		// FIELD_ADMIN_EDIT_YN N keeps this setting off the edit list.
		ok(c.call(P + "SysRegistAction", "FIELD_NAME", h, "FIELD_VALUE", "x", "FIELD_ADMIN_EDIT_YN", "N"));
		assertEquals("b", SysHandler.getInstance().getProperty(a));

		Map<String, Map<String, String>> all = byName(c, "SysListGetAction");
		assertEquals("a|Alpha,b|Beta", all.get(a).get("LIST_VAL"));
		assertEquals("en-US|English,ko-KR|Korean", all.get(b).get("LIST_VAL"));
		// A setting without FIELD_INS has no LIST_VAL.
		assertNull(all.get(h).get("LIST_VAL"));
		assertEquals("코드 버전", all.get("MM_CODE_VERSION").get("DISPLAY_NAME"));
		// the edit list shows only what the administrator may edit
		Map<String, Map<String, String>> edit = byName(c, "SysEditListGetAction");
		assertEquals("select", edit.get(a).get("FIELD_INS_TP_CD"));
		assertFalse(edit.containsKey(h));

		ok(c.call(P + "SysModifyAction", "FIELD_NAME", a, "FIELD_VALUE", "a"));
		assertEquals("a", SysHandler.getInstance().getProperty(a));
		// Changing the value keeps the option list.
		assertEquals("a|Alpha,b|Beta", byName(c, "SysListGetAction").get(a).get("FIELD_INS"));
		// a setting of that name exists already
		assertFalse(c.call(P + "SysRegistAction", "FIELD_NAME", a, "FIELD_VALUE", "z").ok());
		assertEquals("a", SysHandler.getInstance().getProperty(a));

		// The cleanup runs only if every assertion above passed.
		for (String n : new String[] { a, b, h }) ok(c.call(P + "SysRemoveAction", "FIELD_NAME", n));
		assertNull(SysHandler.getInstance().getProperty(a));
		assertFalse(byName(c, "SysListGetAction").containsKey(b));
	}
}
