package com.ixdevia.mm.modelcollect;

import static com.ixdevia.mm.modelcollect.Tool.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.dao.elem.TelemrelReqDAO;
import com.ixdevia.mm.WebTestSupport;
import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;
import com.ixdevia.mm.modelreq.RequestTest;

/** CSV extracts of a model (columns, foreign keys, subject areas) uploaded and read into a change request of the model. */
public class ErdParserTest {
	static final String S = "com.ixdevia.mm.actions.structure.DatStrcErdParser";

	/** One row per attribute: entity, its definition, attribute, position, PK, nullable, domain, table, column, type, size, digits. */
	static String columns(String... rows) {
		StringBuilder s = new StringBuilder();
		for (String r : rows) {
			String[] c = r.split(":", -1);
			s.append(String.join(",", c[0], "1", c[1], c[2], c[3], c[4], c[5], "1", c[6], "", c[7], "", "1", c[8], c[3], "1", c[9], c[10], c[11], "", "",
				"", "", "", "Entity")).append('\n');
		}
		return s.toString();
	}

	static final String SHOP = columns("Customer:Who buys:Customer Id:1:1:0:Id:CUSTOMER:CUST_ID:NUMBER:12:0",
		"Customer:Who buys:Customer Name:2:0:1:Text:CUSTOMER:CUST_NM:VARCHAR2:50:", "Order::Order Id:1:1:0:Id:ORDERS:ORD_ID:NUMBER:10:0",
		"Order::Customer Id:2:0:1:Id:ORDERS:CUST_ID:NUMBER:12:0", "Item::Item No:1:1:0:Id:ITEM:ITEM_NO:NUMBER:5:0");
	static final String FK = "Order,ORDERS,places,FK_ORD_CUST,CUSTOMER,Customer,Customer Id,CUST_ID,Customer Id,CUST_ID,1\n";
	static final String SA = "Sales,CUSTOMER,Customer\nSales,ORDERS,Order\n";

	/** Runs an update, or a select whose rows come back as arrays of their texts. */
	static List<String[]> sql(String sql, Object... args) throws Exception {
		if (sql.startsWith("SELECT")) return TestDb.rows(sql, args);
		TestDb.sql(sql, args);
		return new ArrayList<String[]>();
	}

	/** The request rows of the link at reqDt: namespace -> "type REQ_TP_CD". */
	static Map<String, String> request(String lnk, String reqDt) throws Exception {
		Map<String, String> m = new HashMap<String, String>();
		for (String[] r : sql("SELECT NAMESPACE, ELEM_TP_ID, REQ_TP_CD FROM MM_ELEM_INFO_REQ WHERE LNK_INFO_ID = ? AND REQ_DT = ?", lnk, reqDt))
			m.put(r[0], r[1] + " " + r[2]);
		return m;
	}

