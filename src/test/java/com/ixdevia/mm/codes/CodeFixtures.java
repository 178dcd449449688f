package com.ixdevia.mm.codes;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Test rows for the code and column-domain tests, written straight to the database as approved requests would leave them. */
class CodeFixtures extends TestDb {
	static final String S = "com.ixdevia.mm.actions.datadic.standard.", A = "com.ixdevia.mm.actions.admin.datadic.";
	private static int seq;

	static Client admin() throws Exception {
		return new Client().login("admin", "admin1234");
	}

	/** A fresh 32-character id with a readable prefix. */
	static synchronized String id(String p) {
		String s = p + System.nanoTime() + "_" + (++seq);
		return s.length() > 32 ? s.substring(s.length() - 32) : s;
	}

	static Reply ok(Reply r) {
		assertTrue(r.error(), r.ok());
		return r;
	}

	/** A code domain of the dictionary; its id. */
	static String dom(String dic, String name, String tp) throws Exception {
		String id = id("CD");
		sql("INSERT INTO MM_CODE_DOM (CODE_DOM_ID, UFW_DIC_ID, CODE_DOM_NM, CODE_DOM_PHSC_NM, MNGM_ID, CODE_TP_CD, REQ_DT, UPD_DT) "
			+ "VALUES (?, ?, ?, ?, ?, ?, '20240101000000', '20240101000000')", id, dic, name, name + "_CD", "M" + name, tp);
		return id;
	}

	/** A value of the domain; its id. */
	static String val(String dom, String code, String name, int odr) throws Exception {
		String id = id("CV");
		sql("INSERT INTO MM_CODE_DOM_VAL (CODE_VAL_ID, CODE_DOM_ID, CODE_VAL, CODE_VAL_NM, DISP_ODR) VALUES (?, ?, ?, ?, ?)", id, dom, code, name, odr);
		return id;
	}

	static String ufw(String dic, String name, String codeDom, String colDom, String infotype) throws Exception {
		String id = id("UF");
		sql("INSERT INTO MM_UFW (UFW_ID, UFW_DIC_ID, UFW_NM, PHSC_NM, CODE_DOM_ID, COL_DOM_ID, INFOTYPE_ID) VALUES (?, ?, ?, ?, ?, ?, ?)",
			id, dic, name, name.toUpperCase() + "_PHSC", codeDom, colDom, infotype);
		return id;
	}

	/** The values of one column over the rows of a reply table. */
	static List<String> col(Reply r, String table, String col) {
		List<Map<String, String>> rows = r.table(table);
		assertTrue(table + " missing", rows != null);
		List<String> l = new ArrayList<String>();
		for (Map<String, String> m : rows) l.add(m.get(col));
		return l;
	}
}
