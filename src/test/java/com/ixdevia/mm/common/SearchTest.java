/*
 * Seeds one row of each kind of metadata under a per-run key, then calls the entire-search action
 * with a keyword built from that key and compares the kinds and ids found. Every seeded id starts
 * with the key k, so search reduces each hit to kind and suffix and sorts the list, making results
 * comparable with plain lists. The defaults in search turn on every kind and target within the
 * dictionaries and structure created here; each test overrides single parameters to show which
 * hits drop out. The data and the shared client are set up once for the class.
 */
package com.ixdevia.mm.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** One keyword over words, terms, info types, codes, restricted words, elements and relation groups. */
public class SearchTest {
	/**
	 * k is unique per run (base-36 nanoTime in upper case, prefixed Q); fd, wd and strc are the
	 * dictionary and data-structure ids derived from it.
	 */
	static String k, fd, wd, strc;
	static Client c;

	/**
	 * The key sits in a different field per kind: term F1 by name, term F2 only in its definition,
	 * word W1 through its abbreviation, code C1 through a value name, element E1 through its
	 * physical name and E2 through a DEFINITION value; schema E0, named APP, holds no key.
	 */
	@BeforeClass
	public static void data() throws Exception {
		k = "Q" + Long.toString(System.nanoTime(), 36).toUpperCase();
		fd = k + "FD";
		wd = k + "WD";
		strc = k + "S";
		TestDb.sql("INSERT INTO MM_UFW_DIC (UFW_DIC_ID, UFW_DIC_NM) VALUES (?, ?)", fd, "Terms " + k);
		TestDb.sql("INSERT INTO MM_UTW_DIC (UTW_DIC_ID, UTW_DIC_NM) VALUES (?, ?)", wd, "Words " + k);
		TestDb.sql("INSERT INTO MM_UFW (UFW_ID, UFW_DIC_ID, UFW_NM, PHSC_NM, UFW_DEF) VALUES (?, ?, ?, 'ACCT', 'An account'), "
			+ "(?, ?, 'Balance', 'BAL', ?)", k + "F1", fd, k + " account", k + "F2", fd, "Money of " + k + " accounts");
		TestDb.sql("INSERT INTO MM_UTW_NM (UTW_NM_ID, UTW_NM) VALUES (?, ?)", k + "N", "Acct");
		TestDb.sql("INSERT INTO MM_ABBR (ABBR_ID, ABBR, EN_NM) VALUES (?, ?, 'Account')", k + "A", k + "AC");
		TestDb.sql("INSERT INTO MM_UTW (UTW_ID, UTW_DIC_ID, UTW_NM_ID, ABBR_ID) VALUES (?, ?, ?, ?)", k + "W1", wd, k + "N", k + "A");
		TestDb.sql("INSERT INTO MM_INFOTYPE (INFOTYPE_ID, UFW_DIC_ID, INFOTYPE_NM) VALUES (?, ?, ?)", k + "I1", fd, k + " amount");
		TestDb.sql("INSERT INTO MM_CODE_DOM (CODE_DOM_ID, UFW_DIC_ID, CODE_DOM_NM) VALUES (?, ?, 'Kind')", k + "C1", fd);
		TestDb.sql("INSERT INTO MM_CODE_DOM_VAL (CODE_VAL_ID, CODE_DOM_ID, CODE_VAL, CODE_VAL_NM) VALUES (?, ?, '1', ?)", k + "V1", k + "C1", k + " kind");
		TestDb.sql("INSERT INTO MM_RSTR (RSTR_ID, UTW_DIC_ID, RSTR_NM) VALUES (?, ?, ?)", k + "R1", wd, k + "x");
		TestDb.sql("INSERT INTO MM_LNK_INFO (LNK_INFO_ID, LNK_INFO_NM, AUTO_COLLECT_YN) VALUES (?, 'db', 'Y')", k + "L");
		TestDb.sql("INSERT INTO MM_ELEM_INFO (ELEM_INFO_ID, ELEM_TP_ID, ELEM_LGCL_NM, ELEM_PHSC_NM, LNK_INFO_ID) VALUES "
			+ "(?, 'Schema', NULL, 'APP', ?), (?, 'Table', 'Orders', ?, ?), (?, 'Column', NULL, 'ID', ?)",
			k + "E0", k + "L", k + "E1", k + "_ORD", k + "L", k + "E2", k + "L");
		TestDb.sql("INSERT INTO MM_ELEM_VAR_COL_MAP (ELEM_INFO_ID, ELEM_TP_ID, COL_PHSC_NM, STR_VAL) VALUES (?, 'Column', 'DEFINITION', ?)",
			k + "E2", "Key of " + k);
		// Schema E0 is mapped to strc and relation group G1 hangs on strc, so OBJ_ID strc brings
		// the elements and G1 into scope.
		TestDb.sql("INSERT INTO MM_DAT_STRC_ELEM_MAP (DAT_STRC_ID, ELEM_INFO_ID) VALUES (?, ?)", strc, k + "E0");
		TestDb.sql("INSERT INTO MM_LGCL_REL_GRP (REL_GRP_ID, REL_GRP_NM, DAT_STRC_ID) VALUES (?, ?, ?)", k + "G1", k + " flow", strc);
		c = new Client().login("admin", "admin1234");
	}

