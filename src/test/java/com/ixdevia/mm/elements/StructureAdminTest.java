/*
 * Drives the structure administration actions through one admin client held in the static field c,
 * which the other structure tests reuse along with regist, cat, uniq, P and ROOT through a static
 * import. regist sends a DatStrcRegistAction and reads the new row back by its unique name. The
 * tests build on it to check levels, namespaces, renames, deletion, kept authorities and element
 * mapping, and they poll for mapped rows after the mapping action returns.
 */
package com.ixdevia.mm.elements;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Data-structure administration through actions.admin.structure. */
public class StructureAdminTest {
	/**
	 * P prefixes every admin structure action; ROOT is the id of the structure that most tests
	 * register under.
	 */
	static final String P = "com.ixdevia.mm.actions.admin.structure.", ROOT = "00000000000000000000000000000001";
	/**
	 * Shared by every class that imports it; it stays null until login runs.
	 */
	static Client c;

	/**
	 * Runs once before this class only, so other classes call login themselves.
	 */
	@BeforeClass
	public static void login() throws Exception {
		c = new Client().login("admin", "admin1234");
	}

	/** Registers a structure (no Java class) and returns its row of the list by its unique name. */
	static Map<String, String> regist(String nm, String par, String parLvl, String... more) throws Exception {
		// Fixed request fields; the single empty JAVACLASS[] entry registers no Java class.
		String[] a = { "DAT_STRC_NM", nm, "DAT_STRC_DESC", nm + " desc", "DISP_ODR", "5", "JAVACLASS[]", "" };
		// A root is registered with no parent fields at all; a child passes its parent and the
		// parent's level, and its own level follows from that.
		if (par != null) a = cat(a, "PAR_DAT_STRC_ID", par, "PAR_HIER_LVL", parLvl);
		// Extra pairs go after the base ones, so repeated keys such as SYS_ID[] arrive as arrays
		// in the order given.
		Reply r = c.call(P + "DatStrcRegistAction", cat(a, more));
		assertTrue(r.error(), r.ok());
		// The name is unique per call, so the list must hold exactly one row.
		List<Map<String, String>> l = c.call(P + "DatStrcListGetAction", "DAT_STRC_NM", nm).table("RETURN");
		assertEquals(1, l.size());
		return l.get(0);
	}

