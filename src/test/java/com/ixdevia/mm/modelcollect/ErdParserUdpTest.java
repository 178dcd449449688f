/*
 * Checks that an ERD parse with a user-defined property file records flagged elements in
 * MM_NOT_CHK_ELEM. parse builds a multipart body of form fields and CSV files by hand and posts it
 * to the parse action, and notChecked reads the table back. The test names the flag property in
 * MM_SYS, seeds two earlier rows, parses, then maps each namespace to its element id in the new
 * request by REQ_DT. The finally block resets both settings to N so later tests see them unset.
 */
package com.ixdevia.mm.modelcollect;

import static com.ixdevia.mm.modelcollect.ErdParserTest.sql;
import static com.ixdevia.mm.modelcollect.Tool.ok;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** An ERD parse with a user-defined property file; the property named by UDP_FIELD.TABLE/COLUMN.EXCEPT_YN set to Y keeps an element out of the checks. */
public class ErdParserUdpTest {
	/**
	 * parse pairs the i-th file with the i-th name here, so files must be passed in this order and
	 * no more than five may be given.
	 */
	static final String[] NAMES = { "MODEL_ATTACH_FILE", "PARSER_CONTENT_FILE", "PARSER_FK_FILE", "PARSER_SA_FILE", "PARSER_UDP_FILE" };

	static Reply parse(Client c, String strc, String... files) throws Exception {
		String b = "----mmtest" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		String form = "DAT_STRC_ID=" + strc + "&MODELING_TOOL_NM=ERwin";
		for (int i = 0; i < files.length; i++) form += "&" + NAMES[i] + "=x" + i + ".csv";
		// Fields are split on & and then on =, so no value may hold either character; each field
		// becomes its own CRLF-delimited part.
		for (String nv : form.split("&")) {
			String[] p = nv.split("=");
			body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"\r\n\r\n" + p[1] + "\r\n").getBytes("UTF-8"));
		}
		// File parts are named f0, f1 and so on, and their filenames x0.csv, x1.csv match the
		// values set on the NAMES fields above.
		for (int i = 0; i < files.length; i++)
			body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"f" + i + "\"; filename=\"x" + i + ".csv\"\r\n\r\n" + files[i] + "\r\n").getBytes("UTF-8"));
		body.write(("--" + b + "--\r\n").getBytes("UTF-8"));
		return c.post("/ws/" + ErdParserTest.S + "Action", "multipart/form-data; boundary=" + b, body.toByteArray());
	}

	/**
	 * Returns Y when at least one row exists for the id and null otherwise, so assertions compare
	 * it with Y or null directly.
	 */
	static String notChecked(String id) throws Exception {
		return sql("SELECT UPD_DT FROM MM_NOT_CHK_ELEM WHERE ELEM_INFO_ID = ?", id).isEmpty() ? null : "Y";
	}

	@Test
	public void aFlaggedTableOrColumnIsNotChecked() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		Tool t = ErdParserTest.shop(c);
		sql("UPDATE MM_SYS SET FIELD_VALUE = 'M12_NO_CHECK' WHERE FIELD_NAME IN ('UDP_FIELD.TABLE.EXCEPT_YN', 'UDP_FIELD.COLUMN.EXCEPT_YN')");
		try {
			String p = "[물리]Shop.";
			// left out before: one whose flag is now N (dropped), one without the flag (kept)
			sql("INSERT INTO MM_NOT_CHK_ELEM (ELEM_INFO_ID) VALUES (?), (?)", t.ids.get(p + "CUSTOMER.CUST_NM"), t.ids.get(p + "CUSTOMER.CUST_ID"));
			ok(c.call(ErdParserTest.S + "CheckAction", "DAT_STRC_ID", t.id));
			// Rows are kind, element, property, value, and only M12_NO_CHECK with Y counts: ITEM
			// and its columns and ORDERS.CUST_ID get flagged, N drops CUSTOMER.CUST_NM, and
			// CUSTOMER.CUST_ID, under another property, keeps its seeded row.
			String udp = "Table,ITEM,M12_NO_CHECK,Y\nColumn,ORDERS.CUST_ID,M12_NO_CHECK,Y\nColumn,CUSTOMER.CUST_NM,M12_NO_CHECK,N\nColumn,CUSTOMER.CUST_ID,OTHER,Y\n";
			String reqDt = ok(parse(c, t.id, "erwin model", ErdParserTest.SHOP, ErdParserTest.FK, ErdParserTest.SA, udp)).table("RESULT").get(0).get("REQ_DT");
			Map<String, String> ids = new java.util.HashMap<String, String>();
			for (String[] r : sql("SELECT NAMESPACE, ELEM_INFO_ID FROM MM_ELEM_INFO_REQ WHERE LNK_INFO_ID = ? AND REQ_DT = ?", t.id, reqDt)) ids.put(r[0], r[1]);
			assertEquals("Y", notChecked(ids.get(p + "ITEM")));
			assertEquals("Y", notChecked(ids.get(p + "ITEM.ITEM_NO")));	// a column of a flagged table
			assertEquals("Y", notChecked(ids.get(p + "ORDERS.CUST_ID")));
			assertEquals(null, notChecked(ids.get(p + "CUSTOMER.CUST_NM")));	// flag N
			assertEquals(ids.get(p + "CUSTOMER.CUST_NM"), t.ids.get(p + "CUSTOMER.CUST_NM"));
			assertEquals("Y", notChecked(ids.get(p + "CUSTOMER.CUST_ID")));	// another property
			assertEquals(null, notChecked(ids.get(p + "ORDERS")));
			assertEquals(null, notChecked(ids.get(p + "ITEM.ITEM_PK")));	// not a column
		} finally {
			sql("UPDATE MM_SYS SET FIELD_VALUE = 'N' WHERE FIELD_NAME IN ('UDP_FIELD.TABLE.EXCEPT_YN', 'UDP_FIELD.COLUMN.EXCEPT_YN')");
		}
	}
}
