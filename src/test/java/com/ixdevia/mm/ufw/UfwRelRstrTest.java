/*
 * Drives the restricted-term and term-relation actions through an administrator client, against a
 * fresh term dictionary in each test. A request sends parallel repeated parameters, and the i-th
 * value of each parameter makes up line i. The names are either bare or end in [], with EDIT_TYPE
 * for updates and deletes. The RETURN table answers with one row per line, carrying LINE, ERROR_ID
 * and ERROR_MSG. Each request is checked against a list or get action, or a direct SELECT, to see
 * what was stored.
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

/** Term relations and restricted terms, kept directly or through a request. */
public class UfwRelRstrTest {

	@Test
	public void userRequestsRestrictedTerms() throws Exception {
		Client c = admin();
		String dic = dic(c, "Terms " + id(""));
		String no = ufw(dic, "Customer Number", "CUST_NO");
		Reply r = ok(c.call(S + "UFWRSTRRequestAction", "UFW_DIC_ID", dic, "LINE", "1", "LINE", "2", "RSTR_UFW_NM", "Cust No", "RSTR_UFW_NM", "Client Number",
			"UFW_NM", "Customer Number", "UFW_NM", "Customer Number", "PHSC_NM", "CUST_NO", "PHSC_NM", "CUST_NO", "RSTR_UFW_DEF", "old", "RSTR_UFW_DEF", "vague"));
		// A null ERROR_ID for each line means both lines went in.
		assertEquals(Arrays.asList(null, null), col(r, "ERROR_ID"));
		Reply list = ok(c.call(S + "UFWRstrListGetAction", "UFW_DIC_ID", dic));
		// The list is ordered by restricted name, so "Client Number" comes before "Cust No". Both
		// point to the same term.
		assertEquals(Arrays.asList("Client Number", "Cust No"), col(list, "RSTR_UFW_NM"));
		assertEquals(Arrays.asList(no, no), col(list, "UFW_ID"));
		assertEquals(Arrays.asList("Client Number", "Cust No"), col(ok(c.call(S + "UFWRelRstrGetAction", "UFW_ID", no)), "RSTR_UFW_NM"));
		// The lowercase keyword "cust%" still matches "Cust No" but not "Client Number", so the
		// keyword compares without case.
		assertEquals(Arrays.asList("Cust No"), col(ok(c.call(S + "UFWRstrListGetAction", "UFW_DIC_ID", dic, "FIELD", "RSTR_UFW_NM", "KEYWORD", "cust%")), "RSTR_UFW_NM"));
		// Row 1 is "Cust No", because the list is ordered by name.
		String cust = list.table("RETURN").get(1).get("RSTR_UFW_ID");
		Map<String, String> row = ok(c.call(S + "UFWRstrGetAction", "RSTR_UFW_ID", cust)).table("RETURN").get(0);
		assertEquals("old", row.get("RSTR_UFW_DEF"));
		assertEquals("1", row.get("LAST_UPD_ID"));

		// two lines with one standard term for both fail as a whole: told so, nothing written
		assertFalse(c.call(S + "UFWRSTRRequestAction", "UFW_DIC_ID", dic, "LINE", "3", "LINE", "4", "RSTR_UFW_NM", "Cust Num", "RSTR_UFW_NM", "Client No",
			"UFW_NM", "Customer Number", "PHSC_NM", "CUST_NO").ok());
		// Still only the two rows of the first request: neither "Cust Num" nor "Client No" was
		// stored.
		assertEquals(2, ok(c.call(S + "UFWRstrListGetAction", "UFW_DIC_ID", dic)).table("RETURN").size());

		// a duplicate name and an unknown standard term are refused row by row; a good row still goes in
		r = ok(c.call(S + "UFWRSTRRequestAction", "UFW_DIC_ID", dic, "LINE", "7", "LINE", "8", "LINE", "9", "RSTR_UFW_NM", "CUST NO", "RSTR_UFW_NM", "Cst No", "RSTR_UFW_NM", "Cstmr No",
			"UFW_NM", "Customer Number", "UFW_NM", "Customer No", "UFW_NM", "Customer Number", "PHSC_NM", "CUST_NO", "PHSC_NM", "CUST_NO", "PHSC_NM", "CUST_NO"));
		assertEquals(Arrays.asList("EXCEPTION", "EXCEPTION", null), col(r, "ERROR_ID"));
		assertEquals(Arrays.asList("7", "8", "9"), col(r, "LINE"));
		assertTrue(r.table("RETURN").get(0).get("ERROR_MSG").contains("금칙어"));
		assertEquals("대체할 표준용어가 사전에 없습니다.", r.table("RETURN").get(1).get("ERROR_MSG"));
		// Three restricted terms now hang on the term: the first two plus "Cstmr No".
		assertEquals(3, ok(c.call(S + "UFWRelRstrGetAction", "UFW_ID", no)).table("RETURN").size());

		// an update may keep its own name; a delete only flags the row
		r = ok(c.call(S + "UFWRSTRRequestAction", "UFW_DIC_ID", dic, "LINE[]", "1", "EDIT_TYPE[]", "UPDATE", "RSTR_UFW_ID[]", cust, "RSTR_UFW_NM[]", "Cust No",
			"RSTR_UFW_DEF[]", "abbreviated", "UFW_NM[]", "Customer Number", "PHSC_NM[]", "CUST_NO"));
		// Updating a row under its own current name passes the duplicate check.
		assertNull(r.table("RETURN").get(0).get("ERROR_ID"));
		assertEquals("abbreviated", one("SELECT RSTR_UFW_DEF FROM MM_RSTR_UFW WHERE RSTR_UFW_ID = ?", cust));
		ok(c.call(S + "UFWRSTRRequestAction", "UFW_DIC_ID", dic, "LINE[]", "1", "EDIT_TYPE[]", "DELETE", "RSTR_UFW_ID[]", cust));
		assertFalse(col(ok(c.call(S + "UFWRstrListGetAction", "UFW_DIC_ID", dic)), "RSTR_UFW_ID").contains(cust));
		// The deleted row is only flagged, so the list with DEL_YN "A" still counts all three.
		assertEquals(3, ok(c.call(S + "UFWRstrListGetAction", "UFW_DIC_ID", dic, "DEL_YN", "A")).table("RETURN").size());
	}

