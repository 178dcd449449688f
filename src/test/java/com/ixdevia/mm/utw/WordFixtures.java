package com.ixdevia.mm.utw;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Test fixtures of the word area: rows as approved requests leave them, written straight to the database. */
class WordFixtures extends TestDb {
	static final String D = "com.ixdevia.mm.actions.datadic.data.", S = "com.ixdevia.mm.actions.datadic.standard.";
	private static int seq;

	static Client admin() throws Exception {
		return new Client().login("admin", "admin1234");
	}

	/** A unique token of letters and digits (no LIKE wildcards). */
	static synchronized String id(String p) {
		return p + Long.toString(System.nanoTime(), 36).toUpperCase() + (++seq);
	}

	static Reply ok(Reply r) {
		assertTrue(r.error(), r.ok());
		return r;
	}

	/** A word dictionary named name; its id. */
	static String dic(String name) throws Exception {
		String id = id("D");
		sql("INSERT INTO MM_UTW_DIC (UTW_DIC_ID, UTW_DIC_NM, LANG_CD, DEL_YN) VALUES (?, ?, 'ko-KR', 'N')", id, name);
		return id;
	}

	/** A word (name, abbreviation, English name, type) of the dictionary; its id. */
	static String word(String dic, String name, String abbr, String enNm, String tp) throws Exception {
		String id = id("W"), nm = id("N"), ab = id("A");
		sql("INSERT INTO MM_UTW_NM (UTW_NM_ID, UTW_NM) VALUES (?, ?)", nm, name);
		sql("INSERT INTO MM_ABBR (ABBR_ID, ABBR, EN_NM) VALUES (?, ?, ?)", ab, abbr, enNm);
		sql("INSERT INTO MM_UTW (UTW_ID, UTW_DIC_ID, UTW_NM_ID, ABBR_ID, UTW_DEF, DEL_YN, CRE_DT, UPD_DT) VALUES (?, ?, ?, ?, ?, 'N', '20240101000000', '20240102000000')",
			id, dic, nm, ab, name + " def");
		sql("INSERT INTO MM_UTW_TP_MAP (UTW_ID, UTW_TP_CD) VALUES (?, ?)", id, tp);
		return id;
	}

	/** The values of col in the rows of the reply's RETURN table. */
	static List<String> col(Reply r, String col) {
		List<Map<String, String>> rows = ok(r).table("RETURN");
		assertTrue("RETURN missing", rows != null);
		List<String> l = new ArrayList<String>();
		for (Map<String, String> m : rows) l.add(m.get(col));
		return l;
	}
}
