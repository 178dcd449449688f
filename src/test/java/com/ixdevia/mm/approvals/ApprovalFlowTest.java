/*
 * Drives the column domain approval workflow end to end through the web client. Each test creates
 * a structure and two column domains with strc and coldoms, puts them in a works box, submits the
 * box through the engine action, and checks database rows and list actions after each decision.
 * The first test approves the request and expects the rows applied to MM_COL_DOM. The second
 * denies it and expects the rows back among the requester's works and open to resubmission. The
 * third keeps a draft, cancels it, and checks that an empty box and a missing structure are
 * refused. Each test makes its own structure, so counts filtered by DAT_STRC_ID see only that
 * test's rows.
 */
package com.ixdevia.mm.approvals;

import static com.ixdevia.mm.approvals.ApprovalFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** A column domain request submitted from a works box, decided by its approver, through the workflow engine. */
public class ApprovalFlowTest {

	@Test
	public void anApprovedRequestAppliesItsRows() throws Exception {
		Client c = admin();
		String s = strc(), apr = user("5");
		List<String> ids = coldoms(c, s, "_A" + s, "_B" + s);
		String box = box(c, ids);
		// WFST_R as APP_FLAG sends the request straight to approval; the result map gives the new
		// instance id and the ids of its open work items, which decide needs later.
		Map<String, String> r = result(submit(c, s, box, apr, "WFST_R"));
		String inst = r.get("INST_ID"), work = r.get("OPEN_WORK_IDS");
		assertEquals("WFST_I", one("SELECT APPR_STAT_TP_CD FROM MM_APPR_REQUEST WHERE INST_ID = ?", inst));
		assertEquals("2", one("SELECT COUNT(*) FROM MM_COL_DOM_REQ WHERE DAT_STRC_ID = ? AND APPR_STAT_TP_CD = 'WFST_I'", s));
		// Submission takes the items out of the box, and the two request rows are counted as
		// WFST_I.
		assertEquals("0", one("SELECT COUNT(*) FROM MM_WORKS_BOX_DETAIL WHERE WORKS_BOX_ID = ?", box));

		Client a = login(apr);
		// The StandBy list of the freshly made approver holds exactly this one instance.
		List<Map<String, String>> mine = ok(a.call(WF + "MyMMWorkListGetAction", "LIST_TYPE", "StandBy")).table("RESULT");
		assertEquals(Arrays.asList(inst), col(mine, "INST_ID"));
		assertEquals("Approval", mine.get(0).get("ACT_NAME"));
		assertEquals(Arrays.asList("_A" + s, "_B" + s), col(ok(a.call("com.ixdevia.mm.actions.newworkflow.WorksListGetAction", "INST_ID", inst)).table("RESULT"), "TRG_NM"));
		// Approving the single open work item finishes the whole instance in one step.
		assertEquals("FINISHED", result(decide(a, work, "WFST_A")).get("INST_STATUS_CD"));

		// Only the two names made here start with an underscore; the ESCAPE clause makes the
		// underscore literal instead of a single-character LIKE wildcard.
		assertEquals("2", one("SELECT COUNT(*) FROM MM_COL_DOM WHERE DAT_STRC_ID = ? AND COL_DOM_NM LIKE '\\_%' ESCAPE '\\'", s));
		assertEquals("2", one("SELECT COUNT(*) FROM MM_COL_DOM_REQ WHERE DAT_STRC_ID = ? AND APPR_STAT_TP_CD = 'WFST_P'", s));
		assertEquals("WFST_F", one("SELECT APPR_STAT_TP_CD FROM MM_APPR_REQUEST WHERE INST_ID = ?", inst));
		List<Map<String, String>> h = ok(a.call(WF + "ApprovalHistoryListGetAction", "INST_ID", inst)).table("RESULT");
		// The history lists every activity of the finished instance in order, so index 2 is the
		// Approval step whose decision is checked next.
		assertEquals(Arrays.asList("Request", "Submit", "Approval", "Deploy", "Finish"), col(h, "ACT_NAME"));
		assertEquals("WFST_A", h.get(2).get("APPR_STAT_TP_CD"));
	}

