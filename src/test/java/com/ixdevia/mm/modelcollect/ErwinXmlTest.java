/*
 * Tests the collection of ERwin XML through the Tool harness and, in one case, through
 * AttributeIterator directly. erwin builds the Shop model as text, using order for the attribute
 * and column order lists and pk for each primary key group; the version 4 layout is made from the
 * same text by renaming tags and attributes. The collection tests write the XML to a file, expect
 * JBST_F from collect, and then read element kinds and values with elems and val. One test
 * collects the same file again after an edit, and another adds a roll-up table to check its column
 * mappings.
 */
package com.ixdevia.mm.modelcollect;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.server.collector.adapter.model.erwin.AttributeIterator;
import com.ixdevia.mm.server.collector.adapter.model.erwin.ERWinUtil7;

/** An ERwin XML export (layouts of version 7 and 4) collected into a logical and a physical model. */
public class ErwinXmlTest {

	/** Customer 1-n Order, both in the subject area Sales; Order's Customer Id migrates from Customer. */
	static String erwin(boolean v7) {
		// Format arguments are id, name, properties before Parent_Domain, domain id, order, and
		// properties after Order; only B2 uses the last to point at relationship R1 and parent
		// attribute A1.
		String at = "<Attribute id=\"%s\" name=\"%s\"><AttributeProps>%s<Parent_Domain>%s</Parent_Domain><Order>%s</Order>%s</AttributeProps></Attribute>";
		// B2 has no Physical_Name of its own, and A1 has no Datatype, so it takes the type of
		// domain D1.
		String x = "<ERwin><Model id=\"M\" ModelType=\"3\" name=\"Shop\"><ModelProps><Name>Shop</Name></ModelProps>"
			+ "<ModelEnvProps><Model_Type>3</Model_Type></ModelEnvProps><Domain_Groups>"
			+ "<Domain id=\"D1\" name=\"Id\"><DomainProps><Datatype>NUMBER(10)</Datatype></DomainProps></Domain>"
			+ "<Domain id=\"D2\" name=\"Text\"><DomainProps><Datatype>VARCHAR2(20)</Datatype></DomainProps></Domain></Domain_Groups><Entity_Groups>"
			+ "<Entity id=\"E1\" name=\"Customer\"><EntityProps><Physical_Name>CUSTOMER</Physical_Name><Definition>Who buys</Definition>"
			+ order("A1", "A2") + "</EntityProps><Attribute_Groups>"
			+ String.format(at, "A1", "Customer Id", "<Physical_Name>CUST_ID</Physical_Name><Null_Option>1</Null_Option>", "D1", "1", "")
			+ String.format(at, "A2", "Customer Name", "<Physical_Name>CUST_NM</Physical_Name><Datatype>VARCHAR2(50)</Datatype>", "D2", "2", "")
			+ "</Attribute_Groups>" + pk("K1", "PK_CUSTOMER", "A1") + "</Entity>"
			+ "<Entity id=\"E2\" name=\"Order\"><EntityProps><Physical_Name>ORDERS</Physical_Name>" + order("B1", "B2") + "</EntityProps><Attribute_Groups>"
			+ String.format(at, "B1", "Order Id", "<Physical_Name>ORD_ID</Physical_Name>", "D1", "1", "")
			+ String.format(at, "B2", "Customer Id", "", "D1", "2", "<Parent_Relationship_Ref>R1</Parent_Relationship_Ref><Parent_Attribute_Ref>A1</Parent_Attribute_Ref>")
			+ "</Attribute_Groups>" + pk("K2", "PK_ORDERS", "B1") + "</Entity></Entity_Groups>"
			+ "<Relationship_Groups><Relationship id=\"R1\" name=\"places\"><RelationshipProps><Physical_Name>FK_ORD_CUST</Physical_Name>"
			+ "<Parent_Entity_Ref>E1</Parent_Entity_Ref><Child_Entity_Ref>E2</Child_Entity_Ref></RelationshipProps></Relationship></Relationship_Groups>"
			+ "<Subject_Area_Groups><Subject_Area id=\"S1\" name=\"Sales\"><Subject_AreaProps><Referenced_Entities_Array>"
			+ "<Referenced_Entities>E1</Referenced_Entities><Referenced_Entities>E2</Referenced_Entities></Referenced_Entities_Array>"
			+ "</Subject_AreaProps></Subject_Area></Subject_Area_Groups></Model></ERwin>";
		if (v7) return x;
		// Pairs of text and replacement applied in order. Parent_Attribute_Ref> must be renamed
		// before Attribute_Ref>, or it would become Parent_Key_Group_Member_Column>. The leading
		// space in name= matches only XML attributes, never tags such as Physical_Name. The empty
		// replacements drop the Referenced_Entities_Array wrapper so Referenced_Entities sit
		// directly in Subject_AreaProps.
		String[] v4 = { " name=", " Name=", "Parent_Attribute_Ref>", "Parent_Attribute>", "Attribute_Ref>", "Key_Group_Member_Column>",
			"Parent_Relationship_Ref>", "Parent_Relationship>", "Parent_Entity_Ref>", "Relationship_Parent_Entity>",
			"Child_Entity_Ref>", "Relationship_Child_Entity>", "<Referenced_Entities_Array>", "", "</Referenced_Entities_Array>", "" };
		for (int i = 0; i < v4.length; i += 2) x = x.replace(v4[i], v4[i + 1]);
		return x;
	}

