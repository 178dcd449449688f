/*
 * Exercises the restricted-word and word-relation actions against small dictionaries built with
 * the WordFixtures helpers. The request actions take several rows at once and answer with one
 * RETURN row per input row, and a refused row carries ERROR_ID and ERROR_MSG while the others go
 * through. EDIT_TYPE turns a request row into an update or a delete of an existing entry. Deletes
 * set DEL_YN instead of dropping rows, so the lists take DEL_YN to show removed entries.
 */
package com.ixdevia.mm.utw;

import static com.ixdevia.mm.utw.WordFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

/** Restricted words and word relations, edited directly or requested. */
public class UtwRstrRelTest {

	@Test
	public void restrictedWordsRequestedAreKeptAndClashesRefused() throws Exception {
		Client c = admin();
		String t = id("R"), dic = dic(t + "dic");
		word(dic, t + "계좌", "ACNT", "Account", "UTWC_NONE");
		// Rows pair by position: each restricted name goes with its definition and the word it
		// stands for. The third request row reuses that word's own name.
		List<Map<String, String>> res = ok(c.call(D + "RSTRRequestAction", "UTW_DIC_ID", dic, "LINE", "1", "LINE", "2", "LINE", "3",
			"RSTR_NM", t + "어카운트", "RSTR_NM", t + "구좌", "RSTR_NM", t + "계좌", "RSTR_DEF", "d1", "RSTR_DEF", "d2", "RSTR_DEF", "d3",
			"UTW_NM", t + "계좌", "UTW_NM", t + "계좌", "UTW_NM", t + "계좌")).table("RETURN");
		assertEquals(null, res.get(0).get("ERROR_ID"));
		assertEquals(null, res.get(1).get("ERROR_ID"));
		// a standard word of that name exists
		assertEquals("EXCEPTION", res.get(2).get("ERROR_ID"));
		assertEquals("같은 단어 " + t + "계좌이(가) 이미 있습니다.", res.get(2).get("ERROR_MSG"));
		// Only the two accepted names are stored; the refused third row left nothing behind.
		assertEquals(Arrays.asList(t + "구좌", t + "어카운트"), col(c.call(D + "UTWRstrListGetAction", "UTW_DIC_ID", dic, "FIELD", "ALL",
			"KEYWORD", t + "%"), "RSTR_NM"));
		// A search by restricted name returns the standard word each entry is tied to.
		assertEquals(Arrays.asList(t + "계좌", t + "계좌"), col(c.call(D + "UTWRstrListGetAction", "UTW_DIC_ID", dic, "FIELD", "RSTR_NM",
			"KEYWORD", t + "%"), "UTW_NM"));
		// the same restricted word again
		res = ok(c.call(D + "RSTRRequestAction", "UTW_DIC_ID", dic, "LINE[]", "1", "RSTR_NM[]", t + "구좌")).table("RETURN");
		assertEquals(t + "구좌은(는) 금지어입니다.", res.get(0).get("ERROR_MSG"));

		String id = one("SELECT RSTR_ID FROM MM_RSTR WHERE RSTR_NM = ?", t + "구좌");
		// The UPDATE row renames the stored entry and replaces its definition.
		res = ok(c.call(D + "RSTRRequestAction", "UTW_DIC_ID", dic, "LINE[]", "1", "EDIT_TYPE[]", "UPDATE", "RSTR_ID[]", id, "RSTR_NM[]", t + "구좌2",
			"RSTR_DEF[]", "new")).table("RETURN");
		assertEquals(null, res.get(0).get("ERROR_ID"));
		assertEquals(Arrays.asList("new"), col(c.call(D + "UTWRstrGetAction", "RSTR_ID", id), "RSTR_DEF"));
		ok(c.call(D + "RSTRRequestAction", "UTW_DIC_ID", dic, "LINE[]", "1", "EDIT_TYPE[]", "DELETE", "RSTR_ID[]", id));
		assertEquals(Arrays.asList(t + "어카운트"), col(c.call(D + "UTWRstrListGetAction", "UTW_DIC_ID", dic, "FIELD", "ALL",
			"KEYWORD", t + "%"), "RSTR_NM"));
		// Delete only flags the row, so DEL_YN Y still finds it, under the name the update gave
		// it.
		assertEquals(Arrays.asList(t + "구좌2"), col(c.call(D + "UTWRstrListGetAction", "UTW_DIC_ID", dic, "DEL_YN", "Y", "FIELD", "ALL",
			"KEYWORD", t + "%"), "RSTR_NM"));
	}

