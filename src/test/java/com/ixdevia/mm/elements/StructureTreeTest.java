/*
 * Registers a structure under ROOT with a child and maps a link's schema and table to the child.
 * It then checks that the element listing, the root-and-children walk, the root list, the cached
 * tree and the business list all show these to the admin, while a new role-4 user without grants
 * sees none of them.
 */
package com.ixdevia.mm.elements;

import static com.ixdevia.mm.elements.ElementFixtures.*;
import static com.ixdevia.mm.elements.StructureAdminTest.*;
import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

/** Structures with their elements, a structure's root and children, roots, the cached tree, business areas. */
public class StructureTreeTest {
	static final String S = "com.ixdevia.mm.actions.structure.", C = "com.ixdevia.mm.actions.common.";

	@Test
	public void structuresWithElements() throws Exception {
		login();
		String lnk = lnk("Y"), s = uniq("SC");
		String sc = Elems.add("Schema", s, s, lnk, s, null);
		Elems.add("Table", "T1", "t1", lnk, s + ".T1", sc);
		Map<String, String> top = regist(uniq("M1T"), ROOT, "1");
		// k is a child of d at level 2, and only k gets the link mapped.
		String d = top.get("DAT_STRC_ID"), k = regist(uniq("M1K"), d, "2").get("DAT_STRC_ID");
		ok(c.call(S + "DatStrcElemInfoMapRegistAction", "DAT_STRC_ID", k, "LNK_INFO_ID", lnk));
		// the structure and its child with the child's top element only
		List<Map<String, String>> l = ok(c.call(S + "DatStrcElemInfoListByUserGetAction", "DAT_STRC_ID", d)).table("RESULT");
		// d comes first and then k, and k's row carries the schema, its top element, not the
		// table.
		assertEquals(d + " " + k, col(l, "DAT_STRC_ID"));
		assertEquals(sc, l.get(1).get("ELEM_INFO_ID"));
		assertTrue(col(ok(c.call(S + "DatStrcElemInfoListByUserGetAction")).table("RESULT"), "DAT_STRC_ID").contains(k));
		// the root of the child and all below it
		String tree = col(ok(c.call(S + "DatStrcListRootAndChilByDatStrcIdGetAction", "DAT_STRC_ID", k)).table("RESULT"), "DAT_STRC_ID");
		// The walk starts at ROOT and has d right before k.
		assertTrue(tree, tree.startsWith(ROOT) && tree.contains(d + " " + k));
		assertTrue(col(ok(c.call(S + "DatStrcRootGetAction")).table("RETURN"), "DAT_STRC_ID").contains(ROOT));
		// The tree is reloaded before the cached tree is read.
		ok(c.call(P + "TreeReloadAction"));
		assertTrue(col(ok(c.call(S + "DatStrcTreeGetAction")).table("TREE"), "OBJ_ID").contains(k));
		Map<String, String> b = null;
		for (Map<String, String> m : ok(c.call(C + "MMDataStrcElemBizListGetAction")).table("RESULT"))
			if (sc.equals(m.get("ELEM_INFO_ID"))) b = m;
		assertEquals(k, b.get("DAT_STRC_ID"));
		// The schema's business row points at k and shows the link's automatic collection as Y.
		assertEquals("Y", b.get("AUTO_COLLECT_YN"));
		assertEquals("1", ok(c.call(C + "MMReportTreeGetAction")).value("RETURN"));
		// a user without business authority sees none of them
		String u = String.valueOf(830000000 + (int) (System.nanoTime() % 100000000));
		ok(c.call("com.ixdevia.mm.actions.admin.user.MMUserRegistAction", "USER_ID", u, "USER_NM", "M1" + u, "USER_PWD",
			StructureBrowseTest.sha("pw" + u), "ACTIVE_YN", "Y", "GROUP_ID", "1", "ROLE_ID", "4"));
		Client user = new Client().login(u, "pw" + u);
		// Without a grant, both of the new user's listings leave out k.
		assertFalse(col(ok(user.call(S + "DatStrcElemInfoListByUserGetAction")).table("RESULT"), "DAT_STRC_ID").contains(k));
		assertFalse(col(ok(user.call(S + "DatStrcListRootAndChilByDatStrcIdGetAction", "DAT_STRC_ID", k)).table("RESULT"), "DAT_STRC_ID").contains(k));
	}
}
