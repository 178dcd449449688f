/*
 * Drives a model change request end to end. model writes a registered model and a request for it.
 * The list and get actions under E read the request, the register actions edit it, and deploy or
 * WorkFlowApplication.cancel apply or withdraw it. Client c logs in once for all tests. Each test
 * builds its own ModelStructure, so its rows and namespaces do not meet another test's. one, col
 * and msg read single values straight from the database. appr writes the approval details that
 * deploy hands to the workflow engine.
 */
package com.ixdevia.mm.modelreq;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;

import jspeed.base.jdbc.QueryHelper;

/** The contents of a model change request (entities, attributes, keys, indexes, UDP values), their edits, and its deployment or cancellation (NewElemInfoWorkItem). */
public class RequestTest {
	/**
	 * This is a package prefix; each call appends an action's simple class name to it.
	 */
	static final String E = "com.ixdevia.mm.actions.elemInfo.";
	static Client c;

	@BeforeClass
	public static void login() throws Exception {
		c = new Client().login("admin", "admin1234");
	}

	/**
	 * Builds one VARCHAR attribute, nullable "1", of the given size and ordinal position, through
	 * q.el. Its namespace is tns + "." + name and its logical name is name + " name". model calls
	 * it with req false and no id for registered columns, and with req true, the registered id and
	 * a request code for request rows.
	 */
	static String attr(ModelStructure q, boolean req, String id, String tp, String t, String tns, String name, String size, int pos) throws Exception {
		return q.el(req, id, tp, "Attribute", name, name + " name", tns + "." + name, t,
			"TYPE_NAME", "VARCHAR", "COLUMN_SIZE", size, "NULLABLE", "1", "ORDINAL_POSITION", String.valueOf(pos));
	}

	/** A model of q's structure with table T (A VARCHAR(20), B VARCHAR(10)) and the request at q.reqDt: T changed, A widened to 40, B the
	 * same, a new C, a primary key on A and a new table N. Returns {model, T, A, B, C, N}. */
	static String[] model(ModelStructure q) throws Exception {
		// The namespace is "MD" plus the first 8 characters of q.strc, so models of different
		// structures do not share namespaces. A q.strc shorter than 8 characters makes substring
		// throw.
		String ns = "MD" + q.strc.substring(0, 8), tns = ns + ".T";
		String m = q.el(false, null, null, "Model", ns, "Model", ns, null);
		// Ties the model element to q.strc and q.lnk. The entity list action is later called with
		// DAT_STRC_ID q.strc and returns this model in REQ_HEADER.
		ModelStructure.sql("INSERT INTO MM_DAT_STRC_ELEM_MAP (DAT_STRC_ID, ELEM_INFO_ID, LNK_INFO_ID, NAMESPACE) VALUES (?, ?, ?, ?)", q.strc, m, q.lnk, ns);
		String t = q.el(false, null, null, "Entity", "T", "Table", tns, m);
		String a = attr(q, false, null, null, t, tns, "A", "20", 1), b = attr(q, false, null, null, t, tns, "B", "10", 2);
		// Request rows: the model and T are changed (WFGB_U), A goes from 20 to 40, B is unchanged
		// (WFGB_S), C is new at position 3, PK_T is a new key on A, and N is a new entity directly
		// under the model.
		q.el(true, m, "WFGB_U", "Model", ns, "Model", ns, null);
		q.el(true, t, "WFGB_U", "Entity", "T", "Table", tns, m);
		attr(q, true, a, "WFGB_U", t, tns, "A", "40", 1);
		attr(q, true, b, "WFGB_S", t, tns, "B", "10", 2);
		String cc = attr(q, true, null, "WFGB_I", t, tns, "C", "5", 3);
		// The key's parent is T and the key column's parent is the key; namespaces follow the same
		// nesting, tns.PK_T.A.
		String pk = q.el(true, null, "WFGB_I", "ModelPK", "PK_T", null, tns + ".PK_T", t, "PK_NAME", "PK_T");
		q.el(true, null, "WFGB_I", "ModelPKColumn", "A", null, tns + ".PK_T.A", pk, "KEY_SEQ", "1");
		String n = q.el(true, null, "WFGB_I", "Entity", "N", "New", ns + ".N", m);
		// Tests index this array by position: 0 model, 1 T, 2 A, 3 B, 4 C, 5 N.
		return new String[] { m, t, a, b, cc, n };
	}

