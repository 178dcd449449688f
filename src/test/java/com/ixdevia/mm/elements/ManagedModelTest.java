/*
 * Checks the structure actions for models managed by hand: registering physical and logical models
 * under a link, copying a collected schema into a model's link, and deleting by namespace. Each
 * test makes its own links with lnk. transferAndDelete builds a collected schema with one table,
 * two columns, an index and a stored source. It then transfers that schema twice, checks that the
 * second copy replaces the first, and deletes the copy together with the model.
 */
package com.ixdevia.mm.elements;

import static com.ixdevia.mm.elements.ElementFixtures.*;
import static com.ixdevia.mm.elements.StructureAdminTest.*;
import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** Models managed by hand: register one, copy collected elements into its link, delete it with everything under it. */
public class ManagedModelTest {
	/**
	 * A prefixes the structure-administration actions and E the element actions.
	 */
	static final String A = "com.ixdevia.mm.actions.admin.structure.", E = "com.ixdevia.mm.actions.elemInfo.";

	@BeforeClass
	public static void start() throws Exception {
		login();
	}

	/**
	 * Elements of one type that belong to a link.
	 */
	static List<Map<String, String>> ofLink(String lnk, String tp) throws Exception {
		return ok(c.call(E + "ElemListByLinkInfoGetAction", "LNK_INFO_ID", lnk, "ELEM_TP_ID", tp)).table("ELEM-LIST-BY-LINK");
	}

	/**
	 * Registers a model; PHSC_MODEL_YN and LGCL_MODEL_YN choose whether a physical and a logical
	 * model are made. Returns the RESULT value.
	 */
	static String model(String lnk, String nm, String phsc, String lgcl) throws Exception {
		return ok(c.call(A + "ManageModelRegist", "LNK_INFO_ID", lnk, "ELEM_TP_ID", "Model", "MODEL_NAME", nm, "PHSC_MODEL_YN", phsc,
			"LGCL_MODEL_YN", lgcl)).value("RESULT");
	}

	@Test
	public void registerModels() throws Exception {
		String l = lnk("N"), nm = uniq("MM");
		assertEquals("1", model(l, nm, "Y", "Y"));
		List<Map<String, String>> m = ofLink(l, "Model");
		// Asking for both makes two Model elements whose namespaces are the name with the [논리] and
		// [물리] prefixes, listed in that order, so m.get(1) is the [물리] one.
		assertEquals("[논리]" + nm + " [물리]" + nm, col(m, "NAMESPACE"));
		String phsc = m.get(1).get("ELEM_INFO_ID");
		// That model stores MODEL_TYPE P and sits at the top, with parent id 0.
		assertEquals("P", one("SELECT STR_VAL FROM MM_ELEM_VAR_COL_MAP WHERE ELEM_INFO_ID = ? AND COL_PHSC_NM = 'MODEL_TYPE'", phsc));
		assertEquals("0", one("SELECT PAR_ELEM_INFO_ID FROM MM_ELEM_REL WHERE ELEM_INFO_ID = ?", phsc));
		// neither a physical nor a logical model asked for: nothing is made
		assertEquals("1", model(l, nm + "x", "N", "N"));
		// RESULT is 1 even though both flags are N; the link still holds only the two models made
		// above.
		assertEquals(2, ofLink(l, "Model").size());
	}

