package com.ixdevia.mm.approvals;

import static com.ixdevia.mm.approvals.ApprovalFixtures.*;

import java.util.HashMap;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.dao.CommonDAO;

/** A model request (process 2): a ModelMart model Shop of a root structure (Oracle naming rule, definitions parsed, a term dictionary), registered
 * with tables TB_CUST (main owner o1, notice owner n) and TB_ORD (main owner o2); the requester parses its ERD extracts (columns, a foreign key, a subject
 * area, the owners as a table property: TB_CUST, TB_ORD with their columns, a new table TB_ITEM) into the request of dt and checks it. */
public class ModelRequest {
	static final String P = "com.ixdevia.mm.actions.structure.DatStrcErdParser";
	public final String strc = strc(), lnk = id("L"), repo, model = id("M"), cust = id("T"), ord = id("N"), name = id("Shop");
	public final String req, o1, o2, n, dt, item;
	private int seq;

	/** A row of the columns extract: an attribute (the key at position 1) with its definition, of the entity and its table. */
	static String row(String ent, String tbl, String attr, String col, String pos, String size) {
		return String.join(",", ent, "1", ent + "s", attr, pos, pos.equals("1") ? "1" : "0", "0", "1", "", "", tbl, "", "1", col, pos, "1", "NUMBER", size, "", "", "", "",
			attr + " of " + ent, "", "Entity") + "\n";
	}

	/** The repository's model was last saved at saveDt. */
	public ModelRequest(String saveDt) throws Exception {
		req = user("5"); o1 = user(null); o2 = user(null); n = user(null);
		sql("UPDATE CUSER SET EMAIL = ? WHERE USER_ID = ?", n + "@mail", n);
		repo = "jdbc:h2:mem:mr" + System.nanoTime() + ";MODE=Oracle;DB_CLOSE_DELAY=-1";
		exec(repo, "RUNSCRIPT FROM 'classpath:sql/modelmart.sql'",
			"INSERT INTO MART_MODEL VALUES (1, '" + name + "'); INSERT INTO MART_MODEL_VERSION VALUES (1, '" + saveDt + "')");
		sql("UPDATE MM_DAT_STRC SET ROOT_YN = 'Y', TOP_DAT_STRC_ID = DAT_STRC_ID, DBMS_TP_CD = 'oracle', DESC_PARSING_YN = 'Y' WHERE DAT_STRC_ID = ?", strc);
		ok(admin().call("com.ixdevia.mm.actions.structure.StrcJavaMappintAction", "DAT_STRC_ID", strc, "JAVACLASS_NM", "NamingRuleOracle", "JAVACLASS_TP_CD",
			"JATP_NM", "JAVACLASS_PKG_NM", "com.ixdevia.mm.server.structure.impl.NamingRuleOracle"));
		String[][] terms = { { "Customer id", "CUST_ID", "10" }, { "Order id", "ORD_ID", "10" }, { "Item no", "ITEM_NO", "5" } };
		for (String[] t : terms)
			sql("INSERT INTO MM_UFW (UFW_ID, UFW_DIC_ID, UFW_NM, PHSC_NM, DATATYPE_TP_CD, PRCS, DEL_YN) VALUES (?, ?, ?, ?, 'NUMBER', ?, 'N')", id("W"), "D" + strc, t[0], t[1], t[2]);
		sql("INSERT INTO MM_LNK_INFO (LNK_INFO_ID, LNK_INFO_NM, ROOT_ELEM_TP_ID, PRDT_CD, PRDT_VER, URI, LNK_USER, LNK_USER_PWD) VALUES (?, ?, 'Model', 'ModelMart', '', ?, 'sa', '')",
			lnk, name, repo);
		// the model as its mapping to the structure leaves it (the structure stamped on it and on the elements under it)
		String ns = "[물리]" + name;
		el(model, "Model", ns, null);
		sql("INSERT INTO MM_DAT_STRC_ELEM_MAP (DAT_STRC_ID, ELEM_INFO_ID, LNK_INFO_ID, NAMESPACE, REL_MODEL_NM) VALUES (?, ?, ?, ?, ?)", strc, model, lnk, ns, name);
		el(cust, "Entity", ns + ".TB_CUST", model, "MAINOWNER_ID", o1);
		sql("INSERT INTO MM_ELEM_VAR_COL_VAL (ELEM_INFO_ID, ELEM_TP_ID, COL_PHSC_NM, SEQ, STR_VAL) VALUES (?, 'Entity', 'NOTICEOWNER_ID', 1, ?)", cust, n);
		el(ord, "Entity", ns + ".TB_ORD", model, "MAINOWNER_ID", o2);

		Client c = login(req);
		ok(c.call(P + "CheckAction", "DAT_STRC_ID", strc));
		String csv = row("Customer", "TB_CUST", "Customer id", "CUST_ID", "1", "10") + row("Order", "TB_ORD", "Order id", "ORD_ID", "1", "10")
			+ row("Order", "TB_ORD", "Customer id", "CUST_ID", "2", "10") + row("Item", "TB_ITEM", "Item no", "ITEM_NO", "1", "5");
		String fk = "Order,TB_ORD,places,FK_ORD_CUST,TB_CUST,Customer,Customer id,CUST_ID,Customer id,CUST_ID,1\n", sa = "Sales,TB_ORD,Order\n";
		String udp = "Table,TB_CUST,MAINOWNER_ID," + o1 + "\nTable,TB_ORD,MAINOWNER_ID," + o2 + "\nTable,TB_ITEM,MAINOWNER_ID," + o2 + "\n";
		dt = result(multipart(c, P + "Action", new String[] { "m.erwin", "model", "c.csv", csv, "f.csv", fk, "s.csv", sa, "u.csv", udp }, "DAT_STRC_ID", strc,
			"MODELING_TOOL_NM", "ERwin", "MODEL_ATTACH_FILE", "m.erwin", "PARSER_CONTENT_FILE", "c.csv", "PARSER_FK_FILE", "f.csv", "PARSER_SA_FILE", "s.csv",
			"PARSER_UDP_FILE", "u.csv")).get("REQ_DT");
		item = one("SELECT ELEM_INFO_ID FROM MM_ELEM_INFO_REQ WHERE NAMESPACE = ? AND REQ_DT = ?", ns + ".TB_ITEM", dt);
		ok(c.call("com.ixdevia.mm.actions.check.ObservanceCheckModelReqAction", "DAT_STRC_ID", strc, "REQ_DT", dt));
	}

