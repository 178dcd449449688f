/*
 * Checks the validation of process 1 requests by writing request and register rows with SQL,
 * putting them in a works box and submitting or deciding through the web client. Each test is a
 * chain: after a refusal it repairs one cause and tries again, so each message asserted is the one
 * still left after the earlier repairs, and reordering steps changes which message comes first.
 */
package com.ixdevia.mm.approvals;

import static com.ixdevia.mm.approvals.ApprovalFixtures.*;
import static com.ixdevia.mm.approvals.ModelProcessTest.msg;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

/** The checks of a standard request (process 1) when it is submitted (ValidCheckApp) and when it is approved (ValidCheckDeployApp). */
public class StandardChecksTest {
	/**
	 * One request date shared by every request row written here, so term, domain, value and
	 * relation requests all match.
	 */
	static final String DT = "20250201000000";

	/** A requested term of the structure (valid, before approval) with its physical name, info type and code domain; its id. */
	static String term(String s, String phsc, String infotype, String codeDom) throws Exception {
		String id = id("UF");
		sql("INSERT INTO MM_UFW_REQ (UFW_ID, REQ_DT, UFW_DIC_ID, UFW_NM, PHSC_NM, INFOTYPE_ID, CODE_DOM_ID, DAT_STRC_ID, REQ_TP_CD, APPR_STAT_TP_CD, VALD_CHECK_SUCC_YN)"
			+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, 'WFGB_I', 'WFST_B', 'Y')", id, DT, "D" + s, "t" + id, phsc, infotype, codeDom, s);
		return id;
	}

	/**
	 * A request row that carries a domain under its existing id, marked WFGB_U.
	 */
	static void codeDomReq(String s, String id, String name) throws Exception {
		sql("INSERT INTO MM_CODE_DOM_REQ (CODE_DOM_ID, REQ_DT, UFW_DIC_ID, CODE_DOM_NM, DAT_STRC_ID, REQ_TP_CD, APPR_STAT_TP_CD, VALD_CHECK_SUCC_YN)"
			+ " VALUES (?, ?, ?, ?, ?, 'WFGB_U', 'WFST_B', 'Y')", id, DT, "D" + s, name, s);
	}

	/**
	 * Moves one item, given as type and id joined by a tab, from no box into the box.
	 */
	static void add(Client c, String box, String tp, String id) throws Exception {
		ok(c.call(BOX + "WorksMoveAction", "TRG_IDS[]", tp + "\t" + id, "SRC_WORKS_BOX_ID", "", "TRG_WORKS_BOX_ID", box, "ALL_KUBUN", ""));
	}

