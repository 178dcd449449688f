/*
 * Checks the browsing actions of the structure package and the shared tree actions, reusing
 * StructureAdminTest's admin client and helpers. Each test logs in first because this class has no
 * setup of its own, registers fresh structures and then reads them back. One test creates a role-4
 * user whose tree shows only what was granted; sha is also called by the other structure tests to
 * build such users.
 */
package com.ixdevia.mm.elements;

import static com.ixdevia.mm.elements.StructureAdminTest.*;
import static org.junit.Assert.*;

import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Browsing data structures and trees (actions.structure, actions.common), limited by MMJobDirAcl. */
public class StructureBrowseTest {
	static final String S = "com.ixdevia.mm.actions.structure.", C = "com.ixdevia.mm.actions.common.";

	/**
	 * Fails with the server's error text; otherwise it returns the reply for chaining.
	 */
	static Reply ok(Reply r) {
		assertTrue(r.error(), r.ok());
		return r;
	}

	/**
	 * Gives the first RETURN row, or null when the id matches nothing.
	 */
	static Map<String, String> get(String id) throws Exception {
		List<Map<String, String>> l = ok(c.call(S + "DatStrcGetAction", "DAT_STRC_ID", id)).table("RETURN");
		return l.isEmpty() ? null : l.get(0);
	}

	/**
	 * Assumes the name exists; an empty list throws instead of returning null.
	 */
	static String idOf(String nm) throws Exception {
		return ok(c.call(S + "DatStrcListGetAction", "DAT_STRC_NM", nm)).table("RETURN").get(0).get("DAT_STRC_ID");
	}

	@Test
	public void registerAndBrowse() throws Exception {
		// Sets the shared client c, which this class never sets on its own.
		login();
		String top = uniq("M1R"), sub = uniq("M1C");
		ok(c.call(S + "DatStrcRegistAction", "DAT_STRC_NM", top, "DAT_STRC_DESC", "d"));
		// A child under ROOT, with its level passed explicitly.
		ok(c.call(S + "DatStrcRegistAction", "DAT_STRC_NM", sub, "PAR_DAT_STRC_ID", ROOT, "PAR_HIER_LVL", "1", "HIER_LVL", "2"));
		String t = idOf(top), s = idOf(sub);
		Map<String, String> r = get(t);
		// a structure without a parent is a root, stored as its own parent
		assertEquals(t, r.get("PAR_DAT_STRC_ID"));
		assertEquals("Y", r.get("ROOT_YN"));
		assertEquals("1", r.get("HIER_LVL"));
		// Listing Root-type entries under DATA_STRUCTURE, filtered by name, finds the new top
		// structure.
		assertEquals(t, ok(c.call(S + "DatStrcSubElemListGetAction", "ELEM_INFO_ID", "DATA_STRUCTURE", "ELEM_TP_ID", "Root",
			"ELEM_PHSC_NM", top)).table("RETURN").get(0).get("DAT_STRC_ID"));
		Map<String, String> ch = get(s);
		assertEquals("2", ch.get("HIER_LVL"));
		assertEquals("전사", ch.get("PAR_DAT_STRC_NM"));
		int seen = 0;
		// The two new ids together appear in two hierarchy rows.
		for (Map<String, String> h : ok(c.call(S + "DatStrcHierGetAction")).table("RETURN"))
			seen += t.equals(h.get("DAT_STRC_ID")) || s.equals(h.get("DAT_STRC_ID")) ? 1 : 0;
		assertEquals(2, seen);
		// Java classes linked to the structure
		for (String cls : new String[] { "NamingRuleOracle", "NamingRuleDB2" })
			assertEquals("0", ok(c.call(S + "StrcJavaMappintAction", "DAT_STRC_ID", s, "JAVACLASS_NM", cls, "JAVACLASS_TP_CD", "JATP_NM",
				"JAVACLASS_PKG_NM", "com.ixdevia.mm.server.structure.impl." + cls)).table("RESULT").get(0).get("FLAG"));
		// Both mapped classes come back, with NamingRuleDB2 first.
		List<Map<String, String>> j = ok(c.call(P + "JavaclassGetAction", "DAT_STRC_ID", s)).table("RESULT");
		assertEquals(2, j.size());
		assertEquals("NamingRuleDB2", j.get(0).get("JAVACLASS_NM"));
		// an unknown id finds nothing
		assertNull(get("nosuchstructure"));
	}

