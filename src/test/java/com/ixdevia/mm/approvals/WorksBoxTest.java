/*
 * Follows one user's column domain requests through works boxes with the web client: it creates
 * and renames boxes, moves items between boxes and the no-box state, reads the counts and the main
 * list, and cancels and deletes. Each step builds on the placement left by the step before, so the
 * asserted lists depend on that order.
 */
package com.ixdevia.mm.approvals;

import static com.ixdevia.mm.approvals.ApprovalFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** A user's works (requested rows not yet submitted) kept in boxes, moved, counted and cancelled. */
public class WorksBoxTest {

	/**
	 * Sorted so list comparisons ignore the order the action returns.
	 */
	private static List<String> works(Client c, String box) throws Exception {
		List<String> l = col(ok(c.call(BOX + "WorksListGetAction", "WORKS_BOX_ID", box)).table("RESULT"), "TRG_ID");
		Collections.sort(l);
		return l;
	}

	private static Reply move(Client c, String src, String trg, String all, String... ids) throws Exception {
		// Six fixed slots for source, target and the all flag, then one pair per id; two ids give
		// a 10-entry array.
		String[] a = new String[6 + ids.length * 2];
		a[0] = "SRC_WORKS_BOX_ID"; a[1] = src; a[2] = "TRG_WORKS_BOX_ID"; a[3] = trg; a[4] = "ALL_KUBUN"; a[5] = all;
		// Each item is sent as MM_COL_DOM, a tab and its id.
		for (int i = 0; i < ids.length; i++) { a[6 + 2 * i] = "TRG_IDS[]"; a[7 + 2 * i] = "MM_COL_DOM\t" + ids[i]; }
		return ok(c.call(BOX + "WorksMoveAction", a));
	}

	@Test
	public void worksAreKeptMovedCountedAndCancelled() throws Exception {
		Client c = login(user("5"));
		String s = strc();
		List<String> ids = coldoms(c, s, "_P" + s, "_Q" + s, "_R" + s);
		// Without WORKS_BOX_ID a box is created and its id returned; with it, the box is renamed
		// and RESULT is 1.
		String one = ok(c.call(BOX + "WorksBoxRegistModifyAction", "WORKS_BOX_NM", "b1")).value("RESULT");
		assertEquals("1", ok(c.call(BOX + "WorksBoxRegistModifyAction", "WORKS_BOX_ID", one, "WORKS_BOX_NM", "box one")).value("RESULT"));
		String two = ok(c.call(BOX + "WorksBoxRegistModifyAction", "WORKS_BOX_NM", "box two")).value("RESULT");
		List<Map<String, String>> boxes = ok(c.call(BOX + "WorksBoxListByUserIdAction")).table("RESULT");
		// The first entry has no name and no id; it stands for items in no box.
		assertEquals(Arrays.asList(null, "box one", "box two"), col(boxes, "WORKS_BOX_NM"));
		assertNull(boxes.get(0).get("WORKS_BOX_ID"));

		// Two items go from no box into box one, then one of them moves on to box two, leaving one
		// item in each place.
		move(c, "", one, "", ids.get(0), ids.get(1));
		move(c, one, two, "", ids.get(1));
		assertEquals(Arrays.asList(ids.get(0)), works(c, one));
		assertEquals(Arrays.asList(ids.get(1)), works(c, two));
		assertEquals(Arrays.asList(ids.get(2)), works(c, ""));
		Reply r = ok(c.call(WF + "MyMMWorkCountGetAction"));
		// Three works in all; the per-box counts follow, with the fourth slot empty.
		assertEquals("3", r.table("RESULT").get(0).get("TOTAL_WORKS"));
		Map<String, String> per = r.table("RESULT2").get(0);
		assertEquals(Arrays.asList("1", "1", "1", "0"), Arrays.asList(per.get("WORKS_BOX_SEQ_0"), per.get("WORKS_BOX_SEQ_1"),
			per.get("WORKS_BOX_SEQ_2"), per.get("WORKS_BOX_SEQ_3")));
		List<Map<String, String>> main = ok(c.call(BOX + "WorksList4MainGetAction")).table("RESULT");
		assertEquals(3, main.size());
		// The main list gives each item's box name.
		assertEquals("box one", main.get(col(main, "TRG_ID").indexOf(ids.get(0))).get("WORKS_BOX_NM"));

		// a selected item needs its type and id
		r = c.call(BOX + "WorksCancelAction", "WORKS_BOX_ID", two, "TRG_IDS[]", ids.get(1));
		assertTrue(r.error(), !r.ok());
		assertEquals("1", ok(c.call(BOX + "WorksCancelAction", "WORKS_BOX_ID", two, "TRG_IDS[]", "MM_COL_DOM\t" + ids.get(1))).value("RESULT"));
		assertEquals("WFST_C", one("SELECT APPR_STAT_TP_CD FROM MM_COL_DOM_REQ WHERE COL_DOM_ID = ?", ids.get(1)));
		assertEquals(Collections.emptyList(), works(c, two));

		// all items in no box go to box two; deleting box one returns its item to no box
		move(c, "", two, "ALCK_A");
		assertEquals(Arrays.asList(ids.get(2)), works(c, two));
		assertEquals("1", ok(c.call(BOX + "WorksBoxDeleteAction", "WORKS_BOX_ID", one)).value("RESULT"));
		// A second delete of the same box changes nothing and returns 0.
		assertEquals("0", ok(c.call(BOX + "WorksBoxDeleteAction", "WORKS_BOX_ID", one)).value("RESULT"));
		assertEquals(Arrays.asList(ids.get(0)), works(c, ""));
	}
}
