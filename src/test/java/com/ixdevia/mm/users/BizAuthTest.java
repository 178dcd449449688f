/*
 * Checks the business authority actions for users and for group-role pairs: register, list, get,
 * modify and remove. It also checks that a new user who names a group receives its roles.
 * Multi-row calls pack several values into one [] parameter, separated by tabs. Every call goes
 * through the acl prefix P and the rows helper, which returns the RETURN table.
 */
package com.ixdevia.mm.users;

import static com.ixdevia.mm.users.Users.*;
import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

/** Business authority (on data structures) of users and of group-roles. */
public class BizAuthTest {
	/**
	 * ROOT is a target id whose list entry shows the name "전사".
	 */
	static final String P = A + "acl.", ROOT = "00000000000000000000000000000001";

	static List<Map<String, String>> rows(Client c, String action, String... nv) throws Exception {
		return ok(c.call(P + action, nv)).table("RETURN");
	}

	@Test
	public void userAuthority() throws Exception {
		Client c = admin();
		String tag = "Biz" + newId(), u1 = newUser(c, tag + "1", "5"), u2 = newUser(c, tag + "2", "5");
		// Two users times two target entries makes four rights. The second pass registers the same
		// four, and the count stays 4.
		for (int i = 0; i < 2; i++) // granting the same rights again adds nothing
			ok(c.call(P + "MMUserBizAuthRegistAction", "USER_ID[]", u1 + "\t" + u2, "TRG_ID[]", ROOT + "\tDS2",
				"AUTH_TP_CD[]", "BIZA_R\tBIZA_W", "TRG_TP_CD[]", "BZTG_DS\tBZTG_DS"));
		List<Map<String, String>> l = rows(c, "MMUserBizAuthListGetAction", "USER_NM", tag);
		assertEquals(4, l.size());
		// Row 0 is the ROOT read right. Its code display names come back in Korean.
		assertEquals("전사", l.get(0).get("TRG_NM"));
		assertEquals("조회 데이터 구조", l.get(0).get("AUTH_TP_CD_DNM") + " " + l.get(0).get("TRG_TP_CD_DNM"));
		Map<String, String> one = rows(c, "MMUserBizAuthGetAction", "USER_ID", u1, "AUTH_TP_CD", "BIZA_R", "TRG_ID", ROOT).get(0);
		assertEquals("조회", one.get("AUTH_TP_CD_DNM"));
		assertEquals("데이터 구조", one.get("TRG_TP_CD_DNM"));

		// a change replaces all of the user's rights with the targets given
		ok(c.call(P + "MMUserBizAuthModifyAction", "USER_ID", u1, "AUTH_TP_CD", "BIZA_W", "TRG_TP_CD", "BZTG_DS", "TRG_ID[]", "X1\tX2"));
		// User 1 now holds only X1 and X2, both BIZA_W. His ROOT and DS2 rights are gone.
		l = rows(c, "MMUserBizAuthListGetAction", "USER_NM", tag + "1");
		assertEquals(2, l.size());
		assertEquals("X1 BIZA_W X2 BIZA_W", l.get(0).get("TRG_ID") + " " + l.get(0).get("AUTH_TP_CD") + " " + l.get(1).get("TRG_ID") + " " + l.get(1).get("AUTH_TP_CD"));

		// one target for one user keeps its types
		ok(c.call(P + "MMUserBizAuthRegistAction", "USER_ID", u2, "TRG_ID", "Z", "AUTH_TP_CD", "BIZA_R", "TRG_TP_CD", "BZTG_DS"));
		// Plain, non-[] parameters register one right with the types given.
		assertEquals("BZTG_DS", rows(c, "MMUserBizAuthGetAction", "USER_ID", u2, "AUTH_TP_CD", "BIZA_R", "TRG_ID", "Z").get(0).get("TRG_TP_CD"));
		assertEquals("1", ok(c.call(P + "MMUserBizAuthRemoveAction", "USER_ID", u2, "AUTH_TP_CD", "BIZA_R", "TRG_ID", "Z")).value("RETURN"));
		// A second removal finds nothing and returns "0".
		assertEquals("0", ok(c.call(P + "MMUserBizAuthRemoveAction", "USER_ID", u2, "AUTH_TP_CD", "BIZA_R", "TRG_ID", "Z")).value("RETURN"));
		// User 2 is back to the two rights from the first registration.
		assertEquals(2, rows(c, "MMUserBizAuthListGetAction", "USER_NM", tag + "2").size());
	}