	/** A user who is no architect sees in the tree only the structures granted to him. */
	@Test
	public void treeLimitedByGrants() throws Exception {
		login();
		String a = regist(uniq("M1A"), ROOT, "1").get("DAT_STRC_ID"), b = regist(uniq("M1B"), ROOT, "1").get("DAT_STRC_ID");
		// A numeric user id from the clock, e.g. a remainder of 5 gives 800000005.
		String u = String.valueOf(800000000 + (int) (System.nanoTime() % 100000000));
		ok(c.call("com.ixdevia.mm.actions.admin.user.MMUserRegistAction", "USER_ID", u, "USER_NM", "M1" + u, "USER_PWD", sha("pw" + u),
			"ACTIVE_YN", "Y", "GROUP_ID", "1", "ROLE_ID", "4"));
		// A read grant on structure a only.
		ok(c.call("com.ixdevia.mm.actions.admin.acl.MMUserBizAuthRegistAction", "USER_ID", u, "TRG_ID", a, "AUTH_TP_CD", "BIZA_R",
			"TRG_TP_CD", "BZTG_DS"));
		// The tree is reloaded so the cached tree holds a and b before the user reads it.
		ok(c.call(P + "TreeReloadAction"));
		Client user = new Client().login(u, "pw" + u);
		String mine = ids(ok(user.call(C + "MMDatStrcTreeGetAction")).table("RETURN")), all = ids(ok(c.call(C + "MMDatStrcTreeGetAction")).table("RETURN"));
		assertTrue(mine.contains(a));
		assertFalse(mine.contains(b));
		// The user sees neither b nor ROOT, while the admin sees both new structures.
		assertFalse(mine.contains(ROOT));
		assertTrue(all.contains(a) && all.contains(b));
	}

	/** The elements of a link mapped to a structure are found from the structure, its sub-element lists and its business area. */
	@Test
	public void elementsOfStructures() throws Exception {
		login();
		String lnk = uniq("L"), sc = uniq("SC"), nm = uniq("M1E");
		String s = Elems.add("Schema", sc, sc, lnk, sc, null);
		Elems.add("Table", "T1", "Tab1", lnk, sc + ".T1", s);
		Elems.add("Table", "T2", "Tab2", lnk, sc + ".T2", s);
		String d = regist(nm, ROOT, "1").get("DAT_STRC_ID");
		// Mapping the whole link reports 3: the schema and its two tables.
		assertEquals("3", ok(c.call(S + "DatStrcElemInfoMapRegistAction", "DAT_STRC_ID", d, "LNK_INFO_ID", lnk)).value("RETURN"));
		assertEquals(d, ok(c.call(S + "ElemDatStrcGetAction", "ELEM_INFO_ID", s)).table("RESULT").get(0).get("DAT_STRC_ID"));
		assertEquals(2, ok(c.call(S + "DatStrcSubElemListGetAction", "ELEM_INFO_ID", s, "ELEM_TP_ID", "Table")).table("RETURN").size());
		// The filter 2 matches only T2, whose logical name is Tab2.
		assertEquals("Tab2", ok(c.call(S + "DatStrcSubElemListGetAction", "ELEM_INFO_ID", s, "ELEM_TP_ID", "Table", "ELEM_PHSC_NM", "2"))
			.table("RETURN").get(0).get("ELEM_LGCL_NM"));
		String biz = null, tree = "";
		// The new structure has a business row in the STANDARD_REQ list.
		for (Map<String, String> m : ok(c.call(C + "MMDataStrcBizListGetAction", "MODEL_APPR_TP_CD", "STANDARD_REQ")).table("RESULT"))
			if (d.equals(m.get("DAT_STRC_ID"))) biz = m.get("BIZ_ID");
		assertNotNull(biz);
		for (Map<String, String> m : ok(c.call(S + "DatStrcTreeByUserRoleGetAction")).table("RETURN")) tree += m.get("DAT_STRC_ID") + " ";
		assertTrue(tree.contains(d));
	}

	/**
	 * OBJ_ID values joined by spaces, so callers can test for an id with contains.
	 */
	static String ids(List<Map<String, String>> l) {
		StringBuilder sb = new StringBuilder();
		for (Map<String, String> m : l) sb.append(m.get("OBJ_ID")).append(' ');
		return sb.toString();
	}

	/**
	 * SHA-256 of the UTF-8 bytes as 64 lower-case hex digits; %02x keeps leading zeros and prints
	 * a negative byte as its unsigned value, e.g. -1 as ff.
	 */
	static String sha(String pwd) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-256").digest(pwd.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
		return sb.toString();
	}
}
