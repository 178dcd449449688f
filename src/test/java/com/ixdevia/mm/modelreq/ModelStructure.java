/*
 * Test fixture. The constructor starts the web test support, then inserts a root data structure of
 * one DBMS, a link whose user is APP, and a naming Java class mapped to that structure. add, el
 * and col insert model elements through TeleminfoDAO, either as registered elements or as change
 * requests dated reqDt. The static id and sql helpers give fresh ids and run direct SQL updates
 * for all the test classes. The counter n gives each element an instance creates the next
 * HIER_SEQ.
 */
package com.ixdevia.mm.modelreq;

import java.util.HashMap;

import jspeed.base.jdbc.QueryHelper;

import com.ixdevia.mm.WebTestSupport;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;

/** A model structure of one DBMS (its own root, link user APP, a naming class) and model elements or change requests in it. */
class ModelStructure {
	final String strc, lnk, reqDt;
	private int n;

	ModelStructure(String dbms, String naming) throws Exception {
		WebTestSupport.start();
		strc = id();
		lnk = id();
		// For example, a remainder of 1234567890123 gives 21234567890123. A non-negative remainder
		// keeps the value at 14 digits.
		reqDt = String.valueOf(20000000000000L + System.nanoTime() % 9999999999999L);
		// The structure's names use the first six characters of its id.
		sql("INSERT INTO MM_DAT_STRC (DAT_STRC_ID, DAT_STRC_NM, DAT_STRC_NM_SOCI, HIER_LVL, ROOT_YN, DEL_YN, DBMS_TP_CD, INDEX_PARSING_YN) VALUES (?, ?, ?, 1, 'Y', 'N', ?, 'N')",
			strc, "M" + strc.substring(0, 6), "S" + strc.substring(0, 6), dbms);
		sql("INSERT INTO MM_LNK_INFO (LNK_INFO_ID, LNK_INFO_NM, ROOT_ELEM_TP_ID, LNK_USER, AUTO_COLLECT_YN) VALUES (?, ?, 'Model', 'APP', 'N')", lnk, "model " + lnk);
		String jc = id();
		// The naming argument is the simple name of a class in the impl package, registered as
		// type JATP_NM.
		sql("INSERT INTO MM_JAVA_CLASS_INFO (JAVACLASS_ID, JAVACLASS_NM, JAVACLASS_PKG_NM, JAVACLASS_TP_CD) VALUES (?, 'naming', ?, 'JATP_NM')", jc,
			"com.ixdevia.mm.server.structure.impl." + naming);
		sql("INSERT INTO MM_STRC_JAVA_CLASS_MAP (DAT_STRC_ID, JAVACLASS_ID) VALUES (?, ?)", strc, jc);
	}

	static String id() {
		return new UUIDHexGenerator().generate().toString();
	}

	/**
	 * Returns the update count and closes the helper even when the update throws.
	 */
	static int sql(String s, Object... a) throws Exception {
		QueryHelper qh = new QueryHelper();
		try {
			return qh.executeUpdate(s, a);
		} finally {
			qh.close();
		}
	}

	/** A requested element (reqTp WFGB_I/U/D/S) under par with its column values; req false: a registered element. Returns its id. */
	String add(boolean req, String id, String reqTp, String tp, String phsc, String lgcl, String par, String... cols) throws Exception {
		// The namespace is "M." plus the physical name.
		return el(req, id, reqTp, tp, phsc, lgcl, "M." + phsc, par, cols);
	}

	/** As add, in the namespace ns. */
	String el(boolean req, String id, String reqTp, String tp, String phsc, String lgcl, String ns, String par, String... cols) throws Exception {
		TeleminfoDAO dao = new TeleminfoDAO();
		try {
			dao.begin();
			HashMap p = new HashMap();
			// A null id gets a fresh one, which the method returns.
			p.put("ELEM_INFO_ID", id == null ? id() : id);
			p.put("ELEM_TP_ID", tp);
			p.put("ELEM_PHSC_NM", phsc);
			p.put("ELEM_LGCL_NM", lgcl);
			p.put("LNK_INFO_ID", lnk);
			p.put("NAMESPACE", ns);
			p.put("DAT_STRC_ID", strc);
			p.put("REQ_TP_CD", reqTp);
			// Registered elements have no REQ_DT, but UPD_DT is reqDt for both kinds.
			p.put("REQ_DT", req ? reqDt : null);
			p.put("SESS_USER_ID", "1");
			p.put("UPD_DT", reqDt);
			// "0" stands for no parent.
			p.put("PAR_ELEM_INFO_ID", par == null ? "0" : par);
			// Each element of this instance gets the next sequence number, so sequence follows
			// creation order.
			p.put("HIER_SEQ", ++n);
			p.put("REL_TP_CD", "RLTP_P");
			// Both the element row and its relation row use the same map p; req picks the request
			// or registered statements.
			dao.executeUpdate(req ? "mm.TeleminfoReqDAO.insert" : "mm.TeleminfoDAO.insert", p);
			dao.executeUpdate(req ? "mm.TelemrelReqDAO.insert" : "mm.TelemrelDAO.insert", p);
			// cols must hold name/value pairs, because an odd count makes cols[i + 1] run past the
			// end.
			for (int i = 0; i < cols.length; i += 2) {
				p.put("COL_PHSC_NM", cols[i]);
				p.put("STR_VAL", cols[i + 1]);
				dao.executeUpdate(req ? "mm.TeleminfoReqDAO.insertColumn" : "mm.TeleminfoDAO.insertColumn", p);
			}
			// Commits only after the element, its relation and all its columns are inserted.
			dao.commit();
			return (String) p.get("ELEM_INFO_ID");
		} finally {
			dao.close();
		}
	}

	/** A requested attribute: name, type, size, nullable (1/0), position, then more column pairs. */
	String col(boolean req, String id, String reqTp, String table, String name, String type, String size, String nullable, int pos, String... more) throws Exception {
		// col(false, null, null, t, "ID", "NUMBER", "10", "0", 1) gives TYPE_NAME NUMBER,
		// COLUMN_SIZE 10, NULLABLE 0 and ORDINAL_POSITION 1, followed by any extra pairs.
		String[] c = new String[8 + more.length];
		String[] base = { "TYPE_NAME", type, "COLUMN_SIZE", size, "NULLABLE", nullable, "ORDINAL_POSITION", String.valueOf(pos) };
		System.arraycopy(base, 0, c, 0, 8);
		System.arraycopy(more, 0, c, 8, more.length);
		// The logical name is the name plus " name", and the table is the parent.
		return add(req, id, reqTp, "Attribute", name, name + " name", table, c);
	}
}