	@Test
	public void aRequestNeedsRegisteredInfoTypesCodeDomainsAndValuesUnlessItCarriesThem() throws Exception {
		Client c = admin();
		String s = strc(), apr = user("5"), it = id("I"), cd = id("CD"), live = id("CD"), v = id("V");
		// The info type is registered but marked deleted.
		sql("INSERT INTO MM_INFOTYPE (INFOTYPE_ID, UFW_DIC_ID, INFOTYPE_NM, DEL_YN) VALUES (?, ?, ?, 'Y')", it, "D" + s, it);
		// GENDER is deleted and SEX is live; the values below follow the same split: F of GENDER
		// deleted, W of SEX live.
		sql("INSERT INTO MM_CODE_DOM (CODE_DOM_ID, UFW_DIC_ID, CODE_DOM_NM, DEL_YN) VALUES (?, ?, 'GENDER', 'Y'), (?, ?, 'SEX', 'N')", cd, "D" + s, live, "D" + s);
		sql("INSERT INTO MM_CODE_DOM_VAL (CODE_VAL_ID, CODE_DOM_ID, CODE_VAL, DEL_YN) VALUES (?, ?, 'F', 'Y'), (?, ?, 'W', 'N')", id("V"), cd, v, live);
		String rel = id("R");
		// A requested relation from GENDER F to SEX W.
		sql("INSERT INTO MM_CODE_DOM_VAL_REL_REQ (CODE_VAL_REL_ID, REQ_DT, SRC_UFW_DIC_ID, SRC_CODE_DOM_NM, SRC_CODE_VAL, TRG_UFW_DIC_ID, TRG_CODE_DOM_NM, TRG_CODE_VAL,"
			+ " DAT_STRC_ID, REQ_TP_CD, APPR_STAT_TP_CD, VALD_CHECK_SUCC_YN) VALUES (?, ?, ?, 'GENDER', 'F', ?, 'SEX', 'W', ?, 'WFGB_I', 'WFST_B', 'Y')", rel, DT, "D" + s, "D" + s, s);
		// The box starts with the term, which points at the deleted info type and domain, and then
		// gets the relation.
		String box = box(c, "MM_UFW", Arrays.asList(term(s, "GEN_CD", it, cd)));
		add(c, box, "MM_CODE_DOM_VAL_REL", rel);
		// the term's info type was deleted
		assertEquals(msg("SMSG_VD011"), submit(c, s, box, apr, "WFST_R").error());
		sql("INSERT INTO MM_INFOTYPE_REQ (INFOTYPE_ID, REQ_DT, INFOTYPE_NM, DAT_STRC_ID, REQ_TP_CD, APPR_STAT_TP_CD, VALD_CHECK_SUCC_YN) VALUES (?, ?, ?, ?, 'WFGB_U', 'WFST_B', 'Y')",
			it, DT, it, s);
		add(c, box, "MM_INFOTYPE", it);
		// requested again with it, but its code domain was deleted
		assertEquals(msg("SMSG_VD012"), submit(c, s, box, apr, "WFST_R").error());
		codeDomReq(s, cd, "GENDER");
		add(c, box, "MM_CODE_DOM", cd);
		// the relation's source value F is neither registered nor requested
		assertEquals(msg("SMSG_VD013"), submit(c, s, box, apr, "WFST_R").error());
		// None of the three refusals left a request row for the box.
		assertEquals("0", one("SELECT COUNT(*) FROM MM_APPR_REQUEST WHERE WORKS_BOX_ID = ?", box));
		// Requesting F under the domain with the shared date clears the last check.
		sql("INSERT INTO MM_CODE_DOM_VAL_REQ (CODE_VAL_ID, CODE_DOM_ID, CODE_VAL, REQ_DT) VALUES (?, ?, 'F', ?)", id("V"), cd, DT);
		String inst = result(submit(c, s, box, apr, "WFST_R")).get("INST_ID");
		// Four detail rows, one per item in the box: term, relation, info type and code domain.
		assertEquals("4", one("SELECT COUNT(*) FROM MM_APPR_REQ_DETAIL WHERE INST_ID = ?", inst));
	}

	@Test
	public void anApprovalIsRefusedForTermsNoLongerValidOrWithoutPhysicalName() throws Exception {
		Client c = admin();
		// t1 has no physical name and t2 has one; both start valid.
		String s = strc(), apr = user("5"), t1 = term(s, null, null, null), t2 = term(s, "ORD_NO", null, null);
		String work = result(submit(c, s, box(c, "MM_UFW", Arrays.asList(t1, t2)), apr, "WFST_R")).get("OPEN_WORK_IDS");
		Client a = login(apr);
		// Refused for t1's missing physical name.
		assertEquals(msg("SMSG_VD026"), decide(a, work, "WFST_A").error());
		// t1 is repaired and t2 is marked invalid, so the next refusal is about validity.
		sql("UPDATE MM_UFW_REQ SET PHSC_NM = 'ORD_DT' WHERE UFW_ID = ?", t1);
		sql("UPDATE MM_UFW_REQ SET VALD_CHECK_SUCC_YN = 'N' WHERE UFW_ID = ?", t2);
		assertEquals(msg("SMSG_VD022"), decide(a, work, "WFST_A").error());
		sql("UPDATE MM_UFW_REQ SET VALD_CHECK_SUCC_YN = 'Y' WHERE UFW_ID = ?", t2);
		assertEquals("FINISHED", result(decide(a, work, "WFST_A")).get("INST_STATUS_CD"));
		// After the approval both term requests carry WFST_P.
		assertEquals("2", one("SELECT COUNT(*) FROM MM_UFW_REQ WHERE UFW_ID IN (?, ?) AND APPR_STAT_TP_CD = 'WFST_P'", t1, t2));
	}
}
