/*
 * Checks the read side of the approval workflow: the requester's and approver's work lists, search
 * by title and by keyword, the per-user counters, and the all-waiting list, which depends on
 * structure authorization. It also checks the approver's view of the request with its items, the
 * update of an item's request description, and the next-approver lookup from MM_APPR_FLOW.
 * Requester and approver are separate fresh users, so each list is expected to hold exactly the
 * one instance made in the test.
 */
package com.ixdevia.mm.approvals;

import static com.ixdevia.mm.approvals.ApprovalFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** The approval inbox (waiting, opened, decided, all), search, the request's view, items, counters. */
public class ApprovalListTest {

	@Test
	public void requestsAreListedForTheirRequesterAndApprover() throws Exception {
		String req = user("5"), apr = user("5"), s = strc();
		Client c = login(req), a = login(apr);
		List<String> ids = coldoms(c, s, "_L" + s, "_M" + s);
		Map<String, String> r = result(submit(c, s, box(c, ids), apr, "WFST_R"));
		String inst = r.get("INST_ID"), title = one("SELECT REQ_TTL FROM MM_APPR_REQUEST WHERE INST_ID = ?", inst);

		// The requester sees the instance under Opening; the approver finds it by its exact title
		// and by a LIKE keyword built from the structure id.
		assertEquals(Arrays.asList(inst), col(ok(c.call(WF + "MyMMWorkListGetAction", "LIST_TYPE", "Opening")).table("RESULT"), "INST_ID"));
		assertEquals(Arrays.asList(inst), col(ok(a.call(WF + "ApprSearchAction", "KEYFIELD", "REQ_TTL", "KEYWORD", title)).table("RESULT"), "INST_ID"));
		assertEquals(Arrays.asList(inst), col(ok(a.call(WF + "ApprSearchAction", "KEYWORD", s + "%")).table("RESULT"), "INST_ID"));
		// Counters are read from the first RESULT row: MY_STANDBY for the approver, MY_OPENING_ING
		// for the requester.
		Map<String, String> cnt = ok(a.call(WF + "MyMMWorkCountGetAction")).table("RESULT").get(0);
		assertEquals("1", cnt.get("MY_STANDBY"));
		assertEquals("1", ok(c.call(WF + "MyMMWorkCountGetAction")).table("RESULT").get(0).get("MY_OPENING_ING"));
		// all waiting requests: an administrator sees them all, others those of the structures they are authorized on
		assertTrue(col(ok(admin().call(WF + "AllStandbyApprListGetAction")).table("RESULT"), "INST_ID").contains(inst));
		assertFalse(col(ok(a.call(WF + "AllStandbyApprListGetAction")).table("RESULT"), "INST_ID").contains(inst));
		// Granting the approver the structure in MM_USER_BIZ_AUTH_MNG makes the instance appear in
		// the approver's all-waiting list.
		sql("INSERT INTO MM_USER_BIZ_AUTH_MNG (USER_ID, TRG_ID) VALUES (?, ?)", apr, s);
		assertEquals(Arrays.asList(inst), col(ok(a.call(WF + "AllStandbyApprListGetAction")).table("RESULT"), "INST_ID"));

		// the approver's view of the request: the form, its items
		Reply v = ok(a.call(ENGINE, "INST_ID", inst));
		assertEquals(title, v.table("MAIN_RESULT").get(0).get("REQ_TTL"));
		assertEquals("Approval", v.table("TRS_LIST").get(0).get("ACT_NAME"));
		List<Map<String, String>> items = ok(a.call("com.ixdevia.mm.actions.common.MMDataWorkDetailByWFInterfaceGetAction", "INST_ID", inst)).table("RESULT");
		assertEquals(Arrays.asList("_L" + s, "_M" + s), col(items, "TRG_NM"));
		// A TRG_IDS entry holds target table, target id and new description, separated by tabs;
		// RETURN counts the updated rows: 1 for a known item, 0 for an unknown id.
		assertEquals("1", ok(c.call(WF + "ApprReqdescModifyAction", "INST_ID", inst, "TRG_IDS[]", "MM_COL_DOM\t" + ids.get(0) + "\tlate")).value("RETURN"));
		assertEquals("0", ok(c.call(WF + "ApprReqdescModifyAction", "INST_ID", inst, "TRG_IDS[]", "MM_COL_DOM\tNO_SUCH\tx")).value("RETURN"));
		assertEquals("late", one("SELECT REQ_DESC FROM MM_APPR_REQ_DETAIL WHERE INST_ID = ? AND TRG_ID = ?", inst, ids.get(0)));

		// Once the instance is approved, it moves to the approver's Approval list as FINISHED, and
		// the counters follow: standby 0, approval 1.
		decide(a, r.get("OPEN_WORK_IDS"), "WFST_A");
		List<Map<String, String>> done = ok(a.call(WF + "MyMMWorkListGetAction", "LIST_TYPE", "Approval")).table("RESULT");
		assertEquals(Arrays.asList(inst), col(done, "INST_ID"));
		assertEquals("FINISHED", done.get(0).get("INST_STATUS_CD"));
		assertEquals("0", ok(a.call(WF + "MyMMWorkCountGetAction")).table("RESULT").get(0).get("MY_STANDBY"));
		assertEquals("1", ok(a.call(WF + "MyMMWorkCountGetAction")).table("RESULT").get(0).get("MY_APPROVAL"));
	}

	@Test
	public void nextApproversFollowTheApprovalFlow() throws Exception {
		String u = user("5"), n1 = user(null), n2 = user(null);
		Client c = login(u);
		// With no MM_APPR_FLOW rows for the user, the RETURN table is null rather than an empty
		// list.
		assertEquals(null, ok(c.call(WF + "WFNextSeniorGetAction")).table("RETURN"));
		sql("INSERT INTO MM_APPR_FLOW (USER_ID, NEXT_APPR_ID) VALUES (?, ?), (?, ?)", u, n1, u, n2);
		List<String> next = col(ok(c.call(WF + "WFNextSeniorGetAction")).table("RETURN"), "NEXT_APPR_ID");
		// The action's row order is not relied on: the ids are sorted and compared with the two
		// users in sorted order.
		java.util.Collections.sort(next);
		assertEquals(n1.compareTo(n2) < 0 ? Arrays.asList(n1, n2) : Arrays.asList(n2, n1), next);
	}
}
