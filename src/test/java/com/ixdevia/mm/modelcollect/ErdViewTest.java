/*
 * Collects the ER/Studio export of ErstudioTest as two models and then calls the ERD view action
 * on each model's element id. The reply's tables are checked for two entities, four attributes
 * with key flags and types, the subject area with its two entity links, and the relation from
 * Order to Customer. An id that matches no element must give an error reply.
 */
package com.ixdevia.mm.modelcollect;

import static com.ixdevia.mm.modelcollect.Tool.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** The ERD of a collected model (entities, attributes with their keys, subject areas and relations). */
public class ErdViewTest {
	/**
	 * Package prefix of the element info actions; call is given the full class name built from it.
	 */
	static final String E = "com.ixdevia.mm.actions.elemInfo.";

	@Test
	public void showsTheErdOfEachCollectedModel() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		Tool t = new Tool("Model", "ERStudio", "", Tool.file("shop.txt", ErstudioTest.export()).getPath(), null);
		assertEquals("JBST_F", t.collect(c).get("RUN_STAT_TP_CD"));
		t.elems(c);
		for (String m : new String[] { "[논리]Shop", "[물리]Shop" }) {
			Reply r = ok(c.call(E + "ErdViewAction", "ELEM_INFO_ID", t.ids.get(m)));
			List<Map<String, String>> tables = r.table("TABLE-INFO");
			assertEquals(2, tables.size());
			String order = t.ids.get(m + (m.contains("물리") ? ".ORDERS" : ".Order"));
			// ORDERS sorts after CUSTOMER, so the Order entity is second in both models.
			assertEquals(order, tables.get(1).get("ELEM_INFO_ID"));	// by physical name
			assertEquals(4, r.table("ATTRIBUTE-INFO").size());
			// Customer's two attributes come first, so index 2 is Order's ORD_ID, its key, and
			// index 3 is its nullable CUST_ID.
			Map<String, String> a = r.table("ATTRIBUTE-INFO").get(2);	// by entity and position: Order's first attribute, its key
			assertEquals(order, a.get("ENTITY_ID"));
			assertEquals("Y", a.get("PK_YN"));
			assertEquals("INTEGER", a.get("TYPE_NAME"));
			assertEquals("N", r.table("ATTRIBUTE-INFO").get(3).get("PK_YN"));
			assertEquals(t.ids.get(m + ".Sales"), r.table("SUBJECTAREA-INFO").get(0).get("ELEM_INFO_ID"));
			assertEquals(2, r.table("SUBJECTAREA-ENTITY-INFO").size());
			Map<String, String> rel = r.table("REL-INFO").get(0);
			assertEquals(order, rel.get("CHILD_ID"));
			assertEquals(t.ids.get(m + (m.contains("물리") ? ".CUSTOMER" : ".Customer")), rel.get("PARENT_ID"));
		}
		assertNotNull(c.call(E + "ErdViewAction", "ELEM_INFO_ID", "none").error());
	}
}
