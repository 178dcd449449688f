/*
 * Checks the editing actions on a model managed by hand, built once: a Model with one Entity ENT
 * and one Attribute ATT under it. Two users are also inserted straight into CUSER, and their names
 * n1 and n2 later drive the owner searches. Owners are set first by user id through
 * TableInfoRegistAction and then by login id (L plus the name) through TableOwnerModifyAction;
 * each change is read back through ElemInfoGetAction or the owner listing. Definitions and change
 * reasons are written and read again through the actions, while the code-domain mapping is checked
 * in MM_LGCL_REL with plain SQL.
 */
package com.ixdevia.mm.elements;

import static com.ixdevia.mm.elements.ElementFixtures.*;
import static com.ixdevia.mm.elements.StructureAdminTest.*;
import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** Editing an entity's owners and definition, an attribute's definition and code domain, a table's change reasons. */
public class ElementEditTest {
	static final String E = "com.ixdevia.mm.actions.elemInfo.";
	/**
	 * Ids of the entity and the attribute, the two users' ids and their names; each login id is L
	 * followed by the name.
	 */
	static String ent, att, u1, u2, n1, n2;

	@BeforeClass
	public static void model() throws Exception {
		login();
		// lnk("N") makes a link for a model managed by hand; the namespace starts with the same
		// physical-model prefix that ManagedModelTest sees on registered models.
		String l = lnk("N"), ns = uniq("[물리]M");
		String m = Elems.add("Model", ns, ns, l, ns, null);
		ent = Elems.add("Entity", "ENT", "엔터티", l, ns + ".ENT", m);
		att = Elems.add("Attribute", "ATT", "속성", l, ns + ".ENT.ATT", ent);
		n1 = uniq("Kim");
		n2 = uniq("Lee");
		u1 = user(n1);
		u2 = user(n2);
	}

	static String user(String nm) throws Exception {
		// The id is 820000000 plus nanoTime modulo 100000000; for example, a nanoTime ending in
		// 12345678 gives 832345678, which still fits an int.
		String id = String.valueOf(820000000 + (int) (System.nanoTime() % 100000000));
		// USER_ID is bound as an Integer; the login id is L plus the name, the form by which
		// TableOwnerModifyAction finds owners.
		sql("INSERT INTO CUSER (USER_ID, LOGIN_ID, USER_NM) VALUES (?, ?, ?)", Integer.valueOf(id), "L" + nm, nm);
		return id;
	}

	/**
	 * First row of the Entity owner listing that matches KEYWORD, or null when nothing matches.
	 */
	static Map<String, String> owners(String nm) throws Exception {
		List<Map<String, String>> l = ok(c.call(E + "TableOwnerListGetAction", "ELEM_TP_ID", "Entity", "KEYWORD", nm)).table("RESULT");
		return l.isEmpty() ? null : l.get(0);
	}

	/**
	 * Reads a long column such as DEFINITION as one joined value; each piece ends in a newline, so
	 * a stored "second" reads back as "second\n".
	 */
	static String text(String id, String col) throws Exception {
		return ok(c.call(E + "ElemSrcGetAction", "ELEM_INFO_ID", id, "COL_PHSC_NM", col)).table("RESULT").get(0).get("SRC");
	}

	@Test
	public void ownersAndDefinition() throws Exception {
		assertEquals("1", ok(c.call(E + "TableInfoRegistAction", "ELEM_INFO_ID", ent, "ELEM_TP_ID", "Entity", "MAINOWNER_ID", u1,
			"SUBOWNER_ID", u2, "DEFINITION", "line1\nline2")).value("RESULT"));
		Map<String, String> d = ok(c.call(E + "ElemInfoGetAction", "ELEM_INFO_ID", ent, "ELEM_TP_ID", "Entity", "SCR_ID", "NONE")).table("RESULT").get(0);
		assertEquals(u1, d.get("MAINOWNER_ID"));
		// Only the start is checked, so the sub-owner name may carry more after the user name.
		assertTrue(d.get("SUBOWNER_NM"), d.get("SUBOWNER_NM").startsWith(n2));
		assertEquals("line1\nline2\n", text(ent, "DEFINITION"));
		Map<String, String> o = owners(n1);
		assertEquals(ent, o.get("ELEM_INFO_ID"));
		assertEquals(n2, o.get("ASIS_SUBOWNER_NM"));
		// new owners by login id; the notice owners are a list
		String row = ent + "\tENT\t엔터티\t" + n1 + "\t" + n2 + "\t\tL" + n2 + "\tL" + n1 + "\tL" + n1 + ",L" + n2;
		// Tab-separated row: id, physical and logical name, the current main and sub owner names,
		// an empty field, then the main, sub and notice owner login ids. Here Ln2 becomes the main
		// owner, Ln1 the sub owner, and both become notice owners.
		assertEquals("1", ok(c.call(E + "TableOwnerModifyAction", "ELEM_TP_ID", "Entity", "TABLE_OWNER_LIST[]", row)).table("RESULT").get(0).get("FLAG"));
		o = owners(n2);
		assertEquals(n2, o.get("ASIS_MAINOWNER_NM"));
		assertEquals(n1 + "," + n2, o.get("ASIS_NOTICEOWNER_NM"));
		// A keyword starting with % finds the entity by the tail of n1.
		assertEquals(ent, owners("%" + n1.substring(3)).get("ELEM_INFO_ID"));
		// an unknown main owner: nothing is saved and the row comes back with its message
		row = ent + "\tENT\t엔터티\t\t\t\tLnobody" + u1 + "\tL" + n2 + "\t";
		// The main owner login Lnobody plus u1 matches no CUSER row.
		List<Map<String, String>> r = ok(c.call(E + "TableOwnerModifyAction", "ELEM_TP_ID", "Entity", "TABLE_OWNER_LIST[]", row))
			.table("TABLE_OWNER_LIST");
		// ERR_MSG is the ko-KR display text of message code SMSG_DS009.
		assertEquals(one("SELECT DISPLAY_NM FROM MM_CD_NM WHERE MM_CD = 'SMSG_DS009' AND LANG_CD = 'ko-KR'"), r.get(0).get("ERR_MSG"));
		// The main owner set by the previous modify is kept.
		assertEquals(n2, owners(n2).get("ASIS_MAINOWNER_NM"));
	}

