/*
 * Exercises the folder actions end to end through a logged-in web client. In the first test a
 * folder is registered against the fresh structure that ManagedModel creates. Items are then
 * added, moved, mapped to columns and deleted, and the folder list, the counts and a repeated
 * deletion are checked. Every call passes through ok, so a failed reply ends the test with its
 * error before any value is read. The second test inserts a folder owned by another user id
 * directly into the table, then checks that an empty name is refused and that the logged-in user
 * can list and rename that folder.
 */
package com.ixdevia.mm.mapping;

import static com.ixdevia.mm.mapping.ManagedModel.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

/** Folders, their items in order, and the metadata put into an item (RELT_DIR relations). */
public class DirTest {
	/**
	 * Prefix joined to a short class name to form the action name passed to Client.call.
	 */
	static final String D = ManagedModel.A + "dir.";

	@Test
	public void folderWithOrderedItemsHoldingElements() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		ManagedModel m = new ManagedModel();
		String[] t = m.table("F_EMP", "EMP_ID", "EMP_NM");
		// An empty DIR_ID makes the regist action create a folder and answer its new id in RESULT;
		// the second test passes an existing id to the same action to rename instead.
		String dir = ok(c.call(D + "DirRegistAction", "DIR_ID", "", "DIR_NM", "folder " + m.ns, "DAT_STRC_ID", m.strc)).value("RESULT");
		String a = ok(c.call(D + "DirItemRegistAction", "DIR_ID", dir, "DIR_ITEM_NM", "first")).value("RESULT");
		String b = ok(c.call(D + "DirItemRegistAction", "DIR_ID", dir, "DIR_ITEM_NM", "second")).value("RESULT");
		String e = ok(c.call(D + "DirItemRegistAction", "DIR_ID", dir, "DIR_ITEM_NM", "third")).value("RESULT");
		// third goes between first (order 1) and second (order 2)
		assertEquals("1", ok(c.call(D + "DirItemMoveAction", "DIR_ITEM_ID", e, "DIR_ID", dir, "PREV_DISP_ODR", "1")).value("RESULT"));
		List<Map<String, String>> items = ok(c.call(D + "DirItemListGetAction", "DIR_ID", dir)).table("RESULT");
		assertEquals("first,third,second", items.get(0).get("DIR_ITEM_NM") + "," + items.get(1).get("DIR_ITEM_NM") + "," + items.get(2).get("DIR_ITEM_NM"));
		// The moved item gets an order of 1.5, which lies between the orders 1 and 2 of the items
		// it was placed between.
		assertEquals("1.5", items.get(1).get("DISP_ODR"));
		// SRC_OBJ_IDS[] and TRG_OBJ_IDS[] are tab-joined lists read pairwise, so item a is mapped
		// to EMP_ID (t[1]) and to EMP_NM (t[2]), giving 2; t[0] is the table itself.
		assertEquals("2", ok(c.call(D + "DirItemMappingAction", "SRC_OBJ_IDS[]", a + "\t" + a, "TRG_OBJ_IDS[]", t[1] + "\t" + t[2])).value("RESULT"));
		List<Map<String, String>> mapped = ok(c.call(D + "DirItemMappingListGetAction", "SRC_OBJ_ID", a)).table("RESULT");
		assertEquals(2, mapped.size());
		// The rows are expected with EMP_ID first, and the unmapping below removes that first row
		// by its LGCL_REL_ID.
		assertEquals("EMP_ID", mapped.get(0).get("TRG_OBJ_PHSC_NM"));
		// KEYWORD takes a LIKE pattern, so EMP_N% matches EMP_NM only and leaves one of the two
		// mapped columns.
		assertEquals(1, ok(c.call(D + "DirItemMappingListGetAction", "SRC_OBJ_ID", a, "SEARCH_FIELD", "TRG_OBJ_PHSC_NM", "KEYWORD", "EMP_N%"))
			.table("RESULT").size());
		assertEquals("2", ok(c.call(D + "DirItemGetAction", "DIR_ITEM_ID", a)).table("RESULT").get(0).get("MAP_CNT"));
		Map<String, String> f = ok(c.call(D + "DirListGetAction", "SEARCH_DIR_NM", "folder " + m.ns)).table("RESULT").get(0);
		// ITEM_CNT counts all three items of the folder, while MAP_CNT above counts the two
		// relations of item a only.
		assertEquals("3", f.get("ITEM_CNT"));
		// The structure name equals ns because ManagedModel names its structure after its
		// namespace.
		assertEquals(m.ns, f.get("DAT_STRC_NM"));
		// unmapping one element, deleting an item, then the folder
		assertEquals("1", ok(c.call(ManagedModel.A + "metamap.LgclRelDeleteAction", "LGCL_REL_IDS[]", mapped.get(0).get("LGCL_REL_ID"))).value("RESULT"));
		assertEquals("1", ok(c.call(D + "DirItemDeleteAction", "DIR_ITEM_ID", b)).value("RESULT"));
		assertEquals(2, ok(c.call(D + "DirItemListGetAction", "DIR_ID", dir)).table("RESULT").size());
		assertEquals("1", ok(c.call(D + "DirDeleteAction", "DIR_ID", dir)).value("RESULT"));
		// A second deletion of the same folder answers 0, so an already deleted folder is not
		// counted again.
		assertEquals("0", ok(c.call(D + "DirDeleteAction", "DIR_ID", dir)).value("RESULT"));
	}

	@Test
	public void anEmptyNameIsRefusedAnEdaSeesAndRenamesAnyFolder() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		assertFalse(c.call(D + "DirRegistAction", "DIR_ID", "", "DIR_NM", "").ok());
		String nm = "theirs " + System.nanoTime();
		// The id comes from ManagedModel.id so the row can be inserted straight into MM_DIR under
		// a USER_ID other than the login's.
		String dir = ManagedModel.id();
		ManagedModel.sql("INSERT INTO MM_DIR (DIR_ID, DIR_NM, USER_ID, DEL_YN) VALUES (?, ?, '999999', 'N')", dir, nm);
		// admin is EDA (role 2) and sees every folder
		assertEquals(1, ok(c.call(D + "DirListGetAction", "SEARCH_DIR_NM", nm)).table("RESULT").size());
		// Given the DIR_ID of an existing row, the regist action updates its name and answers 1,
		// even though another user owns the folder.
		assertEquals("1", ok(c.call(D + "DirRegistAction", "DIR_ID", dir, "DIR_NM", nm + " renamed")).value("RESULT"));
		assertEquals(nm + " renamed", ok(c.call(D + "DirGetAction", "DIR_ID", dir)).table("RESULT").get(0).get("DIR_NM"));
	}
}
