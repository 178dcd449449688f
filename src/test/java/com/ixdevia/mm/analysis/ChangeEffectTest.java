/*
 * Checks the change-effect actions, which follow logical relations, written as MM_LGCL_REL rows by
 * AnalysisStructure.rel, from a source element to its targets and onward. The tests cover
 * entities, attributes, tables, model change requests and a file-backed database. Each test builds
 * its elements in a fresh AnalysisStructure, links columns or attributes by relation type, and
 * compares chosen columns of the returned rows through AppAnalysisTest.col. Settings changed
 * through SysModifyAction, namely the modeling tool and the schema flag, are reset in finally
 * blocks because they outlive the test that sets them.
 */
package com.ixdevia.mm.analysis;

import static com.ixdevia.mm.analysis.AppAnalysisTest.col;
import static com.ixdevia.mm.analysis.AnalysisStructure.ok;
import static com.ixdevia.mm.analysis.AnalysisStructure.rel;
import static com.ixdevia.mm.analysis.AnalysisStructure.sql;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

/** What a changed entity, attribute, report table or model request reaches down the data flows (logical relations). */
public class ChangeEffectTest {
	/**
	 * E prefixes the element-info actions and C the check actions.
	 */
	static final String E = AnalysisStructure.A + "elemInfo.", C = AnalysisStructure.A + "check.";

	@Test
	public void anEntityOrAttributeReachesItsTargetsAndTheirTargets() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		AnalysisStructure m = new AnalysisStructure();
		// Each array is {id, name, column ids...}, so s[2] is S.A, t[2] is T.X and u[2] is U.Z.
		String[] s = m.table("Entity", "S", "A", "B"), t = m.table("Table", "T", "X", "Y"), u = m.table("Table", "U", "Z");
		// Builds the chain S.A to T.X to U.Z of RELT_PHSC and a single RELT_DIR hop from S.B to
		// T.Y; ax and by are kept so these relations can be looked up by id.
		String ax = rel("RELT_PHSC", s[2], t[2]);
		rel("RELT_PHSC", t[2], u[2]);
		String by = rel("RELT_DIR", s[3], t[3]);
		// LVL counts hops from the source: T.X is one hop from A, and U.Z is two.
		String[] cols = { "SRC_ELEM_PHSC_NM", "LVL", "TG_PAR_ELEM_PHSC_NM", "TG_ELEM_PHSC_NM" };
		// From the entity, every attribute's flow is expected, of both relation types.
		assertEquals(asList("A|1|T|X", "A|2|U|Z", "B|1|T|Y"), col(ok(c.call(E + "ChangeEffecAnalysisByEntityAttribute", "ELEM_INFO_ID", s[0],
			"ELEM_TP_ID", "Entity")).table("RESULT"), cols));
		// From attribute A, only A's own chain.
		assertEquals(asList("A|1|T|X", "A|2|U|Z"), col(ok(c.call(E + "ChangeEffecAnalysisByEntityAttribute", "ELEM_INFO_ID", s[2],
			"ELEM_TP_ID", "Attribute")).table("RESULT"), cols));

		// the direct relations of an element either way, and what a relation is
		assertEquals(asList(ax + "|T|X"), col(ok(c.call(C + "ElemImpactGetAction", "ELEM_INFO_ID", s[2], "DIRECTION", "TRG")).table("RETURN"),
			"DATAMAP_ID", "PAR_ELEM_PHSC_NM", "ELEM_PHSC_NM"));
		// Asked from T.X towards its sources, the one incoming relation from A.
		assertEquals(asList("RELT_PHSC|A"), col(ok(c.call(C + "ElemImpactGetAction", "ELEM_INFO_ID", t[2], "DIRECTION", "SRC")).table("RETURN"),
			"REL_TP_CD", "ELEM_PHSC_NM"));
		// no direction
		assertEquals("조회 방향은 SRC 또는 TRG여야 합니다.", c.call(C + "ElemImpactGetAction", "ELEM_INFO_ID", t[2]).error());
		// For RELT_DIR, the description is the text rel stored ("rel " + id).
		assertEquals(asList("RELT_DIR|rel " + by), col(ok(c.call(C + "ElemRelGetAction", "REL_TP_CD", "RELT_DIR", "DATAMAP_ID", by)).table("RETURN"),
			"REL_TP_CD", "REL_DESC"));
		// For the RELT_PHSC relation, the test expects FK rather than the stored text.
		assertEquals(asList("RELT_PHSC|FK"), col(ok(c.call(C + "ElemRelGetAction", "REL_TP_CD", "RELT_PHSC", "DATAMAP_ID", ax)).table("RETURN"),
			"REL_TP_CD", "REL_DESC"));
		// An unknown relation id is expected to give no RETURN table at all, not an empty one.
		assertNull(ok(c.call(C + "ElemRelGetAction", "REL_TP_CD", "RELT_DIR", "DATAMAP_ID", "no such")).table("RETURN"));

