/*
 * Tests the deployment of requested tables through action calls made by one admin Client, which
 * logs in once before any test runs. A table-deploy workflow request is validated, then listed for
 * its approval instance, then deployed, and the request and management rows are checked. The tests
 * also read the model deployment list, the table deployment list and the non-standard columns.
 * Each test builds its own ModelStructure through RequestTest.model, so the tests share only the
 * client. The second test also edits shared code and system settings, which it restores in a
 * finally block.
 */
package com.ixdevia.mm.modelreq;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.SysHandler;

/** Deployment of requested tables (NewTableDeployWorkItem, TableDeployMgr, MMDeployTable), the model deployment list and the
 * non-standard columns of structures. */
public class DeployTest {
	/**
	 * Each prefix is joined with an action class name to build the name passed to Client.call.
	 */
	static final String W = "com.ixdevia.mm.actions.workflow.", S = "com.ixdevia.mm.actions.datadic.standard.";
	/**
	 * Set once by login, before any test, and reused by every test in the class.
	 */
	static Client c;

	@BeforeClass
	public static void login() throws Exception {
		c = new Client().login("admin", "admin1234");
	}

	@Test
	public void tablesAreRequestedListedAndDeployed() throws Exception {
		ModelStructure q = new ModelStructure("oracle", "NamingRuleOracle");
		// x holds the ids of the requested model's elements: x[1] is table T, x[5] is table N, and
		// x[0] is the model.
		String[] x = RequestTest.model(q);
		// Every item uses request date d, so the items point at the structure's requested rows,
		// and all of them share the same type and target.
		String d = q.reqDt, tp = "MM_ELEM_INFO_REQ", trg = "TDCD_DEV";
		// T, N, T again and a table no request holds
		List<Map<String, String>> res = RequestTest.ok(c.call(W + "NewWFStrucRequestAction", "TRG_TP_CD", "MM_TABLE_DEPLOY", "DAT_STRC_ID", q.strc,
			"REQ_EDIT_TYPE[]", "", "REQ_EDIT_TYPE[]", "", "REQ_EDIT_TYPE[]", "", "REQ_EDIT_TYPE[]", "",
			"DEPLOY_OBJ_ID[]", x[1], "DEPLOY_OBJ_ID[]", x[5], "DEPLOY_OBJ_ID[]", x[1], "DEPLOY_OBJ_ID[]", ModelStructure.id(),
			"DEPLOY_OBJ_REQ_DT[]", d, "DEPLOY_OBJ_REQ_DT[]", d, "DEPLOY_OBJ_REQ_DT[]", d, "DEPLOY_OBJ_REQ_DT[]", d,
			"DEPLOY_TP_CD[]", tp, "DEPLOY_TP_CD[]", tp, "DEPLOY_TP_CD[]", tp, "DEPLOY_TP_CD[]", tp,
			"DEPLOY_TRG_CD[]", trg, "DEPLOY_TRG_CD[]", trg, "DEPLOY_TRG_CD[]", trg, "DEPLOY_TRG_CD[]", trg)).table("RESULT");
		// The first two items pass validation.
		assertEquals("Y", res.get(0).get("VALD_CHECK_SUCC_YN"));
		assertEquals("Y", res.get(1).get("VALD_CHECK_SUCC_YN"));
		// The third item repeats x[1], so its VALID_ID names the first item and it carries
		// SMSG_WF004. The unknown id in the fourth item gets SMSG_WF001.
		assertEquals(res.get(0).get("ID"), res.get(2).get("VALID_ID"));
		assertEquals("SMSG_WF004", RequestTest.msg(res.get(2)));
		assertEquals("SMSG_WF001", RequestTest.msg(res.get(3)));
		// A flat list of four-value groups (target type, deploy id, request date, WFGB_I).
		// RequestTest.appr turns it into the INST_ID of an approval instance.
		String[] items = { "MM_TABLE_DEPLOY", res.get(0).get("ID"), res.get(0).get("REQ_DT"), "WFGB_I",
			"MM_TABLE_DEPLOY", res.get(1).get("ID"), res.get(1).get("REQ_DT"), "WFGB_I" };
		List<Map<String, String>> l = RequestTest.ok(c.call(W + "NewWFTableDeployListGetAction", "INST_ID", RequestTest.appr(items))).table("RETURN_TABLE");
		// Both valid tables are listed, N before T.
		assertEquals(2, l.size());
		assertEquals("N", l.get(0).get("ELEM_PHSC_NM"));
		assertEquals(x[1], l.get(1).get("DEPLOY_OBJ_ID"));
		// After deploying, the first request has a DEPLOY_DT and the second is in WFST_P.
		// MM_DEPLOY_MGT records success for N at date d on target trg.
		RequestTest.deploy(items);
		assertNotNull(RequestTest.one("SELECT DEPLOY_DT FROM MM_DEPLOY_MGT_REQ WHERE DEPLOY_MGT_ID = ?", res.get(0).get("ID")));
		assertEquals("WFST_P", RequestTest.one("SELECT APPR_STAT_TP_CD FROM MM_DEPLOY_MGT_REQ WHERE DEPLOY_MGT_ID = ?", res.get(1).get("ID")));
		assertEquals("Y", RequestTest.one("SELECT DEPLOY_SUCC_YN FROM MM_DEPLOY_MGT WHERE DEPLOY_OBJ_ID = ? AND REQ_DT = ? AND DEPLOY_TRG_CD = ?", x[5], d, trg));

		// the model's requests: this one (two tables, deployed) and an older one
		ModelStructure.sql("INSERT INTO MM_ELEM_INFO_REQ (ELEM_INFO_ID, REQ_DT, ELEM_TP_ID, ELEM_PHSC_NM, LNK_INFO_ID, REQ_TP_CD) VALUES (?, '19990101000000', 'Model', 'old', ?, 'WFGB_U')",
			x[0], q.lnk);
		l = RequestTest.ok(c.call(S + "ModelDeployListGetAction", "DAT_STRC_ID", q.strc)).table("RETURN");
		assertEquals(2, l.size());
		// The newest request comes first, and its ENTITY_CNT counts its two tables.
		assertEquals("2", l.get(0).get("ENTITY_CNT"));
		assertNotNull(l.get(0).get("DEPLOY_DT"));
		assertNull(l.get(1).get("DEPLOY_DT"));
		// An unknown structure id gives an empty list, not an error.
		assertTrue(RequestTest.ok(c.call(S + "ModelDeployListGetAction", "DAT_STRC_ID", ModelStructure.id())).table("RETURN").isEmpty());
	}

