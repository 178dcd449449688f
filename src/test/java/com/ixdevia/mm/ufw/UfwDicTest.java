/*
 * Runs the term-dictionary and word-dictionary actions end to end through an administrator client.
 * Each test makes dictionaries with names made unique by id(""). It calls the actions by
 * class-name prefix (S, C and D) and checks the RETURN tables and scalar RETURN values. Where a
 * reply shows too little, it reads rows straight from the database with one. One test builds a
 * plain user and his business-area links in raw SQL, to check what the tree actions show to
 * someone other than the administrator.
 */
package com.ixdevia.mm.ufw;

import static com.ixdevia.mm.ufw.TermFixtures.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Term (UFW) and word (UTW) dictionaries, edited by the administrator and shown as trees. */
public class UfwDicTest {

	@Test
	public void administratorKeepsTermDictionaries() throws Exception {
		Client c = admin();
		String a = "Bank terms " + id(""), b = "Card terms " + id("");
		// The extra name-value pairs set the definition, logical name length and composition items
		// at registration. dic returns the new dictionary id, which keys every later call on it.
		String aId = dic(c, a, "UFW_DIC_DEF", "banking", "LGCL_NM_LEN", "40", "UTW_CPS_ITEM", "UTW_NM,ABBR"), bId = dic(c, b);
		List<String> names = col(ok(c.call(S + "UFWDicListGetAction")), "UFW_DIC_NM");
		assertTrue(names.contains(a) && names.contains(b));
		assertTrue(col(ok(c.call(C + "MMUfwDicTreeGetAction")), "UFW_DIC_ID").containsAll(Arrays.asList(aId, bId)));
		// A fresh dictionary reads back with updater id 1 and with a word dictionary named after
		// it plus " words". So registering the term dictionary also made that word dictionary.
		Map<String, String> row = ok(c.call(S + "UFWDicGetAction", "UFW_DIC_ID", aId)).table("RETURN").get(0);
		assertEquals("banking", row.get("UFW_DIC_DEF"));
		assertEquals(a + " words", row.get("UTW_DIC_NM"));
		assertEquals("1", row.get("UPD_ID"));

		// modifying keeps the word dictionary and settings not sent
		assertEquals("1", ok(c.call(S + "UFWDicModifyAction", "UFW_DIC_ID", aId, "UFW_DIC_NM", a + "!", "UTW_DIC_ID", "OTHER", "LGCL_NM_LEN", "50")).value("RETURN"));
		row = ok(c.call(S + "UFWDicGetAction", "UFW_DIC_ID", aId)).table("RETURN").get(0);
		assertEquals(a + "!", row.get("UFW_DIC_NM"));
		assertEquals(a + " words", row.get("UTW_DIC_NM"));
		assertEquals("50", row.get("LGCL_NM_LEN"));
		assertEquals("UTW_NM,ABBR", row.get("UTW_CPS_ITEM"));

		// removal only flags it: gone from the list, still in the list of all (DEL_YN=A)
		assertEquals("1", ok(c.call(S + "UFWDicRemoveAction", "UFW_DIC_ID", bId)).value("RETURN"));
		assertFalse(col(ok(c.call(S + "UFWDicListGetAction")), "UFW_DIC_ID").contains(bId));
		// DEL_YN "A" widens the list to flagged rows, so the removed dictionary is still found
		// there.
		assertTrue(col(ok(c.call(S + "UFWDicListGetAction", "DEL_YN", "A")), "UFW_DIC_ID").contains(bId));
		// The tree hides flagged dictionaries just as the default list does.
		assertFalse(col(ok(c.call(C + "MMUfwDicTreeGetAction")), "UFW_DIC_ID").contains(bId));
		// a removed dictionary is not modified
		assertEquals("0", ok(c.call(S + "UFWDicModifyAction", "UFW_DIC_ID", bId, "UFW_DIC_NM", "x")).value("RETURN"));
	}

	@Test
	public void otherUsersSeeTheDictionariesOfTheirBusinessAreas() throws Exception {
		Client c = admin();
		// Three dictionaries. b is reached through a data structure mapped to the business area, d
		// through a direct area-to-dictionary map, and a through neither.
		String a = dic(c, "Bank terms " + id("")), b = dic(c, "Card terms " + id("")), d = dic(c, "Loan terms " + id("")), strc = id("DS");
		// The id is a fixed base plus a time-derived remainder, so repeated runs rarely collide.
		// For example, a remainder of 12345678 gives 612345678. The same number serves as the
		// business area id.
		int user = 600000000 + (int) (System.nanoTime() % 100000000), biz = user;
		StringBuilder sha = new StringBuilder();
		// The password column gets the lowercase hex SHA-256 digest of "pw", which the later login
		// with "pw" must match.
		for (byte x : java.security.MessageDigest.getInstance("SHA-256").digest("pw".getBytes("UTF-8"))) sha.append(String.format("%02x", x));
		sql("INSERT INTO CUSER (USER_ID, LOGIN_ID, USER_NM, USER_PWD, ACTIVE_YN) VALUES (?, ?, 'Da', ?, 'Y')", user, "da" + user, sha.toString());
		sql("INSERT INTO CUSERGROUPROLE (USER_ID, GROUP_ID, ROLE_ID) VALUES (?, 1, 5)", user);
		// This business authority row ties the user to biz, the area that both map rows below use.
		sql("INSERT INTO CUSERBIZAUTH (USER_ID, BIZ_ID) VALUES (?, ?)", user, biz);
		sql("INSERT INTO MM_DAT_STRC (DAT_STRC_ID, DAT_STRC_NM, UFW_DIC_ID) VALUES (?, 'Cards', ?)", strc, b);
		sql("INSERT INTO MM_BIZ_DAT_STRC_MAP (BIZ_ID, DAT_STRC_ID) VALUES (?, ?)", biz, strc);
		sql("INSERT INTO MM_BIZ_UFW_DIC_MAP (BIZ_ID, UFW_DIC_ID) VALUES (?, ?)", biz, d);
		Client u = new Client().login("da" + user, "pw");
		// The term tree of this user holds b through the structure and d through the direct map,
		// but not a.
		List<String> ids = col(ok(u.call(C + "MMUfwDicTreeGetAction")), "UFW_DIC_ID");
		assertTrue(ids.contains(b) && ids.contains(d));
		assertFalse(ids.contains(a));
		// The word tree holds exactly one id: the word dictionary of b, read from MM_UFW_DIC. d's
		// word dictionary does not appear through the direct map.
		assertEquals(Arrays.asList(one("SELECT UTW_DIC_ID FROM MM_UFW_DIC WHERE UFW_DIC_ID = ?", b)), col(ok(u.call(C + "MMUtwDicTreeGetAction")), "UTW_DIC_ID"));
	}

