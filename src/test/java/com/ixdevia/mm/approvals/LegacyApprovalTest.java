/*
 * Exercises the line-based approval of word requests. Rows in MM_UTW_REQ and MM_APPR_INFO are
 * seeded directly, and WFApproveAction decides one or more words in one call, optionally passing
 * them to a next approver. The pending, decided and own-request lists and each word's decision
 * line are checked after every step. A second test shows that a batch decision that fails on one
 * word keeps nothing of the other word's decision.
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

/** The legacy approval line (mm.className WorkFlow = MMWorkFlow over MM_APPR_INFO) of word requests (WFTG_W). */
public class LegacyApprovalTest {
	/**
	 * Request date of every seeded word; decide pairs each word with it.
	 */
	static final String DT = "20240506070809";

	static Reply decide(Client c, String flag, String next, String... words) throws Exception {
		StringBuilder ids = new StringBuilder();
		// Words become one TRG_ID[] value of id,date entries separated by tabs, for example w1,DT
		// then a tab then w2,DT.
		for (String w : words) ids.append(ids.length() == 0 ? "" : "\t").append(w).append(',').append(DT);
		String[] a = { "TRG_TP_CD", "WFTG_W", "TRG_ID[]", ids.toString(), "APPR_STAT_TP_CD", flag, "APPR_DESC", "by " + flag, "NEXT_APPR_IDS[]", next };
		// With next null, the array is cut to its first eight elements, dropping the
		// NEXT_APPR_IDS[] pair so no next approver is sent.
		return c.call(WF + "WFApproveAction", next == null ? Arrays.copyOf(a, 8) : a);
	}

	static List<String> list(Client c, String action, String table, String... nv) throws Exception {
		return col(ok(c.call(WF + action, nv)).table(table), "TRG_ID");
	}

	@Test
	public void wordRequestsGoUpTheApprovalLine() throws Exception {
		String u = user("5"), a1 = user("5"), a2 = user("5"), w1 = id("W"), w2 = id("W");
		for (String w : new String[] { w1, w2 }) {
			sql("INSERT INTO MM_UTW_REQ (UTW_ID, REQ_DT, REQ_TP_CD, APPR_STAT_TP_CD, UTW_NM, ABBR, CRE_ID) VALUES (?, ?, 'WFGB_I', 'WFST_R', ?, 'AB', ?)", w, DT, "n" + w, u);
			// Each word starts at level 1 with a1 and status WFST_B, which puts it in a1's
			// BEFORE-LIST.
			sql("INSERT INTO MM_APPR_INFO (TRG_TP_CD, TRG_ID, REQ_DT, APPR_ID, APPR_LVL, APPR_STAT_TP_CD) VALUES ('WFTG_W', ?, ?, ?, 1, 'WFST_B')", w, DT, a1);
		}
		Client c1 = login(a1), c2 = login(a2);
		assertEquals(Arrays.asList(w1, w2), list(c1, "WFBeforeListGetAction", "BEFORE-LIST", "TRG_TP_CD", "WFTG_W"));
		// the first approver passes both on to the second
		assertEquals("1", ok(decide(c1, "WFST_A", a2, w1, w2)).value("Result"));
		assertEquals("WFST_I", one("SELECT APPR_STAT_TP_CD FROM MM_UTW_REQ WHERE UTW_ID = ?", w1));
		assertEquals(Arrays.asList(w1, w2), list(c2, "WFApprovalListGetAction", "APPROVAL-LIST", "TRG_TP_CD", "WFTG_W", "APPR_STAT_TP_CD", "WFST_B"));
		assertEquals(Arrays.asList(w1, w2), list(c1, "WFApprovalListGetAction", "APPROVAL-LIST", "TRG_TP_CD", "WFTG_W", "APPR_STAT_TP_CD", "WFST_A"));
		// Without TRG_TP_CD, BEFORE-LIST is a summary per target type with a count: two words
		// waiting for a2.
		Map<String, String> sum = ok(c2.call(WF + "WFBeforeListGetAction")).table("BEFORE-LIST").get(0);
		assertEquals(Arrays.asList("WFTG_W", "2"), Arrays.asList(sum.get("TRG_TP_CD"), sum.get("CNT")));

		// the second denies one and finally approves the other
		ok(decide(c2, "WFST_D", null, w1));
		ok(decide(c2, "WFST_A", null, w2));
		assertEquals("WFST_D", one("SELECT APPR_STAT_TP_CD FROM MM_UTW_REQ WHERE UTW_ID = ?", w1));
		// The line of w1 lists its decisions in order: a1 approved, then a2 denied with the
		// description decide wrote.
		List<Map<String, String>> line = ok(c2.call(WF + "WFDecisionListGetAction", "TRG_ID", w1, "REQ_DT", DT)).table("DECISION-LIST");
		assertEquals(Arrays.asList("WFST_A", "WFST_D"), col(line, "APPR_STAT_TP_CD"));
		assertEquals(Arrays.asList(a1, a2), col(line, "APPR_ID"));
		assertEquals("by WFST_D", line.get(1).get("APPR_DESC"));
		assertEquals(0, ok(c2.call(WF + "WFBeforeListGetAction", "TRG_TP_CD", "WFTG_W")).table("BEFORE-LIST").size());

		// the requester's requests
		Client c = login(u);
		List<Map<String, String>> mine = ok(c.call(WF + "WFMyRequestListGetAction", "TRG_TP_CD", "WFTG_W")).table("MY-REQUEST-LIST");
		assertEquals(Arrays.asList(w1, w2), col(mine, "TRG_ID"));
		// The requester's list shows w1 as WFST_D and w2 as WFST_I, and leaving out the type
		// filter still returns both words.
		assertEquals(Arrays.asList("WFST_D", "WFST_I"), col(mine, "APPR_STAT_TP_CD"));
		assertEquals(2, ok(c.call(WF + "WFMyRequestListGetAction")).table("MY-REQUEST-LIST").size());

		// a word that is not requested cannot be denied
		Reply r = decide(c2, "WFST_D", null, "NO_SUCH");
		// Deciding an id with no request row gives the SMSG_WF001 text for ko-KR.
		assertEquals(one("SELECT GET_MMCD_NAME('SMSG_WF001', 'ko-KR') FROM DUAL"), r.error());
	}