	@Test
	public void tablesOfAModelRequestAreListedForDeployment() throws Exception {
		ModelStructure q = new ModelStructure("oracle", "NamingRuleOracle");
		RequestTest.model(q);
		// MODEL_REQ_DT and REQ_DT both take the structure's request date.
		String[] in = { "DAT_STRC_ID", q.strc, "AUTO_COLLECT_YN", "N", "MODEL_REQ_DT", q.reqDt, "REQ_DT", q.reqDt };
		// without deploy targets (TDCD): with them the caller joins each one with Oracle's (+), which H2 refuses (README)
		HashMap targets = CodeHandler.getInstance().getCodeGroupValues("TDCD", "ko-KR"), saved = new HashMap(targets);
		// The group map is emptied in place and refilled from the copy in finally, so later
		// callers see TDCD again even if an assertion fails.
		targets.clear();
		try {
			List<Map<String, String>> l = RequestTest.ok(c.call(S + "TableDeployListGetAction", in)).table("RETURN");
			assertEquals(2, l.size());
			assertEquals("T", l.get(1).get("REQ_ELEM_PHSC_NM"));
			// The TABLE_NM[] pattern N% keeps only table N.
			assertEquals(1, RequestTest.ok(c.call(S + "TableDeployListGetAction", "DAT_STRC_ID", q.strc, "AUTO_COLLECT_YN", "N",
				"MODEL_REQ_DT", q.reqDt, "TABLE_NM[]", "N%")).table("RETURN").size());
			// the collected model leads
			ModelStructure.sql("UPDATE MM_SYS SET FIELD_VALUE = 'collectModel' WHERE FIELD_NAME = 'PRIOR_MODELING_TOOL'");
			// The reload makes SysHandler see the MM_SYS change before the next call.
			SysHandler.getInstance().reload();
			assertEquals("N", RequestTest.ok(c.call(S + "TableDeployListGetAction", in)).table("RETURN").get(0).get("ELEM_PHSC_NM"));
		} finally {
			targets.putAll(saved);
			// Puts the setting back to 'manageModel' and reloads, whatever the assertions did.
			ModelStructure.sql("UPDATE MM_SYS SET FIELD_VALUE = 'manageModel' WHERE FIELD_NAME = 'PRIOR_MODELING_TOOL'");
			SysHandler.getInstance().reload();
		}
	}

	@Test
	public void nonStandardColumnsOfAModel() throws Exception {
		ModelStructure q = new ModelStructure("oracle", "NamingRuleOracle");
		RequestTest.model(q);
		List<Map<String, String>> l = RequestTest.ok(c.call(S + "NonStdStrcListGetAction", "DAT_STRC_ID", q.strc)).table("RETURN");
		// Both columns of the model are non-standard before any term exists.
		assertEquals(2, l.size());
		assertEquals("T", l.get(1).get("TABLE_NM"));
		// A gets a standard term of its names; B is found by keyword
		ModelStructure.sql("INSERT INTO MM_UFW (UFW_ID, UFW_DIC_ID, UFW_NM, PHSC_NM) VALUES (?, ?, 'A name', 'A')", ModelStructure.id(), ModelStructure.id());
		l = RequestTest.ok(c.call(S + "NonStdStrcListGetAction", "DAT_STRC_ID", q.strc)).table("RETURN");
		assertEquals(1, l.size());
		assertEquals("B", l.get(0).get("COLUMN_NM"));
		// No column matches the keyword pattern X%.
		assertTrue(RequestTest.ok(c.call(S + "NonStdStrcListGetAction", "DAT_STRC_ID", q.strc, "KEYWORD[]", "X%")).table("RETURN").isEmpty());
		assertTrue(RequestTest.ok(c.call(S + "NonStdStrcListGetAction", "DAT_STRC_ID", ModelStructure.id())).table("RETURN").isEmpty());
	}
}
