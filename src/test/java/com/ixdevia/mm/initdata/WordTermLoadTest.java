/*
 * Tests the loading of words, terms, term languages, term relations and restricted words into
 * generated dictionaries, plus the wipe actions that remove them. Terms are composed from words
 * found through the parts of their physical names, so most tests load or insert words first.
 * compositeStepAlone reverses that order and reruns only the composition step. Staged INIT rows
 * and the admin log action show which rows were refused and why.
 */
package com.ixdevia.mm.initdata;

import static com.ixdevia.mm.initdata.LoadFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

public class WordTermLoadTest {

	/** Words of a sheet fill the word dictionary (a blank abbreviation is generated); a nameless and a repeated row are logged, not loaded; the wipe empties the dictionary. */
	@Test
	public void wordsLoadAndWipe() throws Exception {
		Client c = admin();
		String n = id("D"), dic = dics(n)[0];
		// Cells are name, English name, abbreviation, an empty fourth cell and definition. The
		// third row has no abbreviation, the fourth no name, and the fifth repeats the first.
		load(c, "INITUtwLoadAction", new String[][] {
			{ "고객", "Customer", "CUST", null, "a customer" },
			{ "번호", "Number", "NO" },
			{ "계좌", "Account Balance" },
			{ null, "Nameless", "NL" },
			{ "고객", "Customer", "CUST" } }, "UTW_DIC_NM", n + "W");
		// Three of the five rows load: the nameless row and the repeat of 고객 are refused.
		assertEquals(3, count("MM_UTW W JOIN MM_UTW_NM N ON N.UTW_NM_ID = W.UTW_NM_ID WHERE W.UTW_DIC_ID = ?", dic));
		assertEquals("a customer", one("SELECT W.UTW_DEF FROM MM_UTW W JOIN MM_ABBR A ON A.ABBR_ID = W.ABBR_ID WHERE W.UTW_DIC_ID = ? AND A.ABBR = 'CUST'", dic));
		// The word with no abbreviation is found by English name, and only the presence of a
		// generated abbreviation is checked, not its value.
		assertNotNull(one("SELECT A.ABBR FROM MM_UTW W JOIN MM_ABBR A ON A.ABBR_ID = W.ABBR_ID WHERE W.UTW_DIC_ID = ? AND A.EN_NM = 'Account Balance'", dic));
		// Each loaded word also gets a request pending as WFST_P.
		assertEquals(3, count("MM_UTW_REQ WHERE UTW_DIC_ID = ? AND APPR_STAT_TP_CD = 'WFST_P'", dic));

		List<Map<String, String>> log = ok(c.call(A + "PSAdminGetLogAction", "TABLE_NM", "MM_INIT_UTW", "ERROR_YN", "Y")).table("RETURN");
		assertEquals(2, log.size());
		assertEquals("UTW_NM IS NULL", log.get(0).get("ERROR_DESC"));
		assertEquals("UTW IS DUPLICATED", log.get(1).get("ERROR_DESC"));

		// The wipe is scoped to the word dictionary id and clears both live and request rows.
		ok(c.call(A + "INITUtwDelAllAction", "UTW_DIC_ID", dic));
		assertEquals(0, count("MM_UTW WHERE UTW_DIC_ID = ?", dic));
		assertEquals(0, count("MM_UTW_REQ WHERE UTW_DIC_ID = ?", dic));
	}

