package com.ixdevia.mm.ufw;

import static com.ixdevia.mm.ufw.TermFixtures.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Splitting a term name into the words of its dictionary, the physical name made of their abbreviations, generated properties. */
public class UfwCompositionTest {

	@Test
	public void userGeneratesCompositesOfTermNames() throws Exception {
		Client c = admin();
		String dic = dic(c, "Terms " + id("")), words = one("SELECT UTW_DIC_ID FROM MM_UFW_DIC WHERE UFW_DIC_ID = ?", dic);
		String cust = utw(words, "Customer", "CUST"), no = utw(words, "Number", "NO"), nm = utw(words, "Name", "NM");
		utw(words, "Acc", "AC"); utw(words, "ount", "OUNT"); utw(words, "Account", "ACCT");

		Reply r = ok(c.call(S + "UFWCMPDAutoGenGetAction", "UFW_DIC_ID", dic, "UFW_NM", "CustomerNumber", "UFW_NM", "customername", "UFW_NM", "AccountNumber",
			"UFW_NM", "CustomerColour", "LINE", "1", "LINE", "2", "LINE", "3", "LINE", "4"));
		assertEquals(Arrays.asList("CUST_NO", "", "", ""), col(r, "PHSC_NM"));
		assertEquals(cust + "_" + no, r.table("RETURN").get(0).get("UTW_ID"));
		assertEquals(Arrays.asList("1", "2", "3", "4"), col(r, "LINE"));
		// names are matched without case (SET_CASESENSITIVE_YN N), but the composite must spell the name
		// as its words do; AccountNumber splits two ways (Account|Acc+ount) and CustomerColour not at all
		r = ok(c.call(S + "UFWCMPDAutoGenGetAction", "UFW_DIC_ID", dic, "UFW_NM", "CustomerName", "LINE", "5"));
		assertEquals("CUST_NM", r.table("RETURN").get(0).get("PHSC_NM"));
		assertEquals(cust + "_" + nm, r.table("RETURN").get(0).get("UTW_ID"));
		// a single word spelt in another case is no composite either, and its line still comes back
		r = ok(c.call(S + "UFWCMPDAutoGenGetAction", "UFW_DIC_ID", dic, "UFW_NM", "customer", "LINE", "6"));
		assertEquals(Arrays.asList(""), col(r, "PHSC_NM"));
		assertEquals(Arrays.asList("6"), col(r, "LINE"));

		// the words found in a name, in order of position
		r = ok(c.call(S + "UFWCMPDGenGetAction", "UFW_DIC_ID", dic, "UFW_NM[]", "accountnumber"));
		assertEquals(Arrays.asList("Acc", "Account", "ount", "Number"), col(r, "UTW_NM"));
		assertEquals(Arrays.asList("1", "1", "4", "8"), col(r, "START_POS"));
		assertEquals(Arrays.asList("AC", "ACCT", "OUNT", "NO"), col(r, "ABBR"));
		// a dictionary composing by abbreviations finds them too; an unknown dictionary finds nothing
		String abbrDic = dic(c, "Terms " + id(""), "UTW_CPS_ITEM", "ABBR");
		utw(one("SELECT UTW_DIC_ID FROM MM_UFW_DIC WHERE UFW_DIC_ID = ?", abbrDic), "Customer", "CUST");
		assertEquals(Arrays.asList("CUST"), col(ok(c.call(S + "UFWCMPDGenGetAction", "UFW_DIC_ID", abbrDic, "UFW_NM[]", "CUST_NO")), "UTW_NM"));
		assertEquals(0, ok(c.call(S + "UFWCMPDGenGetAction", "UFW_DIC_ID", "NO_SUCH_DIC", "UFW_NM[]", "CustomerNumber")).table("RETURN").size());
	}

	@Test
	public void meaningWordsComposeByTheirNameAndAbbreviation() throws Exception {
		Client c = admin();
		String dic = dic(c, "Terms " + id(""), "UTW_CPS_ITEM", "UTW_NM,ABBR"), words = one("SELECT UTW_DIC_ID FROM MM_UFW_DIC WHERE UFW_DIC_ID = ?", dic);
		utw(words, "Account", "ACCT");
		// a meaning word has no name or abbreviation row, only its language name and EN_ABBR
		ok(c.call(D + "UTWMeanRegistAction", "UTW_DIC_ID", words, "UTW_NM", "Patron", "LANG_CD", "ko-KR", "EN_ABBR", "PATRN",
			"UTW_TP_CD", "UTWC_NONE", "UTW_DLGT_ID", utw(words, "Customer", "CUST"), "MEAN_TP_CD", "UTWM_SY"));
		Reply r = ok(c.call(S + "UFWCMPDGenGetAction", "UFW_DIC_ID", dic, "UFW_NM[]", "Patron Account", "UFW_NM[]", "PATRN_ACCT"));
		assertEquals(Arrays.asList("Patron", "Account", "PATRN", "ACCT"), col(r, "UTW_NM"));
		assertEquals(Arrays.asList("PATRN", "ACCT", "PATRN", "ACCT"), col(r, "ABBR"));
	}