	/** A registered element of the link and structure, under par, with its values. */
	void el(String id, String tp, String ns, String par, String... cols) throws Exception {
		CommonDAO dao = new CommonDAO();
		try {
			dao.begin();
			HashMap<String, Object> p = new HashMap<String, Object>();
			p.put("ELEM_INFO_ID", id); p.put("ELEM_TP_ID", tp); p.put("ELEM_PHSC_NM", ns.substring(ns.lastIndexOf('.') + 1)); p.put("ELEM_LGCL_NM", tp);
			p.put("LNK_INFO_ID", lnk); p.put("NAMESPACE", ns); p.put("DAT_STRC_ID", strc); p.put("SESS_USER_ID", req); p.put("UPD_DT", "20250101120000");
			p.put("PAR_ELEM_INFO_ID", par == null ? "0" : par); p.put("HIER_SEQ", ++seq); p.put("REL_TP_CD", "RLTP_P");
			dao.executeUpdate("mm.TeleminfoDAO.insert", p);
			dao.executeUpdate("mm.TelemrelDAO.insert", p);
			for (int i = 0; i < cols.length; i += 2) {
				p.put("COL_PHSC_NM", cols[i]); p.put("STR_VAL", cols[i + 1]);
				dao.executeUpdate("mm.TeleminfoDAO.insertColumn", p);
			}
			dao.commit();
		} finally {
			dao.close();
		}
	}
}