	/** Terms fill the term dictionary with their info type and the words of their physical names; a term with an unknown info type is logged, not loaded; the wipe empties it. */
	@Test
	public void termsLoadComposeAndWipe() throws Exception {
		Client c = admin();
		String n = id("D"), it = id("IT");
		String[] d = dics(n);
		// The info type is inserted directly so that term rows can name 번호V20.
		sql("INSERT INTO MM_INFOTYPE (INFOTYPE_ID, UFW_DIC_ID, INFOTYPE_NM, DEL_YN) VALUES (?, ?, ?, 'N')", it, d[1], "번호V20");
		// Words load first so that 고객번호 can be composed from CUST and NO.
		load(c, "INITUtwLoadAction", new String[][] { { "고객", "Customer", "CUST" }, { "번호", "Number", "NO" } }, "UTW_DIC_NM", n + "W");
		// The lower-case cust_no is expected back as CUST_NO, and 없는유형 names no info type.
		load(c, "INITUfwLoadAction", new String[][] {
			{ "고객번호", "cust_no", "번호V20", null, "the customer's number" },
			{ "번호", "NO", "번호V20" },
			{ "고객명", "CUST_NM", "없는유형" } }, "UFW_DIC_NM", n + "F");
		assertEquals(2, count("MM_UFW WHERE UFW_DIC_ID = ? AND INFOTYPE_ID = ?", d[1], it));
		String term = one("SELECT UFW_ID FROM MM_UFW WHERE UFW_DIC_ID = ? AND UFW_NM = '고객번호' AND PHSC_NM = 'CUST_NO'", d[1]);
		// The words follow the parts of the physical name in SEQ order.
		assertEquals("CUST,NO", one("SELECT LISTAGG(A.ABBR, ',') WITHIN GROUP (ORDER BY C.SEQ) FROM MM_UTW_CMPD C JOIN MM_UTW W ON W.UTW_ID = C.UTW_ID "
			+ "JOIN MM_ABBR A ON A.ABBR_ID = W.ABBR_ID WHERE C.UFW_ID = ?", term));
		assertEquals("INFOTYPE_NM IS NOT FOUND", one("SELECT ERROR_DESC FROM MM_INIT_UFW WHERE UFW_NM = '고객명'"));

		ok(c.call(A + "INITUfwDelAllAction", "UFW_DIC_ID", d[1]));
		assertEquals(0, count("MM_UFW WHERE UFW_DIC_ID = ?", d[1]));
		// Wiping the terms also removes their compound rows.
		assertEquals(0, count("MM_UTW_CMPD WHERE UFW_ID = ?", term));
	}

	/** A term row the staging table cannot take (a value longer than its column) fails the load, which then fills nothing, instead of being left out. */
	@Test
	public void termRowTooLongFailsTheLoad() throws Exception {
		Client c = admin();
		String n = id("D");
		String[] d = dics(n);
		sql("INSERT INTO MM_INFOTYPE (INFOTYPE_ID, UFW_DIC_ID, INFOTYPE_NM, DEL_YN) VALUES (?, ?, ?, 'N')", id("IT"), d[1], "번호V20");
		// 201 characters of x, expected to exceed the staging column that the sixth cell fills.
		String tooLong = new String(new char[201]).replace('\0', 'x');
		// send is used instead of load, since load would assert that RETURN is 1, and here the
		// reply carries no RETURN value.
		assertNull(send(c, "INITUfwLoadAction", new String[][] { { "번호", "NO", "번호V20" }, { "고객번호", "CUST_NO", "번호V20", null, null, tooLong } },
			"UFW_DIC_NM", n + "F").value("RETURN"));
		// The valid first row is not kept either, so the load fails as a whole.
		assertEquals(0, count("MM_UFW WHERE UFW_DIC_ID = ?", d[1]));
	}

