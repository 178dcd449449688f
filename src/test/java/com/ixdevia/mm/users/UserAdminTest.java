/*
 * Drives the administrator's user actions end to end through an admin client and checks each
 * effect by reading it back through the list and get actions, not the database. Every action name
 * is P plus the action class name, and list() wraps the common step of calling and reading the
 * RETURN table. The first test is one ordered story in which later steps depend on earlier ones.
 * Groups and a role are made and users join them, memberships are replaced, and then groups, roles
 * and users are removed in turn.
 */
package com.ixdevia.mm.users;

import static com.ixdevia.mm.users.Users.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

/** Groups, roles, users and their group-role memberships, kept by the administrator. */
public class UserAdminTest {
	static final String P = A + "user.";

	/**
	 * nv holds names and values in turn. The result is the reply's RETURN table, one map per row
	 * keyed by column name.
	 */
	static List<Map<String, String>> list(Client c, String action, String... nv) throws Exception {
		return ok(c.call(P + action, nv)).table("RETURN");
	}

	@Test
	public void groupsRolesUsersAndMemberships() throws Exception {
		Client c = admin();
		String tag = "Adm" + newId();
		for (String g : new String[] { "A", "B" })
			assertEquals("1", ok(c.call(P + "MMGroupRegistAction", "GROUP_NM", tag + g, "GROUP_DESC", "d" + g)).value("RETURN"));
		ok(c.call(P + "MMRoleRegistAction", "ROLE_NM", tag + "R", "ROLE_DESC", "r"));
		List<Map<String, String>> groups = list(c, "MMGroupListGetAction", "GROUP_NM", tag);
		assertEquals(2, groups.size());
		// The lookup by tag finds both groups, and the test relies on tagA coming back before
		// tagB.
		String gA = groups.get(0).get("GROUP_ID"), gB = groups.get(1).get("GROUP_ID");
		assertTrue(gA.matches("\\d+") && gB.matches("\\d+")); // numeric ids, as the login and the workflow read them
		String r = list(c, "MMRoleListGetAction", "ROLE_NM", tag).get(0).get("ROLE_ID");

		ok(c.call(P + "MMGroupModifyAction", "GROUP_ID", gA, "GROUP_NM", tag + "A2", "GROUP_DESC", "x"));
		Map<String, String> g = list(c, "MMGroupGetAction", "GROUP_ID", gA).get(0);
		assertEquals(tag + "A2", g.get("GROUP_NM"));
		assertEquals("1", g.get("UPD_ID"));
		assertNotNull(g.get("CRE_DT"));
		ok(c.call(P + "MMRoleModifyAction", "ROLE_ID", r, "ROLE_NM", tag + "R2"));
		assertEquals(tag + "R2", list(c, "MMRoleListGetAction", "ROLE_NM", tag).get(0).get("ROLE_NM"));
		assertEquals(tag + "R2", list(c, "MMRoleGetAction", "ROLE_ID", r).get(0).get("ROLE_NM"));
		// an unknown group or role is refused
		assertEquals("그룹이 없습니다.", c.call(P + "MMGroupModifyAction", "GROUP_ID", "999999999", "GROUP_NM", "x").error());
		assertFalse(c.call(P + "MMRoleModifyAction", "ROLE_ID", "999999999", "ROLE_NM", "x").ok());

		String u = newId(), v = newId();
		ok(c.call(P + "MMUserRegistAction", "USER_ID", u, "USER_NM", tag + "U", "USER_PWD", sha("p"), "GROUP_ID", gA, "ROLE_ID", r,
			"PHONE", "010", "EMAIL", "u@x"));
		ok(c.call(P + "MMUserRegistAction", "USER_ID", v, "USER_NM", tag + "V", "USER_PWD", sha("p"), "GROUP_ID", gB, "ROLE_ID", r));
		assertEquals("010", ok(c.call(P + "MMUserGetAction", "USER_ID", u)).table("RETURN_1").get(0).get("PHONE"));
		List<Map<String, String>> m = ok(c.call(P + "MMUserGetAction", "USER_ID", u)).table("RETURN_2");
		assertEquals(1, m.size());
		assertEquals(tag + "A2", m.get(0).get("GROUP_NM"));
		assertEquals(tag + "R2", m.get(0).get("ROLE_NM"));
		// u and v were registered without ACTIVE_YN yet show up under Y, so registration makes
		// them active. A takes both states, which gives 1 user in gA (only u) and 2 for role r.
		assertEquals(1, list(c, "MMUserListGetAction", "GROUP_ID", gA, "ACTIVE_YN", "A").size());
		assertEquals(2, list(c, "MMUserListGetAction", "ROLE_ID", r, "ACTIVE_YN", "A").size());
		assertEquals(2, list(c, "MMUserListGetAction", "USER_NM", tag, "ACTIVE_YN", "Y").size());
		assertEquals(0, list(c, "MMUserListGetAction", "USER_NM", tag).size()); // no ACTIVE_YN: the inactive users

		// the memberships are replaced; an empty password keeps the old one
		ok(c.call(P + "MMUserModifyAction", "USER_ID", u, "USER_NM", tag + "U2", "GROUP_ID[]", gA + "\t" + gB, "ROLE_ID[]", r + "\t" + r));
		// The tab-separated lists in the call above pair by position, giving (gA, r) and (gB, r)
		// in place of u's single membership. No USER_PWD was sent.
		assertEquals(2, ok(c.call(P + "MMUserGetAction", "USER_ID", u)).table("RETURN_2").size());
		// A new client logs in with the original password "p", which shows the password survived
		// and the new name is in use.
		assertEquals(tag + "U2", LoginTest.login(new Client(), u, "p").get("SESS_USER_NM"));
		// the same group and role twice fails the change: told so, and nothing of it is kept
		assertFalse(c.call(P + "MMUserModifyAction", "USER_ID", u, "USER_NM", tag + "U3", "GROUP_ID[]", gA + "\t" + gA, "ROLE_ID[]", r + "\t" + r).ok());
		// Both reads show the state left by the earlier successful change: two memberships and the
		// name U2, not U3.
		assertEquals(2, ok(c.call(P + "MMUserGetAction", "USER_ID", u)).table("RETURN_2").size());
		assertEquals(tag + "U2", ok(c.call(P + "MMUserGetAction", "USER_ID", u)).table("RETURN_1").get(0).get("USER_NM"));

		// removing a group or a role removes its memberships
		ok(c.call(P + "MMGroupRemoveAction", "GROUP_ID", gB));
		assertEquals(1, list(c, "MMGroupListGetAction", "GROUP_NM", tag).size());
		// Removing gB took u's (gB, r) membership with it and left (gA, r). Removing r below then
		// clears that last one.
		assertEquals(1, ok(c.call(P + "MMUserGetAction", "USER_ID", u)).table("RETURN_2").size());
		ok(c.call(P + "MMRoleRemoveAction", "ROLE_ID", r));
		assertEquals(0, ok(c.call(P + "MMUserGetAction", "USER_ID", u)).table("RETURN_2").size());

		// users are removed by flag, one or a list
		ok(c.call(P + "MMUserRemoveAction", "USER_ID[]", u + "\t" + v));
		// Flagged users leave the A list and appear again only when DEL_YN is Y, where both are
		// still found. A flagged user can no longer log in.
		assertEquals(0, list(c, "MMUserListGetAction", "USER_NM", tag, "ACTIVE_YN", "A").size());
		assertEquals(2, list(c, "MMUserListGetAction", "USER_NM", tag, "ACTIVE_YN", "A", "DEL_YN", "Y").size());
		assertFalse(new Client().call(LoginTest.LOGIN, "LOGIN_ID", u, "PASSWORD", "p").ok());
	}