	/** The results as kind:id, sorted, searching everything with the keyword unless a name, value pair says otherwise. */
	static List<String> search(String... nameValues) throws Exception {
		// A LinkedHashMap lets an override replace a default value while keeping its position in
		// the request.
		Map<String, String> in = new LinkedHashMap<String, String>();
		// The default keyword is lower-cased with % on both sides, while k is upper case, so it
		// matches only when case is ignored.
		String[] all = { "KEYWORD", "%" + k.toLowerCase() + "%", "SEARCH_GUBUN", "A", "UFW_DIC_ID", fd, "UTW_DIC_ID", wd,
			"STD_CHK_LIST", "Y,Y,Y,Y,Y", "DAT_CHK_LIST", "Y,Y,N,N,N,N,N", "OPT_CHK_LIST", "Y,Y,Y,N", "DAT_STRC_GUBUN", "Y,Y,Y,Y,Y", "OBJ_ID", strc };
		for (int i = 0; i < all.length; i += 2) in.put(all[i], all[i + 1]);
		for (int i = 0; i < nameValues.length; i += 2) in.put(nameValues[i], nameValues[i + 1]);
		List<String> args = new ArrayList<String>();
		for (Map.Entry<String, String> e : in.entrySet())
			for (String v : e.getKey().endsWith("[]") ? e.getValue().split("\n") : new String[] { e.getValue() }) {
				args.add(e.getKey());
				args.add(v);
			}
		Reply r = c.call("com.ixdevia.mm.actions.search.MMEntireSearchAction", args.toArray(new String[0]));
		assertTrue(r.error(), r.ok());
		List<String> found = new ArrayList<String>();
		// The kind code loses its first five characters and the id loses k, so the term with id
		// k+"F1" becomes "UFW:F1".
		for (Map<String, String> row : r.table("RESULT")) found.add(row.get("TOT_SRCH_TP_CD").substring(5) + ":" + row.get("OBJ_ID").substring(k.length()));
		// Sorting removes any dependence on the order the action returns hits in.
		java.util.Collections.sort(found);
		return found;
	}

