/*
 * Drives the element-analysis web actions through an admin client against rows written straight
 * into the test database: programs with their table and column uses for the CRUD lists, a local
 * source server for program text, registered and requested elements for the impact views, and
 * column quality results for the DQ lists. Each test builds a fresh AnalysisStructure, whose
 * nanoTime-based namespace keeps its rows apart from other tests' rows. Chosen result columns are
 * then compared as pipe-joined strings, so one assertion checks both the order and the content of
 * the rows.
 */
package com.ixdevia.mm.analysis;

import static com.ixdevia.mm.analysis.AnalysisStructure.ok;
import static com.ixdevia.mm.analysis.AnalysisStructure.sql;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.ia.GetSrcServer;
import com.ixdevia.mm.WebTestSupport.Client;

/** CRUD matrices and programs of the impact-analysis system, program source from its server, impact element views, DQ lists. */
public class AppAnalysisTest {
	/**
	 * Prefix of the element-info action names; the action class's simple name is appended to form
	 * the name passed to Client.call.
	 */
	static final String E = AnalysisStructure.A + "elemInfo.";

	/**
	 * Turns each row into its values for the given names, joined with "|" in the given order,
	 * keeping the row order. For example, the row {SRC_ID=P1, CRUD=RU} with names SRC_ID, CRUD
	 * gives "P1|RU". A missing key adds the word "null", because StringBuilder appends a null
	 * String that way.
	 */
	static List<String> col(List<Map<String, String>> rows, String... names) {
		List<String> l = new ArrayList<String>();
		for (Map<String, String> r : rows) {
			StringBuilder b = new StringBuilder();
			for (String n : names) b.append(b.length() > 0 ? "|" : "").append(r.get(n));
			l.add(b.toString());
		}
		return l;
	}

	/** A program of collection cid (path /APP/) using tables: "TABLE:CRUD_CD[:COLUMN...]". */
	static void pgm(String src, int cid, String nm, String... uses) throws Exception {
		// Every program row gets path /APP/ and type JAVA, and its CRUD rows repeat the same
		// collection and path, so they stay tied to this program's system.
		sql("INSERT INTO MM_IA_PGM (SRC_ID, COLLECT_ID, SPATH, PGM_NM, PGM_TP_CD) VALUES (?, ?, '/APP/', ?, 'JAVA')", src, cid, nm);
		for (String u : uses) {
			// Splitting on ':' turns "EMP:R:EMP_ID:EMP_NM" into table EMP, code R and two column
			// rows. "EMP:U" has no columns and so records a use of the whole table.
			String[] s = u.split(":");
			// A fresh CRUD id per use, so each use's column rows link only to that use.
			String id = AnalysisStructure.id();
			sql("INSERT INTO MM_IA_CRUD (CRUD_ID, SRC_ID, COLLECT_ID, SPATH, SNAME, CRUD_CD) VALUES (?, ?, ?, '/APP/', ?, ?)", id, src, cid, s[0], s[1]);
			for (int i = 2; i < s.length; i++) sql("INSERT INTO MM_IA_CRUD_COL (CRUD_ID, OBJ_NAME) VALUES (?, ?)", id, s[i]);
		}
	}