	@Test
	public void restrictedWordsOfAWordAreRegisteredEditedAndRemoved() throws Exception {
		Client c = admin();
		String t = id("Q"), dic = dic(t + "dic"), w = word(dic, t + "고객", "CUST", "Customer", "UTWC_NONE");
		// the word is found by its name and abbreviation
		ok(c.call(D + "UTWRstrRegistAction", "UTW_DIC_ID", dic, "UTW_NM", t + "고객", "EN_NM", "CUST", "RSTR_NM", t + "커스터머", "DEL_YN", "N"));
		// The call above finds the word by UTW_NM and EN_NM and this one names it by id. Both
		// entries end up tied to w.
		ok(c.call(D + "UTWRstrRegistAction", "UTW_DIC_ID", dic, "UTW_ID", w, "RSTR_NM", t + "손님", "DEL_YN", "N"));
		List<String> ids = col(c.call(D + "UTWRelRstrGetAction", "UTW_ID", w), "RSTR_ID");
		assertEquals(2, ids.size());
		// RETURN counts the rows changed: 1 here, and 0 for the unknown id further down.
		assertEquals("1", ok(c.call(D + "UTWRstrRemoveAction", "RSTR_ID", ids.get(0), "DEL_YN", "Y")).value("RETURN"));
		assertEquals(1, col(c.call(D + "UTWRelRstrGetAction", "UTW_ID", w), "RSTR_ID").size());
		// Without DEL_YN only live entries are listed; A includes the flagged one as well.
		assertEquals(2, col(c.call(D + "UTWRelRstrGetAction", "UTW_ID", w, "DEL_YN", "A"), "RSTR_ID").size());
		// One entry is restored and the other flagged, so only the first stays listed.
		assertEquals("1", ok(c.call(D + "WRstrModifyAction", "RSTR_ID", ids.get(0), "DEL_YN", "N", "UPD_ID", "1")).value("RETURN"));
		assertEquals("1", ok(c.call(D + "UTWRstrModifyAction", "RSTR_ID", ids.get(1), "DEL_YN", "Y", "UPD_ID", "1")).value("RETURN"));
		assertEquals(Arrays.asList(ids.get(0)), col(c.call(D + "UTWRelRstrGetAction", "UTW_ID", w), "RSTR_ID"));
		// an unknown restricted word changes nothing
		assertEquals("0", ok(c.call(D + "UTWRstrRemoveAction", "RSTR_ID", id("X"), "DEL_YN", "Y")).value("RETURN"));
		// Given RSTR_ID and RSTR_YN Y, the detail action reports the restricted entry marked Y.
		assertEquals(Arrays.asList("Y"), col(c.call(D + "UTWPrimInfoGetAction", "RSTR_ID", ids.get(0), "UTW_DIC_ID", dic, "RSTR_YN", "Y"), "RSTR_YN"));
	}

	@Test
	public void wordRelationsAreRequestedByIdOrByName() throws Exception {
		Client c = admin();
		String t = id("L"), dic = dic(t + "dic");
		String a = word(dic, t + "계좌", "ACNT", "Account", "UTWC_NONE"), b = word(dic, t + "통장", "BNKB", "Bankbook", "UTWC_NONE"),
			d = word(dic, t + "예금", "DPST", "Deposit", "UTWC_NONE");
		// The first row names its words by id and the second by word name and dictionary name.
		// Empty strings keep the unused slots aligned, so the i-th value of every name belongs to
		// row i. Row two resolves to a → d.
		List<Map<String, String>> res = ok(c.call(S + "UTWRelRequestAction", "UTW_REL_TP_CD", "REL", "LINE", "1", "LINE", "2",
			"SRC_UTW_ID", a, "SRC_UTW_ID", "", "TRG_UTW_ID", b, "TRG_UTW_ID", "",
			"SRC_UTW_NM", "", "SRC_UTW_NM", t + "계좌", "SRC_UTW_DIC_NM", "", "SRC_UTW_DIC_NM", t + "dic",
			"TRG_UTW_NM", "", "TRG_UTW_NM", t + "예금", "TRG_UTW_DIC_NM", "", "TRG_UTW_DIC_NM", t + "dic")).table("RETURN");
		assertEquals(Arrays.asList(null, null), Arrays.asList(res.get(0).get("ERROR_ID"), res.get(1).get("ERROR_ID")));
		assertEquals(Arrays.asList(t + "예금", t + "통장"), col(c.call(S + "UTWMappingListGetAction", "UTW_ID", a), "TRG_UTW_NM"));

		// the same relation again, and a word that does not exist
		res = ok(c.call(S + "UTWRelRequestAction", "UTW_REL_TP_CD", "REL", "LINE", "1", "LINE", "2", "SRC_UTW_ID", a, "SRC_UTW_ID", "",
			"TRG_UTW_ID", b, "TRG_UTW_ID", "", "SRC_UTW_NM", "", "SRC_UTW_NM", t + "없음", "SRC_UTW_DIC_NM", "", "SRC_UTW_DIC_NM", t + "dic",
			"TRG_UTW_NM", "", "TRG_UTW_NM", t + "예금", "TRG_UTW_DIC_NM", "", "TRG_UTW_DIC_NM", t + "dic")).table("RETURN");
		// Row one repeats a → b, and row two's source name matches no word.
		assertEquals("같은 단어 관계가 이미 있습니다.", res.get(0).get("ERROR_MSG"));
		assertEquals("표준단어가 없습니다.", res.get(1).get("ERROR_MSG"));
		assertEquals("EXCEPTION", res.get(1).get("ERROR_ID"));

		// A DELETE row needs only the two ids. Afterwards a keeps only its relation to b.
		ok(c.call(S + "UTWRelRequestAction", "UTW_REL_TP_CD", "REL", "LINE[]", "1", "EDIT_TYPE[]", "DELETE", "SRC_UTW_ID[]", a, "TRG_UTW_ID[]", d));
		assertEquals(Arrays.asList(b), col(c.call(S + "UTWMappingListGetAction", "UTW_ID", a), "TRG_UTW_ID"));
		assertTrue(col(c.call(S + "UTWMappingListAllGetAction", "FIELD", "ALL", "KEYWORD", t + "%"), "SRC_UTW_ID").contains(a));
	}
}