	/**
	 * Writes both the attribute and the column order list, each with a at index 1 and b at index
	 * 2.
	 */
	static String order(String a, String b) {
		String s = "";
		for (String l : new String[] { "Attribute_Order_List", "Column_Order_List" })
			s += "<" + l + "_Array><" + l + " index=\"1\">" + a + "</" + l + "><" + l + " index=\"2\">" + b + "</" + l + "></" + l + "_Array>";
		return s;
	}

	/**
	 * The key group's name is X plus the physical name, so one model sees PK_CUSTOMER and the
	 * other XPK_CUSTOMER, as the list below checks; its single member is at position 1.
	 */
	static String pk(String id, String name, String attr) {
		return "<Key_Group_Groups><Key_Group id=\"" + id + "\" name=\"X" + name + "\"><Key_GroupProps><Key_Group_Type>PK</Key_Group_Type><Physical_Name>" + name
			+ "</Physical_Name></Key_GroupProps><Key_Group_Member_Groups><Key_Group_Member id=\"" + id + "M\" name=\"m\"><Key_Group_MemberProps><Attribute_Ref>"
			+ attr + "</Attribute_Ref><Key_Group_Position>1</Key_Group_Position></Key_Group_MemberProps></Key_Group_Member></Key_Group_Member_Groups></Key_Group></Key_Group_Groups>";
	}

	@Test
	public void collectsAnErwin7ModelAndThenItsChange() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		File f = Tool.file("shop.xml", erwin(true));
		Tool t = new Tool("Model", "ERWin", "7", f.getPath(), null);
		assertEquals("JBST_F", t.collect(c).get("RUN_STAT_TP_CD"));
		Map<String, String> e = t.elems(c);
		String l = "[논리]Shop.", p = "[물리]Shop.";
		String[][] want = { { "[논리]Shop", "Model" }, { "[물리]Shop", "Model" }, { l + "Sales", "SubjectArea" }, { p + "Text", "Domain" },
			{ l + "Customer", "Entity" }, { p + "ORDERS", "Entity" }, { l + "Order.Customer Id", "Attribute" },
			{ p + "ORDERS.CUST_ID", "Attribute" },	// its physical name comes from the attribute it migrates from
			{ p + "CUSTOMER.CUST_NM", "Attribute" }, { p + "CUSTOMER.PK_CUSTOMER", "ModelPK" }, { p + "CUSTOMER.PK_CUSTOMER.CUST_ID", "ModelPKColumn" },
			{ l + "Customer.XPK_CUSTOMER", "ModelPK" }, { p + "ORDERS.FK_ORD_CUST", "ModelFK" }, { p + "ORDERS.FK_ORD_CUST.CUST_ID", "ModelFKColumn" },
			{ l + "Order.places.Customer Id", "ModelFKColumn" } };
		for (String[] w : want)
			assertEquals(w[0], w[1] + " WFGB_I", e.get(w[0]));
		// Counts every collected element, so any element added to the XML changes this number.
		assertEquals(32, e.size());