	@Test
	public void crudOfTablesAndColumnsThenProgramsAndTheirSource() throws Exception {
		// Every call below runs in this admin session.
		Client c = new Client().login("admin", "admin1234");
		AnalysisStructure m = new AnalysisStructure();
		String t = "EMP" + m.ns, d = "DEPT" + m.ns;
		String[] emp = m.table("Table", t, "EMP_ID", "EMP_NM");
		// cid is the low six digits of nanoTime, so this run's collection is unlikely to match
		// earlier rows; other is the next id, used for a program outside the structure's system.
		int cid = (int) (System.nanoTime() % 1000000), other = cid + 1;
		// Ties the structure to system "<cid>.APP" with product PRDR_cm; the assertions below
		// expect p3, which is in collection other, to be left out.
		sql("INSERT INTO MM_DAT_STRC_SYS (DAT_STRC_ID, SYS_ID, LNK_PRDT_CD) VALUES (?, ?, 'PRDR_cm')", m.strc, cid + ".APP");
		String p1 = "P1" + m.ns, p2 = "P2" + m.ns, p3 = "P3" + m.ns;
		// p1 reads EMP through two columns, updates EMP as a whole and reads DEPT; p2 creates EMP
		// through EMP_ID. p1's two EMP uses are expected to merge into the single code RU.
		pgm(p1, cid, "emp list " + m.ns, t + ":R:EMP_ID:EMP_NM", t + ":U", d + ":R");
		pgm(p2, cid, "emp add " + m.ns, t + ":C:EMP_ID");
		pgm(p3, other, "emp other " + m.ns, t + ":D");	// another system: not the structure's
		// the programs of the table in the structure's system, one row per program with its kinds of use
		assertEquals(asList(p2 + "|C", p1 + "|RU"),
			col(ok(c.call(E + "AppCRUDListGetAction", "ELEM_INFO_ID", emp[0], "ELEM_PHSC_NM", t)).table("RESULT"), "SRC_ID", "CRUD"));
		// by column: who uses EMP_NM, and who uses the table as a whole
		assertEquals(asList(p1 + "|*|U", p1 + "|EMP_NM|R"), col(ok(c.call(E + "AppCRUDListGetForColAction", "ELEM_INFO_ID", emp[0],
			"TABLE_NM", t, "COL_NM", "EMP_NM")).table("RESULT"), "SRC_ID", "COL_NM", "CRUD"));
		// the systems a structure may take (PRDR_cm)
		assertTrue(col(ok(c.call(AnalysisStructure.A + "admin.structure.DatStrcSysListGetAction", "LNK_PRDT_CD", "PRDR_cm")).table("RETURN"), "SYS_ID").contains(cid + ".APP"));

		// Programs are matched by the namespace part of their names within system cid.APP, so p3
		// is excluded only by SYS_ID.
		assertEquals(asList(p2, p1), col(ok(c.call(E + "AppProgramListGetAction", "PGM_NM", m.ns, "SYS_ID", cid + ".APP")).table("RESULT"), "SRC_ID"));
		// One program's tables, each with its uses merged into one code: DEPT read, EMP read and
		// updated.
		assertEquals(asList(d + "|R", t + "|RU"), col(ok(c.call(E + "AppProgramGetAction", "SRC_ID", p1)).table("RESULT"), "TABLE_NM", "CRUD"));

		// p1's source is written to a file named by its SRC_ID in a new temporary directory, and
		// GetSrcServer serves that directory; p2 gets no file.
		File dir = Files.createTempDirectory("iasrc").toFile();
		Files.write(new File(dir, p1).toPath(), "select EMP_ID, EMP_NM\nfrom EMP\n".getBytes("UTF-8"));
		GetSrcServer ia = new GetSrcServer(dir);
		try {
			// Points IA_SETUP_URL at the local server so that the source action fetches from it.
			ok(c.call(AnalysisStructure.A + "admin.sys.SysModifyAction", "FIELD_NAME", "IA_SETUP_URL", "FIELD_VALUE", ia.url()));
			// The text must come back unchanged, newlines included.
			assertEquals("select EMP_ID, EMP_NM\nfrom EMP\n", ok(c.call(E + "AppProgramSourceGetAction", "SRC_ID", p1)).value("RESULT"));
			// no id, and a program the server has no source of
			assertEquals("Source ID empty.", c.call(E + "AppProgramSourceGetAction", "SRC_ID", "").error());
			assertFalse(c.call(E + "AppProgramSourceGetAction", "SRC_ID", p2).ok());
		} finally {
			// Restored in finally, even when an assertion fails, because the setting outlives this
			// test; the server is stopped only afterwards.
			ok(c.call(AnalysisStructure.A + "admin.sys.SysModifyAction", "FIELD_NAME", "IA_SETUP_URL", "FIELD_VALUE", "http://localhost:8080"));
			ia.stop();
		}
	}

