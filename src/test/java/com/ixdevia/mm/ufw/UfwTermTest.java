/*
 * Covers how standard terms are searched and viewed: list filters, detail, language names, word
 * composition, request history, the same-name check, relations, similar-term sets, structure links
 * and user-defined properties. Each test makes a term dictionary with ufw-created terms and adds
 * the rows it needs by raw SQL. It then checks the columns of the RETURN tables in the order the
 * actions give them.
 */
package com.ixdevia.mm.ufw;

import static com.ixdevia.mm.ufw.TermFixtures.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Searching and viewing standard terms (detail, languages, composition, history, same, similar, mappings). */
public class UfwTermTest {

	@Test
	public void userSearchesAndViewsTerms() throws Exception {
		Client c = admin();
		String dic = dic(c, "Terms " + id(""));
		String no = ufw(dic, "Customer Number", "CUST_NO"), nm = ufw(dic, "Customer Name", "CUST_NM"), acct = ufw(dic, "Account Number", "ACCT_NO");
		// A fourth term, flagged deleted, lets the list be checked with and without deleted rows.
		sql("UPDATE MM_UFW SET DEL_YN = 'Y' WHERE UFW_ID = ?", ufw(dic, "Customer Old", "CUST_OLD"));

		// Only the three live terms, ordered by name.
		assertEquals(Arrays.asList("Account Number", "Customer Name", "Customer Number"), col(ok(c.call(S + "UFWListGetAction", "UFW_DIC_ID", dic)), "UFW_NM"));
		// DEL_YN "A" adds the flagged term: 4 rows.
		assertEquals(4, ok(c.call(S + "UFWListGetAction", "UFW_DIC_ID", dic, "DEL_YN", "A")).table("RETURN").size());
		// a keyword is a grid; names compare without case (SET_CASESENSITIVE_YN N)
		assertEquals(Arrays.asList("Customer Name", "Customer Number"), col(ok(c.call(S + "UFWListGetAction", "UFW_DIC_ID", dic, "FIELD", "UFW_NM", "KEYWORD[]", "customer%")), "UFW_NM"));
		// An empty KEYWORD entry beside "customer%" leaves the result unchanged, so empty entries
		// are ignored.
		assertEquals(Arrays.asList("Customer Name", "Customer Number"), col(ok(c.call(S + "UFWListGetAction", "UFW_DIC_ID", dic, "FIELD", "UFW_NM", "KEYWORD[]", "", "KEYWORD[]", "customer%")), "UFW_NM"));
		// No name contains "acct", so FIELD ALL must also search physical names, where ACCT_NO
		// matches.
		assertEquals(Arrays.asList(acct), col(ok(c.call(S + "UFWListGetAction", "UFW_DIC_ID", dic, "FIELD", "ALL", "KEYWORD[]", "%acct%")), "UFW_ID"));
		Map<String, String> row = ok(c.call(S + "UFWGetAction", "UFW_ID", no, "UFW_DIC_ID", dic)).table("RETURN").get(0);
		assertEquals("CUST_NO", row.get("PHSC_NM"));
		assertEquals("EDA", row.get("DAT_STRC_NM"));

		// Two NM language rows for no and one for nm.
		sql("INSERT INTO MM_UFW_LANG_INFO (UFW_ID, UFW_ITEM_TP_CD, LANG_CD, UFW_ITEM_TP_VAL) VALUES (?, 'NM', 'en-US', 'Customer number'), (?, 'NM', 'ko-KR', '고객번호'), (?, 'NM', 'en-US', 'x')", no, no, nm);
		// Only the two rows of the term named in UFW_ID[] come back.
		assertEquals(Arrays.asList("Customer number", "고객번호"), col(ok(c.call(S + "UFWLangInfoListGetAction", "UFW_ID[]", no, "UFW_ITEM_TP_CD", "NM")), "UFW_ITEM_TP_VAL"));
		// the language name search finds the term
		assertEquals(Arrays.asList(no), col(ok(c.call(S + "UFWListGetAction", "UFW_DIC_ID", dic, "FIELD", "UFW_ITEM_TP_VAL", "KEYWORD[]", "고객%")), "UFW_ID"));

		String words = one("SELECT UTW_DIC_ID FROM MM_UFW_DIC WHERE UFW_DIC_ID = ?", dic);
		// The composition rows are inserted with SEQ 2 first, yet both actions return Customer
		// then Number, so results follow SEQ.
		sql("INSERT INTO MM_UTW_CMPD (UFW_ID, SEQ, UTW_ID) VALUES (?, 2, ?), (?, 1, ?)", no, utw(words, "Number", "NO"), no, utw(words, "Customer", "CUST"));
		assertEquals(Arrays.asList("Customer", "Number"), col(ok(c.call(S + "UFWCompositeUtwGetAction", "UFW_ID", no)), "UTW_NM"));
		assertEquals(Arrays.asList("CUST", "NO"), col(ok(c.call(S + "UFWCmpdGetAction", "UFW_ID", no)), "ABBR"));

		// Two history rows of no: an insert request and a later update request.
		sql("INSERT INTO MM_UFW_REQ (UFW_ID, REQ_DT, UFW_DIC_ID, REQ_TP_CD, APPR_STAT_TP_CD, UFW_NM, UPD_ID) VALUES (?, '20240101000000', ?, 'WFGB_I', 'WFST_E', 'Customer No', '1'), (?, '20240102000000', ?, 'WFGB_U', 'WFST_E', 'Customer Number', '1')", no, dic, no, dic);
		Reply h = ok(c.call(S + "UFWHistoryGetAction", "UFW_ID", no));
		// History is listed newest first.
		assertEquals(Arrays.asList("20240102000000", "20240101000000"), col(h, "REQ_DT"));
		assertEquals(Arrays.asList("WFGB_U", "WFGB_I"), col(h, "REQ_TP_CD"));
		// Giving REQ_DT returns that one snapshot, with the name the term had then.
		assertEquals("Customer No", ok(c.call(S + "UFWHistoryAction", "UFW_ID", no, "REQ_DT", "20240101000000")).table("RETURN").get(0).get("UFW_NM"));

		// same name or physical name: RETURN 0; a free one: 1
		assertEquals("0", ok(c.call(S + "UFWSameGetAction", "UFW_DIC_ID", dic, "UFW_NM", "customer name", "PHSC_NM", "X")).value("RETURN"));
		// The free name "X" does not help when the physical name ACCT_NO is taken.
		assertEquals("0", ok(c.call(S + "UFWSameGetAction", "UFW_DIC_ID", dic, "UFW_NM", "X", "PHSC_NM", "ACCT_NO")).value("RETURN"));
		// "Customer Old" and CUST_OLD belong only to the flagged term, so they count as free.
		assertEquals("1", ok(c.call(S + "UFWSameGetAction", "UFW_DIC_ID", dic, "UFW_NM", "Customer Old", "PHSC_NM", "CUST_OLD")).value("RETURN"));
	}