	static Reply ok(Reply r) {
		return DdlTest.ok(r);
	}

	/**
	 * Runs a parameterized query and returns the first column of the first row, or null when there
	 * is no row. close sits in finally, so the helper is released even when the query throws.
	 */
	static String one(String sql, Object... a) throws Exception {
		QueryHelper qh = new QueryHelper();
		try {
			java.sql.ResultSet rs = qh.executeQuery(sql, a);
			return rs.next() ? rs.getString(1) : null;
		} finally {
			qh.close();
		}
	}

	/** The code of a refusal's message. */
	static String msg(Map<String, String> row) throws Exception {
		// Maps the reply's ERROR_MSG display text back to its code through MM_CD_NM, so assertions
		// compare codes and not the text itself.
		return one("SELECT MM_CD FROM MM_CD_NM WHERE DISPLAY_NM = ?", row.get("ERROR_MSG"));
	}

	/**
	 * Reads a registered element's value rather than the request's; the _REQ tables are queried
	 * separately.
	 */
	static String col(String id, String col) throws Exception {
		return one("SELECT STR_VAL FROM MM_ELEM_VAR_COL_MAP WHERE ELEM_INFO_ID = ? AND COL_PHSC_NM = ?", id, col);
	}

	/** An approval (returned) of the items given as type, id, date, request type. */
	static String appr(String... items) throws Exception {
		// Items come in groups of four: target type, id, request date and request type. A length
		// that is not a multiple of 4 throws ArrayIndexOutOfBoundsException. All groups share one
		// new instance id, and PK_COLUMN is always ELEM_INFO_ID.
		String inst = ModelStructure.id();
		for (int i = 0; i < items.length; i += 4)
			ModelStructure.sql("INSERT INTO MM_APPR_REQ_DETAIL (INST_ID, TRG_TP_CD, TRG_ID, REQ_DT, PK_COLUMN, REQ_TP_CD) VALUES (?, ?, ?, ?, 'ELEM_INFO_ID', ?)",
				inst, items[i], items[i + 1], items[i + 2], items[i + 3]);
		return inst;
	}

	/** Runs the deployment of an approval of the items the way the workflow engine does. */
	public static void deploy(String... items) throws Exception {
		// The deployment runs in its own transaction: begin before deploy, commit after, close in
		// finally. If deploy throws, commit is skipped.
		String inst = appr(items);
		CommonDAO dao = new CommonDAO();
		try {
			dao.begin();
			new WorkFlowApplication(dao.getDBAssistant(), "ko-KR").deploy(inst);
			dao.commit();
		} finally {
			dao.close();
		}
	}