	/** Term languages (other than the standard one), term relations and restricted words load by name; unknown or repeated rows are logged; each wipe removes what its last load filled. */
	@Test
	public void languagesRelationsRestrictedWords() throws Exception {
		Client c = admin();
		String n = id("D"), f = n + "F", w = n + "W", t1 = id("T"), t2 = id("T"), word = id("W"), wn = id("N"), ab = id("A");
		String[] d = dics(n);
		// The terms are inserted directly so that the language and relation rows name existing
		// terms.
		sql("INSERT INTO MM_UFW (UFW_ID, UFW_DIC_ID, UFW_NM, PHSC_NM, DEL_YN) VALUES (?, ?, '고객', 'CUST', 'N'), (?, ?, '고객번호', 'CUST_NO', 'N')", t1, d[1], t2, d[1]);
		sql("INSERT INTO MM_UTW_NM (UTW_NM_ID, UTW_NM) VALUES (?, '고객')", wn);
		sql("INSERT INTO MM_ABBR (ABBR_ID, ABBR, EN_NM) VALUES (?, 'CUST', 'Customer')", ab);
		// One word 고객 with abbreviation CUST, which the restricted words refer to.
		sql("INSERT INTO MM_UTW (UTW_ID, UTW_DIC_ID, UTW_NM_ID, ABBR_ID, DEL_YN) VALUES (?, ?, ?, ?, 'N')", word, d[0], wn, ab);

		// The ko-KR row must not be stored, leaving only en-US below, and 없음 names no term.
		load(c, "INITUfwLangInfoLoadAction", new String[][] { { f, "고객", "en-US", "UFW_NM", "Customer" }, { f, "고객", "ko-KR", "UFW_NM", "고객" },
			{ f, "없음", "en-US", "UFW_NM", "None" } });
		assertEquals("en-US:Customer", one("SELECT LISTAGG(LANG_CD || ':' || UFW_ITEM_TP_VAL) FROM MM_UFW_LANG_INFO WHERE UFW_ID = ?", t1));
		assertEquals(1, count("MM_UFW_LANG_INFO_REQ WHERE UFW_ID = ?", t1));
		assertEquals("UFW IS NOT FOUND", one("SELECT ERROR_DESC FROM MM_INIT_UFW_LANG_INFO WHERE UFW_NM = '없음'"));

		// The second row repeats the first, and the third names a target that does not exist.
		load(c, "INITUfwRelLoadAction", new String[][] { { f, "고객", f, "고객번호" }, { f, "고객", f, "고객번호" }, { f, "고객", f, "없음" } });
		assertEquals(t2, one("SELECT TRG_UFW_ID FROM MM_UFW_REL WHERE SRC_UFW_ID = ?", t1));
		List<Map<String, String>> log = ok(c.call(A + "PSAdminGetLogAction", "TABLE_NM", "MM_INIT_UFW_REL", "ERROR_YN", "Y")).table("RETURN");
		assertEquals("UFW_REL IS DUPLICATED", log.get(0).get("ERROR_DESC"));
		// The duplicate is logged against the repeat at sheet row 2, not against the first
		// occurrence.
		assertEquals("2", log.get(0).get("SEQ"));
		assertEquals("TARGET UFW IS NOT FOUND", log.get(1).get("ERROR_DESC"));

		// Cells are word dictionary, restricted name, word name and abbreviation; 없는단어 names no
		// word.
		load(c, "INITRstrLoadAction", new String[][] { { w, "손님", "고객", "CUST" }, { w, "고객님", "없는단어" } });
		assertEquals(word, one("SELECT UTW_ID FROM MM_RSTR WHERE UTW_DIC_ID = ? AND RSTR_NM = '손님' AND ABBR = 'CUST'", d[0]));
		assertEquals(1, count("MM_RSTR WHERE UTW_DIC_ID = ?", d[0]));

		// Each wipe is called on its own, and the single summed count shows that all three removed
		// their rows.
		ok(c.call(A + "INITUfwLangDelAllAction"));
		ok(c.call(A + "INITUfwRelDelAllAction"));
		ok(c.call(A + "INITRstrDelAllAction"));
		assertEquals(0, count("MM_UFW_LANG_INFO WHERE UFW_ID = ?", t1) + count("MM_UFW_LANG_INFO_REQ WHERE UFW_ID = ?", t1)
			+ count("MM_UFW_REL WHERE SRC_UFW_ID = ?", t1) + count("MM_RSTR WHERE UTW_DIC_ID = ?", d[0]));
	}

	/** A restricted word given without a word is stored without one, whatever word the row above named. */
	@Test
	public void restrictedWordWithoutWord() throws Exception {
		Client c = admin();
		String n = id("D"), d = dics(n)[0];
		CompoundDomainLoadTest.word(d, "고객", "CUST");
		load(c, "INITRstrLoadAction", new String[][] { { n + "W", "손님", "고객", "CUST" }, { n + "W", "금지어" } });
		assertEquals(2, count("MM_RSTR WHERE UTW_DIC_ID = ?", d));
		// Only 손님 carries a word id, and 금지어 is stored with none rather than the word from the row
		// above.
		assertEquals("손님", one("SELECT LISTAGG(RSTR_NM) FROM MM_RSTR WHERE UTW_DIC_ID = ? AND UTW_ID IS NOT NULL", d));
	}

	/** The composite step run alone (STEP 6) composes terms that were loaded before their words. */
	@Test
	public void compositeStepAlone() throws Exception {
		Client c = admin();
		String n = id("D");
		String[] d = dics(n);
		sql("INSERT INTO MM_INFOTYPE (INFOTYPE_ID, UFW_DIC_ID, INFOTYPE_NM, DEL_YN) VALUES (?, ?, ?, 'N')", id("IT"), d[1], "번호V20");
		// The term loads while no words exist, so nothing is composed for it yet.
		load(c, "INITUfwLoadAction", new String[][] { { "고객번호", "CUST_NO", "번호V20" } }, "UFW_DIC_NM", n + "F");
		load(c, "INITUtwLoadAction", new String[][] { { "고객", "Customer", "CUST" }, { "번호", "Number", "NO" } }, "UTW_DIC_NM", n + "W");
		// Called with STEP 6 and no file, the action reruns only composition, now matching the
		// words loaded above.
		assertEquals("1", ok(c.call(A + "INITUfwLoadAction", "STEP", "6")).value("RETURN"));
		// Two requests, one for 고객 and one for 번호; the scalar subquery expects the dictionary to
		// hold just this one term.
		assertEquals(2, count("MM_UTW_CMPD_REQ WHERE UFW_ID = (SELECT UFW_ID FROM MM_UFW WHERE UFW_DIC_ID = ?)", d[1]));
	}
}
