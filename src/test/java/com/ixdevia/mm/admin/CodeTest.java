/*
 * Checks the code administration actions and the caches that follow them. Both tests log in as
 * admin, create a group whose id is made from nanoTime, then register, modify, list and remove
 * codes through the actions. After each change they read the CodeHandler and SysHandler singletons
 * directly to see that the cached names and code version follow the database. The refused calls
 * are each followed by a list check, so a failure must leave the group as it was.
 */
package com.ixdevia.mm.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.SysHandler;

/** Code groups, codes and their names per language; the code cache follows. */
public class CodeTest {
	static final String P = "com.ixdevia.mm.actions.admin.";

	/**
	 * The reply's error text is the assertion message, so a failed call shows the server's reason.
	 * The reply is returned so that calls can be chained.
	 */
	static Reply ok(Reply r) {
		assertTrue(r.error(), r.ok());
		return r;
	}

	@Test
	public void codesOfAGroupWithNamesPerLanguage() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		// Group id: G followed by nanoTime in base 36, upper case.
		String g = "G" + Long.toString(System.nanoTime(), 36).toUpperCase();
		ok(c.call(P + "code.CodeGrpRegistAction", "MM_CD_GRP_ID", g, "MM_CD_GRP_NM", "Test group"));
		// The code version before any code is added, to count the changes that follow.
		String v0 = SysHandler.getInstance().getProperty("MM_CODE_VERSION");
		// LANG_CD and DISPLAY_NM repeat in step, so the first name is en-US and the second ko-KR.
		for (String cd : new String[] { g + "_A", g + "_B" })
			ok(c.call(P + "code.CodeRegistAction", "MM_CD_GRP_ID", g, "MM_CD", cd, "MM_CD_ETC", "etc" + cd,
				"LANG_CD", "en-US", "LANG_CD", "ko-KR", "DISPLAY_NM", "Name " + cd, "DISPLAY_NM", "이름 " + cd));
		List<Map<String, String>> rows = ok(c.call(P + "code.CodeListByGrpGetAction", "MM_CD_GRP_ID", g)).table("RETURN");
		assertEquals(2, rows.size());
		assertEquals("이름 " + g + "_A", rows.get(0).get("DISPLAY_NM")); // the session language
		assertEquals("etc" + g + "_B", rows.get(1).get("MM_CD_ETC"));
		assertEquals("이름 " + g + "_B", CodeHandler.getInstance().getDisplayNm(g, g + "_B", "ko-KR"));
		// each change raises the last number of MM_CODE_VERSION
		SysHandler.getInstance().reload();
		// reload rereads the settings, so the version written by the two registrations is seen.
		String v2 = SysHandler.getInstance().getProperty("MM_CODE_VERSION");
		// Only the part after the last dot is compared: if v0 ends in .7, v2 must end in .9 after
		// two registrations.
		assertEquals(Integer.parseInt(v0.substring(v0.lastIndexOf('.') + 1)) + 2, Integer.parseInt(v2.substring(v2.lastIndexOf('.') + 1)));

		ok(c.call(P + "code.CodeModifyAction", "MM_CD_GRP_ID", g, "MM_CD", g + "_A", "LANG_CD", "en-US", "LANG_CD", "ko-KR",
			"DISPLAY_NM", "Renamed", "DISPLAY_NM", "바뀜"));
		rows = ok(c.call(P + "code.CodeGetAction", "MM_CD_GRP_ID", g, "MM_CD", g + "_A")).table("RETURN");
		assertEquals("Renamed", rows.get(0).get("DISPLAY_NM"));
		// CodeGetAction gives one row per language, en-US at index 0 and ko-KR at index 1.
		assertEquals("바뀜", rows.get(1).get("DISPLAY_NM"));
		assertEquals("Renamed", CodeHandler.getInstance().getDisplayNm(g, g + "_A", "en-US"));
		// one language alone renames that language's name
		ok(c.call(P + "code.CodeModifyAction", "MM_CD_GRP_ID", g, "MM_CD", g + "_A", "LANG_CD", "en-US", "DISPLAY_NM", "Once"));
		assertEquals("Once", CodeHandler.getInstance().getDisplayNm(g, g + "_A", "en-US"));

		// a duplicate code is refused and leaves the group as it was
		assertFalse(c.call(P + "code.CodeRegistAction", "MM_CD_GRP_ID", g, "MM_CD", g + "_A",
			"LANG_CD[]", "en-US", "DISPLAY_NM[]", "Again").ok());
		// Still two codes, so the refused call added nothing.
		assertEquals(2, c.call(P + "code.CodeListByGrpGetAction", "MM_CD_GRP_ID", g).table("RETURN").size());