	@Test
	public void aDeniedRequestReturnsItsRowsToTheWorksAndAppliesNothing() throws Exception {
		Client c = admin();
		String s = strc(), apr = user("5"), other = user("5");
		List<String> ids = coldoms(c, s, "_C" + s, "_D" + s);
		String work = result(submit(c, s, box(c, ids), apr, "WFST_R")).get("OPEN_WORK_IDS");
		// only a participant of the work item decides it
		Reply r = decide(login(other), work, "WFST_A");
		// The refusal comes back as an error text, not an exception; the text is also the
		// assertion message, so a failure shows what came back.
		assertTrue(r.error(), r.error().contains("may not perform"));
		String inst = result(decide(login(apr), work, "WFST_D")).get("INST_ID");
		// Nothing reaches MM_COL_DOM for the structure after the denial.
		assertEquals("0", one("SELECT COUNT(*) FROM MM_COL_DOM WHERE DAT_STRC_ID = ?", s));
		assertEquals("WFST_D", one("SELECT APPR_STAT_TP_CD FROM MM_APPR_REQUEST WHERE INST_ID = ?", inst));
		assertEquals("FINISHED", one("SELECT INST_STATUS_CD FROM WF_PROC_INSTANCE WHERE INST_ID = ?", inst));
		// the denied rows are the requester's works again (in no box), counted as denied
		List<Map<String, String>> works = ok(c.call(BOX + "WorksListGetAction", "WORKS_BOX_ID", "", "DAT_STRC_ID", s)).table("RESULT");
		assertEquals(Arrays.asList("WFST_D", "WFST_D"), col(works, "APPR_STAT_TP_CD"));
		assertTrue(col(works, "TRG_ID").containsAll(ids));
		// and may be submitted again
		assertEquals("ACTIVE", result(c.call(ENGINE, "INST_CLASS_CD", "CREATE", "PROC_ID", "1", "REQ_TTL", "again", "DAT_STRC_ID", s,
			"WORKS_BOX_ID", "", "APPR_USER_IDS", apr, "APP_FLAG", "WFST_R")).get("INST_STATUS_CD"));
		// The resubmission with an empty box id picked up both denied rows, which are counted as
		// WFST_I again.
		assertEquals("2", one("SELECT COUNT(*) FROM MM_COL_DOM_REQ WHERE DAT_STRC_ID = ? AND APPR_STAT_TP_CD = 'WFST_I'", s));
	}

	@Test
	public void aDraftIsKeptThenCancelledAndAnEmptyBoxIsRefused() throws Exception {
		Client c = admin();
		String s = strc(), apr = user("5");
		String box = box(c, coldoms(c, s, "_E" + s, "_F" + s));
		// An empty APP_FLAG keeps the request as a draft: the instance stays active and its only
		// open work item is the requester's own, so WORK_ID equals OPEN_WORK_IDS.
		Map<String, String> d = result(submit(c, s, box, apr, ""));
		assertEquals("ACTIVE", d.get("INST_STATUS_CD"));
		assertEquals(d.get("WORK_ID"), d.get("OPEN_WORK_IDS"));
		// The requester cancels the draft with WFST_C through the same decide call that approvers
		// use.
		Reply r = decide(c, d.get("WORK_ID"), "WFST_C");
		assertEquals("FINISHED", result(r).get("INST_STATUS_CD"));
		assertEquals("WFST_C", one("SELECT APPR_STAT_TP_CD FROM MM_APPR_REQUEST WHERE INST_ID = ?", d.get("INST_ID")));
		// the items never left the box
		assertEquals(2, ok(c.call(BOX + "WorksListGetAction", "WORKS_BOX_ID", box)).table("RESULT").size());
		// The request rows go back to WFST_B while they stay in the box.
		assertEquals("2", one("SELECT COUNT(*) FROM MM_COL_DOM_REQ WHERE DAT_STRC_ID = ? AND APPR_STAT_TP_CD = 'WFST_B'", s));

		// a box without items of the structure cannot be submitted; nothing is kept of the try
		String empty = ok(c.call(BOX + "WorksBoxRegistModifyAction", "WORKS_BOX_NM", "empty")).value("RESULT");
		r = submit(c, s, empty, apr, "WFST_R");
		assertTrue(r.error(), r.error().contains("NOT EXIST SELECT ITEM"));
		// The refused submission writes no MM_APPR_REQUEST row.
		assertEquals("0", one("SELECT COUNT(*) FROM MM_APPR_REQUEST WHERE WORKS_BOX_ID = ?", empty));
		// a request needs its structure
		r = c.call(ENGINE, "INST_CLASS_CD", "CREATE", "PROC_ID", "1", "REQ_TTL", "x", "WORKS_BOX_ID", box, "APP_FLAG", "WFST_R");
		assertTrue(r.error(), r.error().contains("BIZ ID IS EMPTY"));
	}
}
