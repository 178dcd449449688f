/*
 * Covers the standard-word actions over dictionaries built with the WordFixtures helpers, reading
 * results back by column through col() and one(). Searches take FIELD to choose what KEYWORD[] is
 * matched against and UTW_TP_CD to narrow by word type. The dictionary id keeps other dictionaries
 * out. Meanings hang words under a delegate word, and the meaning test builds on one sequence:
 * synonyms are registered, one is removed, and then same-named words are added as homonyms. The
 * remaining tests check the abbreviation generator, the upload template, and a word's history,
 * language names, relations and detail.
 */
package com.ixdevia.mm.utw;

import static com.ixdevia.mm.utw.WordFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Searching and checking standard words, their meanings, history, languages, mappings, template and abbreviations. */
public class UtwWordTest {

	@Test
	public void wordsAreSearchedWithTheirRestrictedWordsAndDuplicatesFound() throws Exception {
		Client c = admin();
		String t = id("S"), dic = dic(t + "dic");
		word(dic, t + "계좌", "ACNT", "Account", "UTWC_NONE");
		word(dic, t + "번호", "NO", "Number", "UTWC_QUALIFIER");
		// The same name and abbreviation in a second dictionary must stay out of the first
		// dictionary's results below.
		word(dic(t + "other"), t + "계좌", "ACNT", "Account", "UTWC_NONE");
		sql("INSERT INTO MM_RSTR (RSTR_ID, UTW_DIC_ID, RSTR_NM, DEL_YN) VALUES (?, ?, ?, 'N')", id("R"), dic, t + "금지");

		Reply r = c.call(D + "UTWListGetAction", "UTW_DIC_ID", dic, "FIELD", "ALL", "KEYWORD[]", t + "%", "UTW_TP_CD", "ALL");
		// Restricted words come back with the standard words, told apart by RSTR_YN. The other
		// dictionary's word is missing, which leaves three rows.
		assertEquals(Arrays.asList(t + "계좌", t + "금지", t + "번호"), col(r, "UTW_NM"));
		assertEquals(Arrays.asList("N", "Y", "N"), col(r, "RSTR_YN"));
		assertEquals("Account", r.table("RETURN").get(0).get("EN_NM"));
		// the word type and the abbreviation narrow it
		assertEquals(Arrays.asList(t + "번호"), col(c.call(D + "UTWListGetAction", "UTW_DIC_ID", dic, "FIELD", "ALL",
			"KEYWORD[]", t + "%", "UTW_TP_CD", "UTWC_QUALIFIER"), "UTW_NM"));
		// The lower-case acnt matches the abbreviation ACNT given to word(), so this match ignores
		// case.
		assertEquals(Arrays.asList(t + "계좌"), col(c.call(D + "UTWListGetAction", "UTW_DIC_ID", dic, "FIELD", "ABBR",
			"KEYWORD[]", "acnt", "UTW_TP_CD", "ALL"), "UTW_NM"));
		assertEquals(Arrays.asList(t + "번호"), col(c.call(D + "UTWWorkListGetAction", "UTW_DIC_ID", dic, "FIELD", "EN_NM",
			"KEYWORD[]", "num%", "UTW_TP_CD", "ALL"), "UTW_NM"));
		// an underscore in a keyword is a plain character: in each keyword, for restricted words and user-defined fields too
		String u = word(dic, t + "_1", "UONE", "Under", "UTWC_NONE"), up = id("U");
		word(dic, t + "X1", "XONE", "Cross", "UTWC_NONE");
		sql("INSERT INTO MM_RSTR (RSTR_ID, UTW_DIC_ID, RSTR_NM, DEL_YN) VALUES (?, ?, ?, 'N'), (?, ?, ?, 'N')", id("R"), dic, t + "_2", id("R"), dic, t + "X2");
		// Each KEYWORD[] value adds its own matches: one finds the word and the other the
		// restricted word. If _ matched any character, tX1 and tX2 would be returned too.
		assertEquals(Arrays.asList(t + "_1", t + "_2"), col(c.call(D + "UTWListGetAction", "UTW_DIC_ID", dic, "FIELD", "ALL",
			"KEYWORD[]", t + "_1", "KEYWORD[]", t + "_2", "UTW_TP_CD", "ALL"), "UTW_NM"));
		// A user-defined field is defined on the dictionary and given a value on word u. Passing
		// that field's UDP id as FIELD searches its values.
		sql("INSERT INTO MM_UDP_DEF (UDP_ID, UDP_TRG_TP_CD, TRG_ID, FILED_NM, FILED_INPUT_TP_CD, FILED_SEQ) VALUES (?, 'UDTP_UTW', ?, 'owner', 'text', 1)", up, dic);
		sql("INSERT INTO MM_UDP_VAL (UDP_ID, TRG_ID, UDP_VAL) VALUES (?, ?, 'team_a')", up, u);
		assertTrue(col(c.call(D + "UTWListGetAction", "UTW_DIC_ID", dic, "FIELD", up, "KEYWORD[]", "team_a", "UTW_TP_CD", "ALL"), "UTW_NM").contains(t + "_1"));

		// a name already in the dictionary is a duplicate (RETURN 0), a new one is not
		assertEquals("0", ok(c.call(D + "UTWDuplicateCheckAction", "UTW_DIC_ID", dic, "UTW_NM", t + "계좌")).value("RETURN"));
		assertEquals("1", ok(c.call(D + "UTWDuplicateCheckAction", "UTW_DIC_ID", dic, "UTW_NM", t + "잔액")).value("RETURN"));
	}

