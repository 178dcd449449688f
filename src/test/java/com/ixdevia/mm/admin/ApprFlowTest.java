package com.ixdevia.mm.admin;

import static com.ixdevia.mm.admin.CodeTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

/** Who approves a user's requests next. */
public class ApprFlowTest {
	static final String P = "com.ixdevia.mm.actions.admin.workflow.";

	@Test
	public void nextApproversAreReplacedPerUser() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String u1 = AdminFixtures.user("Requester one"), u2 = AdminFixtures.user("Requester two"), a1 = AdminFixtures.user("Approver A"), a2 = AdminFixtures.user("Approver B");
		// two users at once, each with the same two approvers (a grid of users)
		assertEquals("4", ok(c.call(P + "ApprFlowModifyAction", "USER_ID", u1, "USER_ID", u2,
			"NEXT_APPR_ID", a1, "NEXT_APPR_ID", a2)).value("RETURN"));
		List<Map<String, String>> rows = ok(c.call(P + "ApprFlowListGetAction", "USER_ID", u2)).table("RETURN");
		assertEquals(2, rows.size());
		assertEquals("Approver A", rows.get(0).get("NEXT_APPR_NM"));
		assertEquals(a2, rows.get(1).get("NEXT_APPR_ID"));
		// one user: the old approvers are replaced
		assertEquals("1", ok(c.call(P + "ApprFlowModifyAction", "USER_ID", u1, "NEXT_APPR_ID[]", a2)).value("RETURN"));
		rows = c.call(P + "ApprFlowListGetAction", "USER_ID", u1).table("RETURN");
		assertEquals(1, rows.size());
		assertEquals("Approver B", rows.get(0).get("NEXT_APPR_NM"));
		// none given: the user has no approver left, and is still listed
		ok(c.call(P + "ApprFlowModifyAction", "USER_ID", u1));
		rows = c.call(P + "ApprFlowListGetAction", "USER_ID", u1).table("RETURN");
		assertEquals(1, rows.size());
		assertNull(rows.get(0).get("NEXT_APPR_ID"));
		// the same approver twice is refused, and the old flow stays
		assertFalse(c.call(P + "ApprFlowModifyAction", "USER_ID", u2, "NEXT_APPR_ID", a1, "NEXT_APPR_ID", a1).ok());
		assertEquals(2, c.call(P + "ApprFlowListGetAction", "USER_ID", u2).table("RETURN").size());
		// the whole list shows every user
		int mine = 0;
		for (Map<String, String> r : ok(c.call(P + "ApprFlowListGetAction")).table("RETURN"))
			if (u2.equals(r.get("USER_ID")) || u1.equals(r.get("USER_ID"))) mine++;
		assertEquals(3, mine);
	}
}
