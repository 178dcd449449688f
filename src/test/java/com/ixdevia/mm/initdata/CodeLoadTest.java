/*
 * Feeds row arrays through the INIT load actions for code domains, code values, combos and
 * language names, then reads the target tables, their request tables and the error-log tables
 * directly. Each test passes a new id to dics and checks only rows of the dictionary it gets back.
 * Rows that cannot be matched end up in the MM_INIT_ tables with an error text or flag instead of
 * being loaded, and the wipe actions remove what was loaded.
 */
package com.ixdevia.mm.initdata;

import static com.ixdevia.mm.initdata.LoadFixtures.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

public class CodeLoadTest {

	/** Code domains then their values fill the term dictionary's codes; a repeated domain and a value of an unknown domain are logged, not loaded; the wipe empties them. */
	@Test
	public void domainsValuesLoadAndWipe() throws Exception {
		Client c = admin();
		String n = id("D"), dic = dics(n)[1];
		// The third row repeats the first domain's name and has no type column.
		load(c, "INITCodeDomLoadAction", new String[][] {
			{ "성별코드", "C001", "일반" },
			{ "상태코드", "C002", "CDTP_COB" },
			{ "성별코드", "C003" } }, "UFW_DIC_NM", n + "F");
		// Two domains load, and the repeat is logged as CODE_NM IS DUPLICATED.
		assertEquals(2, count("MM_CODE_DOM WHERE UFW_DIC_ID = ?", dic));
		// The first row's type column loads as CDTP_GEN, and its id column becomes MNGM_ID.
		assertEquals("CDTP_GEN,C001", one("SELECT CODE_TP_CD || ',' || MNGM_ID FROM MM_CODE_DOM WHERE UFW_DIC_ID = ? AND CODE_DOM_NM = '성별코드'", dic));
		// The CDTP_COB domain is also found in the request table.
		assertEquals("CDTP_COB", one("SELECT CODE_TP_CD FROM MM_CODE_DOM_REQ WHERE UFW_DIC_ID = ? AND CODE_DOM_NM = '상태코드'", dic));
		assertEquals("CODE_NM IS DUPLICATED", one("SELECT ERROR_DESC FROM MM_INIT_CODE_DOM WHERE CODE_ID = 'C003'"));

		// The second value leaves its English name null, and the third names a domain that does
		// not exist.
		load(c, "INITCodeValLoadAction", new String[][] {
			{ "성별코드", "M", "남자", "male", "1" },
			{ "성별코드", "F", "여자", null, "2" },
			{ "없는코드", "X", "?" } }, "UFW_DIC_NM", n + "F");
		// Each value keeps its display order; listed by value, that gives F:2 then M:1.
		assertEquals("F:2,M:1", one("SELECT LISTAGG(V.CODE_VAL || ':' || V.DISP_ODR, ',') WITHIN GROUP (ORDER BY V.CODE_VAL) FROM MM_CODE_DOM_VAL V "
			+ "JOIN MM_CODE_DOM D ON D.CODE_DOM_ID = V.CODE_DOM_ID WHERE D.UFW_DIC_ID = ?", dic));
		assertEquals("CODE_NM IS NOT FOUND", one("SELECT ERROR_DESC FROM MM_INIT_CODE_VAL WHERE CODE_VAL = 'X'"));

		// The domain id is read before the wipe so that its request rows can be checked
		// afterwards.
		String dom = one("SELECT CODE_DOM_ID FROM MM_CODE_DOM WHERE UFW_DIC_ID = ? AND CODE_DOM_NM = '성별코드'", dic);
		ok(c.call(A + "INITCodeDelAllAction", "UFW_DIC_ID", dic));
		assertEquals(0, count("MM_CODE_DOM WHERE UFW_DIC_ID = ?", dic));
		assertEquals(0, count("MM_CODE_DOM_VAL_REQ WHERE CODE_DOM_ID = ?", dom));
	}