	@Test
	public void oneKeywordFindsEveryKindOfMetadata() throws Exception {
		// E0 is absent because nothing in it holds the key; F2 and E2 come from definitions, which
		// the default options include.
		assertEquals(Arrays.asList("CODE:C1", "ELEM:E1", "ELEM:E2", "INFOTYPE:I1", "RELGRP:G1", "RSTR:R1", "UFW:F1", "UFW:F2", "UTW:W1"), search());
		// An exact keyword over standards only, with all four options on and no %, so only F1,
		// named exactly k+" account", is found.
		Reply r = c.call("com.ixdevia.mm.actions.search.MMEntireSearchAction", "KEYWORD", k + " account", "SEARCH_GUBUN", "S",
			"UFW_DIC_ID", fd, "UTW_DIC_ID", wd, "STD_CHK_LIST", "Y,Y,Y,Y,Y", "DAT_CHK_LIST", "N,N,N,N,N,N,N", "OPT_CHK_LIST", "Y,Y,Y,Y",
			"DAT_STRC_GUBUN", "N,N,N,N,N", "OBJ_ID", "");
		Map<String, String> row = r.table("RESULT").get(0);
		// Exactly one row, carrying the term's dictionary name and physical name.
		assertEquals(1, r.table("RESULT").size());
		assertEquals("표준 용어", row.get("TOT_SRCH_TP_CD_DNM"));
		assertEquals("Terms " + k, row.get("DIC_NM"));
		assertEquals("ACCT", row.get("OBJ_PHSC_NM"));
		// an unknown dictionary finds no standards
		assertEquals(Arrays.asList("ELEM:E1", "ELEM:E2", "RELGRP:G1"), search("UFW_DIC_ID", "NOSUCH", "UTW_DIC_ID", "NOSUCH"));
	}

	@Test
	public void targetsOptionsAndScopeNarrowTheSearch() throws Exception {
		// standards only, data structures only
		assertEquals(Arrays.asList("CODE:C1", "INFOTYPE:I1", "RSTR:R1", "UFW:F1", "UFW:F2", "UTW:W1"), search("SEARCH_GUBUN", "S"));
		// Data-structure targets only: elements and the relation group, no standards.
		assertEquals(Arrays.asList("ELEM:E1", "ELEM:E2", "RELGRP:G1"), search("SEARCH_GUBUN", "D"));
		// only the checked kinds: terms and restricted words; tables without columns; no relation groups
		assertEquals(Arrays.asList("ELEM:E1", "RSTR:R1", "UFW:F1", "UFW:F2"),
			search("STD_CHK_LIST", "N,Y,N,N,Y", "DAT_CHK_LIST", "Y,N,N,N,N,N,N", "DAT_STRC_GUBUN", "Y,N,N,N,N"));
		// names only (not definitions); case-sensitive; another scope; a collected schema is not a manual model
		assertEquals(Arrays.asList("CODE:C1", "ELEM:E1", "INFOTYPE:I1", "RELGRP:G1", "RSTR:R1", "UFW:F1", "UTW:W1"), search("OPT_CHK_LIST", "Y,Y,N,N"));
		// The fourth option makes matching case-sensitive, and the lower-cased default keyword no
		// longer matches the upper-case key.
		assertEquals(Arrays.asList(), search("OPT_CHK_LIST", "Y,Y,Y,Y"));
		// Another structure id removes E1, E2 and G1, which belong under strc only, while
		// standards are unaffected.
		assertEquals(Arrays.asList("CODE:C1", "INFOTYPE:I1", "RSTR:R1", "UFW:F1", "UFW:F2", "UTW:W1"), search("OBJ_ID", k + "OTHER"));
		// This flag set keeps relation groups but not elements, and SEARCH_GUBUN D leaves out
		// standards.
		assertEquals(Arrays.asList("RELGRP:G1"), search("SEARCH_GUBUN", "D", "DAT_STRC_GUBUN", "N,Y,N,N,Y"));
		// several exact keywords: any of them
		assertEquals(Arrays.asList("INFOTYPE:I1", "UFW:F1"), search("KEYWORDARRAY[]", k + " ACCOUNT\n" + k + " Amount"));
		// A match on any one keyword is enough, even when the keywords hit different kinds.
		assertEquals(Arrays.asList("RELGRP:G1", "UFW:F1"), search("KEYWORDARRAY[]", k + " FLOW\n" + k + " ACCOUNT"));
	}
}
