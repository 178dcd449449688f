/*
 * Collects a ModelMart model built by ModelMartTest.shop, with three indexes of Order added, in
 * two ways: element by element with an empty version, and all at once with version init. check
 * runs the collect, asserts that each IDX element has the expected kind, and reads uniqueness,
 * sort order and position values. Each test then checks where the two paths differ: the index with
 * no physical name, the element count and the form of the element ids.
 */
package com.ixdevia.mm.modelcollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Client;

/** The indexes of a ModelMart model, element by element (ModelQueryAdapter) and all at once (ModelMartInitCollector). */
public class ModelMartIndexTest {
	static final String P = ModelMartTest.P, L = ModelMartTest.L;

	/** Shop with Order's indexes: IX_ORD_CUST (Customer Id, Order Id desc), unique UX_ORD with no logical name, and one with no physical name. */
	static String shop() throws Exception {
		String url = ModelMartTest.shop();
		TestDb.exec(url, "INSERT INTO MART_INDEX VALUES (51, 12, 'B', 'Order By Customer', 'IX_ORD_CUST', 'N'), (52, 12, 'B', NULL, 'UX_ORD', 'Y'),"
			+ " (53, 12, 'B', 'Nameless', NULL, 'N')");
		// Rows of index 51 are inserted out of position order (62 at position 2 first), so
		// ORDINAL_POSITION must come from the stored position, not from insert order.
		TestDb.exec(url, "INSERT INTO MART_INDEX_COLUMN VALUES (62, 51, 23, 2, 'D'), (61, 51, 24, 1, 'A'), (63, 52, 23, 1, 'A'), (64, 53, 24, 1, 'A')");
		return url;
	}

	static final String[][] IDX = { { P + "ORDERS.IX_ORD_CUST", "ModelIndex" }, { P + "ORDERS.IX_ORD_CUST.CUST_ID", "ModelIndexColumn" },
		{ P + "ORDERS.IX_ORD_CUST.ORD_ID", "ModelIndexColumn" }, { P + "ORDERS.UX_ORD.ORD_ID", "ModelIndexColumn" },
		{ L + "Order.Order By Customer.Customer Id", "ModelIndexColumn" }, { L + "Order.Order By Customer.Order Id", "ModelIndexColumn" },
		{ L + "Order.UX_ORD", "ModelIndex" }, { L + "Order.UX_ORD.Order Id", "ModelIndexColumn" } };

	static Map<String, String> check(Client c, Tool t) throws Exception {
		assertEquals("JBST_F", t.collect(c).get("RUN_STAT_TP_CD"));
		Map<String, String> e = t.elems(c);
		for (String[] w : IDX)
			assertTrue(w[0] + " " + e.get(w[0]), String.valueOf(e.get(w[0])).startsWith(w[1] + " "));
		assertEquals("Y", t.val(P + "ORDERS.UX_ORD", "UNIQ_YN"));
		assertEquals("D", t.val(L + "Order.Order By Customer.Order Id", "ASC_OR_DESC"));
		assertEquals("2", t.val(P + "ORDERS.IX_ORD_CUST.ORD_ID", "ORDINAL_POSITION"));
		// The index with no physical name must not turn up in the physical model under the name
		// null.
		assertNull(e.get(P + "ORDERS.null"));
		return e;
	}

	@Test
	public void collectsIndexesElementByElement() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		Map<String, String> e = check(c, new Tool("Model", "ModelMart", "", shop(), "sa"));
		assertEquals("ModelIndex WFGB_I", e.get(L + "Order.Nameless"));	// a name in the logical model only
		assertEquals(42, e.size());
	}

	@Test
	public void loadsIndexesAtOnce() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		Tool t = new Tool("Model", "ModelMart", "init", shop(), "sa");
		Map<String, String> e = check(c, t);
		assertNull(e.get(L + "Order.Nameless"));	// no physical name: the whole index row is skipped
		// Ids are a model prefix, thirteen digits and the source row ids: index 51, or index 52
		// and column 63 joined by a dot.
		assertTrue(t.ids.get(P + "ORDERS.IX_ORD_CUST"), t.ids.get(P + "ORDERS.IX_ORD_CUST").matches("P\\d{13}51"));
		assertTrue(t.ids.get(L + "Order.UX_ORD.Order Id"), t.ids.get(L + "Order.UX_ORD.Order Id").matches("L\\d{13}52\\.63"));
	}
}