	@Test
	public void userKeepsAndRequestsTermRelations() throws Exception {
		Client c = admin();
		String dicNm = "Terms " + id(""), dic = dic(c, dicNm);
		String no = ufw(dic, "Customer Number", "CUST_NO"), nm = ufw(dic, "Customer Name", "CUST_NM"), acct = ufw(dic, "Account Number", "ACCT_NO");
		// A single-value request still gets LINE "1" in its reply.
		Reply r = ok(c.call(S + "UFWRelRegistAction", "SRC_UFW_ID", no, "TRG_UFW_ID", acct, "UFW_REL_TP_CD", "SYN"));
		assertEquals("1", r.table("RETURN").get(0).get("LINE"));
		// rows: one relation per source, a repeated source is skipped
		ok(c.call(S + "UFWRelRegistAction", "SRC_UFW_ID[]", nm, "SRC_UFW_ID[]", nm, "TRG_UFW_ID[]", no, "TRG_UFW_ID[]", acct,
			"UFW_REL_TP_CD[]", "REF", "UFW_REL_TP_CD[]", "REF", "LINE[]", "1", "LINE[]", "2"));
		// nm's first line (nm to no) went in, and its second line with the same source was
		// skipped. So the mappings of no are the relation to it from nm and its own relation to
		// acct.
		assertEquals(Arrays.asList("Customer Number", "Account Number"), col(ok(c.call(S + "UFWMappingListGetAction", "UFW_ID", no)), "TRG_UFW_NM"));
		assertEquals("REF", one("SELECT UFW_REL_TP_CD FROM MM_UFW_REL WHERE SRC_UFW_ID = ?", nm));
		assertNull(one("SELECT 1 FROM MM_UFW_REL WHERE SRC_UFW_ID = ? AND TRG_UFW_ID = ?", nm, acct));
		// a duplicate relation is refused
		assertFalse(c.call(S + "UFWRelRegistAction", "SRC_UFW_ID", no, "TRG_UFW_ID", acct, "UFW_REL_TP_CD", "SYN").ok());

		// The modify changes the type of the no-to-acct relation to ANT.
		assertEquals("1", ok(c.call(S + "UFWRelModifyAction", "SRC_UFW_ID", no, "TRG_UFW_ID", acct, "UFW_REL_TP_CD", "ANT")).value("RETURN"));
		// Removal matches on the type too: the stale SYN removes nothing, and ANT removes the row.
		assertEquals("0", ok(c.call(S + "UFWRelRemoveAction", "SRC_UFW_ID", no, "TRG_UFW_ID", acct, "UFW_REL_TP_CD", "SYN")).value("RETURN"));
		assertEquals("1", ok(c.call(S + "UFWRelRemoveAction", "SRC_UFW_ID", no, "TRG_UFW_ID", acct, "UFW_REL_TP_CD", "ANT")).value("RETURN"));

		// a request names the terms by dictionary, name and physical name
		r = ok(c.call(S + "UFWRelRequestAction", "UFW_REL_TP_CD", "SYN", "LINE", "1", "LINE", "2", "LINE", "3",
			"SRC_UFW_DIC_NM", dicNm, "SRC_UFW_DIC_NM", dicNm, "SRC_UFW_DIC_NM", dicNm, "SRC_UFW_NM", "Account Number", "SRC_UFW_NM", "Account Number", "SRC_UFW_NM", "Customer Name",
			"SRC_PHSC_NM", "ACCT_NO", "SRC_PHSC_NM", "ACCT_NO", "SRC_PHSC_NM", "CUST_NM", "TRG_UFW_DIC_NM", dicNm, "TRG_UFW_DIC_NM", dicNm, "TRG_UFW_DIC_NM", dicNm,
			"TRG_UFW_NM", "Customer Number", "TRG_UFW_NM", "Customer Nmbr", "TRG_UFW_NM", "Customer Number", "TRG_PHSC_NM", "CUST_NO", "TRG_PHSC_NM", "CUST_NO", "TRG_PHSC_NM", "CUST_NO"));
		List<Map<String, String>> rows = r.table("RETURN");
		assertNull(rows.get(0).get("ERROR_ID"));
		assertEquals("EXCEPTION", rows.get(1).get("ERROR_ID"));
		assertEquals("SMSG_ME012", one("SELECT MM_CD FROM MM_CD_NM WHERE DISPLAY_NM = ?", rows.get(1).get("ERROR_MSG")));
		assertEquals("EXCEPTION", rows.get(2).get("ERROR_ID")); // nm -> no exists already
		// The existing nm-to-no relation is REF and this line asks for SYN, so a term pair counts
		// as taken whatever its type.
		assertEquals("이미 등록된 용어 관계입니다.", rows.get(2).get("ERROR_MSG"));
		assertEquals("SYN", one("SELECT UFW_REL_TP_CD FROM MM_UFW_REL WHERE SRC_UFW_ID = ? AND TRG_UFW_ID = ?", acct, no));
		// a delete request removes it
		ok(c.call(S + "UFWRelRequestAction", "UFW_REL_TP_CD", "SYN", "LINE[]", "1", "EDIT_TYPE[]", "DELETE", "SRC_UFW_ID[]", acct, "TRG_UFW_ID[]", no));
		// A delete line names the relation by term ids, not by dictionary and names.
		assertNull(one("SELECT 1 FROM MM_UFW_REL WHERE SRC_UFW_ID = ? AND TRG_UFW_ID = ?", acct, no));
	}
}