	@Test
	public void requestIsListedEditedAndDeployed() throws Exception {
		ModelStructure q = new ModelStructure("oracle", "NamingRuleOracle");
		String[] x = model(q);
		String t = x[1];
		// The list must hold two entities, N first and then T with WFGB_U, and a header naming the
		// model.
		Reply r = ok(c.call(E + "ElemInfoReqEntityListGetAction", "DAT_STRC_ID", q.strc, "REQ_DT", q.reqDt));
		assertEquals(x[0], r.table("REQ_HEADER").get(0).get("ELEM_INFO_ID"));
		List<Map<String, String>> ents = r.table("RESULT");
		assertEquals(2, ents.size());
		assertEquals("N", ents.get(0).get("ELEM_PHSC_NM"));
		assertEquals("WFGB_U", ents.get(1).get("REQ_TP_CD"));
		// T is both the request element and the registered element. Later calls that read T's
		// attributes, keys, indexes and UDP values reuse this array.
		String[] key = { "REQ_ELEM_INFO_ID", t, "ELEM_INFO_ID", t, "REQ_DT", q.reqDt };
		List<Map<String, String>> at = ok(c.call(E + "ElemInfoReqAttributeListGetAction", key)).table("RESULT");
		assertEquals(3, at.size());
		// A's requested type and length (VARCHAR(40)) are shown beside its registered COLUMN_SIZE
		// of 20.
		assertEquals("VARCHAR(40)", at.get(0).get("REQ_TYPE_NAME_LEN"));
		assertEquals("20", at.get(0).get("COLUMN_SIZE"));
		assertNull(at.get(2).get("ELEM_LGCL_NAME"));
		Map<String, String> pk = ok(c.call(E + "ElemInfoReqPKListGetAction", key)).table("RESULT").get(0);
		assertEquals("PK_T", pk.get("PK_NAME"));
		assertEquals("A", pk.get("ELEM_PHSC_NM"));
		assertTrue(ok(c.call(E + "ElemInfoReqFKListGetAction", key)).table("RESULT").isEmpty());
		// the DBA's index request of the table, beside its (no) registered indexes
		ok(c.call(E + "TableIndexReqRegistAction", "DAT_STRC_ID", q.strc, "REQ_ELEM_INFO_ID", t, "REQ_DT", q.reqDt, "TABLE_NAME", "T",
			"INDEX_INFO[]", "IX1\tIX_T_01\tN\tN\t0\t0\t0\t0\t\tWFGB_I\t0\t0\t\t\t\t", "COLUMN_INFO[]", "IX1\t" + x[4] + "\t1\tASC\t5"));
		// The requested index's column is C (x[4]). RESULT lists registered indexes and is empty
		// because T has none.
		r = ok(c.call(E + "ElemInfoReqIndexListGetAction", key));
		assertEquals("C", r.table("RESULT_REQ").get(0).get("ELEM_PHSC_NM"));
		assertTrue(r.table("RESULT").isEmpty());

		// edits: the table's owner and definition, B's nullability (so B becomes changed), a UDP value
		ok(c.call(E + "TableInfoReqRegistAction", "REQ_ELEM_INFO_ID", t, "ELEM_TP_ID", "Entity", "REQ_DT", q.reqDt, "MAINOWNER_ID", "1", "SUBOWNER_ID", "1",
			"DEFINITION", "Orders of a day"));
		// MAINOWNER_ID 1 comes back as the display name Administrator.
		Map<String, String> ent = ok(c.call(E + "ElemInfoReqEntityGetAction", key)).table("RESULT").get(0);
		assertEquals("Orders of a day", ent.get("REQ_DEFINITION"));
		assertEquals("Administrator", ent.get("REQ_MAINOWNER_NM"));
		// B was registered WFGB_S. Changing its nullability from 1 to 0 and giving it a default
		// moves its request to WFGB_U, as the next line checks.
		ok(c.call(E + "TableColumnReqRegistAction", "PAR_REQ_ELEM_INFO_ID", t, "PAR_REQ_TP_CD", "WFGB_U", "REQ_DT", q.reqDt, "REQ_TP_CD[]", "WFGB_S",
			"REQ_ELEM_INFO_ID[]", x[3], "REQ_NULLABLE[]", "0", "NULLABLE[]", "1", "REQ_COLUMN_DEF[]", "'b'", "COLUMN_DEF[]", ""));
		assertEquals("WFGB_U", one("SELECT REQ_TP_CD FROM MM_ELEM_INFO_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", x[3], q.reqDt));
		// a value that is no number is refused and nothing of that save stays
		assertFalse(c.call(E + "TableColumnReqRegistAction", "PAR_REQ_ELEM_INFO_ID", t, "REQ_DT", q.reqDt, "REQ_TP_CD[]", "WFGB_U",
			"REQ_ELEM_INFO_ID[]", x[3], "REQ_NULLABLE[]", "no").ok());
		// NULLABLE is still "0" from the previous save, so the refused save changed nothing.
		assertEquals("0", one("SELECT STR_VAL FROM MM_ELEM_VAR_COL_MAP_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ? AND COL_PHSC_NM = 'NULLABLE'", x[3], q.reqDt));
		String udp = ModelStructure.id();
		// The UDP is defined for q.strc with field RETENTION and text input.
		ModelStructure.sql("INSERT INTO MM_UDP_DEF (UDP_ID, UDP_TRG_TP_CD, TRG_ID, FILED_NM, FILED_INPUT_TP_CD, FILED_SEQ) VALUES (?, 'UDTP_TB_INFO', ?, 'RETENTION', 'text', 1)",
			udp, q.strc);
		String[] ukey = { "DAT_STRC_ID", q.strc, "REQ_ELEM_INFO_ID", t, "ELEM_INFO_ID", t, "REQ_DT", q.reqDt };
		assertEquals("RETENTION", ok(c.call(E + "TableAddInfoWithUdpReqGetAction", ukey)).table("FIELD-INFO").get(0).get("FILED_NM"));
		// Each UDP_VAL[] entry is tab-separated: UDP id, value, input type.
		ok(c.call(E + "TableAddInfoReqRegistAction", "REQ_ELEM_INFO_ID", t, "REQ_DT", q.reqDt, "UDP_VAL[]", udp + "\t5 years\ttext"));
		// The UDP's field name becomes a column of MAIN_RESULT.
		assertEquals("5 years", ok(c.call(E + "TableAddInfoWithUdpReqGetAction", ukey)).table("MAIN_RESULT").get(0).get("RETENTION"));
		assertEquals("5 years", ok(c.call(E + "UdpReqInfoGetAction", key)).table("RESULT").get(0).get("UDP_VAL"));

		// approved: the table's part of the request becomes the model (the new table N is not part of it)
		deploy("MM_ELEM_INFO", t, q.reqDt, "WFGB_U");
		// After deployment the registered model holds A's 40, B's nullability, C under T and live,
		// T's owner, definition, UDP value and index. N stays unregistered because only T was in
		// the approval, and T's request status becomes WFST_P.
		assertEquals("40", col(x[2], "COLUMN_SIZE"));
		assertEquals("0", col(x[3], "NULLABLE"));
		assertEquals(t, one("SELECT PAR_ELEM_INFO_ID FROM MM_ELEM_REL WHERE ELEM_INFO_ID = ?", x[4]));
		assertEquals("N", one("SELECT DEL_YN FROM MM_ELEM_INFO WHERE ELEM_INFO_ID = ?", x[4]));
		assertEquals("1", col(t, "MAINOWNER_ID"));
		assertEquals("Orders of a day", one("SELECT STR_VAL FROM MM_ELEM_VAR_COL_VAL WHERE ELEM_INFO_ID = ? AND COL_PHSC_NM = 'DEFINITION'", t));
		assertEquals("5 years", one("SELECT UDP_VAL FROM MM_UDP_VAL WHERE TRG_ID = ?", t));
		assertEquals("IX_T_01", one("SELECT INDEX_NM FROM MM_TABLE_INDEX WHERE ELEM_INFO_ID = ?", t));
		assertNull(one("SELECT ELEM_INFO_ID FROM MM_ELEM_INFO WHERE ELEM_INFO_ID = ?", x[5]));
		assertEquals("WFST_P", one("SELECT APPR_STAT_TP_CD FROM MM_ELEM_INFO_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", t, q.reqDt));
		// the attributes now read against the version the deployment replaced
		at = ok(c.call(E + "ElemInfoReqAttributeListGetAction", key)).table("RESULT");
		// After deployment A still reads as VARCHAR(40) on the request side.
		assertEquals("A", at.get(0).get("ELEM_PHSC_NAME"));
		assertEquals("VARCHAR(40)", at.get(0).get("REQ_TYPE_NAME_LEN"));
	}

