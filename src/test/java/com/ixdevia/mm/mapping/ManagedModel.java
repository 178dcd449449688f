/*
 * Builds the fixtures that the mapping tests share. Each instance inserts a root data structure
 * and a link info row under a fresh ns, and table then adds a table element with column elements
 * under it through the element DAOs. sql and one come from TestDb, id gives fresh keys, and ok
 * turns a failed web reply into an assertion error carrying its message. An instance has to exist
 * before table is called, since every element refers to its strc, ns and lnk.
 */
package com.ixdevia.mm.mapping;

import java.util.HashMap;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Reply;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TelemrelDAO;

/** Test data of the mapping tests: a root data structure of its own with the tables and columns of a managed physical model (METAMAP_FLOW_DEF_TYPE MANAGE), and plain SQL. */
class ManagedModel extends TestDb {
	static final String A = "com.ixdevia.mm.actions.";
	/**
	 * strc and lnk are fresh ids, and ns is made from nanoTime, so keyword searches in one test do
	 * not meet rows left by earlier runs.
	 */
	final String strc = id(), ns = "ns" + System.nanoTime(), lnk = id();

	ManagedModel() throws Exception {
		// The structure is its own top structure and uses ns as both its name and its namespace.
		sql("INSERT INTO MM_DAT_STRC (DAT_STRC_ID, DAT_STRC_NM, ROOT_YN, DEL_YN, DAT_STRC_NAMESPACE, TOP_DAT_STRC_ID, TOP_DAT_STRC_NM) VALUES (?, ?, 'Y', 'N', ?, ?, ?)",
			strc, ns, ns, strc, ns);
		sql("INSERT INTO MM_LNK_INFO (LNK_INFO_ID, LNK_INFO_NM, AUTO_COLLECT_YN, DEL_YN) VALUES (?, ?, 'N', 'N')", lnk, "lnk " + ns);
	}

	static String id() throws Exception {
		return new UUIDHexGenerator().generate().toString();
	}

	/** A table with its columns in this structure: ids of the table, then of each column. */
	String[] table(String tbl, String... cols) throws Exception {
		// ids[0] is the table and ids[1..] are the columns in the order given; with no columns
		// only the table is made.
		String[] ids = new String[cols.length + 1];
		ids[0] = elem("Table", tbl, null);
		for (int i = 0; i < cols.length; i++) ids[i + 1] = elem("Column", cols[i], ids[0]);
		return ids;
	}

	/**
	 * Inserts the element and its parent relation in one transaction, commits only after both, and
	 * closes the DAO in finally whether or not the inserts succeed.
	 */
	private String elem(String tp, String phsc, String par) throws Exception {
		TeleminfoDAO dao = new TeleminfoDAO();
		try {
			dao.begin();
			HashMap p = new HashMap();
			p.put("ELEM_TP_ID", tp);
			p.put("ELEM_PHSC_NM", phsc);
			p.put("ELEM_LGCL_NM", phsc.toLowerCase());
			p.put("LNK_INFO_ID", lnk);
			p.put("NAMESPACE", "[물리]." + ns + "." + phsc);
			p.put("DAT_STRC_ID", strc);
			p.put("DAT_STRC_NM", ns);
			p.put("DAT_STRC_NAMESPACE", ns);
			p.put("TOP_DAT_STRC_ID", strc);
			p.put("TOP_DAT_STRC_NM", ns);
			p.put("SESS_USER_ID", "1");
			p.put("UPD_DT", com.ixdevia.mm.common.util.DateUtil.getToday());
			dao.insert(p);
			HashMap r = new HashMap();
			// The element id is read back from p after the insert, which fills ELEM_INFO_ID in.
			r.put("ELEM_INFO_ID", p.get("ELEM_INFO_ID"));
			// A table has no parent and takes 0, while a column takes its table's id; both get
			// relation type RLTP_P.
			r.put("PAR_ELEM_INFO_ID", par == null ? "0" : par);
			r.put("REL_TP_CD", "RLTP_P");
			// The relation DAO shares the element DAO's DB assistant, so the single commit below
			// covers both inserts.
			new TelemrelDAO(dao.getDBAssistant()).insert(r);
			dao.commit();
			return (String) p.get("ELEM_INFO_ID");
		} finally {
			dao.close();
		}
	}

	static Reply ok(Reply r) {
		if (!r.ok()) throw new AssertionError(r.error());
		return r;
	}
}
