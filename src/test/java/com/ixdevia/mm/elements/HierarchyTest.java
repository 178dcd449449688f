/*
 * Checks the hierarchy actions on five tables built once: physical parent relations A to B to C to
 * E, plus one logical relation from D to C added with plain SQL. The one-level searches list an
 * element's parents (source) or children (target), each with an EXP_YN flag. The map searches walk
 * every level up to HIER_LVL, and HierExpYNSearchAction reports, given the relations already
 * drawn, which nodes can still be opened.
 */
package com.ixdevia.mm.elements;

import static com.ixdevia.mm.elements.ElementFixtures.*;
import static com.ixdevia.mm.elements.StructureAdminTest.*;
import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Reply;

/** The source (parents) and target (children) hierarchy of an element, one level or as a map, and what can still be opened. */
public class HierarchyTest {
	static final String E = "com.ixdevia.mm.actions.elemInfo.";
	static String a, b, c2, d, e;

	/** A -> B -> C -> E (physical), D -> C (logical). */
	@BeforeClass
	public static void hierarchy() throws Exception {
		login();
		String l = lnk("Y"), n = uniq("H");
		a = Elems.add("Table", "A", "a", l, n + ".A", null);
		b = Elems.add("Table", "B", "b", l, n + ".B", a);
		c2 = Elems.add("Table", "C", "c", l, n + ".C", b);
		d = Elems.add("Table", "D", "d", l, n + ".D", null);
		e = Elems.add("Table", "E", "e", l, n + ".E", c2);
		// D becomes a second, logical parent of C, so C has two sources of different relation
		// types.
		sql("INSERT INTO MM_ELEM_REL (PAR_ELEM_INFO_ID, ELEM_INFO_ID, REL_TP_CD, LNK_INFO_ID) VALUES (?, ?, 'RLTP_L', ?)", d, c2, l);
	}

	static List<Map<String, String>> call(String action, String table, String... p) throws Exception {
		return ok(c.call(E + action, p)).table(table);
	}

	@Test
	public void searchOneLevel() throws Exception {
		// Sources of C: B over RLTP_P, marked Y because A lies above it, and D over RLTP_L, marked
		// N because nothing lies above D.
		List<Map<String, String>> src = call("HierSrcSearchAction", "RETURN", "ELEM_INFO_ID", c2);
		assertEquals("B D", col(src, "ELEM_PHSC_NM"));
		assertEquals("Y N", col(src, "EXP_YN"));
		assertEquals("RLTP_P RLTP_L", col(src, "REL_TP_CD"));
		// B's only child C is marked Y because E hangs below it.
		List<Map<String, String>> trg = call("HierTrgSearchAction", "RETURN", "ELEM_INFO_ID", b);
		assertEquals("C", col(trg, "ELEM_PHSC_NM"));
		assertEquals("Y", col(trg, "EXP_YN"));
		// REL_TP_CD narrows the sources of C to the logical relation.
		assertEquals("D", col(call("HierSrcSearchAction", "RETURN", "ELEM_INFO_ID", c2, "REL_TP_CD", "RLTP_L"), "ELEM_PHSC_NM"));
		assertTrue(call("HierSrcSearchAction", "RETURN", "ELEM_INFO_ID", "nosuchelem").isEmpty());
	}

	/** The map holds every level up to HIER_LVL, each node once at its nearest level, and stops on a cycle. */
	@Test
	public void mapSearch() throws Exception {
		Reply r = ok(c.call(E + "HierSrcMapSearchAction", "ELEM_INFO_ID", c2));
		// Levels from C upward: C at 0, B and D at 1, A at 2, linked by three relations.
		assertEquals("C B D A", col(r.table("RETURN"), "ELEM_PHSC_NM"));
		assertEquals("0 1 1 2", col(r.table("RETURN"), "LVL"));
		assertEquals(3, r.table("RETURN_REL").size());
		// HIER_LVL 2 ends the walk at level 2, so E below C is left out and two relations remain.
		r = ok(c.call(E + "HierTrgMapSearchAction", "ELEM_INFO_ID", a, "HIER_LVL", "2"));
		assertEquals("A B C", col(r.table("RETURN"), "ELEM_PHSC_NM"));
		assertEquals(2, r.table("RETURN_REL").size());
		String x = Elems.add("Table", "X", "x", "LX", uniq("X"), null), y = Elems.add("Table", "Y", "y", "LX", uniq("Y"), x);
		// Y becomes a logical parent of X while X is Y's physical parent, closing a cycle; the map
		// still lists X and Y once each, with two relations.
		sql("INSERT INTO MM_ELEM_REL (PAR_ELEM_INFO_ID, ELEM_INFO_ID, REL_TP_CD) VALUES (?, ?, 'RLTP_L')", y, x);
		r = ok(c.call(E + "HierTrgMapSearchAction", "ELEM_INFO_ID", x));
		assertEquals("X Y", col(r.table("RETURN"), "ELEM_PHSC_NM"));
		assertEquals(2, r.table("RETURN_REL").size());
	}

	/** A node can still be opened upwards or downwards while one of its relations is not drawn. */
	@Test
	public void expandable() throws Exception {
		// Only C-B is drawn: B can still open upwards to A but has no undrawn child; C can open up
		// to D and down to E.
		List<Map<String, String>> l = call("HierExpYNSearchAction", "RETURN", "ELEM_INFO_ID", c2, "SRC_ELEM_REL[]", c2 + "," + b);
		assertEquals("B C", col(l, "ELEM_PHSC_NM"));
		assertEquals("Y Y", col(l, "SRC_EXP_YN"));
		assertEquals("N Y", col(l, "TRG_EXP_YN"));
		// Every relation around A to E is drawn, so no node has anything left to open.
		l = call("HierExpYNSearchAction", "RETURN", "ELEM_INFO_ID", c2, "SRC_ELEM_REL[]", c2 + "," + b, "SRC_ELEM_REL[]", c2 + "," + d,
			"SRC_ELEM_REL[]", b + "," + a, "TRG_ELEM_REL[]", e + "," + c2);
		assertEquals("A B C D E", col(l, "ELEM_PHSC_NM"));
		assertEquals("N N N N N", col(l, "SRC_EXP_YN"));
		assertEquals("N N N N N", col(l, "TRG_EXP_YN"));
	}
}
