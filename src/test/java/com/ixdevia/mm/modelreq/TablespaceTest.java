/*
 * Tests the tablespace design of a requested table on a db2sfn structure. It reuses
 * RequestTest.model and adds a requested CLOB column MEMO to T. The design is read before anything
 * is stored, then registered, registered again, and refused once. Finally DeployElemAddInfoByDBA
 * runs directly on an approval built by RequestTest.appr, and the design is read back from the
 * registered side.
 */
package com.ixdevia.mm.modelreq;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.workflow.app.DeployElemAddInfoByDBA;

import jspeed.websvc.WSParam;

/** The DBA's tablespace design of a requested DB2 (SFN) table (TablespaceInfoGet, TablespaceReqRegist, the DBA's deploy, TablespaceInfoViewGet). */
public class TablespaceTest {
	/**
	 * This is a package prefix; each call appends an action's simple class name to it.
	 */
	static final String E = "com.ixdevia.mm.actions.elemInfo.";

	@Test
	public void tablespaceIsRequestedAndDeployedByTheDba() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		ModelStructure q = new ModelStructure("db2sfn", "NamingRuleDB2");
		// Index 1 of model's result is table T.
		String t = RequestTest.model(q)[1];
		// MEMO is a new requested column of T with type CLOB. The LOB part of the design refers to
		// it by this id.
		String lob = q.el(true, null, "WFGB_I", "Attribute", "MEMO", "Memo", "T.MEMO", t, "TYPE_NAME", "CLOB");
		String[] key = { "DAT_STRC_ID", q.strc, "REQ_ELEM_INFO_ID", t, "ELEM_INFO_ID", t, "REQ_DT", q.reqDt, "TABLE_NAME", "T" };
		// nothing designed yet: defaults, the row length from the requested columns (VARCHAR 40, 10 and 5, a CLOB), its LOB column
		Reply r = DdlTest.ok(c.call(E + "TablespaceInfoGetAction", key));
		assertEquals("61", r.table("TS_BASIC_INFO").get(0).get("ROW_LEN"));
		assertEquals("10", r.table("TS_ADD_INFO").get(0).get("FREE_PAGE"));
		assertEquals(lob, r.table("TS_ADD_LOB_INFO").get(0).get("LOB_ELEM_INFO_ID"));
		// These fields are shared by every registration; cat appends the TABLESPACE[] and
		// TABLESPACE_LOB[] rows. Each row is tab-separated.
		String[] reg = { "DAT_STRC_ID", q.strc, "REQ_ELEM_INFO_ID", t, "REQ_DT", q.reqDt, "TS_NM", "TSORD", "DB_NM", "DBORD", "PART_CNT", "2", "SEG_SIZE", "64" };
		DdlTest.ok(c.call(E + "TablespaceReqRegistAction", cat(reg, "TABLESPACE[]", "2\t0\t5\tNO\tNO\tALL\tSG2\t300\t400\tMAX",
			"TABLESPACE[]", "1\t0\t10\tYES\tNO\tCHANGED\tSG1\t100\t200\t100", "TABLESPACE_LOB[]", lob + "\tTSLOB\tAUXLOB\tIXLOB\t10\t20")));
		r = DdlTest.ok(c.call(E + "TablespaceInfoGetAction", key));
		assertEquals("TSORD", r.table("TS_BASIC_INFO").get(0).get("TS_NM"));
		List<Map<String, String>> add = r.table("TS_ADD_INFO");
		// The rows were sent with first field 2 (SG2) and then 1 (SG1), but they are read back SG1
		// then SG2.
		assertEquals("SG1 SG2", add.get(0).get("STORAGE_GROUP") + " " + add.get(1).get("STORAGE_GROUP"));
		// registering again replaces the design; a row that is no number is refused and the earlier design stays
		DdlTest.ok(c.call(E + "TablespaceReqRegistAction", cat(reg, "TABLESPACE[]", "1\t0\t10\tYES\tNO\tCHANGED\tSG3\t100\t200\t", "TABLESPACE_LOB[]", lob + "\tTSLOB\tAUXLOB\tIXLOB\t10\t20")));
		// The first field "x" is not a number. The refused save leaves the one-row SG3 design from
		// the previous save, as the next lines check.
		assertFalse(c.call(E + "TablespaceReqRegistAction", cat(reg, "TABLESPACE[]", "x\t0\t10\tYES\tNO\tCHANGED\tSG4\t100\t200\t")).ok());
		add = DdlTest.ok(c.call(E + "TablespaceInfoGetAction", key)).table("TS_ADD_INFO");
		assertEquals(1, add.size());
		assertEquals("SG3", add.get(0).get("STORAGE_GROUP"));

		// the DBA's deploy of the approval: the design becomes the table's
		HashMap<String, Object> p = new HashMap<String, Object>();
		// An approval of T's request is the input the deploy class reads through INST_ID.
		p.put("INST_ID", RequestTest.appr("MM_ELEM_INFO", t, q.reqDt, "WFGB_U"));
		p.put("SESS_LANG_TYPE", "ko-KR");
		CommonDAO dao = new CommonDAO();
		try {
			dao.begin();
			// execute must return "success". The commit that follows makes the design visible to
			// the view action below.
			assertEquals("success", new DeployElemAddInfoByDBA().execute(dao.getDBAssistant(), new WSParam(p), null));
			dao.commit();
		} finally {
			dao.close();
		}
		r = DdlTest.ok(c.call(E + "TablespaceInfoViewGetAction", "DAT_STRC_ID", q.strc, "ELEM_INFO_ID", t));
		assertEquals("DBORD 2", r.table("TS_BASIC_INFO").get(0).get("DB_NM") + " " + r.table("TS_BASIC_INFO").get(0).get("PART_CNT"));
		assertEquals("SG3", r.table("TS_ADD_INFO").get(0).get("STORAGE_GROUP"));
		assertEquals("TSLOB", r.table("TS_ADD_LOB_INFO").get(0).get("TS_NM"));
	}

	/**
	 * Returns a new array holding a's elements followed by b's; neither argument is changed.
	 */
	static String[] cat(String[] a, String... b) {
		String[] r = new String[a.length + b.length];
		System.arraycopy(a, 0, r, 0, a.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}
}
