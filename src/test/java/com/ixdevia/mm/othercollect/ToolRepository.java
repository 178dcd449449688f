package com.ixdevia.mm.othercollect;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TelemrelDAO;

/** Test data of the other collectors: a tool's repository (H2, made by its stub script), a collection source for it, and collected structures. */
class ToolRepository extends TestDb {
	static final String A = "com.ixdevia.mm.actions.", L = A + "admin.linkInfo.";
	final String url = "jdbc:h2:mem:tool" + System.nanoTime() + ";DB_CLOSE_DELAY=-1";
	String id;

	/** The repository of a tool made by stubs/resources/sql/<script>.sql, then the given rows. */
	ToolRepository(String script, String... sql) throws Exception {
		exec(url, "RUNSCRIPT FROM 'classpath:sql/" + script + ".sql'");
		exec(url, sql);
	}

	/** Runs the statements on the repository (TestDb.sql, called so, runs one on the test database). */
	void sql(String... s) throws Exception {
		exec(url, s);
	}

	/** Saves a collection source for it (what LnkInfoRegistAction saves once its licence check passes). */
	ToolRepository link(String root, String prdt) throws Exception {
		id = uid();
		saveLink(id, root, prdt, url);
		return this;
	}

	/** Collects now and waits; the last log row of the source. */
	Map<String, String> collect(Client c) throws Exception {
		Thread.sleep(1100);	// runs and requests are told apart by their second
		ok(c.call(L + "LnkInfoExecutionAction", "LNK_INFO_ID", id, "IS_THREAD", "N"));
		List<Map<String, String>> log = ok(c.call(L + "LnkInfoLogListGetAction", "LNK_INFO_ID", id)).table("LINK-LOG-LIST");
		return log.get(0);
	}

	static String uid() throws Exception {
		return new UUIDHexGenerator().generate().toString();
	}

	/** A root data structure named nm, known to product prdt as system sys (MM_DAT_STRC_SYS). */
	static String strc(String nm, String prdt, String sys) throws Exception {
		String s = uid();
		TestDb.sql("INSERT INTO MM_DAT_STRC (DAT_STRC_ID, DAT_STRC_NM, ROOT_YN, DEL_YN, DAT_STRC_NAMESPACE, TOP_DAT_STRC_ID, TOP_DAT_STRC_NM) VALUES (?, ?, 'Y', 'N', ?, ?, ?)",
			s, nm, nm, s, nm);
		if (sys != null) TestDb.sql("INSERT INTO MM_DAT_STRC_SYS (DAT_STRC_ID, SYS_ID, LNK_PRDT_CD) VALUES (?, ?, ?)", s, sys, "PRDR_" + prdt);
		return s;
	}

	/** A collected table with its columns in structure (id, nm): ids of the table, then of each column. */
	static String[] table(String strc, String nm, String tbl, String... cols) throws Exception {
		String[] ids = new String[cols.length + 1];
		ids[0] = elem(strc, nm, "Table", tbl, null);
		for (int i = 0; i < cols.length; i++) ids[i + 1] = elem(strc, nm, "Column", cols[i], ids[0]);
		return ids;
	}

	static String elem(String strc, String nm, String tp, String phsc, String par) throws Exception {
		TeleminfoDAO dao = new TeleminfoDAO();
		try {
			dao.begin();
			HashMap p = new HashMap();
			p.put("ELEM_TP_ID", tp);
			p.put("ELEM_PHSC_NM", phsc);
			p.put("ELEM_LGCL_NM", phsc.toLowerCase());
			p.put("NAMESPACE", nm + "." + phsc);
			p.put("DAT_STRC_ID", strc);
			p.put("DAT_STRC_NM", nm);
			p.put("DAT_STRC_NAMESPACE", nm);
			p.put("TOP_DAT_STRC_ID", strc);
			p.put("TOP_DAT_STRC_NM", nm);
			p.put("SESS_USER_ID", "1");
			p.put("UPD_DT", DateUtil.getToday());
			dao.insert(p);
			HashMap r = new HashMap();
			r.put("ELEM_INFO_ID", p.get("ELEM_INFO_ID"));
			r.put("PAR_ELEM_INFO_ID", par == null ? "0" : par);
			r.put("REL_TP_CD", "RLTP_P");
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