	@Test
	public void deployedRequestDropsWhatItNoLongerHolds() throws Exception {
		// a request of the whole model without table T's attribute B: B is deleted, N registered
		ModelStructure q = new ModelStructure("oracle", "NamingRuleOracle");
		String[] x = model(q);
		// Deleting B's request row leaves a request that no longer mentions B.
		ModelStructure.sql("DELETE FROM MM_ELEM_INFO_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", x[3], q.reqDt);
		// read from a file: the request holds the whole model
		ModelStructure.sql("INSERT INTO MM_FILE_REQ (ELEM_INFO_ID, REQ_DT, FILE_SEQ, FILE_NM) VALUES (?, ?, '1', 'model.erwin')", x[0], q.reqDt);
		// B's missing row does not change the entity count; it is still N and T.
		assertEquals(2, ok(c.call(E + "ElemInfoReqEntityListGetAction", "DAT_STRC_ID", q.strc, "REQ_DT", q.reqDt)).table("RESULT").size());
		// The approval names the model itself, not T.
		deploy("MM_ELEM_INFO", x[0], q.reqDt, "WFGB_U");
		// B becomes DEL_YN Y, N is registered under the model, and A's change from T's request is
		// still deployed.
		assertEquals("Y", one("SELECT DEL_YN FROM MM_ELEM_INFO WHERE ELEM_INFO_ID = ?", x[3]));
		assertEquals("N", one("SELECT DEL_YN FROM MM_ELEM_INFO WHERE ELEM_INFO_ID = ?", x[5]));
		assertEquals(x[0], one("SELECT PAR_ELEM_INFO_ID FROM MM_ELEM_REL WHERE ELEM_INFO_ID = ?", x[5]));
		assertEquals("40", col(x[2], "COLUMN_SIZE"));
	}