	/** A combo domain lists values of other domains and a code value gets its other-language names; unknown values are logged; the wipes remove what was loaded. */
	@Test
	public void combosAndValueLanguages() throws Exception {
		Client c = admin();
		String n = id("D"), f = n + "F", dic = dics(n)[1], sex = id("C"), combo = id("C"), m = id("V");
		// A general domain and a combo domain are inserted directly, followed by value M in the
		// general one.
		sql("INSERT INTO MM_CODE_DOM (CODE_DOM_ID, UFW_DIC_ID, CODE_DOM_NM, CODE_TP_CD, DEL_YN) VALUES (?, ?, '성별', 'CDTP_GEN', 'N'), (?, ?, '복합', 'CDTP_COB', 'N')", sex, dic, combo, dic);
		sql("INSERT INTO MM_CODE_DOM_VAL (CODE_VAL_ID, CODE_DOM_ID, CODE_VAL, CODE_VAL_NM, DEL_YN) VALUES (?, ?, 'M', '남자', 'N')", m, sex);
		// The combo's second row names value Z, which the general domain lacks, so only M is
		// mapped and Z is flagged.
		load(c, "INITCodeComboLoadAction", new String[][] { { f, "복합", "M", "성별" }, { f, "복합", "Z", "성별" } });
		assertEquals(m, one("SELECT CODE_VAL_ID FROM MM_CODE_DOM_VAL_MAP WHERE CODE_DOM_ID = ?", combo));
		// The mapping is also written as one request row.
		assertEquals(1, count("MM_CODE_DOM_VAL_MAP_REQ WHERE CODE_DOM_ID = ?", combo));
		assertEquals("Y", one("SELECT ERROR_YN FROM MM_INIT_CODE_COMBO WHERE CODE_VAL = 'Z'"));

		// Q is unknown in the domain and is logged as not found.
		load(c, "INITCodeValLangInfoLoadAction", new String[][] { { f, "성별", "M", "en-US", "CODE_VAL_NM", "Male" }, { f, "성별", "Q", "en-US", "CODE_VAL_NM", "?" } });
		assertEquals("Male", one("SELECT CD_VAL_ITEM_TP_VAL FROM MM_CODE_VAL_LANG_INFO WHERE CODE_VAL_ID = ? AND LANG_CD = 'en-US'", m));
		assertEquals("CODE_VAL IS NOT FOUND", one("SELECT ERROR_DESC FROM MM_INIT_CODE_VAL_LANG_INFO WHERE CODE_VAL = 'Q'"));

		ok(c.call(A + "INITCodeComboDelAllAction"));
		ok(c.call(A + "INITCodeValLangDelAllAction"));
		// The sum of mapped, requested and language rows must be zero after both wipes.
		assertEquals(0, count("MM_CODE_DOM_VAL_MAP WHERE CODE_DOM_ID = ?", combo) + count("MM_CODE_DOM_VAL_MAP_REQ WHERE CODE_DOM_ID = ?", combo)
			+ count("MM_CODE_VAL_LANG_INFO WHERE CODE_VAL_ID = ?", m) + count("MM_CODE_VAL_LANG_INFO_REQ WHERE CODE_VAL_ID = ?", m));
	}

	/** A code value typed as a whole number loads as that number ("1", not "1.0"), and its other-language name finds it so. */
	@Test
	public void numericCodeValues() throws Exception {
		Client c = admin();
		String n = id("D"), f = n + "F", dic = dics(n)[1], dom = id("C");
		sql("INSERT INTO MM_CODE_DOM (CODE_DOM_ID, UFW_DIC_ID, CODE_DOM_NM, CODE_TP_CD, DEL_YN) VALUES (?, ?, '등급', 'CDTP_GEN', 'N')", dom, dic);
		// The cell is passed as the Integer 1 rather than a string.
		load(c, "INITCodeValLoadAction", new Object[][] { { "등급", 1, "일등급" } }, "UFW_DIC_NM", f);
		assertEquals("1", one("SELECT CODE_VAL FROM MM_CODE_DOM_VAL WHERE CODE_DOM_ID = ?", dom));
		// The language row also gives its code value as the number 1 and still finds the stored
		// value.
		load(c, "INITCodeValLangInfoLoadAction", new Object[][] { { f, "등급", 1, "en-US", "CODE_VAL_NM", "First" } });
		assertEquals("First", one("SELECT L.CD_VAL_ITEM_TP_VAL FROM MM_CODE_VAL_LANG_INFO L JOIN MM_CODE_DOM_VAL V ON V.CODE_VAL_ID = L.CODE_VAL_ID WHERE V.CODE_DOM_ID = ?", dom));
	}
}
