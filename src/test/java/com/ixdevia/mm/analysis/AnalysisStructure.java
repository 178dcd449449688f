package com.ixdevia.mm.analysis;

import java.util.HashMap;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Reply;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;

/** A root structure of its own (name ns) with registered or requested elements (namespace ns.parent.name) mapped to it, and plain SQL. */
class AnalysisStructure extends TestDb {
	static final String A = "com.ixdevia.mm.actions.";
	final String strc = id(), lnk = id(), ns = "IA" + System.nanoTime(), reqDt = String.valueOf(20100000000000L + System.nanoTime() % 9999999999999L);

	AnalysisStructure() throws Exception {
		sql("INSERT INTO MM_DAT_STRC (DAT_STRC_ID, PAR_DAT_STRC_ID, DAT_STRC_NM, HIER_LVL, ROOT_YN, DEL_YN) VALUES (?, ?, ?, 1, 'Y', 'N')", strc, strc, ns);
		sql("INSERT INTO MM_LNK_INFO (LNK_INFO_ID, LNK_INFO_NM, AUTO_COLLECT_YN, DEL_YN) VALUES (?, ?, 'N', 'N')", lnk, ns);
	}

	static String id() {
		return new UUIDHexGenerator().generate().toString();
	}

	static Reply ok(Reply r) {
		if (!r.ok()) throw new AssertionError(r.error());
		return r;
	}

	/** A registered element (req null) or one requested at reqDt with type req (WFGB_I/U/D), under par (id, name), with column pairs; its id. */
	String add(String req, String id, String tp, String phsc, String[] par, String... cols) throws Exception {
		TeleminfoDAO dao = new TeleminfoDAO();
		try {
			dao.begin();
			HashMap p = new HashMap();
			p.put("ELEM_INFO_ID", id == null ? id() : id);
			p.put("ELEM_TP_ID", tp);
			p.put("ELEM_PHSC_NM", phsc);
			p.put("ELEM_LGCL_NM", phsc.toLowerCase());
			p.put("LNK_INFO_ID", lnk);
			p.put("NAMESPACE", par == null ? ns + "." + phsc : ns + "." + par[1] + "." + phsc);
			p.put("DAT_STRC_ID", strc);
			p.put("DAT_STRC_NM", ns);
			p.put("REQ_TP_CD", req);
			p.put("REQ_DT", reqDt);
			p.put("SESS_USER_ID", "1");
			p.put("UPD_DT", reqDt);
			p.put("PAR_ELEM_INFO_ID", par == null ? "0" : par[0]);
			p.put("REL_TP_CD", "RLTP_P");
			String x = req == null ? "mm.TeleminfoDAO." : "mm.TeleminfoReqDAO.";
			dao.executeUpdate(x + "insert", p);
			dao.executeUpdate(req == null ? "mm.TelemrelDAO.insert" : "mm.TelemrelReqDAO.insert", p);
			for (int i = 0; i < cols.length; i += 2) {
				p.put("COL_PHSC_NM", cols[i]);
				p.put("STR_VAL", cols[i + 1]);
				dao.executeUpdate(x + "insertColumn", p);
			}
			if (req == null) dao.executeUpdate("mm.TdatstrcelemmapDAO.insert", p);
			dao.commit();
			return (String) p.get("ELEM_INFO_ID");
		} finally {
			dao.close();
		}
	}

	/** A table (registered) with its columns: {id, name} of the table, then the column ids. */
	String[] table(String tp, String name, String... cols) throws Exception {
		String[] ids = new String[cols.length + 2];
		ids[0] = add(null, null, tp, name, null);
		ids[1] = name;
		for (int i = 0; i < cols.length; i++) ids[i + 2] = add(null, null, "Table".equals(tp) ? "Column" : "Attribute", cols[i], ids, "TYPE_NAME", "VARCHAR", "COLUMN_SIZE", "" + (10 + i));
		return ids;
	}

	/** A live relation of type tp from the element src to trg; its id. */
	static String rel(String tp, String src, String trg) throws Exception {
		String id = id();
		sql("INSERT INTO MM_LGCL_REL (LGCL_REL_ID, SRC_OBJ_ID, TRG_OBJ_ID, LGCL_REL_TP_CD, LGCL_REL_DESC, SRC_DAT_STRC_NM, SRC_PAR_ELEM_PHSC_NM,"
			+ " SRC_ELEM_PHSC_NM, TRG_DAT_STRC_NM, TRG_PAR_ELEM_PHSC_NM, TRG_ELEM_PHSC_NM, DEL_YN) SELECT ?, S.ELEM_INFO_ID, T.ELEM_INFO_ID, ?, ?,"
			+ " S.DAT_STRC_NM, S.PAR_ELEM_PHSC_NM, S.ELEM_PHSC_NM, T.DAT_STRC_NM, T.PAR_ELEM_PHSC_NM, T.ELEM_PHSC_NM, 'N' FROM V_ELEM_PAR S, V_ELEM_PAR T"
			+ " WHERE S.ELEM_INFO_ID = ? AND T.ELEM_INFO_ID = ?", id, tp, "rel " + id, src, trg);
		return id;
	}
}