	@Test
	public void relatedSimilarAndStructureTermsAreShown() throws Exception {
		Client c = admin();
		String dic = dic(c, "Terms " + id(""));
		String no = ufw(dic, "Customer Number", "CUST_NO"), nm = ufw(dic, "Customer Name", "CUST_NM"), acct = ufw(dic, "Account Number", "ACCT_NO");
		// no to acct as SYN, and nm to no as REF.
		sql("INSERT INTO MM_UFW_REL (SRC_UFW_ID, TRG_UFW_ID, UFW_REL_TP_CD) VALUES (?, ?, 'SYN'), (?, ?, 'REF')", no, acct, nm, no);
		Reply m = ok(c.call(S + "UFWMappingListGetAction", "UFW_ID", no));
		// The mapping list of no holds both relations, the one with no as target and the one with
		// no as source.
		assertEquals(Arrays.asList("Customer Name", "Customer Number"), col(m, "SRC_UFW_NM"));
		assertEquals(Arrays.asList("Customer Number", "Account Number"), col(m, "TRG_UFW_NM"));
		// The lowercase "cust_nm" still matches CUST_NM, giving only the REF relation from nm.
		assertEquals(Arrays.asList("REF"), col(ok(c.call(S + "UFWMappingListAllGetAction", "UFW_DIC_ID", dic, "FIELD", "PHSC_NM", "KEYWORD", "cust_nm")), "UFW_REL_TP_CD"));
		// "%number" matches both relations, since each has a Number term on one side.
		assertEquals(2, ok(c.call(S + "UFWMappingListAllGetAction", "UFW_DIC_ID", dic, "FIELD", "ALL", "KEYWORD", "%number")).table("RETURN").size());
		// the relation search finds the terms related to the keyword
		assertEquals(Arrays.asList(acct, nm), col(ok(c.call(S + "UFWListGetAction", "UFW_DIC_ID", dic, "FIELD", "UFW_REL", "KEYWORD[]", "customer number")), "UFW_ID"));

		ok(c.call("com.ixdevia.mm.actions.admin.datadic.UfwSimilarMapRegistAction", "P_UFW_ID", no, "C_UFW_ID", nm, "C_UFW_ID", acct));
		// Both children of no come back, acct before nm.
		assertEquals(Arrays.asList(acct, nm), col(ok(c.call(S + "UFWSimilarGetAction", "P_UFW_ID", no)), "UFW_ID"));
		// registering again replaces the set
		ok(c.call("com.ixdevia.mm.actions.admin.datadic.UfwSimilarMapRegistAction", "P_UFW_ID", no, "C_UFW_ID[]", acct));
		// After the second registration only acct remains in the dictionary's similar pairs.
		assertEquals(Arrays.asList("Account Number"), col(ok(c.call(S + "UFWSimilarAllByDicIdGetAction", "UFW_DIC_ID", dic)), "C_UFW_NM"));

		String strc = id("DS");
		sql("INSERT INTO MM_DAT_STRC (DAT_STRC_ID, DAT_STRC_NM, UFW_DIC_ID) VALUES (?, 'Cards', ?)", strc, dic);
		// The structure's term dictionary and that dictionary's word dictionary are both returned.
		Map<String, String> row = ok(c.call(S + "UFWUTWIdGetAction", "DAT_STRC_ID", strc)).table("RETURN").get(0);
		assertEquals(dic, row.get("UFW_DIC_ID"));
		assertEquals(one("SELECT UTW_DIC_ID FROM MM_UFW_DIC WHERE UFW_DIC_ID = ?", dic), row.get("UTW_DIC_ID"));
		// terms made for a structure show its name, and the ADD field searches it
		sql("UPDATE MM_UFW SET DAT_STRC_ID = ? WHERE UFW_ID = ?", strc, acct);
		// Only acct is tied to the structure, so only one row, with its name "Cards", matches.
		assertEquals(Arrays.asList("Cards"), col(ok(c.call(S + "UFWListGetAction", "UFW_DIC_ID", dic, "FIELD", "ADD", "KEYWORD[]", "Card%")), "DAT_STRC_NM"));
	}

