/*
 * Tests development requests of process 3. create sends a creation call with fixed fields plus any
 * extra name/value pairs, and elem writes a requested element and its variable columns straight
 * into the request tables. The first test seeds V_PMS_VIEW projects, checks the project grid and
 * search, creates a request tied to two projects and an entity, and has an agreement user view and
 * approve it. The second checks that creation is refused while an attribute lacks a definition, an
 * entity lacks a main owner, or a target lacks its type prefix.
 */
package com.ixdevia.mm.approvals;

import static com.ixdevia.mm.approvals.ApprovalFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** A development request (process 3) naming its projects, agreed by its agreement users; its checks. */
public class DevProcessTest {
	/**
	 * Request date shared by every row elem writes, so an element's columns and its relation rows
	 * match on REQ_DT.
	 */
	static final String DT = "20240405060708";

	/**
	 * A fresh title from id keeps each request distinct; the extra pairs in more, such as repeated
	 * TRG_IDS[] or PJT_CODE[], reach the engine after the fixed ones, in the order given.
	 */
	static Reply create(Client c, String s, String agree, String... more) throws Exception {
		String[] a = { "INST_CLASS_CD", "CREATE", "PROC_ID", "3", "REQ_TTL", id("T"), "DAT_STRC_ID", s, "APPR_USER_IDS", agree, "APP_FLAG", "WFST_R" };
		// copyOf pads with nulls up to the combined length, and arraycopy then fills that tail
		// from more.
		String[] all = Arrays.copyOf(a, a.length + more.length);
		System.arraycopy(more, 0, all, a.length, more.length);
		return c.call(ENGINE, all);
	}

	@Test
	public void aDevelopmentRequestNamesItsProjectsAndIsAgreed() throws Exception {
		String req = user("5"), a1 = user("5"), a2 = user("5"), s = strc(), p = id("P");
		sql("INSERT INTO V_PMS_VIEW (PJT_CODE, PJT_NM, SUBPJT_NM, SUBPJT_STDT, SUBPJT_ENDDT, PM_NM) VALUES (?, ?, 'billing', '20240101', '20241231', 'Kim'),"
			+ " (?, ?, 'ledger', '20240201', '20241130', 'Lee'), (?, 'other', 'x', '20240101', '20240131', 'Park')", p + "1", p + " one", p + "2", p + " two", p + "3");
		Client c = login(req);
		// the empty form shows the project grid's columns
		assertEquals(Arrays.asList("PJT_CODE", "PJT_NM", "SUBPJT_NM", "PM_NM"), col(ok(c.call(ENGINE, "PROC_ID", "3")).table("PMS_HEADER_LIST"), "COL_NM"));
		// the whole project list, searched over its searchable columns within the dates
		Reply all = ok(c.call(WF + "PmsListAllGetAction", "KEYWORD", p + "%", "ST_DT", "20240115", "END_DT", "20241231"));
		assertEquals(Arrays.asList(p + "2"), col(all.table("RESULT"), "PJT_CODE"));
		// The full list shows six header columns, while the form's grid shows four.
		assertEquals(6, all.table("HEADER_LIST").size());

		String e = elem(s, "Entity", null, "MAINOWNER_ID", req, "DEFINITION", "orders");
		// Two agreement users are passed comma separated, and each PJT_CODE[] pair links one
		// project, so two MM_APPR_PMS rows follow.
		String inst = result(create(c, s, a1 + "," + a2, "TRG_IDS[]", "MM_ELEM_INFO\t" + e, "PJT_CODE[]", p + "1", "PJT_CODE[]", p + "2")).get("INST_ID");
		assertEquals("2", one("SELECT COUNT(*) FROM MM_APPR_PMS WHERE INST_ID = ? AND PJT_CODE LIKE ?", inst, p + "%"));
		assertEquals("WFST_I", one("SELECT APPR_STAT_TP_CD FROM MM_APPR_REQUEST WHERE INST_ID = ?", inst));

		// an agreement user's view of it: its projects, through the development process view too
		Client a = login(a2);
		Reply v = ok(a.call(WF + "DevProcessViewAction", "DEV_INST_ID", inst));
		assertEquals("Agreement", v.table("TRS_LIST").get(0).get("ACT_NAME"));
		assertEquals(Arrays.asList(p + " one", p + " two"), col(v.table("PMS_RESULT"), "PJT_NM"));
		assertEquals(4, v.table("PMS_HEADER_LIST").size());
		// This view returns no agreement users, and an unknown instance id yields a NOT_FOUND
		// error.
		assertTrue(v.table("AGREE_USER_INFO").isEmpty());
		assertTrue(a.call(WF + "DevProcessViewAction", "DEV_INST_ID", "999999").error().contains("NOT_FOUND"));

		// The active work item is read from WF_WORK_ITEM; one approval by a2 finishes the
		// instance.
		String work = one("SELECT WORK_ID FROM WF_WORK_ITEM WHERE INST_ID = ? AND WORK_STATUS_CD = 'ACTIVE'", inst);
		assertEquals("FINISHED", result(decide(a, work, "WFST_A")).get("INST_STATUS_CD"));
		assertEquals("WFST_F", one("SELECT APPR_STAT_TP_CD FROM MM_APPR_REQUEST WHERE INST_ID = ?", inst));
	}