	@Test
	public void harmlessMistakesAreRefused() throws Exception {
		Client c = admin();
		// An empty name is refused. The next check searches the raw list text for a cell holding
		// X, to confirm that no dictionary was left pointing at word dictionary X.
		Reply r = c.call(S + "UFWDicRegistAction", "UFW_DIC_NM", "", "UTW_DIC_ID", "X");
		assertFalse(r.ok());
		assertFalse(ok(c.call(S + "UFWDicListGetAction", "DEL_YN", "A")).text().contains("UTW_DIC_ID\">X<"));
		// Unknown ids give a "0" count and an empty table, not an error, so ok still passes.
		assertEquals("0", ok(c.call(S + "UFWDicRemoveAction", "UFW_DIC_ID", "NO_SUCH_DIC")).value("RETURN"));
		assertEquals(0, ok(c.call(S + "UFWDicGetAction", "UFW_DIC_ID", "NO_SUCH_DIC")).table("RETURN").size());
		// A word dictionary with an empty name is refused as well.
		assertFalse(c.call(D + "UTWDicRegistAction", "UTW_DIC_NM", "").ok());
	}

	@Test
	public void administratorKeepsWordDictionaries() throws Exception {
		Client c = admin();
		String a = "Bank words " + id(""), b = "Card words " + id("");
		ok(c.call(D + "UTWDicRegistAction", "UTW_DIC_NM", a, "LANG_CD", "ko-KR", "SYNONYM_YN", "Y"));
		assertEquals("1", ok(c.call(D + "UTWDicRegistAction", "UTW_DIC_NM", b)).value("RETURN"));
		// The ids are read back by name from MM_UTW_DIC rather than taken from the register reply.
		String aId = one("SELECT UTW_DIC_ID FROM MM_UTW_DIC WHERE UTW_DIC_NM = ?", a), bId = one("SELECT UTW_DIC_ID FROM MM_UTW_DIC WHERE UTW_DIC_NM = ?", b);
		List<String> names = col(ok(c.call(D + "UTWDicListGetAction")), "UTW_DIC_NM");
		assertTrue(names.contains(a) && names.contains(b));
		assertTrue(col(ok(c.call(C + "MMUtwDicTreeGetAction")), "UTW_DIC_ID").containsAll(Arrays.asList(aId, bId)));
		utw(aId, "Account", "ACCT");
		String no = utw(aId, "Number", "NO");
		Map<String, String> row = ok(c.call(D + "UTWDicGetAction", "UTW_DIC_ID", aId)).table("RETURN").get(0);
		// UTW_CNT counts the words just added: Account and Number give 2.
		assertEquals("2", row.get("UTW_CNT"));
		assertEquals("ko-KR", row.get("LANG_CD"));
		assertEquals(a, ok(c.call(D + "UTWDicGetByUtwIdAction", "UTW_ID", no)).table("RETURN").get(0).get("UTW_DIC_NM")); // the word's dictionary

		// The modify sends DEL_YN "Y", yet the dictionary still reads back. SYNONYM_YN stays "Y"
		// although it is not sent.
		assertEquals("1", ok(c.call(D + "UTWDicModifyAction", "UTW_DIC_ID", aId, "UTW_DIC_NM", a + "!", "DEL_YN", "Y")).value("RETURN"));
		row = ok(c.call(D + "UTWDicGetAction", "UTW_DIC_ID", aId)).table("RETURN").get(0);
		assertEquals(a + "!", row.get("UTW_DIC_NM"));
		assertEquals("Y", row.get("SYNONYM_YN"));
		assertEquals("1", ok(c.call(D + "UTWDicRemoveAction", "UTW_DIC_ID", bId)).value("RETURN"));
		assertFalse(col(ok(c.call(D + "UTWDicListGetAction")), "UTW_DIC_ID").contains(bId));
		// Removal sets DEL_YN to "Y" on the row and keeps it in the table.
		assertEquals("Y", one("SELECT DEL_YN FROM MM_UTW_DIC WHERE UTW_DIC_ID = ?", bId));
		assertEquals("0", ok(c.call(D + "UTWDicRemoveAction", "UTW_DIC_ID", "NO_SUCH_DIC")).value("RETURN"));
	}
}