		ok(c.call(P + "code.CodeRemoveAction", "MM_CD_GRP_ID", g, "MM_CD", g + "_B"));
		// getDisplayNm answers null for the removed code, so the cache was refreshed.
		assertNull(CodeHandler.getInstance().getDisplayNm(g, g + "_B", "en-US"));
		assertEquals(1, c.call(P + "code.CodeListByGrpGetAction", "MM_CD_GRP_ID", g).table("RETURN").size());
		// a code with one language gets that name
		ok(c.call(P + "code.CodeRegistAction", "MM_CD_GRP_ID", g, "MM_CD", g + "_C", "LANG_CD", "en-US", "DISPLAY_NM", "Sea"));
		assertEquals("Sea", CodeHandler.getInstance().getDisplayNm(g, g + "_C", "en-US"));
		// removing the group takes its codes and names along
		ok(c.call(P + "code.CodeGrpRemoveAction", "MM_CD_GRP_ID", g));
		// The removed group is no longer listed, and CodeGetAction finds none of its codes.
		for (Map<String, String> grp : ok(c.call(P + "code.CodeGrpListGetAction")).table("RETURN"))
			assertFalse(g.equals(grp.get("MM_CD_GRP_ID")));
		assertEquals(0, c.call(P + "code.CodeGetAction", "MM_CD_GRP_ID", g, "MM_CD", g + "_A").table("RETURN").size());
	}

	/** The mmcode screens: a name per language is added to an existing code, checked for duplicates, renamed and reloaded. */
	@Test
	public void mmcodeAdminNamesDuplicatesAndReload() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		// cd is the one code that gets names in two languages.
		String g = "M" + Long.toString(System.nanoTime(), 36).toUpperCase(), cd = g + "_X";
		ok(c.call(P + "mmcode.MMCodeGrpRegistAction", "MM_CD_GRP_ID", g, "MM_CD_GRP_NM", "Mm group"));
		ok(c.call(P + "mmcode.MMCodeAdminRegistAction", "MM_CD_GRP_ID", g, "MM_CD", cd, "MM_CD_ETC", "e1",
			"LANG_CD", "en-US", "DISPLAY_NM", "Ex"));
		// a second language adds a name only (the code row exists)
		ok(c.call(P + "mmcode.MMCodeAdminRegistAction", "MM_CD_GRP_ID", g, "MM_CD", cd, "LANG_CD", "ko-KR", "DISPLAY_NM", "엑스"));
		// The duplicate check answers 0 for a language that already has a name and 1 for a free
		// one.
		assertEquals("0", c.call(P + "mmcode.MMCodeDuplicateCheckAction", "MM_CD_GRP_ID", g, "MM_CD", cd, "LANG_CD", "ko-KR").value("RETURN"));
		assertEquals("1", c.call(P + "mmcode.MMCodeDuplicateCheckAction", "MM_CD_GRP_ID", g, "MM_CD", cd, "LANG_CD", "ja-JP").value("RETURN"));
		// One row per name: en-US and ko-KR.
		List<Map<String, String>> rows = ok(c.call(P + "mmcode.MMCodeListAdminGetAction", "MM_CD_GRP_ID", g)).table("RETURN");
		assertEquals(2, rows.size());
		assertEquals("영어", rows.get(0).get("LANG_CD_DNM"));

		// One call changes MM_CD_ETC on the code and the ko-KR name together.
		ok(c.call(P + "mmcode.MMCodeAdminModifyAction", "MM_CD_GRP_ID", g, "MM_CD", cd, "MM_CD_ETC", "e2",
			"LANG_CD", "ko-KR", "DISPLAY_NM", "엑스2"));
		// The list by group shows the name in the session language, ko-KR here.
		rows = ok(c.call(P + "mmcode.MMCodeListGetByGrpIdAction", "MM_CD_GRP_ID", g)).table("RETURN");
		assertEquals("엑스2", rows.get(0).get("DISPLAY_NM"));
		assertEquals("e2", rows.get(0).get("MM_CD_ETC"));

		// MMCodeRegist writes without reloading; the reload action brings the name to the cache
		ok(c.call(P + "mmcode.MMCodeRegistAction", "MM_CD_GRP_ID", g, "MM_CD", g + "_Y",
			"LANG_CD[]", "en-US", "MM_CD_NM[]", "y", "DISPLAY_NM[]", "Why"));
		assertNull(CodeHandler.getInstance().getDisplayNm(g, g + "_Y", "en-US"));
		ok(c.call(P + "mmcode.MMCodeReloadAction"));
		assertEquals("Why", CodeHandler.getInstance().getDisplayNm(g, g + "_Y", "en-US"));
		// The full list joins each code with its group's name.
		boolean found = false;
		for (Map<String, String> r : ok(c.call(P + "mmcode.MMCodeListGetAction")).table("RETURN"))
			found |= cd.equals(r.get("MM_CD")) && "Mm group".equals(r.get("MM_CD_GRP_NM"));
		assertTrue(found);
	}
}