	@Test
	public void groupRoleAuthorityAndTheRolesItGivesNewUsers() throws Exception {
		Client c = admin();
		String tag = "Gra" + newId();
		ok(c.call(A + "user.MMGroupRegistAction", "GROUP_NM", tag));
		// The new group's id is read back by its unique name.
		String g = ok(c.call(A + "user.MMGroupListGetAction", "GROUP_NM", tag)).table("RETURN").get(0).get("GROUP_ID");
		ok(c.call(P + "MMGroupRoleBizAuthRegistAction", "GROUP_ID", g, "ROLE_ID", "4", "TRG_ID[]", "T1\tT2",
			"AUTH_TP_CD[]", "BIZA_R\tBIZA_R", "TRG_TP_CD[]", "BZTG_DS\tBZTG_DS"));
		// Role 4 gets read rights on T1 and T2. Role 5 gets a write right on T1.
		ok(c.call(P + "MMGroupRoleBizAuthRegistAction", "GROUP_ID", g, "ROLE_ID", "5", "TRG_ID", "T1", "AUTH_TP_CD", "BIZA_W", "TRG_TP_CD", "BZTG_DS"));
		List<Map<String, String>> l = rows(c, "MMGroupRoleBizAuthListGetAction", "GROUP_NM", tag, "ROLE_NM", "D");
		assertEquals(3, l.size());
		// ROLE_NM "D" matches both role names. That gives role 5's one row (DA) and role 4's two
		// rows (DW).
		assertEquals("DA DW DW", l.get(0).get("ROLE_NM") + " " + l.get(1).get("ROLE_NM") + " " + l.get(2).get("ROLE_NM"));
		assertEquals(1, rows(c, "MMGroupRoleBizAuthListGetAction", "GROUP_NM", tag, "ROLE_NM", "DA").size());
		assertEquals("편집", rows(c, "MMGroupRoleBizAuthGetAction", "GROUP_ID", g, "ROLE_ID", "5", "AUTH_TP_CD", "BIZA_W", "TRG_ID", "T1")
			.get(0).get("AUTH_TP_CD_DNM"));

		// a new user who asks for the group gets each of its roles once
		String u = newId();
		ok(c.call(U + "MMUserIDReqRegistAction", "USER_ID", u, "USER_NM", tag, "USER_PWD", "p", "GROUP_ID", g));
		List<Map<String, String>> m = ok(c.call(A + "user.MMUserGetAction", "USER_ID", u)).table("RETURN_2");
		// The user holds roles 4 and 5 once each.
		assertEquals("4 5", m.get(0).get("ROLE_ID") + " " + m.get(1).get("ROLE_ID"));

		ok(c.call(P + "MMGroupRoleBizAuthModifyAction", "GROUP_ID", g, "ROLE_ID", "4", "AUTH_TP_CD", "BIZA_W", "TRG_TP_CD", "BZTG_DS", "TRG_ID", "T3"));
		// The modify replaced role 4's two read rights with one write right on T3.
		l = rows(c, "MMGroupRoleBizAuthListGetAction", "GROUP_NM", tag, "ROLE_NM", "DW");
		assertEquals(1, l.size());
		assertEquals("T3", l.get(0).get("TRG_ID"));
		assertEquals("1", ok(c.call(P + "MMGroupRoleBizAuthRemoveAction", "GROUP_ID", g, "ROLE_ID", "5", "AUTH_TP_CD", "BIZA_W", "TRG_ID", "T1")).value("RETURN"));
		assertEquals("0", ok(c.call(P + "MMGroupRoleBizAuthRemoveAction", "GROUP_ID", g, "ROLE_ID", "5", "AUTH_TP_CD", "BIZA_W", "TRG_ID", "T1")).value("RETURN"));
		// removing the group removes its rights and memberships
		ok(c.call(A + "user.MMGroupRemoveAction", "GROUP_ID", g));
		assertEquals(0, rows(c, "MMGroupRoleBizAuthListGetAction", "GROUP_NM", tag).size());
		// The deleted group also leaves the user with no group roles.
		assertEquals(0, ok(c.call(A + "user.MMUserGetAction", "USER_ID", u)).table("RETURN_2").size());
	}
}
