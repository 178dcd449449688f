/*
 * Loads an H2 System Architect repository from the "sa" script and collects it three times with an
 * SA tool. Entity definitions carry, in their description text, an "@PK" line naming key columns
 * (optionally followed by "/definition") and "col FKFROM "T"."C"("FK");" lines for foreign keys.
 * Data elements belong to an entity through their parent id, and properties are label/value rows
 * written by props(). The three repositories cover a full shop, a quoted key column containing a
 * space, and an entity with two foreign keys.
 */
package com.ixdevia.mm.modelcollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

/** A System Architect repository (SAAdapter): properties by label, keys and column positions from the entity's column list. */
public class SaRepositoryTest {

	/** Property rows of an object: "label=value" in order. */
	static String props(int id, String... lv) {
		// Builds one multi-row INSERT. Each "label=value" becomes (id, i, 'label', 'value'), with
		// i giving the order; props(13, "Table Name=AUDIT_LOG") yields INSERT INTO SA_PROPERTY
		// VALUES (13, 0, 'Table Name', 'AUDIT_LOG'). Every "=" is replaced, so labels and values
		// here contain neither "=" nor a quote.
		String s = "INSERT INTO SA_PROPERTY VALUES ";
		for (int i = 0; i < lv.length; i++)
			s += (i > 0 ? ", (" : "(") + id + ", " + i + ", '" + lv[i].replace("=", "', '") + "')";
		return s;
	}

	@Test
	public void collectsEntitiesWithTheirKeysFromTheDescriptions() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		// Data elements 21 to 25 name their entity (11, 12 or 13) in the fifth value. Two elements
		// called CUST_ID are kept apart by that parent.
		String url = ModelMartTest.repository("sa", "INSERT INTO SA_ENCYCLOPEDIA VALUES (1, 'Shop')",
			"INSERT INTO SA_DEFINITION VALUES (11, 1, 'Entity', 'Customer', NULL, '@PK CUST_ID/Customer number\nCUST_NM VARCHAR2(50)'),"
				+ " (12, 1, 'Entity', 'Order', NULL, '@PK ORD_ID\nCUST_ID FKFROM \"CUSTOMER\".\"CUST_ID\"(\"FK_ORD_CUST\");'),"
				+ " (13, 1, 'Entity', 'Audit', NULL, '@PK LOG_ID'),"
				+ " (21, NULL, 'Data Element', 'CUST_ID', 11, NULL), (22, NULL, 'Data Element', 'CUST_NM', 11, NULL),"
				+ " (23, NULL, 'Data Element', 'ORD_ID', 12, NULL), (24, NULL, 'Data Element', 'CUST_ID', 12, NULL), (25, NULL, 'Data Element', 'LOG_ID', 13, NULL)",
			props(11, "Table Name=CUSTOMER", "Primary Index Name=PK_CUSTOMER", "Business Description=Who buys", "Comments=Master"),
			props(12, "Table Name=ORDERS", "Primary Index Name=PK_ORDERS"), props(13, "Table Name=AUDIT_LOG"),
			props(21, "Source Data Element=Customer Id", "SQL Data Type=NUMBER", "SQL Type Qualifiers=10", "Default Nullity=F"),
			props(22, "SQL Data Type=VARCHAR2", "SQL Type Qualifiers=50", "Comments=Full name"), props(23, "Default Nullity=F"), props(25, "SQL Data Type=DATE"));
		Tool t = new Tool("Model", "SA", "", url, "sa");
		assertEquals("JBST_F", t.collect(c).get("RUN_STAT_TP_CD"));
		Map<String, String> e = t.elems(c);
		String p = "[물리]Shop.";
		String[][] want = { { p + "CUSTOMER", "Entity" }, { p + "ORDERS.CUST_ID", "Attribute" }, { p + "CUSTOMER.PK_CUSTOMER", "ModelPK" },
			{ p + "CUSTOMER.PK_CUSTOMER.CUST_ID", "ModelPKColumn" }, { p + "ORDERS.PK_ORDERS.ORD_ID", "ModelPKColumn" }, { p + "ORDERS.FK_ORD_CUST", "ModelFK" },
			{ p + "ORDERS.FK_ORD_CUST.CUST_ID", "ModelFKColumn" }, { p + "AUDIT_LOG.LOG_ID", "Attribute" } };
		for (String[] w : want)
			assertEquals(w[0], w[1] + " WFGB_I", e.get(w[0]));
		// 15 elements: the model, 3 entities, 5 attributes, 2 PKs, 2 PK columns, 1 FK and 1 FK
		// column.
		assertEquals(15, e.size());
		// Here the logical name is the entity's name, DEFINITION is the Business Description
		// property and NOTE is Comments.
		assertEquals("Customer Who buys Master", t.val(p + "CUSTOMER", "LOGICAL_ENTITY_NAME") + " " + t.val(p + "CUSTOMER", "DEFINITION") + " " + t.val(p + "CUSTOMER", "NOTE"));
		// "Default Nullity=F" gives NULLABLE 0. ORDINAL_POSITION 1 matches CUST_ID's place as the
		// first column named in Customer's description.
		assertEquals("Customer Id NUMBER 10 0 1", t.val(p + "CUSTOMER.CUST_ID", "LOGICAL_ATTRIBUTE_NAME") + " " + t.val(p + "CUSTOMER.CUST_ID", "TYPE_NAME") + " "
			+ t.val(p + "CUSTOMER.CUST_ID", "COLUMN_SIZE") + " " + t.val(p + "CUSTOMER.CUST_ID", "NULLABLE") + " " + t.val(p + "CUSTOMER.CUST_ID", "ORDINAL_POSITION"));
		// CUST_NM has no Default Nullity and comes out as NULLABLE 1. It is the second column in
		// the description, so ORDINAL_POSITION is 2.
		assertEquals("1 2 Full name", t.val(p + "CUSTOMER.CUST_NM", "NULLABLE") + " " + t.val(p + "CUSTOMER.CUST_NM", "ORDINAL_POSITION") + " " + t.val(p + "CUSTOMER.CUST_NM", "NOTE"));
		// The referenced table and column come from the quoted names in the FKFROM line.
		assertEquals("CUSTOMER", t.val(p + "ORDERS.FK_ORD_CUST", "PKENTITY_NAME"));
		assertEquals("CUST_ID", t.val(p + "ORDERS.FK_ORD_CUST.CUST_ID", "PKATTRIBUTE_NAME"));
		// Audit names no primary index: its key column is not collected as a key
		assertNull(t.ids.get(p + "AUDIT_LOG.LOG_ID.LOG_ID"));
		assertNull(Tool.one("SELECT 1 FROM MM_ELEM_INFO WHERE LNK_INFO_ID = ? AND ELEM_TP_ID = 'ModelPK' AND NAMESPACE LIKE '%AUDIT_LOG%'", t.id));