	@Test
	public void userDefinedPropertiesAreColumnsAndSearchFields() throws Exception {
		Client c = admin();
		String dic = dic(c, "Terms " + id("")), owner = id("UP");
		String no = ufw(dic, "Customer Number", "CUST_NO");
		ufw(dic, "Customer Name", "CUST_NM");
		// A text property defined on this term dictionary. Its id doubles as the field name.
		sql("INSERT INTO MM_UDP_DEF (UDP_ID, UDP_TRG_TP_CD, TRG_ID, FILED_NM, FILED_INPUT_TP_CD, FILED_SEQ) VALUES (?, 'UDTP_UFW', ?, ?, 'text', 1)", owner, dic, owner);
		sql("INSERT INTO MM_UDP_VAL (UDP_ID, TRG_ID, UDP_VAL) VALUES (?, ?, 'Sales team')", owner, no);
		// The property value appears as a column named by the property id.
		assertEquals("Sales team", ok(c.call(S + "UFWGetAction", "UFW_ID", no, "UFW_DIC_ID", dic)).table("RETURN").get(0).get(owner));
		// The property id works as a search FIELD. The lowercase "sales%" matches "Sales team".
		assertEquals(Arrays.asList(no), col(ok(c.call(S + "UFWListGetAction", "UFW_DIC_ID", dic, "FIELD", owner, "KEYWORD[]", "sales%")), "UFW_ID"));
		// unknown ids give empty results
		assertEquals(0, ok(c.call(S + "UFWGetAction", "UFW_ID", "NO_SUCH_TERM", "UFW_DIC_ID", dic)).table("RETURN").size());
		assertEquals(0, ok(c.call(S + "UFWListGetAction", "UFW_DIC_ID", "NO_SUCH_DIC")).table("RETURN").size());
	}
}
