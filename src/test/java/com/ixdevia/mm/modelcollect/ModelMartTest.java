package com.ixdevia.mm.modelcollect;

import static com.ixdevia.mm.TestDb.exec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

/** A ModelMart repository database read with the catalogue's queries, element by element (ModelQueryAdapter) and all at once (ModelMartInitCollector). */
public class ModelMartTest {

	/** A repository database made by the stand-in script, filled with the given statements; returns its URL. */
	static String repository(String script, String... sql) throws Exception {
		String url = "jdbc:h2:mem:" + script + System.nanoTime() + ";MODE=Oracle;DB_CLOSE_DELAY=-1";
		exec(url, "RUNSCRIPT FROM 'classpath:sql/" + script + ".sql'");
		exec(url, sql);
		return url;
	}

	/** Shop: Customer and Order in both models, Audit only in the physical one; Order's Customer Id from Customer; Customer and Order in Sales. */
	static String shop() throws Exception {
		return repository("modelmart", "INSERT INTO MART_MODEL VALUES (1, 'Shop')",
			"INSERT INTO MART_ENTITY VALUES (11, 1, 'B', 'Entity', 'Customer', 'CUSTOMER', 'Who buys', 11, NULL, NULL),"
				+ " (12, 1, 'B', 'Entity', 'Order', 'ORDERS', NULL, 12, NULL, 'PK_ORDERS'), (13, 1, 'P', 'Entity', 'Audit', 'AUDIT_LOG', NULL, NULL, NULL, NULL)",
			"INSERT INTO MART_ATTRIBUTE VALUES (21, 11, 'B', 'Customer Id', 'CUST_ID', 1, 1, 'NUMBER', 10, 0, 0, 'Y', 'Id', NULL),"
				+ " (22, 11, 'B', 'Customer Name', 'CUST_NM', 2, 2, 'VARCHAR2', 50, NULL, 1, 'N', NULL, 'Full name'),"
				+ " (23, 12, 'B', 'Order Id', 'ORD_ID', 1, 1, 'NUMBER', 10, 0, 0, 'Y', 'Id', NULL),"
				+ " (24, 12, 'B', 'Customer Id', 'CUST_ID', 2, 2, 'NUMBER', 10, 0, 1, 'N', 'Id', NULL),"
				+ " (25, 13, 'P', 'Logged At', 'LOG_DT', 1, 1, 'DATE', NULL, NULL, 1, 'N', NULL, NULL)",
			"INSERT INTO MART_RELATIONSHIP VALUES (31, 11, 12, 'places', 'FK_ORD_CUST')", "INSERT INTO MART_RELATIONSHIP_COLUMN VALUES (31, 21, 24, 1)",
			"INSERT INTO MART_SUBJECT_AREA VALUES (41, 1, 'Sales')", "INSERT INTO MART_SUBJECT_AREA_MEMBER VALUES (41, 11), (41, 12)");
	}

	static final String P = "[물리]Shop.", L = "[논리]Shop.";
	static final String[][] SHOP = { { "[물리]Shop", "Model" }, { "[논리]Shop", "Model" }, { P + "Sales", "SubjectArea" }, { L + "Sales", "SubjectArea" },
		{ P + "CUSTOMER", "Entity" }, { L + "Customer", "Entity" }, { P + "AUDIT_LOG", "Entity" }, { L + "Customer.Customer Name", "Attribute" },
		{ P + "ORDERS.CUST_ID", "Attribute" }, { P + "CUSTOMER.CUSTOMER_PK", "ModelPK" }, { P + "ORDERS.PK_ORDERS.ORD_ID", "ModelPKColumn" },
		{ L + "Customer.Customer_PK.Customer Id", "ModelPKColumn" }, { P + "ORDERS.FK_ORD_CUST.CUST_ID", "ModelFKColumn" }, { L + "Order.places", "ModelFK" } };

	@Test
	public void collectsAModelMartAndThenItsChange() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String url = shop();
		Tool t = new Tool("Model", "ModelMart", "", url, "sa");
		assertEquals("JBST_F", t.collect(c).get("RUN_STAT_TP_CD"));
		Map<String, String> e = t.elems(c);
		for (String[] w : SHOP)
			assertEquals(w[0], w[1] + " WFGB_I", e.get(w[0]));
		assertNull(e.get(L + "Audit"));	// physical only
		assertEquals(30, e.size());

		exec(url, "UPDATE MART_ATTRIBUTE SET COLUMN_SIZE = 60 WHERE OBJECTID = 22");
		exec(url, "INSERT INTO MART_ATTRIBUTE VALUES (26, 11, 'P', 'Email', 'EMAIL', 3, 3, 'VARCHAR2', 100, NULL, 1, 'N', NULL, NULL)");
		assertEquals("JBST_F", t.collect(c).get("RUN_STAT_TP_CD"));
		e = t.elems(c);
		assertEquals("Attribute WFGB_U", e.get(P + "CUSTOMER.CUST_NM"));
		assertEquals("Attribute WFGB_I", e.get(P + "CUSTOMER.EMAIL"));
		assertNull(e.get(L + "Customer.Email"));
		assertEquals("Attribute WFGB_I", e.get(P + "ORDERS.ORD_ID"));	// not collected again: unchanged

		// a repository that is not there: the run fails
		assertEquals("JBST_E", new Tool("Model", "ModelMart", "", "jdbc:h2:mem:none;IFEXISTS=TRUE", "sa").collect(c).get("RUN_STAT_TP_CD"));
	}

	@Test
	public void loadsAModelMartAtOnce() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String url = shop();
		exec(url, "INSERT INTO MART_RELATIONSHIP VALUES (32, 13, 12, 'audits', 'FK_ORD_AUDIT')", "INSERT INTO MART_RELATIONSHIP_COLUMN VALUES (32, 25, 23, 1)");
		Tool t = new Tool("Model", "ModelMart", "init", url, "sa");
		assertEquals("JBST_F", t.collect(c).get("RUN_STAT_TP_CD"));
		Map<String, String> e = t.elems(c);
		for (String[] w : SHOP)
			assertTrue(w[0] + " " + e.get(w[0]), e.get(w[0]).startsWith(w[1] + " "));
		assertNull(e.get(L + "Audit"));
		// an FK to the physical-only Audit is physical only: its logical half adds no column
		assertTrue(e.get(P + "ORDERS.FK_ORD_AUDIT.ORD_ID"), e.get(P + "ORDERS.FK_ORD_AUDIT.ORD_ID").startsWith("ModelFKColumn "));
		assertNull(e.get(P + "ORDERS.FK_ORD_AUDIT.Order Id"));
		assertEquals(2, Tool.ok(c.call(ErdViewTest.E + "ErdViewAction", "ELEM_INFO_ID", t.ids.get("[물리]Shop"))).table("SUBJECTAREA-ENTITY-INFO").size());
		// ids: the model type, the run's time and the repository's object id
		assertTrue(t.ids.get(P + "CUSTOMER"), t.ids.get(P + "CUSTOMER").matches("P\\d{13}11"));
		assertTrue(t.ids.get(L + "Order.places.Customer Id"), t.ids.get(L + "Order.places.Customer Id").matches("L\\d{13}31\\.24"));
	}
}
