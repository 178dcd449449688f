package com.ixdevia.mm.users;

import static com.ixdevia.mm.users.Users.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

/** The menu tree, its order and parents, menu rights per role and per user, and the menus a user sees. */
public class MenuTest {
	static final String P = A + "menu.", WORK = "MM_MAINMENU_WORK";

	/** "id:level" of the rows of a menu table that belong to this test (prefix tag), in their order. */
	static String mine(List<Map<String, String>> rows, String tag) {
		List<String> l = new ArrayList<>();
		for (Map<String, String> r : rows)
			if (r.get("MENU_ACT_ID").startsWith(tag)) l.add(r.get("MENU_ACT_ID").substring(tag.length()) + ":" + r.get("HIER_LVL"));
		return String.join(" ", l);
	}

	static void regist(Client c, String id, String parent, String parLvl, String type) throws Exception {
		assertEquals("1", ok(c.call(P + "MenuRegistAction", "MENU_ACT_ID", id, "PAR_MEMU_ACT_ID", parent, "PAR_HIER_LVL", parLvl,
			"ACT_DIV_CD", type, "MENU_ACT_NM", "Name " + id, "MENU_ACT_DESC", "d")).value("Result"));
	}

	@Test
	public void menuTreeRightsAndWhatAUserSees() throws Exception {
		Client c = admin();
		String t = "MT" + newId() + "_";
		regist(c, t + "1", WORK, "0", "MATP_M");
		regist(c, t + "2", WORK, "0", "MATP_M");
		regist(c, t + "11", t + "1", "1", "MATP_M");
		regist(c, t + "12", t + "1", "1", "MATP_A");
		assertFalse(c.call(P + "MenuRegistAction", "MENU_ACT_ID", t + "1", "PAR_MEMU_ACT_ID", WORK, "PAR_HIER_LVL", "0").ok());
		assertEquals("1:1 2:1 11:2 12:2", mine(ok(c.call(P + "MenuListGetAction")).table("MENU-LIST"), t));

		// moving 1 after its sibling takes its subtree along; then 1 goes under 2, a level deeper
		assertEquals("3", ok(c.call(P + "MenuChangeOrderAction", "MENU_ACT_ID", t + "1", "HIER_LVL", "1")).value("Result"));
		assertEquals("2:1 1:1 11:2 12:2", mine(ok(c.call(P + "MenuListGetAction")).table("MENU-LIST"), t));
		ok(c.call(P + "MenuChangeParentAction", "MENU_ACT_ID", t + "1", "PAR_MEMU_ACT_ID", t + "2", "PAR_HIER_LVL", "1", "HIER_LVL", "1"));
		assertEquals("2:1 1:2 11:3 12:3", mine(ok(c.call(P + "MenuListGetAction")).table("MENU-LIST"), t));

		// role 5 gets menu 2 and everything under it; its user sees the menus (not the action) below the work menu
		assertEquals("8", ok(c.call(P + "MenuRoleAclRegistAction", "MENU_ACT_ID", t + "2", "INCL_SUB_YN", "Y", "ROLE_ID[]", "5\t4")).value("Result"));
		List<Map<String, String>> acl = ok(c.call(P + "MenuRoleAclListGetAction", "MENU_ACT_ID", t + "11")).table("ROLE-AUTH-LIST");
		assertEquals(2, acl.size());
		assertEquals("Name " + t + "11", acl.get(0).get("MENU_ACT_NM"));
		ok(c.call(P + "MenuRoleAclDeleteAction", "MENU_ACT_ID", t + "2", "INCL_SUB_YN", "Y", "ROLE_ID[]", "4"));
		String da = newUser(c, "Menu user", "5"), dw = newUser(c, "Other user", "4");
		Client u = new Client().login(da, "pw" + da);
		assertEquals("2:1 1:2 11:3", mine(ok(u.call("com.ixdevia.mm.actions.common.MenuDescendantListAction", "MENU_ACT_ID", WORK)).table("MENU-LIST"), t));
		assertEquals("", mine(ok(new Client().login(dw, "pw" + dw).call("com.ixdevia.mm.actions.common.MenuDescendantListAction",
			"MENU_ACT_ID", WORK)).table("MENU-LIST"), t));

		// a user right decides alone: 'N' on menu 2 hides it whatever his roles allow
		ok(c.call(P + "MenuUserAclRegistAction", "MENU_ACT_ID", t + "2", "ACCESS_YN", "N", "USER_ID[]", da));
		assertEquals("N", ok(c.call(P + "MenuUserAclListGetAction", "USER_ID", da)).table("USER-AUTH-LIST").get(0).get("ACCESS_YN"));
		assertEquals("", mine(ok(u.call("com.ixdevia.mm.actions.common.MenuDescendantListAction", "MENU_ACT_ID", WORK)).table("MENU-LIST"), t));
		ok(c.call(P + "MenuUserAclDeleteAction", "MENU_ACT_ID", t + "2", "USER_ID[]", da));
		assertEquals("3", ok(c.call(P + "MenuRoleAclDeleteAction", "MENU_ACT_ID", t + "1", "INCL_SUB_YN", "Y", "ROLE_ID[]", "5")).value("Result"));
		assertEquals("2:1", mine(ok(u.call("com.ixdevia.mm.actions.common.MenuDescendantListAction", "MENU_ACT_ID", WORK)).table("MENU-LIST"), t));

		ok(c.call(P + "MenuModifyAction", "MENU_ACT_ID", t + "2", "MENU_ACT_NM", "Renamed"));
		assertEquals("Renamed", ok(c.call(P + "MenuRoleAclListGetAction", "MENU_ACT_ID", t + "2", "ROLE_ID", "5")).table("ROLE-AUTH-LIST").get(0).get("MENU_ACT_NM"));
		assertEquals("1", ok(c.call(P + "MenuDeleteAction", "MENU_ACT_ID", t + "12")).value("Result"));
		assertEquals("0", ok(c.call(P + "MenuDeleteAction", "MENU_ACT_ID", t + "12")).value("Result"));
		assertEquals("2:1 1:2 11:3", mine(ok(c.call(P + "MenuListGetAction")).table("MENU-LIST"), t));
	}

	/** The library's menus (MenuChildListAction): the administrator sees all, another user those of his roles. */
	@Test
	public void libraryMenusFollowTheRoles() throws Exception {
		Client c = admin();
		String da = newUser(c, "Lib user", "5");
		assertTrue(ok(c.call("com.ixdevia.mm.actions.common.MenuChildListAction")).text().contains("MM_MAINMENU_ADMIN"));
		String mine = ok(new Client().login(da, "pw" + da).call("com.ixdevia.mm.actions.common.MenuChildListAction", "KEYWORD", "")).text();
		assertTrue(mine.contains(WORK));
		assertFalse(mine.contains("MM_MAINMENU_ADMIN"));
	}
}
