/*
 * Tests both kinds of user-defined type screens, the new-style ones with names per language and
 * the older ones. regist posts a new-style type with ko-KR and en-US names, menu names, a request
 * name and, if asked, an icon. The icon's USER_FILE_NM is sent either way, so without the file
 * part the server must refuse. types finds the types by a name prefix made from nanoTime. Every
 * icon path a test learns goes into saved for the After method to delete. assertCodeVersionServed
 * compares MM_CODE_VERSION in the database with SysHandler's copy after each change made on the
 * older screens.
 */
package com.ixdevia.mm.admin;

import static com.ixdevia.mm.admin.BoardTest.multipart;
import static com.ixdevia.mm.admin.CodeTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.SysHandler;

/** User-defined object types (OBJT codes) with their icons, menus, workflow request types and properties. */
public class UserDefTypeTest {
	static final String P = "com.ixdevia.mm.actions.admin.userdef.";
	/**
	 * Icon paths to delete; JUnit makes a new instance for each test, so this starts empty every
	 * time.
	 */
	final List<String> saved = new ArrayList<String>();

	@After
	public void removeIcons() {
		for (String f : saved) new File(f).delete();
	}

	/**
	 * Names, menu names and the request name go in ko-KR, en-US order, and FILE_TP_CD WFGB_I with
	 * FILE_SEQ 1 marks the icon to add.
	 */
	Reply regist(Client c, String name, boolean withIcon) throws Exception {
		String[] f = { "LANG_CD", "ko-KR", "LANG_CD", "en-US", "MM_CD_NM", name + " 한", "MM_CD_NM", name,
			"DISPLAY_NM", name + " 메뉴", "DISPLAY_NM", name + " menu", "PROC_NM", name + " request",
			"FILE_TP_CD[]", "WFGB_I", "FILE_SEQ[]", "1", "USER_FILE_NM[]", "icon.png" };
		// Without the icon, the fields still name icon.png but the body holds no file part.
		return withIcon ? multipart(c, P + "NewUserDefTypeRegistAction", f, "icon.png", new byte[] { 1, 2 })
			: multipart(c, P + "NewUserDefTypeRegistAction", f);
	}

	List<Map<String, String>> types(Client c, String name) throws Exception {
		// The trailing % makes MM_CD_NM a prefix match, so the prefix n finds both the a and the b
		// type.
		return ok(c.call(P + "NewUserDefTypeListGetAction", "MM_CD_NM", name + "%")).table("RETURN");
	}

	@Test
	public void typesWithIconMenuAndRequestType() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String n = "T" + System.nanoTime();
		ok(regist(c, n + "a", true));
		ok(regist(c, n + "b", true));
		List<Map<String, String>> rows = types(c, n);
		assertEquals(2, rows.size());
		// The list shows the ko-KR name, with a before b.
		assertEquals(n + "a 한", rows.get(0).get("MM_CD_NM"));
		// New types are placed under UserDefMeta.
		assertEquals("UserDefMeta", rows.get(0).get("PAR_ELEM_TP_ID"));
		String cd = rows.get(0).get("MM_CD");
		// Type codes start with OBJT_TPCD.
		assertTrue(cd.startsWith("OBJT_TPCD"));

		Reply r = ok(c.call(P + "NewUserDefTypeGetAction", "MM_CD", cd));
		// One name per language.
		assertEquals(2, r.table("RETURN_NAME").size());
		Map<String, String> icon = r.table("RETURN").get(0);
		// Recorded before the checks, so the file is deleted even if an assertion fails.
		saved.add(icon.get("PHSC_FILE_NM"));
		assertEquals("icon.png", icon.get("USER_FILE_NM"));
		// The first icon gets SYMBOL1.
		assertEquals("SYMBOL1", icon.get("SYMBOL_CD"));
		assertTrue(new File(icon.get("PHSC_FILE_NM")).isFile());
		assertEquals(n + "a menu", r.table("RETURN_MENU").get(0).get("DISPLAY_NM"));
		assertEquals(n + "a request", r.table("RETURN_PROC").get(0).get("PROC_NM"));
		// its request type, named after the type, and its menu under the work menu
		assertEquals("사용자 정의 메타(" + n + "a 한)", CodeHandler.getInstance().getDisplayNm("WKTG", "MM_UD_META_" + cd, "ko-KR"));
		// The menu entry is MM_MAINMENU_WORK_OBJ_ followed by the type code, read straight from
		// TCPKGMENUMAP.
		assertEquals("MM_MAINMENU_WORK", AdminFixtures.one("SELECT PAR_MENU_ACT_ID FROM TCPKGMENUMAP WHERE MENU_ACT_ID = ?", "MM_MAINMENU_WORK_OBJ_" + cd));
		// Type b's icon, recorded for deletion.
		saved.add(ok(c.call(P + "NewUserDefTypeGetAction", "MM_CD", rows.get(1).get("MM_CD"))).table("RETURN").get(0).get("PHSC_FILE_NM"));