	/**
	 * Returns a new array holding a and then b, e.g. {x, 1} and {y, 2} give {x, 1, y, 2}; neither
	 * input is changed.
	 */
	static String[] cat(String[] a, String... b) {
		String[] r = new String[a.length + b.length];
		System.arraycopy(a, 0, r, 0, a.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	/**
	 * The prefix plus the nanosecond clock in base 36, e.g. a reading of 35 gives p + "z".
	 */
	static String uniq(String p) {
		return p + Long.toString(System.nanoTime(), 36);
	}

	@Test
	public void registerGetAndTree() throws Exception {
		String nm = uniq("A7S");
		// The SYS_ID[] and LNK_PRDT_CD[] entries pair by position, giving two systems with product
		// PRDR_schema, followed by two element types.
		Map<String, String> row = regist(nm, ROOT, "1", "SYS_ID[]", "SYSA", "SYS_ID[]", "SYSB", "LNK_PRDT_CD[]", "PRDR_schema",
			"LNK_PRDT_CD[]", "PRDR_schema", "ELEM_TP_ID[]", "Table", "ELEM_TP_ID[]", "View");
		// Registered under ROOT at level 1, the new structure lands at level 2 and is not a root.
		assertEquals("2", row.get("HIER_LVL"));
		assertEquals("N", row.get("ROOT_YN"));
		Reply g = c.call(P + "DatStrcGetAction", "DAT_STRC_ID", row.get("DAT_STRC_ID"));
		Map<String, String> d = g.table("RETURN_1").get(0);
		// The namespace is the root's name, a slash, and then the new name.
		assertEquals("전사/" + nm, d.get("DAT_STRC_NAMESPACE"));
		assertEquals(ROOT, d.get("TOP_DAT_STRC_ID"));
		// RETURN_3 holds the two systems and RETURN_4 holds the two element types, with Table
		// first.
		assertEquals(2, g.table("RETURN_3").size());
		assertEquals("Table", g.table("RETURN_4").get(0).get("ELEM_TP_ID"));
		assertEquals(2, g.table("RETURN_4").size());
		// reloaded tree holds the new structure under the root
		assertEquals("1", c.call(P + "TreeReloadAction").value("RETURN"));
		assertEquals("1", c.call(P + "TreeReloadCheckAction").value("RETURN"));
		boolean found = false;
		for (Map<String, String> n : c.call("com.ixdevia.mm.actions.common.MMDatStrcTreeGetAction").table("RETURN"))
			found |= row.get("DAT_STRC_ID").equals(n.get("OBJ_ID")) && ROOT.equals(n.get("PAR_OBJ_ID"));
		assertTrue(found);
		// unknown id
		Reply e = c.call(P + "DatStrcModifyAction", "DAT_STRC_ID", "nosuchstructure", "DAT_STRC_NM", "x", "JAVACLASS[]", "");
		assertFalse(e.ok());
		assertTrue(e.error(), e.error().contains("데이터 구조가 없습니다"));
	}

	/** A root needs no parent level; a child of a child is one level lower and its namespace follows renames. */
	@Test
	public void rootChildAndRename() throws Exception {
		String top = uniq("A7R"), mid = uniq("A7M"), low = uniq("A7L");
		// Without a parent, the structure is a root at level 1 and has no parent id in this list.
		Map<String, String> r = regist(top, null, null);
		assertEquals("1", r.get("HIER_LVL"));
		assertEquals("Y", r.get("ROOT_YN"));
		assertNull(r.get("PAR_DAT_STRC_ID"));
		Map<String, String> m = regist(mid, r.get("DAT_STRC_ID"), "1");
		// Each level is the parent's plus one: mid is at 2 and low at 3.
		Map<String, String> l = regist(low, m.get("DAT_STRC_ID"), "2");
		assertEquals("3", l.get("HIER_LVL"));
		String nm2 = mid + "x";
		// ASIS_PAR_DAT_STRC_ID equals the new parent, so only the name, order and systems change;
		// sending no ELEM_TP_ID[] leaves the structure with no element types.
		Reply u = c.call(P + "DatStrcModifyAction", "DAT_STRC_ID", m.get("DAT_STRC_ID"), "DAT_STRC_NM", nm2,
			"PAR_DAT_STRC_ID", r.get("DAT_STRC_ID"), "ASIS_PAR_DAT_STRC_ID", r.get("DAT_STRC_ID"), "PAR_HIER_LVL", "1",
			"DISP_ODR", "2", "JAVACLASS[]", "", "SYS_ID[]", "S9", "LNK_PRDT_CD[]", "PRDR_schema");
		assertTrue(u.error(), u.ok());
		Reply g = c.call(P + "DatStrcGetAction", "DAT_STRC_ID", m.get("DAT_STRC_ID"));
		// The namespace takes the new name under top, and the single system S9 replaces the old
		// pair.
		assertEquals(top + "/" + nm2, g.table("RETURN_1").get(0).get("DAT_STRC_NAMESPACE"));
		assertEquals("S9", g.table("RETURN_3").get(0).get("SYS_ID"));
		assertEquals(0, g.table("RETURN_4").size());
		// deleting it hides it from the active list
		assertTrue(c.call(P + "DatStrcModifyAction", "DAT_STRC_ID", m.get("DAT_STRC_ID"), "DAT_STRC_NM", nm2, "DEL_YN", "Y",
			"PAR_DAT_STRC_ID", r.get("DAT_STRC_ID"), "ASIS_PAR_DAT_STRC_ID", r.get("DAT_STRC_ID"), "PAR_HIER_LVL", "1",
			"JAVACLASS[]", "").ok());
		// The default list hides deleted structures; asking with DEL_YN Y finds the row again.
		assertEquals(0, c.call(P + "DatStrcListGetAction", "DAT_STRC_NM", nm2).table("RETURN").size());
		assertEquals(1, c.call(P + "DatStrcListGetAction", "DAT_STRC_NM", nm2, "DEL_YN", "Y").table("RETURN").size());
	}

	/** A root edited without a parent stays a root: the authorities on its business are kept. */
	@Test
	public void rootEditKeepsAuthorities() throws Exception {
		String nm = uniq("A7K"), id = regist(nm, null, null).get("DAT_STRC_ID");
		// Registering a root creates its business row, which is read here so that a user authority
		// can be attached to it.
		String biz = TestDb.one("SELECT BIZ_ID FROM MM_BIZ_DAT_STRC_MAP WHERE DAT_STRC_ID = ?", id);
		TestDb.sql("INSERT INTO CUSERBIZAUTH (USER_ID, BIZ_ID) VALUES (1, ?)", biz);
		// An edit with no parent fields keeps the structure a root, and the authority row must
		// survive it.
		Reply u = c.call(P + "DatStrcModifyAction", "DAT_STRC_ID", id, "DAT_STRC_NM", nm, "DISP_ODR", "5", "JAVACLASS[]", "");
		assertTrue(u.error(), u.ok());
		assertEquals("1", TestDb.one("SELECT COUNT(*) FROM CUSERBIZAUTH WHERE BIZ_ID = ?", biz));
	}

	/** Elements mapped to a structure take it over (with the elements under them); one already mapped elsewhere is refused. */
	@Test
	public void mapElements() throws Exception {
		String lnk = uniq("L"), sc = uniq("SC");
		// A schema with two tables under one link; only the schema is mapped below, under the
		// alias al.
		String s = Elems.add("Schema", sc, sc, lnk, sc, null);
		String t = Elems.add("Table", "EMP", "Employee", lnk, sc + ".EMP", s);
		Elems.add("Table", "DEPT", "Dept", lnk, sc + ".DEPT", s);
		String nm = uniq("A7E"), id = regist(nm, ROOT, "1").get("DAT_STRC_ID");
		Reply r = c.call(P + "DatStrcElemMapRegistAction", "DAT_STRC_ID", id, "ELEM_INFO_ID[]", s, "ELEM_ALIAS[]", "al",
			"REL_MODEL_NM[]", "");
		assertTrue(r.error(), r.ok());
		List<Map<String, String>> l = null;
		// Polls up to 50 times, sleeping 100 ms after each miss, until the link's last listed
		// element carries the new structure id.
		for (int i = 0; i < 50; i++, Thread.sleep(100)) {
			l = c.call(P + "ElemInfoListByLnkInfoAndNameGetAction", "LNK_INFO_ID", lnk, "ELEM_PHSC_NM", "").table("RESULT");
			if (id.equals(l.get(l.size() - 1).get("DAT_STRC_ID"))) break;
		}
		// The schema plus its two tables: mapping the schema gives every element below it the same
		// structure.
		assertEquals(3, l.size());
		for (Map<String, String> e : l) assertEquals(id, e.get("DAT_STRC_ID"));
		// link tree: the schema is mapped, its tables are listed under it
		List<Map<String, String>> top = c.call(P + "LnkInfoTreeGetAction", "PAR_OBJ_TP", "Root", "LNK_INFO_ID", lnk,
			"DAT_STRC_ID", id).table("RETURN");
		// In the link tree only the schema row is marked as mapped and carries the alias; its
		// tables show N.
		assertEquals("Y", top.get(0).get("IS_MAPPED"));
		assertEquals("al", top.get(0).get("ELEM_ALIAS"));
		List<Map<String, String>> sub = c.call(P + "LnkInfoTreeGetAction", "PAR_OBJ_TP", "Schema", "OBJ_ID", s, "LNK_INFO_ID", lnk,
			"DAT_STRC_ID", id).table("RETURN");
		assertEquals(2, sub.size());
		assertEquals("N", sub.get(0).get("IS_MAPPED"));
		boolean found = false;
		// The mapped schema's id is listed as a system for product PRDR_schema.
		for (Map<String, String> m : c.call(P + "DatStrcSysListGetAction", "LNK_PRDT_CD", "PRDR_schema").table("RETURN"))
			found |= s.equals(m.get("SYS_ID"));
		assertTrue(found);
		// The name filter, given in lower case, still returns the EMP table first.
		assertEquals(t, c.call(P + "ElemInfoListByLnkInfoAndNameGetAction", "LNK_INFO_ID", lnk, "ELEM_PHSC_NM", "emp")
			.table("RESULT").get(0).get("ELEM_INFO_ID"));
		// the same schema into another structure
		String other = regist(uniq("A7F"), ROOT, "1").get("DAT_STRC_ID");
		// Mapping the same schema into a second structure is refused with a message that names the
		// element and the first structure.
		Reply e = c.call(P + "DatStrcElemMapRegistAction", "DAT_STRC_ID", other, "ELEM_INFO_ID[]", s, "ELEM_ALIAS[]", "",
			"REL_MODEL_NM[]", "");
		assertTrue(e.error(), e.error().contains("요소 " + sc + "은(는) 다른 데이터 구조 " + nm + "에 이미 매핑된"));
	}

	/** Roots of two sources mapped into one structure: each map row keeps its own element's link and namespace, so the ModelMart link is read. */
	@Test
	public void mapRootsOfTwoSources() throws Exception {
		// A fresh in-memory H2 database in Oracle mode; DB_CLOSE_DELAY=-1 keeps it alive after its
		// last connection closes, so the action can read it later.
		String url = "jdbc:h2:mem:mart" + System.nanoTime() + ";MODE=Oracle;DB_CLOSE_DELAY=-1", hand = uniq("LA"), mart = uniq("LB");
		// The script sets up the ModelMart tables, and one physical entity, CUSTOMER, is added to
		// them.
		TestDb.exec(url, "RUNSCRIPT FROM 'classpath:sql/modelmart.sql'", "INSERT INTO MART_ENTITY (OBJECTID, MODEL_OBJECTID, LORP, ENTITY_TYPE,"
			+ " LOGICAL_NAME, PHYSICAL_NAME) VALUES (11, 1, 'B', 'Entity', 'Customer', 'CUSTOMER')");
		TestDb.saveLink(hand, "Schema", "PRDR_schema", "");
		// The second link points at that database with automatic collection turned on.
		TestDb.saveLink(mart, "Model", "ModelMart", url, "AUTO_COLLECT_YN", "Y");
		// Each root's namespace starts with its own link id, and the map rows must keep these.
		String s = Elems.add("Schema", "S", "S", hand, hand + "S", null), m = Elems.add("Model", "M", "M", mart, mart + "M", null);
		String id = regist(uniq("A7T"), ROOT, "1").get("DAT_STRC_ID");
		Reply r = c.call(P + "DatStrcElemMapRegistAction", "DAT_STRC_ID", id, "ELEM_INFO_ID[]", s, "ELEM_INFO_ID[]", m, "ELEM_ALIAS[]", "",
			"ELEM_ALIAS[]", "", "REL_MODEL_NM[]", "", "REL_MODEL_NM[]", "");
		assertTrue(r.error(), r.ok());
		// Joins the link and namespace of each map row, sorted by namespace.
		String q = "SELECT LISTAGG(LNK_INFO_ID || '/' || NAMESPACE, ',') WITHIN GROUP (ORDER BY NAMESPACE) FROM MM_DAT_STRC_ELEM_MAP WHERE DAT_STRC_ID = ?";
		// Polls until both map rows exist, for up to about five seconds.
		for (int i = 0; i < 50 && !"2".equals(TestDb.one("SELECT COUNT(*) FROM MM_DAT_STRC_ELEM_MAP WHERE DAT_STRC_ID = ?", id)); i++) Thread.sleep(100);
		// hand starts with LA and mart with LB, so hand's row sorts first, e.g. LAx/LAxS,LBy/LByM.
		assertEquals(hand + "/" + hand + "S," + mart + "/" + mart + "M", TestDb.one(q, id));
		// Reading ModelMart entities for the structure goes through the mart link kept on its map
		// row, and it finds CUSTOMER.
		Reply e = c.call("com.ixdevia.mm.actions.check.ModelMartEntityListGetAction", "DAT_STRC_ID", id);
		assertTrue(e.error(), e.ok());
		assertEquals("CUSTOMER", e.table("ENTITY").get(0).get("PHYSICAL_ENTITY_NAME"));
	}
}
