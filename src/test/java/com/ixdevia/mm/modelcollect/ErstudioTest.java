/*
 * Builds an ER/Studio text export in memory and collects it through a Tool, checking the kinds of
 * the collected elements, a foreign-key column's parent attribute, and a table without columns.
 * export writes each section as a name line, a header line and its rows. Rows that start with M,
 * are written once for each model id, so both models get the same entities. Each collect must end
 * in JBST_F before elems reads the elements.
 */
package com.ixdevia.mm.modelcollect;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

/** An ER/Studio text export (a logical and a physical model, names by SmallString id) collected as two models. */
public class ErstudioTest {

	static String export() {
		StringBuilder s = new StringBuilder("ER/Studio export\n");
		// Each entry is a section name, its header and its rows; other sections refer to names by
		// id and SmallString gives the text, e.g. EntityNameId 11 is Customer and TableNameId 12
		// is CUSTOMER. Entry 13 is quoted because it holds a comma and a line break.
		String[][] sec = { { "Domain", "DomainId,Length,Scale,Nullable,DomainNameId,ColumnNameId,DatatypeId,Description_ID,Notes_ID", "7,10,-1,0,20,0,30,0,0" },
			{ "Model", "ModelId,ModelType,ModelNameId", "1,1,10", "2,2,10" }, { "Submodel", "ModelId,SubmodelId,SubmodelName", "1,1,Sales", "2,1,Sales" },
			{ "Entity", "ModelId,EntityId,EntityNameId,TableNameId,DefinitionId,NoteId", "M,1,11,12,13,0", "M,2,14,15,0,0" },
			{ "Attribute", "ModelId,EntityId,AttributeId,DomainId,AttributeNameId,ColumnNameId,DefinitionId,NoteId,DatatypeId,Nullable,Length,Scale,SequenceNo,DefaultTextId",
				"M,1,1,7,16,17,0,0,30,0,10,-1,1,0", "M,1,2,0,18,19,0,0,31,1,50,-1,2,0", "M,2,1,7,21,22,0,0,30,0,10,-1,1,0", "M,2,3,7,16,17,0,0,30,1,10,-1,2,0" },
			{ "PrimaryKey", "ModelId,EntityId,AttributeId,SequenceNo", "M,1,1,1", "M,2,1,1" },
			{ "Indexes", "ModelId,EntityId,KeyType,IndexNameId", "M,1,P,23", "M,2,P,24" },
			{ "ForeignKey", "ModelId,ChildEntityId,RelationshipId,RelationshipNameId,LogicalRelationshipNameId", "M,2,5,25,0" },
			{ "ForeignKeyColumn", "ModelId,ChildEntityId,RelationshipId,SequenceNo,ParentAttributeId,ParentEntityId,ChildAttributeId", "M,2,5,1,1,1,3" },
			{ "EntityDisplay", "ModelId,SubmodelId,EntityId", "M,1,1", "M,1,2" },
			{ "SmallString", "String_Id,Data", "10,Shop", "11,Customer", "12,CUSTOMER", "13,\"Who buys,\nand pays\"", "14,Order", "15,ORDERS",
				"16,Customer Id", "17,CUST_ID", "18,Customer Name", "19,CUST_NM", "20,Id", "21,Order Id", "22,ORD_ID", "23,PK_CUSTOMER",
				"24,PK_ORDERS", "25,FK_ORD_CUST", "30,INT", "31,VAR" } };
		for (String[] t : sec) {
			s.append('\n').append(t[0]).append('\n').append(t[1]).append('\n');
			// A row starting with M, is written twice with the M replaced, e.g. M,2,5,25,0 becomes
			// 1,2,5,25,0 and 2,2,5,25,0; other rows are written once as they are.
			for (int i = 2; i < t.length; i++)
				for (String m : t[i].startsWith("M,") ? new String[] { "1", "2" } : new String[] { "" })
					s.append(m.length() > 0 ? m + t[i].substring(1) : t[i]).append('\n');
		}
		// The last section gets the same trailing blank line as the ones before it.
		return s.append('\n').toString();
	}

	@Test
	public void collectsAnErstudioExport() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		Tool t = new Tool("Model", "ERStudio", "", Tool.file("shop.txt", export()).getPath(), null);
		assertEquals("JBST_F", t.collect(c).get("RUN_STAT_TP_CD"));
		Map<String, String> e = t.elems(c);
		System.out.println(e);
		String l = "[논리]Shop.", p = "[물리]Shop.";
		// Physical names come from TableNameId and ColumnNameId and logical ones from EntityNameId
		// and AttributeNameId, e.g. ORDERS.CUST_ID is entity 2, attribute 3, column name 17.
		String[][] want = { { l + "Sales", "SubjectArea" }, { p + "Sales", "SubjectArea" }, { l + "Id", "Domain" }, { p + "Id", "Domain" },
			{ l + "Customer", "Entity" }, { p + "ORDERS.CUST_ID", "Attribute" }, { l + "Customer.Customer Name", "Attribute" },
			{ p + "CUSTOMER.PK_CUSTOMER.CUST_ID", "ModelPKColumn" }, { p + "ORDERS.FK_ORD_CUST.CUST_ID", "ModelFKColumn" },
			{ l + "Order.Order_FK5", "ModelFK" } };	// no logical name: the entity's name, _FK and the relationship id
		for (String[] w : want)
			assertEquals(w[0], w[1] + " WFGB_I", e.get(w[0]));
		// the parent column is the parent's CUST_ID, not the child's attribute of the same id (ORD_ID)
		assertEquals("CUST_ID", t.val(p + "ORDERS.FK_ORD_CUST.CUST_ID", "PKATTRIBUTE_NAME"));

		// a table without columns is collected with the others
		t = new Tool("Model", "ERStudio", "", Tool.file("shop.txt", export().replace("2,2,14,15,0,0\n", "2,2,14,15,0,0\n2,3,26,26,0,0\n")
			.replace("31,VAR\n", "31,VAR\n26,NOTE_T\n")).getPath(), null);
		// The replacement adds entity 3, named by SmallString 26 (NOTE_T), to model 2 only, since
		// the row 1,2,14,15,0,0 does not match, and gives it no Attribute rows.
		assertEquals("JBST_F", t.collect(c).get("RUN_STAT_TP_CD"));
		assertEquals("Entity WFGB_I", t.elems(c).get(p + "NOTE_T"));
	}
}