	@Test
	public void attributeDefinitionAndCodeDomain() throws Exception {
		ok(c.call(E + "AttributeInfoRegistAction", "ELEM_INFO_ID", att, "ELEM_TP_ID", "Attribute", "DEFINITION", "first"));
		// Registering again replaces the definition and does not append to it: only second is read
		// back.
		assertEquals("1", ok(c.call(E + "AttributeInfoRegistAction", "ELEM_INFO_ID", att, "ELEM_TP_ID", "Attribute", "DEFINITION", "second"))
			.value("RESULT"));
		assertEquals("second\n", text(att, "DEFINITION"));
		// a long Korean definition is stored in pieces of at most 4000 bytes
		ok(c.call(E + "AttributeInfoRegistAction", "ELEM_INFO_ID", att, "ELEM_TP_ID", "Attribute", "DEFINITION", new String(new char[1400]).replace('\0', '가')));
		// 1400 copies of a three-byte UTF-8 syllable make 4200 bytes, more than one 4000-byte
		// piece holds, so the value must be split.
		for (String[] r : rows("SELECT STR_VAL FROM MM_ELEM_VAR_COL_VAL WHERE ELEM_INFO_ID = ? AND COL_PHSC_NM = 'DEFINITION'", att))
			assertTrue(r[0].getBytes("UTF-8").length <= 4000);
		// Code domains mapped to the attribute, joined by commas; LISTAGG gives null when there
		// are none.
		String q = "SELECT LISTAGG(TRG_OBJ_ID, ',') FROM MM_LGCL_REL WHERE SRC_OBJ_ID = ? AND LGCL_REL_TP_CD = 'RELT_COLUMN_CODE'";
		assertEquals("1", ok(c.call(E + "AttributeCodeMappingAction", "ELEM_INFO_ID", att, "CODE_DOM_ID", "CD1")).value("RESULT"));
		ok(c.call(E + "AttributeCodeMappingAction", "ELEM_INFO_ID", att, "CODE_DOM_ID", "CD2"));
		// Mapping CD2 after CD1 replaces it, so only CD2 is left.
		assertEquals("CD2", one(q, att));
		assertEquals("1", ok(c.call(E + "AttributeCodeMappingAction", "ELEM_INFO_ID", att, "CODE_DOM_ID", "CD2", "DEL_YN", "Y")).value("RESULT"));
		// DEL_YN Y removes the mapping, so no rows remain and LISTAGG gives null.
		assertNull(one(q, att));
	}

	/** A reason per request date; registering again replaces it. */
	@Test
	public void changeReasons() throws Exception {
		// Shared prefix of TblChgRsnRegistAction and TblChgRsnGetAction.
		String t = "com.ixdevia.mm.actions.elemInfo.TblChg";
		ok(c.call(t + "RsnRegistAction", "ELEM_INFO_ID", ent, "CHG_RSN", "r1"));
		// Without REQ_DT the second reason replaces the first: r1 no longer appears below.
		assertEquals("1", ok(c.call(t + "RsnRegistAction", "ELEM_INFO_ID", ent, "CHG_RSN", "r2")).value("RESULT"));
		ok(c.call(t + "RsnRegistAction", "ELEM_INFO_ID", ent, "REQ_DT", "20240101000000", "CHG_RSN", "r3"));
		// Both stored reasons come back, r3 (REQ_DT 20240101000000) first; filtering by that
		// REQ_DT returns only r3.
		assertEquals("r3 r2", col(ok(c.call(t + "RsnGetAction", "ELEM_INFO_ID", ent)).table("RESULT"), "CHG_RSN"));
		assertEquals("r3", col(ok(c.call(t + "RsnGetAction", "ELEM_INFO_ID", ent, "REQ_DT", "20240101000000")).table("RESULT"), "CHG_RSN"));
		assertTrue(ok(c.call(t + "RsnGetAction", "ELEM_INFO_ID", "nosuchelem")).table("RESULT").isEmpty());
	}
}