	/** Copies take new ids with their relations, values and indexes; a second transfer replaces the first one's copies. */
	@Test
	public void transferAndDelete() throws Exception {
		String src = lnk("Y"), trg = lnk("N"), s = uniq("SC"), nm = uniq("MM");
		String sc = Elems.add("Schema", s, s, src, s, null);
		String emp = Elems.add("Table", "EMP", "Employees", src, s + ".EMP", sc, "REMARKS", "Employees");
		Elems.add("Column", "EMP_ID", "Id", src, s + ".EMP.EMP_ID", emp, "TYPE_NAME", "INTEGER");
		Elems.add("Column", "EMP_NM", "Name", src, s + ".EMP.EMP_NM", emp, "TYPE_NAME", "VARCHAR");
		// NON_UNIQUE false is expected to come out as UNIQ_YN Y on the copied index.
		String ix = Elems.add("SQLIndex", "IX_EMP_NM", "IX_EMP_NM", src, s + ".EMP.IX_EMP_NM", emp, "NON_UNIQUE", "false");
		Elems.add("SQLIndexColumn", "EMP_NM", "EMP_NM", src, s + ".EMP.IX_EMP_NM.EMP_NM", ix, "ORDINAL_POSITION", "1", "ASC_OR_DESC", "A");
		big(emp, "Table", "SRC", "CREATE TABLE EMP");
		model(trg, nm, "Y", "N");
		// Copies the schema named s from the collected link src into the managed link trg.
		ok(c.call(A + "TransferToManageModelAction", "SRC_ELEM_PHSC_NM[]", s, "TRG_LNK_INFO_ID", trg, "LNK_INFO_ID", src));
		String copy = ofLink(trg, "Table").get(0).get("ELEM_INFO_ID");
		assertNotEquals(emp, copy);
		assertEquals("EMP_ID EMP_NM", col(ok(c.call(E + "ElemLowerListGetAction", "ELEM_INFO_ID", copy, "ELEM_TP_ID", "Column")).table("RESULT"),
			"ELEM_PHSC_NM"));
		assertEquals("CREATE TABLE EMP\n", ok(c.call(E + "ElemSrcGetAction", "ELEM_INFO_ID", copy)).table("RESULT").get(0).get("SRC"));
		assertEquals("Y", one("SELECT UNIQ_YN FROM MM_TABLE_INDEX WHERE ELEM_INFO_ID = ?", copy));
		// The copied index column points at the copied EMP_NM column under the copy, not at the
		// source column.
		assertEquals(one("SELECT E.ELEM_INFO_ID FROM MM_ELEM_INFO E JOIN MM_ELEM_REL R ON R.ELEM_INFO_ID = E.ELEM_INFO_ID"
			+ " WHERE R.PAR_ELEM_INFO_ID = ? AND E.ELEM_PHSC_NM = 'EMP_NM'", copy),
			one("SELECT COL_ELEM_INFO_ID FROM MM_TABLE_INDEX_COLUMN WHERE ELEM_INFO_ID = ?", copy));
		// Waits more than a second, so that the second transfer runs in a later second than the
		// first.
		Thread.sleep(1100);
		ok(c.call(A + "TransferToManageModelAction", "SRC_ELEM_PHSC_NM[]", s, "TRG_LNK_INFO_ID", trg, "LNK_INFO_ID", src));
		List<Map<String, String>> t = ofLink(trg, "Table");
		assertEquals(1, t.size());
		// The second transfer replaced the first copy: one table with a new id, and the old copy
		// keeps no relation rows.
		assertNotEquals(copy, t.get(0).get("ELEM_INFO_ID"));
		assertNull(one("SELECT 1 FROM MM_ELEM_REL WHERE ELEM_INFO_ID = ? OR PAR_ELEM_INFO_ID = ?", copy, copy));
		assertEquals(2, ofLink(trg, "Column").size());
		// deleting the model and the copied schema by namespace leaves the collected source alone; an unknown namespace deletes nothing
		assertEquals("1", ok(c.call(A + "ManageModelDeleteAction", "ELEM_PHSC_NM[]", "nosuchnamespace")).value("RESULT"));
		// The unknown namespace still answered 1, and the one model made above remains.
		assertEquals(1, ofLink(trg, "Model").size());
		// One value holds both namespaces, comma separated: the copied schema and the physical
		// model.
		ok(c.call(A + "ManageModelDeleteAction", "ELEM_PHSC_NM[]", s + ",[물리]" + nm));
		// Nothing is left under the target link, including the copy's index, while the source link
		// keeps its columns and values.
		assertEquals("0", one("SELECT COUNT(*) FROM MM_ELEM_INFO WHERE LNK_INFO_ID = ?", trg));
		assertEquals("0", one("SELECT COUNT(*) FROM MM_TABLE_INDEX WHERE ELEM_INFO_ID = ?", t.get(0).get("ELEM_INFO_ID")));
		assertEquals(2, ofLink(src, "Column").size());
		assertEquals("Employees", one("SELECT STR_VAL FROM MM_ELEM_VAR_COL_MAP WHERE ELEM_INFO_ID = ? AND COL_PHSC_NM = 'REMARKS'", emp));
	}
}