		// a key column whose name has a space is quoted, here with no definition after it
		t = new Tool("Model", "SA", "", ModelMartTest.repository("sa", "INSERT INTO SA_ENCYCLOPEDIA VALUES (1, 'Shop')",
			"INSERT INTO SA_DEFINITION VALUES (11, 1, 'Entity', 'Customer', NULL, '@PK \"CUST NO\"'), (21, NULL, 'Data Element', 'CUST NO', 11, NULL)",
			props(11, "Table Name=CUSTOMER", "Primary Index Name=PK_CUSTOMER")), "sa");
		// The key column is written as "CUST NO" in quotes. The collected PK column name is
		// expected without the quotes, and with nothing after it.
		assertEquals("JBST_F", t.collect(c).get("RUN_STAT_TP_CD"));
		assertEquals("ModelPKColumn WFGB_I", t.elems(c).get(p + "CUSTOMER.PK_CUSTOMER.CUST NO"));
		assertEquals("1", t.val(p + "CUSTOMER.CUST NO", "ORDINAL_POSITION"));

		// two foreign keys of one entity, one column each: each key's column is its first
		t = new Tool("Model", "SA", "", ModelMartTest.repository("sa", "INSERT INTO SA_ENCYCLOPEDIA VALUES (1, 'Shop')",
			"INSERT INTO SA_DEFINITION VALUES (12, 1, 'Entity', 'Order', NULL, '@PK ORD_ID\nCUST_ID FKFROM \"CUSTOMER\".\"CUST_ID\"(\"FK_ORD_CUST\");"
				+ "\nSHIP_ID FKFROM \"SHIPPER\".\"SHIP_ID\"(\"FK_ORD_SHIP\");')", props(12, "Table Name=ORDERS", "Primary Index Name=PK_ORDERS")), "sa");
		// Order's description has two FKFROM lines, each with one column.
		assertEquals("JBST_F", t.collect(c).get("RUN_STAT_TP_CD"));
		t.elems(c);
		// KEY_SEQ is counted within each foreign key, so both single columns get 1 rather than 1
		// and 2.
		assertEquals("1 1", t.val(p + "ORDERS.FK_ORD_CUST.CUST_ID", "KEY_SEQ") + " " + t.val(p + "ORDERS.FK_ORD_SHIP.SHIP_ID", "KEY_SEQ"));
	}
}
