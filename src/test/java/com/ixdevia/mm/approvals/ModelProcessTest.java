/*
 * Follows model requests of process 2 through agreement, DBA review and deployment, using the
 * element ids and owners of a ModelRequest. submit creates the request from a works box, and work
 * reads the instance's active work item, which each decide needs because every step closes one
 * item and opens the next. The first test checks the proposed agreement users, the mail notice
 * written to standard output, and the status changes up to deployment. The second walks the
 * validation errors raised at submission. The third shows deployment refused with SMSG_DS007,
 * after which the request can still be denied.
 */
package com.ixdevia.mm.approvals;

import static com.ixdevia.mm.approvals.ApprovalFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** A model request (process 2) made by the ERD parser upload, checked, from a works box: noticed by mail, agreed by
 * the owners of its tables, reviewed by a DBA and deployed after its model was saved in the ModelMart repository. */
public class ModelProcessTest {

	static Reply submit(Client c, ModelRequest m, String box, String agree) throws Exception {
		return c.call(ENGINE, "INST_CLASS_CD", "CREATE", "PROC_ID", "2", "REQ_TTL", id("T"), "DAT_STRC_ID", m.strc, "WORKS_BOX_ID", box,
			"APPR_USER_IDS", agree, "APP_FLAG", "WFST_R");
	}

	/**
	 * Read fresh before each decision, since the active WORK_ID changes after every approved step.
	 */
	public static String work(String inst) throws Exception {
		return one("SELECT WORK_ID FROM WF_WORK_ITEM WHERE INST_ID = ? AND WORK_STATUS_CD = 'ACTIVE'", inst);
	}

	@Test
	public void aModelRequestIsAgreedReviewedAndDeployed() throws Exception {
		ModelRequest m = new ModelRequest("29991231000000");
		String dba = user("3"), dw = user("4");
		Client c = login(m.req);
		String box = box(c, "MM_ELEM_INFO", Arrays.asList(m.model));
		// the form proposes the owners of the request's tables and the holders of the role whose agreement is required, not the requester
		List<String> agree = col(ok(c.call(ENGINE, "PROC_ID", "2", "WORKS_BOX_ID", box, "DAT_STRC_ID", m.strc)).table("AGREE_USER_INFO"), "USER_ID");
		assertTrue(agree.toString(), agree.containsAll(Arrays.asList(m.o1, m.o2, dw)) && !agree.contains(m.req) && !agree.contains(m.n));

		// System.out is swapped for a buffer only around the submission and restored in finally,
		// so the notice is captured and later output goes to the console again.
		PrintStream out = System.out;
		ByteArrayOutputStream mail = new ByteArrayOutputStream();
		System.setOut(new PrintStream(mail, true));
		String inst;
		try {
			inst = result(submit(c, m, box, m.o1 + "," + m.o2)).get("INST_ID");
		} finally {
			System.setOut(out);
		}
		// the notice owner of the changed table was told
		assertTrue(mail.toString(), mail.toString().contains("to=" + m.n + ":U" + m.n + ":" + m.n + "@mail"));
		assertEquals("WFST_I", one("SELECT APPR_STAT_TP_CD FROM MM_ELEM_INFO_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", m.model, m.dt));

		// an agreement user sees the other owner only; agreeing hands the request to the DBA, its items editable again
		Client a = login(m.o1);
		assertEquals(Arrays.asList(m.o2), col(ok(a.call(ENGINE, "INST_ID", inst)).table("AGREE_USER_INFO"), "USER_ID"));
		// After the owner agrees, the instance stays ACTIVE and the request rows go back to
		// WFST_B.
		assertEquals("ACTIVE", result(decide(a, work(inst), "WFST_A")).get("INST_STATUS_CD"));
		assertEquals("WFST_B", one("SELECT APPR_STAT_TP_CD FROM MM_ELEM_INFO_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", m.model, m.dt));
		assertEquals("DBA review", ok(login(dba).call(ENGINE, "INST_ID", inst)).table("TRS_LIST").get(0).get("ACT_NAME"));

		// The DBA's approval finishes the instance, marks the request rows WFST_P, and writes the
		// item into MM_ELEM_INFO with DEL_YN N and m.o2 as main owner.
		assertEquals("FINISHED", result(decide(login(dba), work(inst), "WFST_A")).get("INST_STATUS_CD"));
		assertEquals("WFST_F", one("SELECT APPR_STAT_TP_CD FROM MM_APPR_REQUEST WHERE INST_ID = ?", inst));
		assertEquals("WFST_P", one("SELECT APPR_STAT_TP_CD FROM MM_ELEM_INFO_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", m.model, m.dt));
		assertEquals("N", one("SELECT DEL_YN FROM MM_ELEM_INFO WHERE ELEM_INFO_ID = ?", m.item));
		assertEquals(m.o2, one("SELECT STR_VAL FROM MM_ELEM_VAR_COL_MAP WHERE ELEM_INFO_ID = ? AND COL_PHSC_NM = 'MAINOWNER_ID'", m.item));
	}