	/** The parse action with its files as attachments, in the order the action reads them. */
	static Reply parse(Client c, String strc, String... files) throws Exception {
		String b = "----mmtest" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		String[] names = { "MODEL_ATTACH_FILE", "PARSER_CONTENT_FILE", "PARSER_FK_FILE", "PARSER_SA_FILE" };
		String form = "DAT_STRC_ID=" + strc + "&MODELING_TOOL_NM=ERwin";
		for (int i = 0; i < files.length; i++) form += "&" + names[i] + "=x" + i + ".csv";
		for (String nv : form.split("&")) {
			String[] p = nv.split("=");
			body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"\r\n\r\n" + p[1] + "\r\n").getBytes("UTF-8"));
		}
		for (int i = 0; i < files.length; i++) {
			body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"f" + i + "\"; filename=\"x" + i + ".csv\"\r\n\r\n").getBytes("UTF-8"));
			body.write(files[i].getBytes("UTF-8"));
			body.write("\r\n".getBytes("UTF-8"));
		}
		body.write(("--" + b + "--\r\n").getBytes("UTF-8"));
		return c.post("/ws/" + S + "Action", "multipart/form-data; boundary=" + b, body.toByteArray());
	}

	/** Shop collected from its ERwin export (a link whose models are not collected automatically), its physical model mapped to a new structure. */
	static Tool shop(Client c) throws Exception {
		Tool t = new Tool("Model", "ERWin", "7", Tool.file("shop.xml", ErwinXmlTest.erwin(true)).getPath(), null);
		assertEquals("JBST_F", t.collect(c).get("RUN_STAT_TP_CD"));
		t.elems(c);
		sql("INSERT INTO MM_DAT_STRC (DAT_STRC_ID, DAT_STRC_NM, HIER_LVL, ROOT_YN, DEL_YN, DBMS_TP_CD, INDEX_PARSING_YN) VALUES (?, ?, 1, 'Y', 'N', 'oracle', 'N')",
			t.id, "M12 " + t.id);
		sql("INSERT INTO MM_DAT_STRC_ELEM_MAP (DAT_STRC_ID, ELEM_INFO_ID, REL_MODEL_NM, LNK_INFO_ID) VALUES (?, ?, 'Shop', ?)", t.id, t.ids.get("[물리]Shop"), t.id);
		return t;
	}

	@Test
	public void parsesExtractsIntoAModelRequest() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		Tool t = shop(c);
		String strc = t.id, model = t.ids.get("[물리]Shop");
		assertEquals("", ok(c.call(S + "CheckAction", "DAT_STRC_ID", strc)).table("RESULT").get(0).get("MM_CD"));
		// registered already: told so, nothing written
		assertEquals("SMSG_DS035", ok(c.call(S + "CheckAction", "DAT_STRC_ID", strc)).table("RESULT").get(0).get("MM_CD"));
		Reply r = ok(parse(c, strc, "erwin model", SHOP, FK, SA));
		String reqDt = r.table("RESULT").get(0).get("REQ_DT");
		Map<String, String> e = request(t.id, reqDt);
		String p = "[물리]Shop.";
		assertEquals("Entity WFGB_I", e.get(p + "ITEM"));
		assertEquals("Attribute WFGB_I", e.get(p + "ITEM.ITEM_NO"));
		assertEquals("Attribute WFGB_U", e.get(p + "ORDERS.CUST_ID"));
		assertEquals("Attribute WFGB_S", e.get(p + "CUSTOMER.CUST_NM"));
		assertEquals("SubjectArea WFGB_S", e.get("[논리]Shop.Sales"));
		assertEquals("x0.csv", sql("SELECT FILE_NM FROM MM_FILE_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", model, reqDt).get(0)[0]);
		// the model now has an open request: a new parse is refused, naming who requests
		Reply busy = c.call(S + "CheckAction", "DAT_STRC_ID", strc);
		assertTrue(busy.error(), busy.error().contains("admin") || busy.error().contains("Admin"));
	}

	@Test
	public void aFailedParseIsReportedAndClosed() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String strc = shop(c).id;
		assertEquals(null, ok(c.call(S + "ErrCheckAction", "DAT_STRC_ID", strc)).table("RESULT"));	// nothing open
		ok(c.call(S + "CheckAction", "DAT_STRC_ID", strc));
		// a parse left open (the client lost it) is closed by the error check, and can be registered again
		assertEquals("Y", ok(c.call(S + "ErrCheckAction", "DAT_STRC_ID", strc)).table("RESULT").get(0).get("UPDATE_YN"));
		assertEquals("", ok(c.call(S + "CheckAction", "DAT_STRC_ID", strc)).table("RESULT").get(0).get("MM_CD"));
		// an extract whose rows lack their columns fails, writes no request and closes the parse
		assertTrue(parse(c, strc, "erwin model", SHOP + "Customer,1,Who buys\n", FK, SA).error() != null);
		assertEquals(0, sql("SELECT 1 FROM MM_ELEM_INFO_REQ WHERE LNK_INFO_ID = ?", strc).size());
		assertEquals(null, ok(c.call(S + "ErrCheckAction", "DAT_STRC_ID", strc)).table("RESULT"));
		assertEquals("", ok(c.call(S + "CheckAction", "DAT_STRC_ID", strc)).table("RESULT").get(0).get("MM_CD"));
		// a structure without a model
		assertTrue(parse(c, "none", "erwin model", SHOP).error() != null);
	}

	/** A relation queued without its request date fails when the next relation of the request flushes the queue: the collector is told. */
	@Test
	public void aQueuedRelationThatFailsIsNotDroppedUnseen() throws Exception {
		WebTestSupport.start();
		TelemrelReqDAO dao = new TelemrelReqDAO();
		try {
			dao.begin();
			dao.insertAddBatch("P", "C1", 2, "RLTP_P", null);
			try {
				dao.insertRepeatIgnoreException("P", "C2", 2, "RLTP_P", "20240101000000");
				fail("the queued relation was lost without an error");
			} catch (Exception e) {
			}
		} finally {
			dao.rollback();
			dao.close();
		}
	}

	/** Deployed, an extract that leaves CUSTOMER out of every subject area takes it out of Sales; ORDERS stays in it. */
	@Test
	public void aDeployedExtractTakesATableOutOfItsSubjectArea() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		Tool t = shop(c);
		ok(c.call(S + "CheckAction", "DAT_STRC_ID", t.id));
		String dt = ok(parse(c, t.id, "erwin model", SHOP, FK, "Sales,ORDERS,Order\n")).table("RESULT").get(0).get("REQ_DT");
		RequestTest.deploy("MM_ELEM_INFO", t.ids.get("[물리]Shop"), dt, "WFGB_U");
		String sa = "SELECT COUNT(*) FROM MM_ELEM_REL WHERE ELEM_INFO_ID = ? AND PAR_ELEM_INFO_ID = ? AND REL_TP_CD = 'RLTP_L'";
		assertEquals("0", TestDb.one(sa, t.ids.get("[물리]Shop.CUSTOMER"), t.ids.get("[물리]Shop.Sales")));
		assertEquals("1", TestDb.one(sa, t.ids.get("[물리]Shop.ORDERS"), t.ids.get("[물리]Shop.Sales")));
	}
}
