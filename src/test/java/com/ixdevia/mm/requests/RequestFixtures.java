package com.ixdevia.mm.requests;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Rows and calls shared by the request and deployment tests. */
class RequestFixtures extends TestDb {
	static final String S = "com.ixdevia.mm.actions.datadic.standard.", W = "com.ixdevia.mm.actions.workflow.";
	private static int seq;

	static Client admin() throws Exception {
		return new Client().login("admin", "admin1234");
	}

	/** A fresh id (at most 32 characters) with a readable prefix. */
	static synchronized String id(String p) {
		String s = p + System.nanoTime() + "_" + (++seq);
		return s.length() > 32 ? s.substring(s.length() - 32) : s;
	}

	static Reply ok(Reply r) {
		assertTrue(r.error(), r.ok());
		return r;
	}

	/** The values of one column over the rows of a reply table. */
	static List<String> col(Reply r, String table, String col) {
		List<Map<String, String>> rows = r.table(table);
		assertTrue(table + " missing", rows != null);
		List<String> l = new ArrayList<String>();
		for (Map<String, String> m : rows) l.add(m.get(col));
		return l;
	}

	/** name[] value pairs: one grid column. */
	static List<String> grid(String name, String... values) {
		List<String> l = new ArrayList<String>();
		for (String v : values) {
			l.add(name + "[]");
			l.add(v);
		}
		return l;
	}

	static String[] args(Object... parts) {
		List<String> l = new ArrayList<String>();
		for (Object p : parts)
			if (p instanceof List) for (Object o : (List<?>) p) l.add((String) o);
			else l.add((String) p);
		return l.toArray(new String[l.size()]);
	}
}