	@Test
	public void meaningsGroupWordsUnderOneDelegate() throws Exception {
		Client c = admin();
		String t = id("M"), dic = dic(t + "dic");
		String a = word(dic, t + "고객", "CUST", "Customer", "UTWC_NONE"), b = word(dic, t + "손님", "GST", "Guest", "UTWC_NONE"),
			d = word(dic, t + "회원", "MBR", "Member", "UTWC_NONE");
		ok(c.call(D + "UTWMeanRegistAction", "UTW_ID", b, "UTW_DLGT_ID", a, "MEAN_TP_CD", "UTWM_SY"));
		ok(c.call(D + "UTWMeanRegistAction", "UTW_ID", d, "UTW_DLGT_ID", a, "MEAN_TP_CD", "UTWM_SY"));
		// a new word given a member as delegate is created and joins the member's delegate
		ok(c.call(D + "UTWMeanRegistAction", "UTW_DIC_ID", dic, "UTW_NM", t + "고객님", "LANG_CD", "ko-KR", "EN_ABBR", "CSTMR",
			"UTW_TP_CD", "UTWC_NONE", "UTW_DLGT_ID", b, "MEAN_TP_CD", "UTWM_SY"));
		// Because b is itself a member, the new word's delegate resolves to a, as UTWDlgtGetAction
		// shows below. Its name and its type sit in separate tables, so the id is found by name
		// first.
		String n = one("SELECT UTW_ID FROM MM_UTW_LANG_NM WHERE UTW_NM = ?", t + "고객님");
		assertEquals("UTWC_NONE", one("SELECT UTW_TP_CD FROM MM_UTW_TP_MAP WHERE UTW_ID = ?", n));
		// it is listed with the dictionary's words, by its name and abbreviation
		String[] all = { "UTW_DIC_ID", dic, "FIELD", "ALL", "UTW_TP_CD", "ALL" };
		assertTrue(col(c.call(D + "UTWListGetAction", all), "UTW_NM").contains(t + "고객님"));
		assertTrue(col(c.call(D + "UTWWorkListGetAction", all), "ABBR").contains("CSTMR"));
		// found by its name and its abbreviation, and its detail shows them
		assertEquals(Arrays.asList(n), col(c.call(D + "UTWListGetAction", "UTW_DIC_ID", dic, "FIELD", "ALL", "KEYWORD[]", t + "고객님", "UTW_TP_CD", "ALL"), "UTW_ID"));
		assertEquals(Arrays.asList(n), col(c.call(D + "UTWWorkListGetAction", "UTW_DIC_ID", dic, "FIELD", "ABBR", "KEYWORD[]", "cstmr", "UTW_TP_CD", "ALL"), "UTW_ID"));
		Reply r = c.call(D + "UTWPrimInfoGetAction", "UTW_ID", n, "UTW_DIC_ID", dic, "RSTR_YN", "N");
		assertEquals(Arrays.asList(t + "고객님"), col(r, "UTW_NM"));
		assertEquals("CSTMR", r.table("RETURN").get(0).get("ABBR"));
		r = c.call(D + "UTWDlgtGetAction", "UTW_ID", n);
		assertEquals(Arrays.asList(a), col(r, "UTW_DLGT_ID"));
		assertEquals(t + "고객", r.table("RETURN").get(0).get("UTW_DLGT_NM"));
		// The delegate itself is not among its members, and the three come back in name order.
		assertEquals(Arrays.asList(t + "고객님", t + "손님", t + "회원"), col(c.call(D + "UTWSMeanListGetAction", "UTW_DLGT_ID", a), "UTW_NM"));
		// One delegate in this dictionary, holding three words.
		assertEquals(Arrays.asList("3"), col(c.call(D + "UTWMeanDlgtListGetAction", "UTW_DIC_ID", dic), "UTW_CNT"));
		r = c.call(D + "UTWMeanListGetAction", "UTW_ID", b, "UTW_DIC_ID", dic);
		// b's meanings are the other members under its delegate, without b or a. Sets are compared
		// because the row order is not asserted.
		assertEquals(new TreeSet<String>(Arrays.asList(t + "고객님", t + "회원")), new TreeSet<String>(col(r, "UTW_NM")));
		// MEAN_TP_CD_DNM carries the display name of the UTWM_SY code.
		assertEquals("동의어", r.table("RETURN").get(0).get("MEAN_TP_CD_DNM"));
		assertEquals(Arrays.asList(t + "고객님", t + "손님", t + "회원"), col(c.call(D + "UTWDicMeanListGetAction", "UTW_DIC_ID", dic, "MEAN_TP_CD", "UTWM_SY",
			"FIELD", "ALL", "KEYWORD", t + "%"), "UTW_NM"));

		// similar words: those of the same delegate, the meaning word among them and with its own
		assertEquals(Arrays.asList(t + "고객", t + "고객님", t + "회원"), col(c.call(S + "SimilarUTWMeanListGetAction", "UTW_DIC_ID", dic,
			"SRC_FIELD", "UTW_NM", "SRC_KEYWORD", t + "손님"), "TRG_UTW_NM"));
		// The search from 손님 gave 고객, 고객님 and 회원. Searching the newer word 고객님 likewise gives its
		// delegate and the other two members.
		assertEquals(Arrays.asList(t + "고객", t + "손님", t + "회원"), col(c.call(S + "SimilarUTWMeanListGetAction", "UTW_DIC_ID", dic,
			"SRC_FIELD", "UTW_NM", "SRC_KEYWORD", t + "고객님"), "TRG_UTW_NM"));
		// Removing d's synonym link drops 회원 from a's members.
		ok(c.call(D + "UTWMeanRemoveAction", "UTW_ID", d, "UTW_DLGT_ID", a, "MEAN_TP_CD", "UTWM_SY"));
		assertEquals(Arrays.asList(t + "고객님", t + "손님"), col(c.call(D + "UTWSMeanListGetAction", "UTW_DLGT_ID", a), "UTW_NM"));
		// two words of one name are homonyms, a meaning word too; the meaning search finds both with their delegates
		word(dic, t + "손님", "GUEST", "Guest", "UTWC_NONE");
		String h = word(dic, t + "고객님", "HNR", "Honored", "UTWC_NONE");
		// UTWM_HO groups same-named words, so each of the two names appears twice.
		assertEquals(Arrays.asList(t + "고객님", t + "고객님", t + "손님", t + "손님"), col(c.call(D + "UTWDicMeanListGetAction", "UTW_DIC_ID", dic, "MEAN_TP_CD", "UTWM_HO",
			"FIELD", "UTW_NM", "KEYWORD", t + "%"), "UTW_NM"));
		sql("INSERT INTO MM_UTW_LANG_INFO (UTW_ID, UTW_ITEM_TP_CD, LANG_CD, UTW_ITEM_TP_VAL) VALUES (?, 'UTW_NM', 'en-US', ?)", h, t + "Honored");
		// Matching the English name just given to h, in lower case, finds only h.
		assertEquals(Arrays.asList(h), col(c.call(D + "UTWDicMeanListGetAction", "UTW_DIC_ID", dic, "MEAN_TP_CD", "UTWM_HO",
			"FIELD", "UTW_ITEM_TP_VAL", "KEYWORD", t + "honored"), "UTW_ID"));
		// h has no delegate, so its only meaning is its homonym n. n has h and its remaining
		// synonym b.
		assertEquals(Arrays.asList(n), col(c.call(D + "UTWMeanListGetAction", "UTW_ID", h, "UTW_DIC_ID", dic), "UTW_ID"));
		assertEquals(new TreeSet<String>(Arrays.asList(b, h)), new TreeSet<String>(col(c.call(D + "UTWMeanListGetAction", "UTW_ID", n, "UTW_DIC_ID", dic), "UTW_ID")));
		// Listing by name returns each same-named word, told apart here by their abbreviations.
		assertEquals(Arrays.asList("GST", "GUEST"), col(c.call(D + "MeanUTWListGetAction", "UTW_DIC_ID", dic, "UTW_NM", t + "손님"), "ABBR"));
		assertEquals(Arrays.asList("CSTMR", "HNR"), col(c.call(D + "MeanUTWListGetAction", "UTW_DIC_ID", dic, "UTW_NM", t + "고객님"), "ABBR"));
	}

