/*
 * Re-collects a single model or entity of an already collected link and checks the stored elements
 * after each run. The test builds a fresh in-memory H2 database in Oracle mode and seeds it with
 * model Shop, two entities and their attributes. It registers a link to that database and runs the
 * link's first collection. It then changes source rows and calls the action in E with model or
 * entity scope. Results are read back through val and keyKept, which look up elements by
 * namespaces of the form root name, table physical name and column name joined by dots.
 */
package com.ixdevia.mm.modelreq;

import static org.junit.Assert.*;

import org.junit.Test;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Re-collection of one model or one entity of a ModelMart link (OneModelCollector). */
public class RecollectTest {
	/**
	 * Every re-collection call passes this fully qualified action class name to Client.call.
	 */
	static final String E = "com.ixdevia.mm.actions.elemInfo.OneModelCollectorAction";

	@Test
	public void oneModelAndOneEntityAreCollectedAgain() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		// The System.nanoTime suffix gives each run its own in-memory database. DB_CLOSE_DELAY=-1
		// keeps that database alive between connections, so later TestDb.exec changes and the
		// collections all see the same data.
		String url = "jdbc:h2:mem:mart" + System.nanoTime() + ";MODE=Oracle;DB_CLOSE_DELAY=-1";
		// Only attribute 23 (ORD_ID) has 'Y' in its twelfth value, which matches the N N Y read
		// back as PK_YN below. Entity 12 (ORDERS) also names the key PK_ORDERS that keyKept looks
		// for.
		TestDb.exec(url, "RUNSCRIPT FROM 'classpath:sql/modelmart.sql'", "INSERT INTO MART_MODEL VALUES (1, 'Shop')",
			"INSERT INTO MART_ENTITY VALUES (11, 1, 'P', 'Entity', 'Customer', 'CUSTOMER', NULL, NULL, NULL, NULL), (12, 1, 'P', 'Entity', 'Order', 'ORDERS', NULL, 12, NULL, 'PK_ORDERS')",
			"INSERT INTO MART_ATTRIBUTE VALUES (21, 11, 'P', 'Customer Id', 'CUST_ID', 1, 1, 'NUMBER', 10, 0, 0, 'N', NULL, NULL),"
				+ " (22, 11, 'P', 'Customer Name', 'CUST_NM', 2, 2, 'VARCHAR2', 50, NULL, 1, 'N', NULL, NULL), (23, 12, 'P', 'Order Id', 'ORD_ID', 1, 1, 'NUMBER', 10, 0, 0, 'Y', NULL, NULL)");
		// This id scopes every later call and query to this link.
		String lnk = ModelStructure.id();
		TestDb.saveLink(lnk, "Model", "ModelMart", url, "PRDT_VER", "");
		// The link's full first collection must succeed before any re-collection has elements to
		// compare against. r.error() becomes the assertion message if it fails.
		Reply r = c.call("com.ixdevia.mm.actions.admin.linkInfo.LnkInfoExecutionAction", "LNK_INFO_ID", lnk, "IS_THREAD", "N");
		assertTrue(r.error(), r.ok());
		// nothing changed: a second re-collection leaves every attribute as the first left it, PK_YN Y on the key column only
		assertTrue(c.call(E, "LNK_INFO_ID", lnk, "COLLECT_ELEM_TP_ID", "Model", "COLLECT_ROOT_NAME", "[물리]Shop").ok());
		// The snapshot includes UPD_DT, so an equal snapshot after a second run also shows the
		// unchanged rows were not rewritten. The LEFT JOIN keeps attributes that have no PK_YN
		// row.
		String attrs = "SELECT E.NAMESPACE, E.REQ_TP_CD, E.UPD_DT, M.STR_VAL FROM MM_ELEM_INFO E LEFT JOIN MM_ELEM_VAR_COL_MAP M ON M.ELEM_INFO_ID = E.ELEM_INFO_ID"
			+ " AND M.COL_PHSC_NM = 'PK_YN' WHERE E.LNK_INFO_ID = ? AND E.ELEM_TP_ID = 'Attribute' ORDER BY E.NAMESPACE";
		// deepToString turns the list of row arrays into one string, so two snapshots can be
		// compared with assertEquals.
		String once = java.util.Arrays.deepToString(TestDb.rows(attrs, lnk).toArray());
		assertTrue(c.call(E, "LNK_INFO_ID", lnk, "COLLECT_ELEM_TP_ID", "Model", "COLLECT_ROOT_NAME", "[물리]Shop").ok());
		assertEquals(once, java.util.Arrays.deepToString(TestDb.rows(attrs, lnk).toArray()));
		assertEquals("N N Y", val(lnk, "[물리]Shop.CUSTOMER.CUST_ID", "PK_YN") + " " + val(lnk, "[물리]Shop.CUSTOMER.CUST_NM", "PK_YN") + " "
			+ val(lnk, "[물리]Shop.ORDERS.ORD_ID", "PK_YN"));
		// Source changes: CUST_NM's size goes from 50 to 60, and ORDERS gets a new DATE column
		// ORD_DT.
		TestDb.exec(url, "UPDATE MART_ATTRIBUTE SET COLUMN_SIZE = 60 WHERE OBJECTID = 22",
			"INSERT INTO MART_ATTRIBUTE VALUES (24, 12, 'P', 'Order Date', 'ORD_DT', 2, 2, 'DATE', NULL, NULL, 1, 'N', NULL, NULL)");
		r = c.call(E, "LNK_INFO_ID", lnk, "COLLECT_ELEM_TP_ID", "Model", "COLLECT_ROOT_NAME", "[물리]Shop");
		assertTrue(r.error(), r.ok());
		// A run that finds the link reports RESULT "1". The unknown link further down reports "0".
		assertEquals("1", r.value("RESULT"));
		assertEquals("60", val(lnk, "[물리]Shop.CUSTOMER.CUST_NM", "COLUMN_SIZE"));
		assertEquals("DATE", val(lnk, "[물리]Shop.ORDERS.ORD_DT", "TYPE_NAME"));
		// Re-collecting the model must not drop ORDERS's key or its column element.
		keyKept(lnk);
		assertEquals("Y", val(lnk, "[물리]Shop.ORDERS.ORD_ID", "PK_YN"));
		// one entity: only ORDERS is read again
		TestDb.exec(url, "UPDATE MART_ATTRIBUTE SET COLUMN_SIZE = 70 WHERE OBJECTID = 22", "UPDATE MART_ATTRIBUTE SET COLUMN_SIZE = 12 WHERE OBJECTID = 23");
		// Both CUST_NM (70) and ORD_ID (12) changed in the source, but with entity scope on ORDERS
		// only ORD_ID is picked up; CUST_NM keeps the 60 from the previous run.
		r = c.call(E, "LNK_INFO_ID", lnk, "COLLECT_ELEM_TP_ID", "Entity", "COLLECT_ROOT_NAME", "[물리]Shop", "COLLECT_TABLE_NAME", "ORDERS");
		assertTrue(r.error(), r.ok());
		assertEquals("12", val(lnk, "[물리]Shop.ORDERS.ORD_ID", "COLUMN_SIZE"));
		assertEquals("60", val(lnk, "[물리]Shop.CUSTOMER.CUST_NM", "COLUMN_SIZE"));
		keyKept(lnk);
		// an entity the model does not have: refused
		assertFalse(c.call(E, "LNK_INFO_ID", lnk, "COLLECT_ELEM_TP_ID", "Entity", "COLLECT_ROOT_NAME", "[물리]Shop", "COLLECT_TABLE_NAME", "NO_SUCH").ok());
		// an unknown link: nothing collected
		assertEquals("0", c.call(E, "LNK_INFO_ID", ModelStructure.id(), "COLLECT_ELEM_TP_ID", "Model", "COLLECT_ROOT_NAME", "[물리]Shop").value("RESULT"));
		// a new keyed table with an FK column to ORDERS is new throughout; CUSTOMER's existing CUST_ID put into a (foreign) key is changed
		TestDb.exec(url, "INSERT INTO MART_ENTITY VALUES (13, 1, 'P', 'Entity', 'Payment', 'TB_PAY', NULL, 13, NULL, 'PK_TB_PAY')",
			"INSERT INTO MART_ATTRIBUTE VALUES (25, 13, 'P', 'Pay Id', 'PAY_ID', 1, 1, 'NUMBER', 10, 0, 0, 'Y', NULL, NULL),"
				+ " (26, 13, 'P', 'Order Id', 'ORD_ID', 2, 2, 'NUMBER', 10, 0, 1, 'N', NULL, NULL), (27, 13, 'P', 'Amount', 'PAY_AMT', 3, 3, 'NUMBER', 12, 2, 1, 'N', NULL, NULL)",
			"INSERT INTO MART_RELATIONSHIP VALUES (31, 12, 13, 'pays', 'FK_PAY_ORD')", "INSERT INTO MART_RELATIONSHIP_COLUMN VALUES (31, 23, 26, 1)",
			"INSERT INTO MART_RELATIONSHIP VALUES (32, 12, 11, 'first', 'FK_CUST_ORD')", "INSERT INTO MART_RELATIONSHIP_COLUMN VALUES (32, 23, 21, 1)");
		// TB_PAY (entity 13) is new. Relationship 31 maps ORDERS's column 23 onto TB_PAY's 26, and
		// relationship 32 maps column 23 onto CUSTOMER's existing 21.
		assertTrue(c.call(E, "LNK_INFO_ID", lnk, "COLLECT_ELEM_TP_ID", "Model", "COLLECT_ROOT_NAME", "[물리]Shop").ok());
		// Only live rows (DEL_YN N) are listed, sorted by namespace. The entity and all three of
		// its attributes must carry the insert code WFGB_I.
		assertEquals("[[[물리]Shop.TB_PAY, WFGB_I], [[물리]Shop.TB_PAY.ORD_ID, WFGB_I], [[물리]Shop.TB_PAY.PAY_AMT, WFGB_I], [[물리]Shop.TB_PAY.PAY_ID, WFGB_I]]",
			java.util.Arrays.deepToString(TestDb.rows("SELECT NAMESPACE, REQ_TP_CD FROM MM_ELEM_INFO WHERE LNK_INFO_ID = ? AND ELEM_TP_ID IN ('Entity', 'Attribute')"
				+ " AND NAMESPACE LIKE '[물리]Shop.TB_PAY%' AND DEL_YN = 'N' ORDER BY NAMESPACE", lnk).toArray()));
		// CUST_ID already existed, so taking part in FK_CUST_ORD marks it WFGB_U rather than
		// WFGB_I.
		assertEquals("WFGB_U", C2mTest.one("SELECT REQ_TP_CD FROM MM_ELEM_INFO WHERE ELEM_INFO_ID = ?", C2mTest.id(lnk, "[물리]Shop.CUSTOMER.CUST_ID")));
	}

	/** ORDERS's key and its column are live. */
	static void keyKept(String lnk) throws Exception {
		// Both the key and its column must still resolve to an element id of this link; a null
		// means the run removed them.
		assertNotNull(C2mTest.id(lnk, "[물리]Shop.ORDERS.PK_ORDERS"));
		assertNotNull(C2mTest.id(lnk, "[물리]Shop.ORDERS.PK_ORDERS.ORD_ID"));
	}

	/**
	 * Joins a live element of the link with its named variable column and returns STR_VAL. Values
	 * therefore compare as strings, for example COLUMN_SIZE 60 comes back as "60".
	 */
	static String val(String lnk, String ns, String col) throws Exception {
		return C2mTest.one("SELECT M.STR_VAL FROM MM_ELEM_INFO E JOIN MM_ELEM_VAR_COL_MAP M ON M.ELEM_INFO_ID = E.ELEM_INFO_ID"
			+ " WHERE E.LNK_INFO_ID = ? AND E.NAMESPACE = ? AND E.DEL_YN = 'N' AND M.COL_PHSC_NM = ?", lnk, ns, col);
	}
}
