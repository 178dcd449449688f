/*
 * Builds a PowerDesigner XML model in memory (model Shop, one physical domain, two tables), writes
 * it to a file with Tool.file and collects it with a PowerDesigner tool. It then checks the
 * collected element namespaces and counts, and the attribute rows the ERD action returns for the
 * model. table() produces each table's XML, and the test assembles the document around it. A
 * second collection of the same XML, with one data type removed, checks that a column without a
 * type still comes in.
 */
package com.ixdevia.mm.modelcollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

/** A PowerDesigner XML model collected as one physical model named after its source. */
public class PowerDesignerTest {

	/**
	 * Each column spec is "name:code:type:length". Column ids are the table id plus the index, so
	 * t1 gives t10 and t11. Only the first column refers to domain d1, and the table's single key,
	 * whose code is pk, covers that first column only.
	 */
	static String table(String id, String name, String code, String pk, String... cols) {
		String s = "<o:Table Id=\"" + id + "\">\n<a:Name>" + name + "</a:Name>\n<a:Code>" + code + "</a:Code>\n<c:Columns>\n";
		for (int i = 0; i < cols.length; i++) {
			// The -1 limit keeps a trailing empty field: "Ordered:ORD_DT:DATE:" splits into four
			// parts with c[3] empty. Without it there would be three parts, and c[3] would throw.
			String[] c = cols[i].split(":", -1);
			s += "<o:Column Id=\"" + id + i + "\"><a:Name>" + c[0] + "</a:Name><a:Code>" + c[1] + "</a:Code><a:DataType>" + c[2]
				+ "</a:DataType><a:Length>" + c[3] + "</a:Length>" + (i == 0 ? "<c:Domain><o:PhysicalDomain Ref=\"d1\"/></c:Domain>" : "") + "</o:Column>\n";
		}
		// The key's Id is the table id plus "k". Its one Key.Columns entry refers to id + "0", the
		// first column, and PrimaryKey points back at that key.
		return s + "</c:Columns>\n<c:Keys><o:Key Id=\"" + id + "k\"><a:Name>Key_1</a:Name><a:Code>" + pk + "</a:Code><c:Key.Columns><o:Column Ref=\"" + id
			+ "0\"/></c:Key.Columns></o:Key></c:Keys>\n<c:PrimaryKey><o:Key Ref=\"" + id + "k\"/></c:PrimaryKey>\n</o:Table>\n";
	}

	@Test
	public void collectsAPowerDesignerModel() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Model xmlns:a=\"attribute\" xmlns:c=\"collection\" xmlns:o=\"object\">\n"
			+ "<o:RootObject Id=\"r\"><c:Children><o:Model Id=\"m\"><a:Name>Shop</a:Name>\n"
			+ "<c:Domains><o:PhysicalDomain Id=\"d1\"><a:Name>Id</a:Name></o:PhysicalDomain></c:Domains>\n<c:Tables>\n"
			+ table("t1", "Customer", "CUSTOMER", "PK_CUSTOMER", "Customer Id:CUST_ID:NUMBER(10):10", "Customer Name:CUST_NM:VARCHAR2(50):50")
			+ table("t2", "Order", "ORDERS", "PK_ORDERS", "Order Id:ORD_ID:NUMBER(10):10", "Ordered:ORD_DT:DATE:")
			+ "</c:Tables></o:Model></c:Children></o:RootObject>\n</Model>\n";
		Tool t = new Tool("Model", "PowerDesigner", "", Tool.file("shop.pdm", xml).getPath(), null);
		assertEquals("JBST_F", t.collect(c).get("RUN_STAT_TP_CD"));
		Map<String, String> e = t.elems(c);
		// The model namespace is built from the tool's id, not from the Name "Shop" in the XML.
		String m = "[물리]PowerDesigner " + t.id;
		assertEquals("Model WFGB_I", e.get(m));
		assertEquals("Entity WFGB_I", e.get(m + ".CUSTOMER"));
		assertEquals("Attribute WFGB_I", e.get(m + ".ORDERS.ORD_DT"));
		assertEquals("ModelPK WFGB_I", e.get(m + ".ORDERS.PK_ORDERS"));
		assertEquals("ModelPKColumn WFGB_I", e.get(m + ".CUSTOMER.PK_CUSTOMER.CUST_ID"));
		assertNull(e.get(m + ".CUSTOMER.PK_CUSTOMER.CUST_NM"));
		// 11 elements: the model, 2 entities, 4 attributes, 2 PKs and 2 PK columns.
		assertEquals(11, e.size());
		// the attributes' types and keys, as the model's ERD shows them
		Map<String, String> a = Tool.ok(c.call(ErdViewTest.E + "ErdViewAction", "ELEM_INFO_ID", t.ids.get(m))).table("ATTRIBUTE-INFO").get(0);
		// The first ATTRIBUTE-INFO row is CUST_ID. The XML type is "NUMBER(10)", but TYPE_NAME is
		// expected without the parenthesised length, which shows up as COLUMN_SIZE.
		assertEquals("CUST_ID", a.get("ELEM_PHSC_NM"));
		assertEquals("NUMBER", a.get("TYPE_NAME"));
		assertEquals("10", a.get("COLUMN_SIZE"));
		assertEquals("Y", a.get("PK_YN"));

		// a column without a data type is collected with the rest of its table
		t = new Tool("Model", "PowerDesigner", "", Tool.file("shop.pdm", xml.replace("<a:DataType>DATE</a:DataType>", "")).getPath(), null);
		// In this XML, ORD_DT has no a:DataType element at all.
		assertEquals("JBST_F", t.collect(c).get("RUN_STAT_TP_CD"));
		assertEquals("Attribute WFGB_I", t.elems(c).get("[물리]PowerDesigner " + t.id + ".ORDERS.ORD_DT"));
	}
}
