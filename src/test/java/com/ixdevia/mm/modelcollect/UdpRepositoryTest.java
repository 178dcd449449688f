/*
 * Loads an H2 repository from the "udp" script with a model, three entities, three attributes and
 * property rows keyed by object id, then collects it with a UDP tool. The tool produces both a
 * physical and a logical side. Properties become values on the elements of both sides. A RELT_HIER
 * property such as "Shop.Customer" names a parent entity, and the test checks the RELT_HIER
 * relation rows it leads to in MM_ELEM_REL, through hier(). A second collection after a property
 * change checks the update flag and that the hierarchy is not duplicated.
 */
package com.ixdevia.mm.modelcollect;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Client;

/** A repository whose objects carry user-defined properties (UDPQueryAdapter); an entity's RELT_HIER names its parent entities. */
public class UdpRepositoryTest {

	static final String P = "[물리]Shop.", L = "[논리]Shop.";

	/**
	 * Returns "count:parent" for the child's RELT_HIER rows. With no rows, the count is 0 and MAX
	 * gives no id, which the test expects as "0:".
	 */
	String hier(Tool t, String child) throws Exception {
		return Tool.one("SELECT COUNT(*) || ':' || MAX(PAR_ELEM_INFO_ID) FROM MM_ELEM_REL WHERE REL_TP_CD = 'RELT_HIER' AND ELEM_INFO_ID = ?", t.ids.get(child));
	}

	@Test
	public void collectsUdpsAndTheHierarchyTheyName() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String url = ModelMartTest.repository("udp", "INSERT INTO UDP_MODEL VALUES (1, 'Shop')",
			"INSERT INTO UDP_ENTITY VALUES (11, 1, 'Customer', 'CUSTOMER', 'Who buys'), (12, 1, 'Order', 'ORDERS', NULL), (13, 1, 'Audit', 'AUDIT_LOG', NULL)",
			"INSERT INTO UDP_ATTRIBUTE VALUES (21, 11, 'Customer Id', 'CUST_ID', 1, 'NUMBER', 10, 0, 'Y'), (22, 11, 'Customer Name', 'CUST_NM', 2, 'VARCHAR2', 50, 1, 'N'),"
				+ " (23, 12, 'Order Id', 'ORD_ID', 1, 'NUMBER', 10, 0, 'Y')",
			"INSERT INTO UDP_PROPERTY VALUES (11, 'OWNER', 'Sales team'), (12, 'OWNER', 'Billing'), (12, 'RELT_HIER', 'Shop.Customer'),"
				+ " (13, 'RELT_HIER', 'Shop.Nobody'), (22, 'SECURITY', 'Personal')");
		Tool t = new Tool("Model", "UDP", "", url, "sa");
		assertEquals("JBST_F", t.collect(c).get("RUN_STAT_TP_CD"));
		Map<String, String> e = t.elems(c);
		assertEquals("Entity WFGB_I", e.get(P + "ORDERS"));
		assertEquals("Attribute WFGB_I", e.get(L + "Customer.Customer Name"));
		// 14 elements: 2 models, 3 entities per side and 3 attributes per side.
		assertEquals(14, e.size());
		assertEquals("Sales team", t.val(P + "CUSTOMER", "OWNER"));
		// Order's OWNER property reaches its logical entity as well as its physical one.
		assertEquals("Billing", t.val(L + "Order", "OWNER"));
		assertEquals("Personal", t.val(P + "CUSTOMER.CUST_NM", "SECURITY"));
		assertEquals("50", t.val(P + "CUSTOMER.CUST_NM", "COLUMN_SIZE"));
		// Order's parent is the logical Customer, in both models; Audit's parent is not there: no relation
		assertEquals("1:" + t.ids.get(L + "Customer"), hier(t, P + "ORDERS"));
		assertEquals("1:" + t.ids.get(L + "Customer"), hier(t, L + "Order"));
		assertEquals("0:", hier(t, P + "AUDIT_LOG"));

		// a changed property changes the element; the hierarchy is made again, once
		TestDb.exec(url, "UPDATE UDP_PROPERTY SET VAL = 'Marketing' WHERE OBJECTID = 11");
		// Collects again after only Customer's OWNER value has changed.
		assertEquals("JBST_F", t.collect(c).get("RUN_STAT_TP_CD"));
		e = t.elems(c);
		assertEquals("Entity WFGB_U", e.get(P + "CUSTOMER"));
		assertEquals("Marketing", t.val(P + "CUSTOMER", "OWNER"));
		// Orders is unchanged and keeps the WFGB_I it had after the first run.
		assertEquals("Entity WFGB_I", e.get(P + "ORDERS"));
		// The count stays 1, so running the collection again did not add a second RELT_HIER row.
		assertEquals("1:" + t.ids.get(L + "Customer"), hier(t, P + "ORDERS"));
	}
}