		// an icon named but not sent: refused, nothing kept
		assertFalse(regist(c, n + "c", false).ok());
		// Still two types, so the refused c left nothing.
		assertEquals(2, types(c, n).size());

		// WFGB_U with FILE_SEQ 1 replaces the first icon with icon2.png.
		ok(multipart(c, P + "NewUserDefTypeModifyAction", new String[] { "MM_CD", cd, "LANG_CD", "ko-KR", "LANG_CD", "en-US",
			"MM_CD_NM", n + "a2 한", "MM_CD_NM", n + "a2", "DISPLAY_NM", "메뉴2", "DISPLAY_NM", "menu2", "PROC_NM", "Renamed request",
			"FILE_TP_CD[]", "WFGB_U", "FILE_SEQ[]", "1", "USER_FILE_NM[]", "icon2.png" }, "icon2.png", new byte[] { 3 }));
		r = ok(c.call(P + "NewUserDefTypeGetAction", "MM_CD", cd));
		// The new icon's path is recorded too.
		saved.add(r.table("RETURN").get(0).get("PHSC_FILE_NM"));
		assertEquals("icon2.png", r.table("RETURN").get(0).get("USER_FILE_NM"));
		assertEquals("menu2", r.table("RETURN_MENU").get(0).get("DISPLAY_NM"));
		assertEquals("Renamed request", r.table("RETURN_PROC").get(0).get("PROC_NM"));
		// PROC_ATTR_INS lists request types as code|name pairs joined by commas. The renamed
		// request must be in it, after the standard-word entry that starts the list.
		String ins = AdminFixtures.one("SELECT PROC_ATTR_INS FROM MM_WF_PROC_ATTR_CONF");
		assertTrue(ins, ins.startsWith("MM_UTW|Standard word,") && ins.contains(",MM_UD_META_" + cd + "|Renamed request"));
		// The list follows the renamed ko-KR name.
		assertEquals(n + "a2 한", types(c, n).get(0).get("MM_CD_NM"));