	static String msg(String cd) throws Exception {
		String s = one("SELECT GET_MMCD_NAME(?, 'ko-KR') FROM DUAL", cd);
		// Fails with the code as message when no text is found, so a later comparison against a
		// null error() cannot pass by accident.
		assertTrue(cd, s != null);
		return s;
	}

	@Test
	public void aModelRequestMustBeValidatedCompleteAndFitItsStructure() throws Exception {
		ModelRequest m = new ModelRequest("29991231000000");
		Client c = login(m.req);
		String box = box(c, "MM_ELEM_INFO", Arrays.asList(m.model));
		// k sets the validation flag: null gives SMSG_DS004, N gives SMSG_DS005, and Y lets the
		// next check run.
		String k = "UPDATE MM_ELEM_INFO_REQ SET VALD_CHECK_SUCC_YN = ? WHERE ELEM_INFO_ID = ?";
		sql(k, null, m.model);
		assertEquals(msg("SMSG_DS004"), submit(c, m, box, m.o1).error());
		sql(k, "N", m.model);
		assertEquals(msg("SMSG_DS005"), submit(c, m, box, m.o1).error());
		sql(k, "Y", m.model);
		// a table of the request without its definition
		String d = "DELETE FROM MM_ELEM_VAR_COL_MAP_REQ WHERE ELEM_INFO_ID = ? AND COL_PHSC_NM = 'DEFINITION'";
		// Removing m.ord's DEFINITION gives SMSG_DS006; the insert below restores it.
		sql(d, m.ord);
		assertEquals(msg("SMSG_DS006"), submit(c, m, box, m.o1).error());
		sql("INSERT INTO MM_ELEM_VAR_COL_MAP_REQ (ELEM_INFO_ID, REQ_DT, ELEM_TP_ID, COL_PHSC_NM, STR_VAL) VALUES (?, ?, 'Entity', 'DEFINITION', 'o')", m.ord, m.dt);
		// a property value longer than the structure's property allows
		String udp = id("U");
		// A text property of the structure allows 5 characters: '10 years' has eight and gives
		// SMSG_DS034, while '10 y' has four and passes.
		sql("INSERT INTO MM_UDP_DEF (UDP_ID, UDP_TRG_TP_CD, TRG_ID, FILED_NM, FILED_INPUT_TP_CD, FILED_SEQ, FILED_DAT_SIZE) VALUES (?, 'UDTP_TB_INFO', ?, 'RETENTION', 'text', 1, 5)",
			udp, m.strc);
		sql("INSERT INTO MM_UDP_VAL_REQ (UDP_ID, TRG_ID, REG_DT, UDP_VAL) VALUES (?, ?, ?, '10 years')", udp, m.cust, m.dt);
		assertEquals(msg("SMSG_DS034"), submit(c, m, box, m.o1).error());
		sql("UPDATE MM_UDP_VAL_REQ SET UDP_VAL = '10 y' WHERE UDP_ID = ?", udp);
		// None of the refused submissions left an MM_APPR_REQUEST row for the box.
		assertEquals("0", one("SELECT COUNT(*) FROM MM_APPR_REQUEST WHERE WORKS_BOX_ID = ?", box));
		String inst = result(submit(c, m, box, m.o1)).get("INST_ID");
		assertEquals("ACTIVE", result(decide(login(m.o1), work(inst), "WFST_A")).get("INST_STATUS_CD"));
	}

	@Test
	public void aModelNotSavedSinceTheRequestIsNotDeployedAndMayBeDenied() throws Exception {
		ModelRequest m = new ModelRequest("20000101000000");
		String dba = user("3");
		Client c = login(m.req);
		String inst = result(submit(c, m, box(c, "MM_ELEM_INFO", Arrays.asList(m.model)), m.o2)).get("INST_ID");
		result(decide(login(m.o2), work(inst), "WFST_A"));
		String w = work(inst);
		// The refused approval leaves the same work item active and writes nothing to
		// MM_ELEM_INFO.
		assertEquals(msg("SMSG_DS007"), decide(login(dba), w, "WFST_A").error());
		assertEquals(w, work(inst));
		assertEquals(null, one("SELECT ELEM_INFO_ID FROM MM_ELEM_INFO WHERE ELEM_INFO_ID = ?", m.item));
		// Denial then finishes the instance and marks both the request and its element rows
		// WFST_D.
		assertEquals("FINISHED", result(decide(login(dba), w, "WFST_D")).get("INST_STATUS_CD"));
		assertEquals("WFST_D", one("SELECT APPR_STAT_TP_CD FROM MM_APPR_REQUEST WHERE INST_ID = ?", inst));
		assertEquals("WFST_D", one("SELECT APPR_STAT_TP_CD FROM MM_ELEM_INFO_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", m.model, m.dt));
	}
}
