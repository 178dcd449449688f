/*
 * Seeds info types straight into the tables with sql() and reads them back through the standard
 * data dictionary actions named under T. infotypes() builds two parallel chains under one
 * dictionary id, each a domain group holding a column domain with one info type on it, and returns
 * their ids for the tests to query. The tests cover listing and keyword search over those chains,
 * the search driven by the dictionary's search class and the name generator. They also cover the
 * per-DBMS type rows, the request history and the seeded type maps.
 */
package com.ixdevia.mm.utw;

import static com.ixdevia.mm.utw.WordFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

/** Info types (standard domains) with their domains, per-DBMS types and history; domain groups; DBMS type maps. */
public class InfotypeTest {
	static final String T = "com.ixdevia.mm.actions.datadic.standard.";

	/** Two domain groups, a column domain in each and an info type of each; returns {ufwDic, group1, group2, infotype1, infotype2}. */
	static String[] infotypes(String t) throws Exception {
		String ufw = id("F"), g1 = id("G"), g2 = id("G"), i1 = id("I"), i2 = id("I");
		// Each row is group id, domain name, DBMS type, r[3], r[4] and info type id. The info type
		// is named t + domain + r[3], so the second row gives tAMT15 with logical name AMT15.
		String[][] rows = { { g1, "NM", "VARCHAR2", "50", null, i1 }, { g2, "AMT", "NUMBER", "15", "2", i2 } };
		for (String[] r : rows) {
			String cd = id("C");
			sql("INSERT INTO MM_DOM_GRP (DOM_GRP_ID, UFW_DIC_ID, DOM_GRP_NM, DEL_YN) VALUES (?, ?, ?, 'N')", r[0], ufw, t + r[1] + "grp");
			sql("INSERT INTO MM_COL_DOM (COL_DOM_ID, UFW_DIC_ID, DOM_GRP_ID, COL_DOM_NM, DOMAIN_LGCL_NM, DEL_YN) VALUES (?, ?, ?, ?, ?, 'N')",
				cd, ufw, r[0], t + r[1], r[1] + " domain");
			// DFLT_SCAL receives r[3] and DFLT_PRCS receives r[4], which stays null for the
			// VARCHAR2 row.
			sql("INSERT INTO MM_INFOTYPE (INFOTYPE_ID, UFW_DIC_ID, COL_DOM_ID, INFOTYPE_NM, INFOTYPE_LGCL_NM, DBMS_DATATYPE, DFLT_SCAL, DFLT_PRCS, DEL_YN, UPD_DT) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, 'N', '20240102000000')", r[5], ufw, cd, t + r[1] + r[3], r[1] + r[3], r[2], r[3], r[4]);
		}
		return new String[] { ufw, g1, g2, i1, i2 };
	}

	@Test
	public void infoTypesAreListedWithTheirDomainsAndTypes() throws Exception {
		Client c = admin();
		String t = id("T");
		String[] f = infotypes(t);
		List<Map<String, String>> rows = ok(c.call(T + "INFOTYPEListGetAction", "UFW_DIC_ID", f[0], "FIELD", "ALL", "KEYWORD[]", t + "%",
			"DOM_GRP_ID", "ALL")).table("RETURN");
		assertEquals(2, rows.size());
		assertEquals(t + "AMT15", rows.get(0).get("INFOTYPE_NM"));
		// The display type joins type, scale and precision, so NUMBER with 15 and 2 reads
		// NUMBER(15,2). The AMT row sorts ahead of the NM row.
		assertEquals("NUMBER(15,2)", rows.get(0).get("DBMS_DATATYPE_NM"));
		assertEquals(t + "NMgrp", rows.get(1).get("DOM_GRP_NM"));
		// The lower-case pattern still matches VARCHAR2(50), so this field search ignores case,
		// and only the NM info type qualifies.
		assertEquals(Arrays.asList(t + "NM50"), col(c.call(T + "INFOTYPEListGetAction", "UFW_DIC_ID", f[0], "FIELD", "DBMS_DATATYPE_NM",
			"KEYWORD[]", "varchar2%", "DOM_GRP_ID", "ALL"), "INFOTYPE_NM"));
		// With no keyword, the group filter alone picks group 2's info type.
		assertEquals(Arrays.asList(t + "AMT15"), col(c.call(T + "INFOTYPEListGetAction", "UFW_DIC_ID", f[0], "DOM_GRP_ID", f[2]), "INFOTYPE_NM"));
		assertEquals(Arrays.asList(t + "NM"), col(c.call(T + "INFOTYPEGetAction", "INFOTYPE_ID", f[3]), "COL_DOM_NM"));
		// an unknown info type gives no row
		assertEquals(0, col(c.call(T + "INFOTYPEGetAction", "INFOTYPE_ID", id("X")), "COL_DOM_NM").size());
		assertEquals(Arrays.asList(t + "AMTgrp", t + "NMgrp"), col(c.call(T + "DOMGrpListGetAction", "UFW_DIC_ID", f[0]), "DOM_GRP_NM"));
	}