	@Test
	public void cancelledRequestIsRemovedUnlessStillInAnApproval() throws Exception {
		ModelStructure q = new ModelStructure("oracle", "NamingRuleOracle");
		String[] x = model(q);
		CommonDAO dao = new CommonDAO();
		try {
			// Each cancel item is an array of target type, id, request date and key column name.
			ArrayList l = new ArrayList();
			l.add(new Object[] { "MM_ELEM_INFO", x[1], q.reqDt, "ELEM_INFO_ID" });
			WorkFlowApplication wf = new WorkFlowApplication(dao.getDBAssistant(), "ko-KR");
			// still a detail of an approval: only the status changes
			ModelStructure.sql("INSERT INTO MM_APPR_REQ_DETAIL (INST_ID, TRG_TP_CD, TRG_ID, REQ_DT) VALUES (?, 'MM_ELEM_INFO', ?, ?)", ModelStructure.id(), x[1], q.reqDt);
			dao.begin();
			wf.cancel(l);
			dao.commit();
			assertEquals("WFST_C", one("SELECT APPR_STAT_TP_CD FROM MM_ELEM_INFO_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", x[1], q.reqDt));
			// Once the detail row is gone, the second cancel removes T's request.
			ModelStructure.sql("DELETE FROM MM_APPR_REQ_DETAIL WHERE TRG_ID = ?", x[1]);
			dao.begin();
			wf.cancel(l);
			dao.commit();
		} finally {
			dao.close();
		}
		// Two of the six request rows remain, the model's among them. A's requested column values
		// are gone as well.
		assertEquals("2", one("SELECT COUNT(*) FROM MM_ELEM_INFO_REQ WHERE REQ_DT = ? AND ELEM_INFO_ID IN (?, ?, ?, ?, ?, ?)", q.reqDt, x[0], x[1], x[2], x[3], x[4], x[5]));
		assertNull(one("SELECT ELEM_INFO_ID FROM MM_ELEM_VAR_COL_MAP_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", x[2], q.reqDt));
		assertNotNull(one("SELECT ELEM_INFO_ID FROM MM_ELEM_INFO_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", x[0], q.reqDt));
	}

