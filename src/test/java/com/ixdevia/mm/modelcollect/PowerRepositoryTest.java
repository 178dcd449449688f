/*
 * Loads an H2 repository from the "power" script with one model, two tables, three columns and
 * extended-attribute rows, then collects it with a Power tool. The test checks that RTF
 * definitions come out as plain text and that extended attributes, packed as "key=value" entries
 * separated by CHAR(1), become separate element values. rtf() wraps text in a minimal RTF
 * document, written as a quoted SQL literal.
 */
package com.ixdevia.mm.modelcollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

/** A PowerDesigner repository (PowerQueryAdapter): RTF definitions made plain text, extended attributes packed in one text. */
public class PowerRepositoryTest {

	/**
	 * Returns the whole literal, quotes included, with inner single quotes doubled. For example,
	 * rtf("Key") yields '{\rtf1\ansi{\fonttbl{\f0 Arial;}}\f0 Key\par}'.
	 */
	static String rtf(String text) {
		return "'{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 " + text.replace("'", "''") + "\\par}'";
	}

	@Test
	public void collectsTablesWithPlainDefinitionsAndExtendedAttributes() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String url = ModelMartTest.repository("power", "INSERT INTO PD_MODEL VALUES (1, 'Shop')",
			"INSERT INTO PD_TABLE VALUES (11, 1, 'Customer', 'CUSTOMER', " + rtf("Who buys \\b \\'b0\\'ed\\'b0\\'b4\\b0") + ", 'Master'),"
				+ " (12, 1, 'Order', 'ORDERS', NULL, NULL)",
			"INSERT INTO PD_COLUMN VALUES (21, 11, 'Customer Id', 'CUST_ID', 1, 'NUMBER', 10, 0, 1, " + rtf("Key") + "),"
				+ " (22, 11, 'Customer Name', 'CUST_NM', 2, 'VARCHAR2', 50, NULL, 0, NULL), (23, 12, 'Order Id', 'ORD_ID', 1, 'NUMBER', 10, 0, 1, NULL)",
			"INSERT INTO PD_EXTATTR VALUES (11, 'OWNER=Sales' || CHAR(1) || 'TIER=Gold'), (21, 'MASKED=N'), (12, 'OWNER'),"
				+ " (23, 'MASKED' || CHAR(1) || 'CHECK=ORD_ID>=1')");
		Tool t = new Tool("Model", "Power", "", url, "sa");
		assertEquals("JBST_F", t.collect(c).get("RUN_STAT_TP_CD"));
		Map<String, String> e = t.elems(c);
		String p = "[물리]Shop.";
		assertEquals("Entity WFGB_I", e.get(p + "CUSTOMER"));
		assertEquals("Attribute WFGB_I", e.get(p + "CUSTOMER.CUST_NM"));
		// 6 elements: the model, 2 entities and 3 attributes, all on the physical side.
		assertEquals(6, e.size());
		// The RTF control words and escapes are expected to be gone and converted to text. trim
		// ignores any whitespace left around the result.
		assertEquals("Who buys 고객", t.val(p + "CUSTOMER", "DEFINITION").trim());
		assertEquals("Key", t.val(p + "CUSTOMER.CUST_ID", "DEFINITION").trim());
		assertEquals("Master", t.val(p + "CUSTOMER", "NOTE"));
		// Table 11's packed text gives two values, OWNER and TIER, and column 21's single entry
		// gives MASKED.
		assertEquals("Sales Gold N", t.val(p + "CUSTOMER", "OWNER") + " " + t.val(p + "CUSTOMER", "TIER") + " " + t.val(p + "CUSTOMER.CUST_ID", "MASKED"));
		assertEquals("1", t.val(p + "CUSTOMER.CUST_NM", "NULLABLE"));
		// an entry without its value: the table is collected without extended attributes
		assertEquals("Entity WFGB_I", e.get(p + "ORDERS"));
		// Table 12's only entry is "OWNER", which has no "="; no OWNER value is stored for it.
		assertNull(t.val(p + "ORDERS", "OWNER"));
		// an entry without its value is passed over; the next entry keeps the "=" of its value
		assertEquals("ORD_ID>=1", t.val(p + "ORDERS.ORD_ID", "CHECK"));
	}
}