		ok(c.call(P + "NewUserDefTypeRemoveAction", "MM_CD", cd));
		assertEquals(1, types(c, n).size());
		// The OBJT code is no longer in the cache after the removal.
		assertNull(CodeHandler.getInstance().getDisplayNm("OBJT", cd, "ko-KR"));
	}

	/** Properties of a new-style type: names per language and option values with names per language. */
	@Test
	public void propertiesWithOptionValues() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String n = "P" + System.nanoTime();
		ok(regist(c, n, true));
		String cd = types(c, n).get(0).get("MM_CD");
		saved.add(ok(c.call(P + "NewUserDefTypeGetAction", "MM_CD", cd)).table("RETURN").get(0).get("PHSC_FILE_NM"));
		// Two select properties, Grade and Note. Each ATTR_VAL goes with a tab-split list of names
		// whose languages are given in ATTR_VAL_LANG_CD, so A gets a ko-KR name and an en-US name.
		for (String p : new String[] { "Grade", "Note" })
			ok(c.call(P + "NewUserDefTypePropRegistAction", "ELEM_TP_ID", cd, "ATTR_TP_CD", "select", "COL_TP", "VARCHAR",
				"LANG_CD", "ko-KR", "LANG_CD", "en-US", "COL_LGCL_NM", p + " 한", "COL_LGCL_NM", p,
				"ATTR_VAL", "A", "ATTR_VAL", "B", "ATTR_VAL_NM", "에이\tA", "ATTR_VAL_NM", "비\tBee",
				"ATTR_VAL_LANG_CD", "ko-KR\ten-US", "ATTR_VAL_LANG_CD", "ko-KR\ten-US"));
		List<Map<String, String>> props = ok(c.call(P + "NewUserDefTypePropListGetAction", "ELEM_TP_ID", cd)).table("RETURN");
		assertEquals(2, props.size());
		// The physical column name is the type code, an underscore and a number counting from 1.
		assertEquals(cd + "_1", props.get(0).get("COL_PHSC_NM"));
		assertEquals("Note 한", props.get(1).get("COL_LGCL_NM"));
		String col = props.get(0).get("COL_PHSC_NM");
		Reply r = ok(c.call(P + "NewUserDefTypePropGetAction", "ELEM_TP_ID", cd, "COL_PHSC_NM", col));
		assertEquals(2, r.table("RETURN_NAME").size());
		// Two values in two languages make four rows, and index 2 is B's en-US name.
		assertEquals(4, r.table("RETURN_VAL").size());
		assertEquals("Bee", r.table("RETURN_VAL").get(2).get("ATTR_VAL_NM"));

		// the option values are replaced as a whole
		ok(c.call(P + "NewUserDefTypePropModifyAction", "ELEM_TP_ID", cd, "COL_PHSC_NM", col, "ATTR_TP_CD", "select",
			"LANG_CD[]", "ko-KR", "COL_LGCL_NM[]", "등급", "ATTR_VAL[]", "C", "ATTR_VAL_NM[]", "씨", "ATTR_VAL_LANG_CD[]", "ko-KR"));
		// Only C is left, so the old values were dropped.
		r = ok(c.call(P + "NewUserDefTypePropGetAction", "ELEM_TP_ID", cd, "COL_PHSC_NM", col));
		assertEquals(1, r.table("RETURN_VAL").size());
		assertEquals("등급", ok(c.call(P + "NewUserDefTypePropListGetAction", "ELEM_TP_ID", cd)).table("RETURN").get(0).get("COL_LGCL_NM"));

		ok(c.call(P + "NewUserDefTypePropRemoveAction", "ELEM_TP_ID", cd, "COL_PHSC_NM", col));
		props = c.call(P + "NewUserDefTypePropListGetAction", "ELEM_TP_ID", cd).table("RETURN");
		// Only Note is left.
		assertEquals(1, props.size());
		// a removed property keeps its number
		ok(c.call(P + "NewUserDefTypePropRegistAction", "ELEM_TP_ID", cd, "LANG_CD[]", "ko-KR", "COL_LGCL_NM[]", "셋째", "ATTR_VAL[]", ""));
		// Note holds _2 and Grade's _1 is free, yet the new property gets _3.
		assertEquals(cd + "_3", c.call(P + "NewUserDefTypePropListGetAction", "ELEM_TP_ID", cd).table("RETURN").get(1).get("COL_PHSC_NM"));
		// one language alone: its name is written, then changed
		ok(c.call(P + "NewUserDefTypePropRegistAction", "ELEM_TP_ID", cd, "LANG_CD", "ko-KR", "COL_LGCL_NM", "넷째"));
		// Index 2 is the fourth property registered, listed after Note and the third one.
		Map<String, String> fourth = c.call(P + "NewUserDefTypePropListGetAction", "ELEM_TP_ID", cd).table("RETURN").get(2);
		assertEquals("넷째", fourth.get("COL_LGCL_NM"));
		// COL_PHSC_NM identifies the property, and the one ko-KR name is replaced.
		ok(c.call(P + "NewUserDefTypePropModifyAction", "ELEM_TP_ID", cd, "COL_PHSC_NM", fourth.get("COL_PHSC_NM"), "LANG_CD", "ko-KR", "COL_LGCL_NM", "넷"));
		assertEquals("넷", c.call(P + "NewUserDefTypePropListGetAction", "ELEM_TP_ID", cd).table("RETURN").get(2).get("COL_LGCL_NM"));
	}

	/** The older screens: a type named in the session language, its icon, and properties kept as user-defined properties. */
	@Test
	public void olderTypeScreens() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String n = "O" + System.nanoTime();
		// The older register takes a single name and one icon marked WFGB_I.
		ok(multipart(c, P + "UserDefTypeRegistAction", new String[] { "MM_CD_NM", n, "FILE_TP_CD[]", "WFGB_I", "FILE_SEQ[]", "1",
			"USER_FILE_NM[]", "o.png" }, "o.png", new byte[] { 7 }));
		List<Map<String, String>> rows = ok(c.call(P + "UserDefTypeListGetAction", "MM_CD_NM", n)).table("RETURN");
		assertEquals(1, rows.size());
		String cd = rows.get(0).get("MM_CD");
		Map<String, String> icon = ok(c.call(P + "UserDefTypeGetAction", "MM_CD", cd)).table("RETURN").get(0);
		saved.add(icon.get("PHSC_FILE_NM"));
		assertEquals("o.png", icon.get("USER_FILE_NM"));
		// Checked after each change made on the older screens: register, modify and remove.
		assertCodeVersionServed();
		ok(c.call(P + "UserDefTypeModifyAction", "MM_CD", cd, "MM_CD_NM", n + "x"));
		assertCodeVersionServed();
		assertEquals(1, c.call(P + "UserDefTypeListGetAction", "MM_CD_NM", n + "x").table("RETURN").size());

		// Older properties are stored as user-defined properties whose target type is the type
		// code itself.
		for (String p : new String[] { "Owner", "Site" })
			ok(c.call(P + "UserDefTypePropRegistAction", "UDP_TRG_TP_CD", cd, "FILED_INPUT_TP_CD", "TEXT", "DISPLAY_NAME", p));
		List<Map<String, String>> props = ok(c.call(P + "UserDefTypePropListGetAction", "UDP_TRG_TP_CD", cd)).table("RETURN");
		assertEquals(2, props.size());
		// Their ids are the type code, an underscore and a sequence, so the second one is _2.
		assertEquals(cd + "_2", props.get(1).get("UDP_ID"));
		assertEquals("Site", props.get(1).get("DISPLAY_NAME"));
		// The first property gets a new input type and name, addressed by its id.
		ok(c.call(P + "UserDefTypePropModifyAction", "UDP_TRG_TP_CD", cd, "UDP_ID", cd + "_1", "FILED_INPUT_TP_CD", "CLOB", "DISPLAY_NAME", "Holder"));
		props = c.call(P + "UserDefTypePropListGetAction", "UDP_TRG_TP_CD", cd).table("RETURN");
		assertEquals("Holder", props.get(0).get("DISPLAY_NAME"));
		assertEquals("CLOB", props.get(0).get("FILED_INPUT_TP_CD"));
		ok(c.call(P + "UserDefTypePropRemoveAction", "UDP_TRG_TP_CD", cd, "UDP_ID", cd + "_2"));
		assertEquals(1, c.call(P + "UserDefTypePropListGetAction", "UDP_TRG_TP_CD", cd).table("RETURN").size());

		// removing the type takes its icons and properties along
		ok(c.call(P + "UserDefTypeRemoveAction", "MM_CD", cd));
		assertCodeVersionServed();
		// The % makes this a prefix match, so the renamed n + x type is covered too.
		assertEquals(0, c.call(P + "UserDefTypeListGetAction", "MM_CD_NM", n + "%").table("RETURN").size());
		assertEquals(0, c.call(P + "UserDefTypeGetAction", "MM_CD", cd).table("RETURN").size());
		assertEquals(0, c.call(P + "UserDefTypePropListGetAction", "UDP_TRG_TP_CD", cd).table("RETURN").size());
		// No display rows of the type's properties remain in MM_UDP_DEF_DISPLAY.
		assertNull(AdminFixtures.one("SELECT FIELD_NM FROM MM_UDP_DEF_DISPLAY WHERE UDP_TRG_TP_CD = ?", cd));
	}

	/** The cached system settings hold the code version that the type change committed. */
	static void assertCodeVersionServed() throws Exception {
		// The row read from MM_SYS is compared with the value SysHandler holds.
		assertEquals(AdminFixtures.one("SELECT FIELD_VALUE FROM MM_SYS WHERE FIELD_NAME = ?", "MM_CODE_VERSION"),
			SysHandler.getInstance().getProperty("MM_CODE_VERSION"));
	}
}
