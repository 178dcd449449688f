package com.ixdevia.mm.initdata;

import static com.ixdevia.mm.initdata.LoadFixtures.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

public class WordExtrasLoadTest {

	/** The user-defined property columns after the word columns give the loaded words their values (a CLOB property in its long column), requested and live. */
	@Test
	public void wordsWithUserDefinedProperties() throws Exception {
		Client c = admin();
		String n = id("D"), dic = dics(n)[0], txt = id("U"), clob = id("U");
		sql("INSERT INTO MM_UDP_DEF (UDP_ID, UDP_TRG_TP_CD, FILED_NM, FILED_INPUT_TP_CD) VALUES (?, 'UDTP_UTW', 'owner', 'TEXT'), (?, 'UDTP_UTW', 'note', 'CLOB')", txt, clob);
		load(c, "INITUtwLoadAction", new String[][] { { "고객", "Customer", "CUST", null, null, null, null, "kim", "long note" }, { "번호", "Number", "NO", null, null, null, null, "lee" } },
			"UTW_DIC_NM", n + "W", "UDP_ID[]", txt, "UDP_ID[]", clob);
		String w = "(SELECT W.UTW_ID FROM MM_UTW W JOIN MM_ABBR A ON A.ABBR_ID = W.ABBR_ID WHERE W.UTW_DIC_ID = '" + dic + "' AND A.ABBR = ?)";
		assertEquals("kim|long note", one("SELECT LISTAGG(NVL(UDP_VAL, UDP_VAL_CLOB), '|') WITHIN GROUP (ORDER BY UDP_ID = ?) FROM MM_UDP_VAL WHERE TRG_ID = " + w, clob, "CUST"));
		assertEquals("long note", one("SELECT UDP_VAL_CLOB FROM MM_UDP_VAL_REQ WHERE UDP_ID = ? AND TRG_ID = " + w, clob, "CUST"));
		assertEquals("lee", one("SELECT LISTAGG(UDP_VAL) FROM MM_UDP_VAL WHERE TRG_ID = " + w, "NO"));
	}

	/** Word names in other languages than the standard one load by word name, English name and abbreviation; an unknown word is logged; the wipe removes what was loaded. */
	@Test
	public void wordLanguagesLoadAndWipe() throws Exception {
		Client c = admin();
		String n = id("D"), w = n + "W", dic = dics(n)[0], word = id("W"), wn = id("N"), ab = id("A");
		sql("INSERT INTO MM_UTW_NM (UTW_NM_ID, UTW_NM) VALUES (?, '고객')", wn);
		sql("INSERT INTO MM_ABBR (ABBR_ID, ABBR, EN_NM) VALUES (?, 'CUST', 'Customer')", ab);
		sql("INSERT INTO MM_UTW (UTW_ID, UTW_DIC_ID, UTW_NM_ID, ABBR_ID, DEL_YN) VALUES (?, ?, ?, ?, 'N')", word, dic, wn, ab);
		load(c, "INITUtwLangInfoLoadAction", new String[][] { { w, "고객", "Customer", "CUST", "en-US", "UTW_NM", "Customer" },
			{ w, "고객", "Customer", "CUST", "ko-KR", "UTW_NM", "고객" }, { w, "없음", "None", "NONE", "en-US", "UTW_NM", "None" } });
		assertEquals("en-US:Customer", one("SELECT LISTAGG(LANG_CD || ':' || UTW_ITEM_TP_VAL) FROM MM_UTW_LANG_INFO WHERE UTW_ID = ?", word));
		assertEquals(1, count("MM_UTW_LANG_INFO_REQ WHERE UTW_ID = ?", word));
		assertEquals("UTW IS NOT FOUND", one("SELECT ERROR_DESC FROM MM_INIT_UTW_LANG_INFO WHERE UTW_NM = '없음'"));

		ok(c.call(A + "INITUtwLangDelAllAction"));
		assertEquals(0, count("MM_UTW_LANG_INFO WHERE UTW_ID = ?", word) + count("MM_UTW_LANG_INFO_REQ WHERE UTW_ID = ?", word));
	}

	/** A word language row without a language is logged and not loaded, whatever language the row above named. */
	@Test
	public void wordLanguageRowWithoutLanguage() throws Exception {
		Client c = admin();
		String n = id("D"), w = n + "W", dic = dics(n)[0];
		CompoundDomainLoadTest.word(dic, "고객", "CUST");
		CompoundDomainLoadTest.word(dic, "번호", "NO");
		load(c, "INITUtwLangInfoLoadAction", new String[][] { { w, "고객", "CUST", "CUST", "en-US", "UTW_NM", "Customer" }, { w, "번호", "NO", "NO", null, "UTW_NM", "Number" } });
		assertEquals(0, count("MM_UTW_LANG_INFO WHERE UTW_ITEM_TP_VAL = 'Number' AND UTW_ID IN (SELECT UTW_ID FROM MM_UTW WHERE UTW_DIC_ID = ?)", dic));
		assertEquals("LANG_CD OR UTW_ITEM_TP_CD IS NULL", one("SELECT ERROR_DESC FROM MM_INIT_UTW_LANG_INFO WHERE UTW_DIC_NM = ? AND UTW_NM = '번호'", w));
	}
}