	@Test
	public void abbreviationsAreGeneratedApartFromRegisteredOnes() throws Exception {
		Client c = admin();
		String dic = dic(id("G"));
		// The registered word already holds CUST for Customer, so the generator has to offer
		// something else.
		word(dic, id("가"), "CUST", "Customer", "UTWC_NONE");
		Reply r = c.call(D + "UTWAbbrGeneratorAction", "UTW_DIC_ID", dic, "EN_NM", "Customer", "EN_NM", "Account Number", "EN_NM", " ",
			"LINE", "1", "LINE", "2", "LINE", "3");
		List<Map<String, String>> rows = ok(r).table("RETURN");
		assertEquals(3, rows.size());
		String cust = rows.get(0).get("ABBR");
		// The generated value must be non-empty, upper case and not CUST. The value itself serves
		// as the failure message.
		assertTrue(cust, cust.length() > 0 && !cust.equals("CUST") && cust.equals(cust.toUpperCase()));
		// LINE is echoed so each result row can be matched to its input.
		assertEquals("2", rows.get(1).get("LINE"));
		assertTrue(rows.get(1).get("ABBR").length() > 0);
		// a blank English name gives no abbreviation but a message on its line
		assertEquals(null, rows.get(2).get("ABBR"));
		assertTrue(rows.get(2).get("ERROR_MSG") != null);
	}