	@Test
	public void crudOfARequestedTableAndWithoutASystemEveryCollection() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		AnalysisStructure m = new AnalysisStructure();
		String t = "REQ" + m.ns;
		// The entity exists only as an insert request (WFGB_I) and is not registered, so its CRUD
		// list comes from the ForReq action.
		String ent = m.add("WFGB_I", null, "Entity", t, null);
		int cid = (int) (System.nanoTime() % 1000000);
		pgm("A" + m.ns, cid, "a", t + ":R");
		// B sits in the next collection, so the two programs differ by system.
		pgm("B" + m.ns, cid + 1, "b", t + ":D");
		// the structure has no PRDR_cm system: the programs of every collection
		assertEquals(asList("A" + m.ns + "|R", "B" + m.ns + "|D"),
			col(ok(c.call(E + "AppCRUDListGetForReqAction", "ELEM_INFO_ID", ent, "ELEM_PHSC_NM", t)).table("RESULT"), "SRC_ID", "CRUD"));
		// Once the structure has the PRDR_cm system of collection cid+1, only B's collection
		// counts and A drops out.
		sql("INSERT INTO MM_DAT_STRC_SYS (DAT_STRC_ID, SYS_ID, LNK_PRDT_CD) VALUES (?, ?, 'PRDR_cm')", m.strc, (cid + 1) + ".APP");
		assertEquals(asList("B" + m.ns), col(ok(c.call(E + "AppCRUDListGetForReqAction", "ELEM_INFO_ID", ent,
			"ELEM_PHSC_NM", t)).table("RESULT"), "SRC_ID"));
	}

	@Test
	public void impactViewsOfAColumnAndOfTheColumnsARequestChanges() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		AnalysisStructure m = new AnalysisStructure();
		// t is {table id, table name, id of A, id of B}.
		String[] t = m.table("Table", "T" + m.ns, "A", "B");
		// ATTRIBUTE_NM is the lower-case logical name that add derives from the physical name,
		// hence "a" for column A.
		List<String> f = col(ok(c.call(E + "ElemInfoForIAGetAction", "ELEM_INFO_ID", t[2], "ELEM_TP_ID", "Column")).table("RESULT"),
			"DAT_STRC_NM", "TABLE_NM", "COLUMN_NM", "ATTRIBUTE_NM");
		assertEquals(asList(m.ns + "|T" + m.ns + "|A|a"), f);
		// a table leaves the column names empty
		assertEquals(asList("T" + m.ns + "|"), col(ok(c.call(E + "ElemInfoForIAGetAction", "ELEM_INFO_ID", t[0], "ELEM_TP_ID", "Table"))
			.table("RESULT"), "TABLE_NM", "COLUMN_NM"));

		// a request on the model: A changed, B deleted, C new (not an impact)
		String root = m.add(null, null, "Model", "M", null);
		// An update request on the registered model root itself, reusing the root's id.
		m.add("WFGB_U", root, "Model", "M", null);
		// e is {entity id, parent path}; the attributes below therefore get namespace
		// ns.M.E.<name>.
		String[] e = { m.add("WFGB_U", null, "Entity", "E", new String[] { root, "M" }), "M.E" };
		m.add("WFGB_U", null, "Attribute", "A", e);
		m.add("WFGB_D", null, "Attribute", "B", e);
		m.add("WFGB_I", null, "Attribute", "C", e);
		// Removes every map row except the model root's, so the table and its columns built above
		// are no longer mapped to the structure. Requested elements never get map rows, since add
		// writes a map row only for registered ones.
		sql("DELETE FROM MM_DAT_STRC_ELEM_MAP WHERE DAT_STRC_ID = ? AND ELEM_INFO_ID <> ?", m.strc, root);
		// Only the changed and deleted attributes are expected; C, an insert, is left out.
		assertEquals(asList("E|A|WFGB_U", "E|B|WFGB_D"), col(ok(c.call(E + "ElemInfoForIAReqGetAction", "DAT_STRC_ID", m.strc, "REQ_DT", m.reqDt))
			.table("RESULT"), "TABLE_NM", "COLUMN_NM", "REQ_TP_CD"));
		// the approval of that request, at the mail activity (MODEL_REQ_IA_SENDMAIL_WF_ACT_ID 203) and at another one
		String inst = AnalysisStructure.id();
		// Links the approval instance to the model root at the request time, which the message
		// action follows back to the request.
		sql("INSERT INTO MM_APPR_REQ_DETAIL (INST_ID, TRG_TP_CD, TRG_ID, REQ_DT) VALUES (?, 'MM_ELEM_INFO', ?, ?)", inst, root, m.reqDt);
		// Expects one row per changed or deleted attribute, with the structure name and the
		// lower-case logical name, and none for C.
		assertEquals(asList(m.ns + "|A|a", m.ns + "|B|b"), col(ok(c.call(E + "ElemInfoForIAMsgReqGetAction", "INST_ID", inst, "ACT_ID", "203"))
			.table("RESULT"), "DAT_STRC_NM", "COLUMN_NM", "ATTRIBUTE_NM"));
		// Any other activity is expected to give a single row whose column name is empty.
		assertEquals(asList(""), col(ok(c.call(E + "ElemInfoForIAMsgReqGetAction", "INST_ID", inst, "ACT_ID", "1")).table("RESULT"), "COLUMN_NM"));
	}

	@Test
	public void dataQualityResultsOfATableOrAColumnAndTheReportStructures() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		AnalysisStructure m = new AnalysisStructure();
		String[] t = m.table("Table", "Q" + m.ns, "A", "B");
		// Each row counts 200 rows, so only the error count changes the rate.
		String q = "INSERT INTO MM_DQ_COL_ANAL (TABLE_NM, COL_NM, ANAL_DT, ROW_CNT, NULL_CNT, DISTINCT_CNT, ERR_CNT) VALUES (?, ?, ?, 200, 0, 10, ?)";
		sql(q, t[1], "A", "20240101000000", 50);
		sql(q, t[1], "B", "20240201000000", 1);
		// ERR_RATE is errors over rows as a percentage with two decimals: A gives 50/200 = 25.00
		// and B gives 1/200 = 0.50.
		assertEquals(asList("B|0.50", "A|25.00"), col(ok(c.call(E + "DQAnalisisListGetAction", "ELEM_INFO_ID", t[0])).table("RESULT"), "COL_NM", "ERR_RATE"));
		// By column id, only that column's row is returned.
		assertEquals(asList("A|200"), col(ok(c.call(E + "DQAnalisisListGetAction", "ELEM_INFO_ID", t[2])).table("RESULT"), "COL_NM", "ROW_CNT"));
		// an element without results: nothing
		assertEquals(0, ok(c.call(E + "DQAnalisisListGetAction", "ELEM_INFO_ID", t[3] + "x")).table("RESULT").size());
		// the administrator (EDA) sees every live structure
		assertTrue(col(ok(c.call(AnalysisStructure.A + "structure.DQManageReportByDQInterface")).table("RESULT"), "DAT_STRC_NM").contains(m.ns));
	}
}