		// the name column dropped, the id widened: collected again, each change is recorded
		Tool.write(f, erwin(true).replace("<Physical_Name>CUST_NM</Physical_Name>", "<Physical_Name>CUST_NAME</Physical_Name>")
			.replace("NUMBER(10)", "NUMBER(12)"));
		// The same Tool collects the edited file again, so elems shows the changes against the
		// first collect.
		assertEquals("JBST_F", t.collect(c).get("RUN_STAT_TP_CD"));
		e = t.elems(c);
		assertEquals("Attribute WFGB_D", e.get(p + "CUSTOMER.CUST_NM"));
		assertEquals("Attribute WFGB_I", e.get(p + "CUSTOMER.CUST_NAME"));
		// ORD_ID takes its type from D1, which was widened, so it is changed; CUSTOMER changes
		// because one of its columns was renamed.
		assertEquals("Attribute WFGB_U", e.get(p + "ORDERS.ORD_ID"));
		assertEquals("Entity WFGB_U", e.get(p + "CUSTOMER"));
		// The logical subject area, untouched by the edit, still reads WFGB_I.
		assertEquals("SubjectArea WFGB_I", e.get(l + "Sales"));

		// a file that is not there: the run fails
		assertEquals("JBST_E", new Tool("Model", "ERWin", "7", f.getPath() + ".none", null).collect(c).get("RUN_STAT_TP_CD"));
	}

	/** Each model records the name its own kind gives the attribute's domain. */
	@Test
	public void recordsTheDomainNameOfEachModel() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		// Only D1 gains a physical name, ID_NUM; the physical attribute records it and the logical
		// one records the domain's name Id.
		Tool t = new Tool("Model", "ERWin", "7", Tool.file("shop.xml", erwin(true).replace("<DomainProps><Datatype>NUMBER(10)",
			"<DomainProps><Physical_Name>ID_NUM</Physical_Name><Datatype>NUMBER(10)")).getPath(), null);
		assertEquals("JBST_F", t.collect(c).get("RUN_STAT_TP_CD"));
		t.elems(c);
		assertEquals("ID_NUM Id", t.val("[물리]Shop.CUSTOMER.CUST_ID", "DOMAIN") + " " + t.val("[논리]Shop.Customer.Customer Id", "DOMAIN"));
	}

	/** Null_Option 1 is NOT NULL, 0 is NULL: both nullability fields of an attribute say the same. */
	@Test
	public void readsTheNullOptionOfAnAttribute() throws Exception {
		// CUST_ID already has Null_Option 1, and the replacement gives CUST_NM Null_Option 0.
		Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(
			erwin(true).replace("<Physical_Name>CUST_NM</Physical_Name>", "<Physical_Name>CUST_NM</Physical_Name><Null_Option>0</Null_Option>"))));
		// The domain map is keyed by Domain id, D1 and D2 in document order, and the same map goes
		// to ERWinUtil7 and the iterator.
		HashMap<String, Element> domains = new HashMap<String, Element>();
		domains.put("D1", (Element) d.getElementsByTagName("Domain").item(0));
		domains.put("D2", (Element) d.getElementsByTagName("Domain").item(1));
		ERWinUtil7 u = new ERWinUtil7();
		u.setDomainMap(domains);
		HashMap<String, String> model = new HashMap<String, String>();
		model.put("MODEL_TYPE", "P");
		// Iterates the attributes of the first Entity, Customer, for a model of type P, with an
		// empty map as its fourth argument.
		AttributeIterator it = new AttributeIterator(model, (Element) d.getElementsByTagName("Entity").item(0), domains, new HashMap(), u);
		Map<?, ?> a = (Map<?, ?>) it.next(), b = (Map<?, ?>) it.next();
		// Null_Option 1 gives IS_NULLABLE NO and NULLABLE 0, and 0 gives YES and 1.
		assertEquals("CUST_ID NO 0, CUST_NM YES 1", a.get("ATTRIBUTE_NAME") + " " + a.get("IS_NULLABLE") + " " + a.get("NULLABLE") + ", "
			+ b.get("ATTRIBUTE_NAME") + " " + b.get("IS_NULLABLE") + " " + b.get("NULLABLE"));
	}

	/**
	 * One map from a left entity and attribute to a right entity and attribute; its id is X plus
	 * the left attribute.
	 */
	static String xform(String le, String la, String re, String ra) {
		return "<Transform_Object_Map_Groups><Transform_Object_Map id=\"X" + la + "\"><Transform_Object_MapProps><Left_Column_in_Xform_ID_Map>" + le
			+ "</Left_Column_in_Xform_ID_Map><Left_Column_in_Xform_ID_Map>" + la + "</Left_Column_in_Xform_ID_Map><Right_Column_in_Xform_ID_Map>" + re
			+ "</Right_Column_in_Xform_ID_Map><Right_Column_in_Xform_ID_Map>" + ra + "</Right_Column_in_Xform_ID_Map></Transform_Object_MapProps></Transform_Object_Map></Transform_Object_Map_Groups>";
	}

	/** Order rolled up with its parent Customer into the table Customer Order: each column is mapped to its column there. */
	@Test
	public void collectsTheColumnsOfARollUp() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String at = "<Attribute id=\"%s\" name=\"%s\"><AttributeProps><Physical_Name>%s</Physical_Name><Parent_Domain>D1</Parent_Domain><Order>%s</Order></AttributeProps></Attribute>";
		// Adds table E3 with columns C1 and C2 and a roll-up of parent E1 into E3. The child
		// subtransform maps Order's B1 to C1, and the roll-up's own map sends Customer's A1 to C2.
		String x = erwin(true).replace("</Entity_Groups>", "<Entity id=\"E3\" name=\"Customer Order\"><EntityProps><Physical_Name>CUST_ORD</Physical_Name>"
			+ order("C1", "C2") + "</EntityProps><Attribute_Groups>" + String.format(at, "C1", "Order Id", "ORD_ID", "1") + String.format(at, "C2", "Customer Id", "CUST_ID", "2")
			+ "</Attribute_Groups></Entity></Entity_Groups><Table_Denormalization_Roll_Up_Groups><Table_Denormalization_Roll_Up id=\"U1\"><Table_Denormalization_Roll_UpProps>"
			+ "<D2T_Parent_Table>E1</D2T_Parent_Table><D2TUp_Denormalized_Table>E3</D2TUp_Denormalized_Table></Table_Denormalization_Roll_UpProps><Roll_Up_Subtransform_Groups>"
			+ "<Roll_Up_Subtransform id=\"U2\"><Roll_Up_SubtransformProps><D2T_Child_Table>E2</D2T_Child_Table></Roll_Up_SubtransformProps>" + xform("E2", "B1", "E3", "C1")
			+ "</Roll_Up_Subtransform></Roll_Up_Subtransform_Groups>" + xform("E1", "A1", "E3", "C2") + "</Table_Denormalization_Roll_Up></Table_Denormalization_Roll_Up_Groups>");
		Tool t = new Tool("Model", "ERWin", "7", Tool.file("shop.xml", x).getPath(), null);
		assertEquals("JBST_F", t.collect(c).get("RUN_STAT_TP_CD"));
		t.elems(c);
		// Reads the parent of an element's RLTP_R relation; each rolled-up column must point back
		// to the attribute it was mapped from.
		String l = "[논리]Shop.", q = "SELECT MAX(PAR_ELEM_INFO_ID) FROM MM_ELEM_REL WHERE REL_TP_CD = 'RLTP_R' AND ELEM_INFO_ID = ?";
		assertEquals(t.ids.get(l + "Order.Order Id"), Tool.one(q, t.ids.get(l + "Customer Order.Order Id")));
		assertEquals(t.ids.get(l + "Customer.Customer Id"), Tool.one(q, t.ids.get(l + "Customer Order.Customer Id")));
	}

	@Test
	public void collectsTheErwin4Layout() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		// Same model in the version 4 layout, collected with version 4.
		Tool t = new Tool("Model", "ERWin", "4", Tool.file("shop4.xml", erwin(false)).getPath(), null);
		assertEquals("JBST_F", t.collect(c).get("RUN_STAT_TP_CD"));
		Map<String, String> e = t.elems(c);
		assertEquals("SubjectArea WFGB_I", e.get("[물리]Shop.Sales"));
		assertEquals("ModelPKColumn WFGB_I", e.get("[물리]Shop.ORDERS.PK_ORDERS.ORD_ID"));
		// version 4 does not follow a migrated attribute to its parent: the name stands for the missing physical name
		assertEquals("ModelFKColumn WFGB_I", e.get("[물리]Shop.ORDERS.FK_ORD_CUST.Customer Id"));
		assertEquals("ModelFKColumn WFGB_I", e.get("[논리]Shop.Order.places.Customer Id"));
	}
}
