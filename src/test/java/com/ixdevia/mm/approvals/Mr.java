package com.ixdevia.mm.approvals;

import static com.ixdevia.mm.approvals.Ap.*;

import java.util.HashMap;

import com.ixdevia.mm.dao.CommonDAO;

/** A model request (process 2): a ModelMart model Shop of a root structure, registered with table CUST (main owner o1, notice owner n),
 * and the request of REQ_DT: the model, CUST changed with its column, a new table ORD (main owner o2). */
class Mr {
	static final String DT = "20250101120000";
	final String strc = strc(), lnk = id("L"), repo, model = id("M"), cust = id("T"), col = id("C"), ord = id("N"), name = id("Shop");
	final String req, o1, o2, n;
	private int seq;

	/** The repository's model was last saved at saveDt. */
	Mr(String saveDt) throws Exception {
		req = user("5"); o1 = user(null); o2 = user(null); n = user(null);
		sql("UPDATE CUSER SET EMAIL = ? WHERE USER_ID = ?", n + "@mail", n);
		repo = "jdbc:h2:mem:mr" + System.nanoTime() + ";MODE=Oracle;DB_CLOSE_DELAY=-1";
		exec(repo, "RUNSCRIPT FROM 'classpath:sql/modelmart.sql'",
			"INSERT INTO MART_MODEL VALUES (1, '" + name + "'); INSERT INTO MART_MODEL_VERSION VALUES (1, '" + saveDt + "')");
		sql("UPDATE MM_DAT_STRC SET ROOT_YN = 'Y', TOP_DAT_STRC_ID = DAT_STRC_ID, DBMS_TP_CD = 'oracle' WHERE DAT_STRC_ID = ?", strc);
		sql("INSERT INTO MM_LNK_INFO (LNK_INFO_ID, LNK_INFO_NM, ROOT_ELEM_TP_ID, PRDT_CD, PRDT_VER, URI, LNK_USER, LNK_USER_PWD) VALUES (?, ?, 'Model', 'ModelMart', '', ?, 'sa', '')",
			lnk, name, repo);
		String ns = "[물리]" + name;
		el(false, model, null, "Model", ns, null);
		sql("INSERT INTO MM_DAT_STRC_ELEM_MAP (DAT_STRC_ID, ELEM_INFO_ID, LNK_INFO_ID, NAMESPACE) VALUES (?, ?, ?, ?)", strc, model, lnk, ns);
		el(false, cust, null, "Entity", ns + ".CUST", model, "MAINOWNER_ID", o1);
		sql("INSERT INTO MM_ELEM_VAR_COL_VAL (ELEM_INFO_ID, ELEM_TP_ID, COL_PHSC_NM, SEQ, STR_VAL) VALUES (?, 'Entity', 'NOTICEOWNER_ID', 1, ?)", cust, n);
		el(true, model, "WFGB_U", "Model", ns, null);
		sql("UPDATE MM_ELEM_INFO_REQ SET VALD_CHECK_SUCC_YN = 'Y' WHERE ELEM_INFO_ID = ?", model);
		el(true, cust, "WFGB_U", "Entity", ns + ".CUST", model, "MAINOWNER_ID", o1, "DEFINITION", "customers");
		el(true, col, "WFGB_I", "Attribute", ns + ".CUST.CUST_NM", cust, "DEFINITION", "name");
		el(true, ord, "WFGB_I", "Entity", ns + ".ORD", model, "MAINOWNER_ID", o2, "DEFINITION", "orders");
	}

	/** A registered element, or (reqTp given) a requested one of DT, of the link and structure, under par, with its values. */
	void el(boolean request, String id, String reqTp, String tp, String ns, String par, String... cols) throws Exception {
		CommonDAO dao = new CommonDAO();
		try {
			dao.begin();
			HashMap<String, Object> p = new HashMap<String, Object>();
			p.put("ELEM_INFO_ID", id); p.put("ELEM_TP_ID", tp); p.put("ELEM_PHSC_NM", ns.substring(ns.lastIndexOf('.') + 1)); p.put("ELEM_LGCL_NM", tp);
			p.put("LNK_INFO_ID", lnk); p.put("NAMESPACE", ns); p.put("DAT_STRC_ID", strc); p.put("REQ_TP_CD", reqTp); p.put("REQ_DT", request ? DT : null);
			p.put("APPR_STAT_TP_CD", "WFST_B"); p.put("SESS_USER_ID", req); p.put("UPD_DT", DT); p.put("PAR_ELEM_INFO_ID", par == null ? "0" : par);
			p.put("HIER_SEQ", ++seq); p.put("REL_TP_CD", "RLTP_P");
			String d = request ? "mm.TeleminfoReqDAO." : "mm.TeleminfoDAO.";
			dao.executeUpdate(d + "insert", p);
			dao.executeUpdate(request ? "mm.TelemrelReqDAO.insert" : "mm.TelemrelDAO.insert", p);
			for (int i = 0; i < cols.length; i += 2) {
				p.put("COL_PHSC_NM", cols[i]); p.put("STR_VAL", cols[i + 1]);
				dao.executeUpdate(d + "insertColumn", p);
			}
			dao.commit();
		} finally {
			dao.close();
		}
	}
}