	@Test
	public void viewRequestIsMadeListedAndDeployed() throws Exception {
		ModelStructure q = new ModelStructure("oracle", "NamingRuleOracle");
		String[] x = model(q);
		String w = "com.ixdevia.mm.actions.workflow.";
		// Each VIEW_INFO[] entry is tab-separated and includes the name, logical name, definition
		// and source. The second entry repeats the name V_ORD. VIEW_COL_INFO_0[] gives the columns
		// of the first view: B and then A, each with its registered id and an alias.
		List<Map<String, String>> res = ok(c.call(w + "NewWFStrucRequestAction", "TRG_TP_CD", "MM_ELEM_INFO_VIEW", "DAT_STRC_ID", q.strc,
			"VIEW_INFO[]", "\tWFGB_I\t\tV_ORD\tOrders view\tAll orders\tSELECT A, B FROM T\t",
			"VIEW_INFO[]", "\tWFGB_I\t\tV_ORD\tAgain\t\t\t",
			"VIEW_COL_INFO_0[]", "\tWFGB_I\t\t" + x[3] + "\tTable\tT\tB name\tB\tB1\tY\t2",
			"VIEW_COL_INFO_0[]", "\tWFGB_I\t\t" + x[2] + "\tTable\tT\tA name\tA\tA1\tY\t1")).table("RESULT");
		assertEquals("Y", res.get(0).get("VALD_CHECK_SUCC_YN"));
		// the same name once more: refused as already requested
		assertEquals("N", res.get(1).get("VALD_CHECK_SUCC_YN"));
		String v = res.get(0).get("ELEM_INFO_ID"), dt = res.get(0).get("REQ_DT");
		// The refused row points to the view created by the first entry.
		assertEquals(v, res.get(1).get("VALID_ID"));
		assertEquals("SMSG_ME031", msg(res.get(1)));
		// appr builds an approval instance so the workflow list action can read the view's request
		// through it.
		Reply r = ok(c.call(w + "NewWFViewListGetAction", "INST_ID", appr("MM_ELEM_INFO_VIEW", v, dt, "WFGB_I")));
		assertEquals("All orders", r.table("RETURN_VIEW_LIST").get(0).get("DEFINITION"));
		List<Map<String, String>> cols = r.table("RETURN_VIEW_ATTRIBUTE_LIST");
		// The columns were sent B then A, but the listing returns A first.
		assertEquals("A", cols.get(0).get("ELEM_PHSC_NM"));
		assertEquals("B1", cols.get(1).get("ATTRIBUTE_ALIAS"));
		assertEquals("SELECT A, B FROM T", r.table("RETURN_VIEW_SRC_LIST").get(0).get("SRC").trim());
		// The source is edited after the request was made; the deployed SRC must be the edited
		// one.
		ok(c.call(E + "ViewSrcInfoReqRegistAction", "REQ_ELEM_INFO_ID", v, "ELEM_TP_ID", "ModelView", "REQ_DT", dt, "SRC", "SELECT A FROM T"));
		deploy("MM_ELEM_INFO_VIEW", v, dt, "WFGB_I");
		assertEquals("SELECT A FROM T", one("SELECT STR_VAL FROM MM_ELEM_VAR_COL_VAL WHERE ELEM_INFO_ID = ? AND COL_PHSC_NM = 'SRC'", v));
		// Two column elements are related under the deployed view, and the view sits under the
		// model.
		assertEquals("2", one("SELECT COUNT(*) FROM MM_ELEM_REL R JOIN MM_ELEM_INFO E ON E.ELEM_INFO_ID = R.ELEM_INFO_ID WHERE R.PAR_ELEM_INFO_ID = ?", v));
		assertEquals(x[0], one("SELECT PAR_ELEM_INFO_ID FROM MM_ELEM_REL WHERE ELEM_INFO_ID = ?", v));
		// a registered view of that name: a new request of it is refused
		res = ok(c.call(w + "NewWFStrucRequestAction", "TRG_TP_CD", "MM_ELEM_INFO_VIEW", "DAT_STRC_ID", q.strc,
			"VIEW_INFO[]", "\tWFGB_I\t\tV_ORD\tAgain\t\t\t")).table("RESULT");
		// This refusal code differs from SMSG_ME031 above: that one was a name repeated within the
		// same request, this one a name already registered.
		assertEquals("SMSG_DS036", msg(res.get(0)));
	}
}