	@Test
	public void aFailedApprovalOfSeveralWordsKeepsTheLineUnchanged() throws Exception {
		String u = user("5"), a1 = user("5"), a2 = user("5"), w1 = id("W"), w2 = id("W");
		for (String w : new String[] { w1, w2 }) {
			sql("INSERT INTO MM_UTW_REQ (UTW_ID, REQ_DT, REQ_TP_CD, APPR_STAT_TP_CD, UTW_NM, ABBR, CRE_ID) VALUES (?, ?, 'WFGB_I', 'WFST_R', ?, 'AB', ?)", w, DT, "n" + w, u);
			sql("INSERT INTO MM_APPR_INFO (TRG_TP_CD, TRG_ID, REQ_DT, APPR_ID, APPR_LVL, APPR_STAT_TP_CD) VALUES ('WFTG_W', ?, ?, ?, 1, 'WFST_B')", w, DT, a1);
		}
		// the second approver is on the line of the second word already, so passing it on fails there
		sql("INSERT INTO MM_APPR_INFO (TRG_TP_CD, TRG_ID, REQ_DT, APPR_ID, APPR_LVL, APPR_STAT_TP_CD) VALUES ('WFTG_W', ?, ?, ?, 2, 'WFST_W')", w2, DT, a2);
		// The batch approval of both words with a2 as next fails because of w2's existing level-2
		// row.
		assertTrue(decide(login(a1), "WFST_A", a2, w1, w2).error() != null);
		// w1 alone would have succeeded, yet it keeps a1's WFST_B and gains no a2 row: nothing of
		// the batch is kept.
		assertEquals("WFST_B", one("SELECT APPR_STAT_TP_CD FROM MM_APPR_INFO WHERE TRG_ID = ? AND APPR_ID = ?", w1, a1));
		assertEquals("0", one("SELECT COUNT(*) FROM MM_APPR_INFO WHERE TRG_ID = ? AND APPR_ID = ?", w1, a2));
	}
}