	@Test
	public void searchFollowsTheDictionarysSearchClass() throws Exception {
		Client c = admin();
		String t = id("K");
		String[] f = infotypes(t);
		String w = word(dic(t + "dic"), t + "금액", "AMT", "Amount", "UTWC_NONE");
		sql("UPDATE MM_UTW SET DOM_GRP_ID = ? WHERE UTW_ID = ?", f[2], w);
		// The info-type dictionary row exists only in this test. With DOSC_DOMGRP, the word's
		// domain group, set just above to group 2, decides the result.
		sql("INSERT INTO MM_UFW_DIC (UFW_DIC_ID, UFW_DIC_NM, DOM_SEARCH_CLASS, DEL_YN) VALUES (?, ?, 'DOSC_DOMGRP', 'N')", f[0], t + "ufw");
		// the info types of the word's domain group
		assertEquals(Arrays.asList(t + "AMT15"), col(c.call(T + "INFOTYPESearchListGetAction", "UFW_DIC_ID", f[0], "UTW_ID", w), "INFOTYPE_NM"));
		// a dictionary without a search class searches by the keyword given
		sql("UPDATE MM_UFW_DIC SET DOM_SEARCH_CLASS = NULL WHERE UFW_DIC_ID = ?", f[0]);
		assertEquals(Arrays.asList(t + "NM50"), col(c.call(T + "INFOTYPESearchListGetAction", "UFW_DIC_ID", f[0], "UTW_ID", w,
			"FIELD", "COL_DOM_NM", "KEYWORD[]", t + "NM"), "INFOTYPE_NM"));

		// Repeated names form parallel lists with one entry per LINE. A name is domain + ABBR +
		// scale, with "." and the precision added when one is given. AMT, _N, 15, 2 gives
		// AMT_N15.2, and NM, _V, 50 with an empty precision gives NM_V50.
		List<Map<String, String>> rows = ok(c.call(T + "INFOTYPEAutoGeneratorAction", "COL_DOM_NM", "AMT", "COL_DOM_NM", "NM", "ABBR", "_N", "ABBR", "_V",
			"DFLT_SCAL", "15", "DFLT_SCAL", "50", "DFLT_PRCS", "2", "DFLT_PRCS", "", "DOMAIN_LGCL_NM", "Amount", "DOMAIN_LGCL_NM", "Name",
			"LINE", "1", "LINE", "2")).table("RETURN");
		assertEquals(Arrays.asList("AMT_N15.2", "NM_V50"), Arrays.asList(rows.get(0).get("INFOTYPE_NM"), rows.get(1).get("INFOTYPE_NM")));
		// The logical name follows the same rule from DOMAIN_LGCL_NM: Name + _V + 50.
		assertEquals("Name_V50", rows.get(1).get("INFOTYPE_LGCL_NM"));
	}

	@Test
	public void dbmsTypesHistoryAndTypeMaps() throws Exception {
		Client c = admin();
		String t = id("B");
		String it = infotypes(t)[3];
		sql("INSERT INTO MM_INFOTYPE_DBMS_MAP (INFOTYPE_ID, DBMS_TP_CD, DBMS_DATATYPE, SCAL, DISP_ODR) VALUES (?, 'oracle', 'VARCHAR2', 50, 1), (?, 'db2', 'VARCHAR', 50, 2)", it, it);
		// Rows come back in DISP_ODR order, 1 then 2.
		assertEquals(Arrays.asList("VARCHAR2", "VARCHAR"), col(c.call(T + "INFOTYPEDbmsMapListGetAction", "INFOTYPE_ID", it), "DBMS_DATATYPE"));
		for (String d : new String[] { "20240101000000", "20240201000000" })
			sql("INSERT INTO MM_INFOTYPE_REQ (INFOTYPE_ID, REQ_DT, REQ_TP_CD, APPR_STAT_TP_CD, INFOTYPE_NM) VALUES (?, ?, 'WFGB_U', 'WFST_A', ?)", it, d, t + d);
		sql("INSERT INTO MM_INFOTYPE_DBMS_MAP_REQ (INFOTYPE_ID, REQ_DT, DBMS_TP_CD, DBMS_DATATYPE, SCAL, DISP_ODR) VALUES (?, '20240201000000', 'oracle', 'CHAR', 10, 1)", it);
		// History lists the requests newest REQ_DT first. Passing a REQ_DT picks one request and
		// the type rows stored with it.
		assertEquals(Arrays.asList("20240201000000", "20240101000000"), col(c.call(T + "INFOTYPEHistoryGetAction", "INFOTYPE_ID", it), "REQ_DT"));
		assertEquals(Arrays.asList(t + "20240101000000"), col(c.call(T + "INFOTYPEHistoryAction", "INFOTYPE_ID", it, "REQ_DT", "20240101000000"), "INFOTYPE_NM"));
		assertEquals(Arrays.asList("CHAR"), col(c.call(T + "INFOTYPEDbmsMapReqListGetAction", "INFOTYPE_ID", it, "REQ_DT", "20240201000000"), "DBMS_DATATYPE"));

		List<Map<String, String>> map = ok(c.call(T + "DBMSDatatypeMapListGetAction", "DBMS_TP_CD", "oracle")).table("RETURN");
		// These two checks rest on the type map rows the database is seeded with, not on anything
		// this test inserts.
		assertTrue(map.size() >= 6);
		assertEquals("VARCHAR2", map.get(5).get("CVT_DBMS_DATATYPE"));
		List<String> types = col(c.call(T + "DBMSDatatypeMapDistinctListGetAction", "DBMS_TP_CD", "db2"), "DBMS_DATATYPE");
		// The distinct list keeps to the db2 code, so VARCHAR2 from the other code is absent. The
		// list's text serves as the failure message.
		assertTrue(types.toString(), types.containsAll(Arrays.asList("CHAR", "DECIMAL", "VARCHAR")) && !types.contains("VARCHAR2"));
	}
}