	@Test
	public void templateListsTheHeadsAndTheWordTypes() throws Exception {
		Reply r = admin().call(D + "UTWTemplateGetAction");
		// The template comes back as raw bytes: a CSV head row with the column heads, then the
		// word types as [label:code] entries.
		String csv = new String(r.bytes);
		assertTrue(csv, csv.startsWith("단어명,영문명,약어,정의,단어유형[") && csv.contains("[일반:UTWC_NONE]") && csv.contains("[수식어:UTWC_QUALIFIER]"));
	}

	@Test
	public void historyLanguagesMappingsAndDetail() throws Exception {
		Client c = admin();
		String t = id("H"), dic = dic(t + "dic");
		String a = word(dic, t + "계좌", "ACNT", "Account", "UTWC_NONE"), b = word(dic, t + "통장", "BNKB", "Bankbook", "UTWC_NONE");
		for (String[] q : new String[][] { { "20240101000000", "WFGB_I", "WFST_A" }, { "20240201000000", "WFGB_U", "WFST_W" } })
			sql("INSERT INTO MM_UTW_REQ (UTW_ID, REQ_DT, REQ_TP_CD, APPR_STAT_TP_CD, UTW_NM) VALUES (?, ?, ?, ?, ?)", a, q[0], q[1], q[2], t + "계좌");
		Reply r = c.call(D + "UTWHistoryGetAction", "UTW_ID", a);
		// History lists requests newest REQ_DT first, and the top row is the waiting update
		// request.
		assertEquals(Arrays.asList("20240201000000", "20240101000000"), col(r, "REQ_DT"));
		assertEquals("WFST_W", r.table("RETURN").get(0).get("APPR_STAT_TP_CD"));
		// REQ_DT selects a single request, here the earlier insert.
		assertEquals(Arrays.asList("WFGB_I"), col(c.call(D + "UTWHistoryAction", "UTW_ID", a, "REQ_DT", "20240101000000"), "REQ_TP_CD"));

		sql("INSERT INTO MM_UTW_LANG_INFO (UTW_ID, UTW_ITEM_TP_CD, LANG_CD, UTW_ITEM_TP_VAL) VALUES (?, 'UTW_NM', 'en-US', 'Account'), (?, 'UTW_NM', 'en-US', 'Bankbook')", a, b);
		// UTW_ID repeats to ask for several words at once, and each word's en-US name comes back.
		assertEquals(Arrays.asList("Account", "Bankbook"), col(c.call(D + "UTWLangInfoListGetAction", "UTW_ID", a, "UTW_ID", b,
			"UTW_ITEM_TP_CD", "UTW_NM"), "UTW_ITEM_TP_VAL"));

		// The relation a → b inserted here is what the searches below find. The UTW_REL search
		// further down reaches 계좌 through b, whose English name Bankbook matches the lower-case
		// keyword.
		sql("INSERT INTO MM_UTW_REL (SRC_UTW_ID, TRG_UTW_ID, UTW_REL_TP_CD) VALUES (?, ?, 'REL')", a, b);
		// b is the target of a → b, yet asking by b still returns that relation, with b's name as
		// the target name.
		assertEquals(Arrays.asList(t + "통장"), col(c.call(S + "UTWMappingListGetAction", "UTW_ID", b), "TRG_UTW_NM"));
		// the keyword search over the dictionary name (the one over the structure name keeps its Oracle (+) join: README)
		assertEquals(Arrays.asList(b), col(c.call(S + "UTWMappingListAllGetAction", "FIELD", "UTW_DIC_NM", "KEYWORD", t + "dic"), "TRG_UTW_ID"));
		// a word found by its relation
		assertEquals(Arrays.asList(t + "계좌"), col(c.call(D + "UTWListGetAction", "UTW_DIC_ID", dic, "FIELD", "UTW_REL",
			"KEYWORD[]", "bankbook", "UTW_TP_CD", "ALL"), "UTW_NM"));

		assertEquals(Arrays.asList("ACNT"), col(c.call(D + "UTWPrimInfoGetAction", "UTW_ID", a, "UTW_DIC_ID", dic, "RSTR_YN", "N"), "ABBR"));
		// An unknown id gives no detail row.
		assertEquals(0, col(c.call(D + "UTWPrimInfoGetAction", "UTW_ID", id("X"), "UTW_DIC_ID", dic, "RSTR_YN", "N"), "ABBR").size());
	}
}