	@Test
	public void spaceDelimitedDictionaryComposesTermNames() throws Exception {
		Client c = admin();
		String name = "Terms " + id(""), dic = dic(c, name), words = one("SELECT UTW_DIC_ID FROM MM_UFW_DIC WHERE UFW_DIC_ID = ?", dic);
		ok(c.call(S + "UFWDicModifyAction", "UFW_DIC_ID", dic, "UFW_DIC_NM", name, "LGCL_DLMT_CD", "LDCD_SPACE", "PHSC_DLMT_CD", "PDCD_UNDERSCORE"));
		String cust = utw(words, "Customer", "CUST"), acct = utw(words, "Account", "ACCT"), no = utw(words, "Number", "NO");
		// the words are joined by the dictionary's space, as the term name is; a word not in the dictionary fails its line;
		// a word used twice is found at each of its places
		Reply r = ok(c.call(S + "UFWCMPDAutoGenGetAction", "UFW_DIC_ID", dic, "UFW_NM", "Customer Account Number", "UFW_NM", "Customer Colour Number",
			"UFW_NM", "Customer Number Account Number", "LINE", "1", "LINE", "2", "LINE", "3"));
		assertEquals(Arrays.asList(cust + "_" + acct + "_" + no, "", cust + "_" + no + "_" + acct + "_" + no), col(r, "UTW_ID"));
		assertEquals(Arrays.asList("CUST_ACCT_NO", "", "CUST_NO_ACCT_NO"), col(r, "PHSC_NM"));
	}

	@Test
	public void propertiesAreGeneratedAndRowsValidated() throws Exception {
		Client c = admin();
		String dic = dic(c, "Terms " + id(""));
		sql("INSERT INTO MM_UDP_DEF (UDP_ID, UDP_TRG_TP_CD, TRG_ID, FILED_NM, FILED_INPUT_TP_CD, FILED_INPUT_ATTR, FILED_SEQ) VALUES (?, 'UDTP_UFW', ?, 'VAR_NM', 'class', ?, 1)",
			id("UP"), dic, "com.ixdevia.mm.server.datadic.impl.UfwUDPValGenVarName");
		Reply r = ok(c.call(S + "UFWUDPValGenGetAction", "UFW_DIC_ID", dic, "UFW_NM[]", "CustomerNumber", "UFW_NM[]", "AccountName", "ABBR[]", "CUST\tNO", "ABBR[]", "ACCT\tNM"));
		List<Map<String, String>> rows = r.table("RETURN_VAR_NM");
		assertEquals("CustNo", rows.get(0).get("VAR_NM"));
		assertEquals("AcctNm", rows.get(1).get("VAR_NM"));
		assertNull(ok(c.call(S + "UFWUDPValGenGetAction", "UFW_DIC_ID", "NO_SUCH_DIC", "UFW_NM[]", "x", "ABBR[]", "X")).table("RETURN_VAR_NM"));

		// one result row per LINE change, at most SIZE rows: its physical name joins the line's abbreviations by the
		// dictionary's separator, and a piece without a standard word fails the line
		r = ok(c.call(S + "UFWGeneratorValidAction", "UFW_DIC_ID", dic, "SIZE", "5", "UTW_ID[]", "a", "UTW_ID[]", "b", "UTW_ID[]", "", "LINE[]", "1", "LINE[]", "1", "LINE[]", "2",
			"ABBR[]", "CUST", "ABBR[]", "NO", "ABBR[]", "XX", "ABBR_ID[]", "x", "ABBR_ID[]", "x", "ABBR_ID[]", "x"));
		assertEquals(Arrays.asList("1", "2"), col(r, "LINE").subList(0, 2));
		assertEquals(Arrays.asList("CUST_NO", "XX"), col(r, "PHSC_NM").subList(0, 2));
		assertEquals(Arrays.asList("Y", "N"), col(r, "VALD_CHECK_SUCC_YN").subList(0, 2));
		assertEquals("표준단어가 없습니다.", r.table("RETURN").get(1).get("ERROR_MSG"));
	}
}