		// the report: the tables of the structure with what they reach and the programs using them
		sql("INSERT INTO MM_IA_PGM (SRC_ID, PGM_NM) VALUES (?, 'p')", m.ns);
		// The program's SRC_ID is m.ns, and its one CRUD row names table T. T therefore counts one
		// program and one outgoing flow (to U), while U counts neither.
		sql("INSERT INTO MM_IA_CRUD (CRUD_ID, SRC_ID, SNAME, CRUD_CD) VALUES (?, ?, 'T', 'R')", AnalysisStructure.id(), m.ns);
		assertEquals(asList("T|1|1", "U|0|0"), col(ok(c.call(E + "ChangeEffectByReportAction", "ELEM_TP_ID", "Table", "DAT_STRC_ID", m.strc))
			.table("RESULT"), "ELEM_PHSC_NM", "FLOW_CNT", "PGM_CNT"));
		// SEARCHKIND L with the lower-case pattern "u%" is expected to match the table named U.
		assertEquals(asList("U"), col(ok(c.call(E + "ChangeEffectByReportAction", "ELEM_TP_ID", "Table", "DAT_STRC_ID", m.strc, "SEARCHKIND", "L",
			"KEYFIELD", "ELEM_PHSC_NM", "KEYWORD", "u%")).table("RESULT"), "ELEM_PHSC_NM"));
	}

	@Test
	public void aModelRequestReachesTheTargetsOfTheAttributesItChangesOrDeletes() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		AnalysisStructure m = new AnalysisStructure();
		// S.A, S.B and S.N are each related to the same-named column of T.
		String[] s = m.table("Entity", "S", "A", "B", "N"), t = m.table("Table", "T", "A", "B", "N");
		rel("RELT_PHSC", s[2], t[2]);
		rel("RELT_PHSC", s[3], t[3]);
		rel("RELT_PHSC", s[4], t[4]);
		// An update request on entity S itself, reusing its id.
		m.add("WFGB_U", s[0], "Entity", "S", null);
		String[] ent = { s[0], "S" };
		// A is changed, B deleted and C inserted, while N gets no request, so only A and B are
		// expected to reach T.
		m.add("WFGB_U", s[2], "Attribute", "A", ent);
		m.add("WFGB_D", s[3], "Attribute", "B", ent);
		m.add("WFGB_I", null, "Attribute", "C", ent);
		String inst = AnalysisStructure.id(), scr = "IA" + m.ns;
		// Ties the approval instance to entity S at this structure's request time.
		sql("INSERT INTO MM_APPR_REQ_DETAIL (INST_ID, TRG_TP_CD, TRG_ID, REQ_DT) VALUES (?, 'MM_ELEM_INFO', ?, ?)", inst, s[0], m.reqDt);
		// Two Attribute columns of a screen unique to this structure, in display order; the
		// expected GROUP_ID is each name's part before the first underscore.
		sql("INSERT INTO MM_SCR_COL_INFO (SCR_ID, ELEM_TP_ID, COL_NM, DISP_SEQ) VALUES (?, 'Attribute', 'SRC_ELEM_PHSC_NM', 1), (?, 'Attribute', 'TG_ELEM_PHSC_NM', 2)",
			scr, scr);
		String[] cols = { "SRC_ELEM_PHSC_NM", "SRC_REQ_TP_CD", "TG_PAR_ELEM_PHSC_NM", "TG_ELEM_PHSC_NM" };
		List<Map<String, String>> h = ok(c.call(E + "ChangeEffecAnalysisByModelReq", "INST_ID", inst, "SCR_ID", scr)).table("HEADER_LIST");
		assertEquals(asList("SRC|SRC_ELEM_PHSC_NM", "TG|TG_ELEM_PHSC_NM"), col(h, "GROUP_ID", "COL_NM"));
		// Without SCR_ID, only the result rows are compared.
		assertEquals(asList("A|WFGB_U|T|A", "B|WFGB_D|T|B"), col(ok(c.call(E + "ChangeEffecAnalysisByModelReq", "INST_ID", inst)).table("RESULT"), cols));
		// the same, from the entities chosen on the request (TRG_IDS: request, entity, table)
		assertEquals(asList("A|WFGB_U|T|A", "B|WFGB_D|T|B"), col(ok(c.call(E + "NewChangeEffecAnalysisByModelReq", "TRG_IDS[]", "r\t" + s[0] + "\tS",
			"REQ_DT", m.reqDt)).table("RESULT"), cols));
		// Each TRG_IDS entry above is tab-separated: request marker, entity id, entity name. An
		// empty entry is expected to give no rows rather than an error.
		assertEquals(0, ok(c.call(E + "NewChangeEffecAnalysisByModelReq", "TRG_IDS[]", "")).table("RESULT").size());
		// the standard: the live attributes and columns of the same name elsewhere, for the chosen requested attributes only
		List<String> std = col(ok(c.call(E + "ChangeEffectStandardAnalysisByModelReq", "ELEM_INFO_ID[]", s[2], "ELEM_INFO_ID[]", s[3],
			"REQ_DT", m.reqDt)).table("RESULT"), "SRC_ELEM_PHSC_NM", "STD_DAT_STRC_NM", "STD_PAR_ELEM_PHSC_NM");
		// Same-named elements of other structures in the shared database may also appear, so only
		// this structure's rows are compared.
		assertEquals(asList("A|" + m.ns + "|T", "B|" + m.ns + "|T"), filter(std, m.ns));
		// A single ELEM_INFO_ID without the [] suffix is expected to give no rows.
		assertEquals(0, ok(c.call(E + "ChangeEffectStandardAnalysisByModelReq", "ELEM_INFO_ID", s[2], "REQ_DT", m.reqDt)).table("RESULT").size());
	}

	@Test
	public void aFileDatabaseOpensOnEveryStartAndItsFlowsReachTheirTargets() throws Exception {
		// Not logged in yet: the login must reach the database selected below.
		Client c = new Client();
		// The previous URL is put back in finally, so later tests return to their database.
		String url = System.getProperty("db.url");
		// An H2 file database in a new temporary directory, in Oracle mode with NULLs sorted high,
		// so this test starts from an empty store.
		System.setProperty("db.url", "jdbc:h2:file:" + Files.createTempDirectory("mmdb") + "/mm;MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH");
		try {
			// the first start builds the database and runs the six flow queries; it ends, and three more start and end
			AnalysisStructure m = new AnalysisStructure();
			String[] s = m.table("Entity", "S", "A"), t = m.table("Table", "T", "X"), u = m.table("Table", "U", "Z");
			rel("RELT_PHSC", s[2], t[2]);
			rel("RELT_PHSC", t[2], u[2]);
			String[] cols = { "SRC_ELEM_PHSC_NM", "LVL", "TG_PAR_ELEM_PHSC_NM", "TG_ELEM_PHSC_NM" };
			assertEquals(asList("A|1|T|X", "A|2|U|Z"), col(ok(c.login("admin", "admin1234").call(E + "ChangeEffecAnalysisByEntityAttribute",
				"ELEM_INFO_ID", s[0], "ELEM_TP_ID", "Entity")).table("RESULT"), cols));
			assertEquals(asList("A|1|T|X", "A|2|U|Z"), col(ok(c.call(E + "ChangeEffecAnalysisByEntityAttribute", "ELEM_INFO_ID", s[2],
				"ELEM_TP_ID", "Attribute")).table("RESULT"), cols));
			String report = E + "ChangeEffectByReportAction";
			assertEquals(asList("T|1", "U|0"), col(ok(c.call(report, "ELEM_TP_ID", "Table", "DAT_STRC_ID", m.strc)).table("RESULT"),
				"ELEM_PHSC_NM", "FLOW_CNT"));
			// With no INST_ID, the request analyses are expected to give no rows.
			assertEquals(0, ok(c.call(E + "ChangeEffecAnalysisByModelReq")).table("RESULT").size());
			assertEquals(0, ok(c.call(E + "NewChangeEffecAnalysisByModelReq", "TRG_IDS[]", "")).table("RESULT").size());
			try {
				set(c, "METAMAP_FLOW_EFFECTANALYSIS_FORSHCEMA", "Y");
				assertEquals(0, ok(c.call(E + "ChangeEffecAnalysisByModelReq")).table("RESULT").size());
			} finally {
				set(c, "METAMAP_FLOW_EFFECTANALYSIS_FORSHCEMA", "N");
			}
			// After repeated shutdowns, a fresh login and the same report must still show T with
			// one flow and U with none, so the file keeps its rows between starts.
			for (int i = 0; i < 4; i++) sql("SHUTDOWN");
			assertEquals(asList("T|1", "U|0"), col(ok(c.login("admin", "admin1234").call(report, "ELEM_TP_ID", "Table", "DAT_STRC_ID", m.strc))
				.table("RESULT"), "ELEM_PHSC_NM", "FLOW_CNT"));
			// Closes the file database before db.url is switched back.
			sql("SHUTDOWN");
		} finally {
			System.setProperty("db.url", url);
		}
	}

	/**
	 * Writes one system setting through the admin action and requires an ok reply.
	 */
	static void set(Client c, String name, String value) throws Exception {
		ok(c.call(AnalysisStructure.A + "admin.sys.SysModifyAction", "FIELD_NAME", name, "FIELD_VALUE", value));
	}

	@Test
	public void byCollectedModelOrBySchemaTheSameRequestReachesItsFlows() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		AnalysisStructure m = new AnalysisStructure();
		// p is a second table named S, like the entity, with its own column A.
		String[] s = m.table("Entity", "S", "A"), t = m.table("Table", "T", "A"), p = m.table("Table", "S", "A");
		String child = AnalysisStructure.id();
		// child is a non-root structure under m.strc.
		sql("INSERT INTO MM_DAT_STRC (DAT_STRC_ID, PAR_DAT_STRC_ID, DAT_STRC_NM, DEL_YN) VALUES (?, ?, 'child', 'N')", child, m.strc);
		// Moves table p and its column A into child.
		sql("UPDATE MM_ELEM_INFO SET DAT_STRC_ID = ? WHERE ELEM_INFO_ID IN (?, ?)", child, p[0], p[2]);
		rel("RELT_PHSC", s[2], t[2]);
		// Both S.A and p.A now flow to T.A.
		rel("RELT_PHSC", p[2], t[2]);
		m.add("WFGB_U", s[0], "Entity", "S", null);
		m.add("WFGB_D", s[2], "Attribute", "A", new String[] { s[0], "S" });
		String inst = AnalysisStructure.id();
		sql("INSERT INTO MM_APPR_REQ_DETAIL (INST_ID, TRG_TP_CD, TRG_ID, REQ_DT) VALUES (?, 'MM_ELEM_INFO', ?, ?)", inst, s[0], m.reqDt);
		// Rows are compared by element id, because S and p share their names.
		String[] cols = { "SRC_ELEM_INFO_ID", "TG_ELEM_INFO_ID" };
		try {
			// a collected model: the attributes under the requested entities
			set(c, "PRIOR_MODELING_TOOL", "collectModel");
			assertEquals(asList(s[2] + "|" + t[2]), col(ok(c.call(E + "ChangeEffecAnalysisByModelReq", "INST_ID", inst)).table("RESULT"), cols));
			// by schema: the columns of the tables named like the requested entities anywhere under the structure's root
			set(c, "METAMAP_FLOW_EFFECTANALYSIS_FORSHCEMA", "Y");
			assertEquals(new HashSet<String>(asList(p[2] + "|" + t[2], s[2] + "|" + t[2])), new HashSet<String>(col(ok(c.call(E
				+ "ChangeEffecAnalysisByModelReq", "INST_ID", inst, "DAT_STRC_ID", child)).table("RESULT"), cols)));
			set(c, "PRIOR_MODELING_TOOL", "manageModel");
			assertEquals(2, ok(c.call(E + "ChangeEffecAnalysisByModelReq", "INST_ID", inst, "DAT_STRC_ID", child)).table("RESULT").size());
		} finally {
			set(c, "PRIOR_MODELING_TOOL", "manageModel");
			set(c, "METAMAP_FLOW_EFFECTANALYSIS_FORSHCEMA", "N");
		}
	}

	/**
	 * Keeps the entries that contain ns, in their original order.
	 */
	static List<String> filter(List<String> l, String ns) {
		List<String> r = new ArrayList<String>();
		for (String x : l) if (x.contains(ns)) r.add(x);
		return r;
	}
}