	/** A manager's list of users is taken row by row; a duplicate user id rolls the whole list back. */
	@Test
	public void userListRegistrationIsAllOrNothing() throws Exception {
		Client c = admin();
		String tag = "Lst" + newId(), u = newId(), v = newId();
		// Each list carries one tab-separated value per user, and position i of every list makes
		// up user i, so u gets role 4 and v gets role 5.
		ok(c.call(P + "MMUserRegistAction", "USER_ID[]", u + "\t" + v, "USER_NM[]", tag + "1\t" + tag + "2", "USER_PWD[]", "a\tb",
			"PHONE[]", "1\t2", "EMAIL[]", "a@x\tb@x", "ACTIVE_YN[]", "Y\tY", "GROUP_ID[]", "1\t1", "ROLE_ID[]", "4\t5"));
		List<Map<String, String>> rows = list(c, "MMUserListGetAction", "USER_NM", tag, "ACTIVE_YN", "A");
		assertEquals(2, rows.size());
		assertEquals("b@x", rows.get(1).get("EMAIL"));
		assertEquals("5", ok(c.call(P + "MMUserGetAction", "USER_ID", v)).table("RETURN_2").get(0).get("ROLE_ID"));
		String w = newId();
		// Row one (w) is new and row two repeats u. The call is refused, and the count below stays
		// 2, so w was not kept either.
		assertFalse(c.call(P + "MMUserRegistAction", "USER_ID[]", w + "\t" + u, "USER_NM[]", tag + "3\tdup", "USER_PWD[]", "a\tb",
			"PHONE[]", "1\t2", "EMAIL[]", "a\tb", "ACTIVE_YN[]", "Y\tY", "GROUP_ID[]", "1\t1", "ROLE_ID[]", "4\t4").ok());
		assertEquals(2, list(c, "MMUserListGetAction", "USER_NM", tag, "ACTIVE_YN", "A").size());
	}
}
