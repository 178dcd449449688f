package com.ixdevia.mm.ufw;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Helpers of the standard-term tests: fresh ids, plain SQL for rows made elsewhere in the application (terms, words), reply columns. */
class TermFixtures extends TestDb {
	static final String S = "com.ixdevia.mm.actions.datadic.standard.", D = "com.ixdevia.mm.actions.datadic.data.", C = "com.ixdevia.mm.actions.common.";
	private static int seq;

	static Client admin() throws Exception {
		return new Client().login("admin", "admin1234");
	}

	static synchronized String id(String p) {
		String s = p + System.nanoTime() + "_" + (++seq);
		return s.length() > 32 ? s.substring(s.length() - 32) : s;
	}

	static Reply ok(Reply r) {
		assertTrue(r.error(), r.ok());
		return r;
	}

	/** A term dictionary registered through its action (name unique), with its own word dictionary; the term dictionary's id. */
	static String dic(Client c, String name, String... more) throws Exception {
		String utw = id("UD");
		sql("INSERT INTO MM_UTW_DIC (UTW_DIC_ID, UTW_DIC_NM, DEL_YN) VALUES (?, ?, 'N')", utw, name + " words");
		String[] a = { "UFW_DIC_NM", name, "UTW_DIC_ID", utw, "LGCL_DLMT_CD", "LDCD_NONE", "PHSC_DLMT_CD", "PDCD_UNDERSCORE", "LAST_UTW_DOMAIN_YN", "N" };
		String[] all = new String[a.length + more.length];
		System.arraycopy(a, 0, all, 0, a.length);
		System.arraycopy(more, 0, all, a.length, more.length);
		ok(c.call(S + "UFWDicRegistAction", all));
		return one("SELECT UFW_DIC_ID FROM MM_UFW_DIC WHERE UFW_DIC_NM = ?", name);
	}

	/** A term as an approved request leaves it; its id. */
	static String ufw(String dic, String name, String phsc) throws Exception {
		String id = id("UF");
		sql("INSERT INTO MM_UFW (UFW_ID, UFW_DIC_ID, UFW_NM, PHSC_NM, UFW_DEF, CRE_DT, UPD_DT, DEL_YN) VALUES (?, ?, ?, ?, ?, '20240101000000', '20240102000000', 'N')",
			id, dic, name, phsc, name + " def");
		return id;
	}

	/** A word of the word dictionary (name, abbreviation); its id. */
	static String utw(String utwDic, String name, String abbr) throws Exception {
		String id = id("UW"), nm = id("UN"), ab = id("AB");
		sql("INSERT INTO MM_UTW_NM (UTW_NM_ID, UTW_NM) VALUES (?, ?)", nm, name);
		sql("INSERT INTO MM_ABBR (ABBR_ID, ABBR, EN_NM) VALUES (?, ?, ?)", ab, abbr, name);
		sql("INSERT INTO MM_UTW (UTW_ID, UTW_DIC_ID, UTW_NM_ID, ABBR_ID, EN_ABBR, DEL_YN) VALUES (?, ?, ?, ?, ?, 'N')", id, utwDic, nm, ab, abbr);
		return id;
	}

	static List<String> col(Reply r, String col) {
		List<Map<String, String>> rows = r.table("RETURN");
		assertTrue("RETURN missing", rows != null);
		List<String> l = new ArrayList<String>();
		for (Map<String, String> m : rows) l.add(m.get(col));
		return l;
	}
}