	/** A requested element of the structure (WFGB_U, before approval) with its short values; under par when given. */
	static String elem(String s, String tp, String par, String... vals) throws Exception {
		String id = id("E");
		sql("INSERT INTO MM_ELEM_INFO_REQ (ELEM_INFO_ID, REQ_DT, ELEM_TP_ID, ELEM_PHSC_NM, DAT_STRC_ID, REQ_TP_CD, APPR_STAT_TP_CD) VALUES (?, ?, ?, ?, ?, 'WFGB_U', 'WFST_B')",
			id, DT, tp, "T_" + id, s);
		// A parent id makes the element its child through an RLTP_P relation row; the second test
		// uses this to put an attribute under an entity.
		if (par != null) sql("INSERT INTO MM_ELEM_REL_REQ (PAR_ELEM_INFO_ID, ELEM_INFO_ID, REQ_DT, REL_TP_CD) VALUES (?, ?, ?, 'RLTP_P')", par, id, DT);
		// vals is read as column name/value pairs, each becoming one MM_ELEM_VAR_COL_MAP_REQ row;
		// an odd-length vals throws ArrayIndexOutOfBoundsException on vals[i + 1].
		for (int i = 0; i < vals.length; i += 2)
			sql("INSERT INTO MM_ELEM_VAR_COL_MAP_REQ (ELEM_INFO_ID, REQ_DT, ELEM_TP_ID, COL_PHSC_NM, STR_VAL) VALUES (?, ?, ?, ?, ?)", id, DT, tp, vals[i], vals[i + 1]);
		return id;
	}

	@Test
	public void theEntitiesOfARequestMustHaveOwnerAndDefinitions() throws Exception {
		String s = strc(), a1 = user("5");
		Client c = login(user("5"));
		String e = elem(s, "Entity", null, "MAINOWNER_ID", a1, "DEFINITION", "orders"), col = elem(s, "Attribute", e);
		// Both refusals below report this same SMSG_DS006 text, looked up for ko-KR so it matches
		// what the action returns.
		String msg = one("SELECT GET_MMCD_NAME('SMSG_DS006', 'ko-KR') FROM DUAL");
		// an attribute without definition
		assertEquals(msg, create(c, s, a1, "TRG_IDS[]", "MM_ELEM_INFO\t" + e).error());
		sql("INSERT INTO MM_ELEM_VAR_COL_MAP_REQ (ELEM_INFO_ID, REQ_DT, ELEM_TP_ID, COL_PHSC_NM, STR_VAL) VALUES (?, ?, 'Attribute', 'DEFINITION', 'order no')", col, DT);
		// an entity without main owner
		String e2 = elem(s, "Entity", null, "DEFINITION", "lines");
		// Once the attribute has its definition, adding e2, which has no MAINOWNER_ID, fails
		// again; e alone then succeeds.
		assertEquals(msg, create(c, s, a1, "TRG_IDS[]", "MM_ELEM_INFO\t" + e, "TRG_IDS[]", "MM_ELEM_INFO\t" + e2).error());
		assertEquals("ACTIVE", result(create(c, s, a1, "TRG_IDS[]", "MM_ELEM_INFO\t" + e)).get("INST_STATUS_CD"));
		// an entity id without its type is refused
		assertEquals(one("SELECT GET_MMCD_NAME('SMSG_WF007', 'ko-KR') FROM DUAL"), create(c, s, a1, "TRG_IDS[]", e).error());
	}
}
