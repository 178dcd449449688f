/*
 * Tests two loaders: one composes terms from words, and one fills domain groups, column domains
 * and info types. Rows are prepared by SQL or sent as uploaded sheets, then checked with SQL and
 * the admin log, and wiped. Composition matches the parts of a split name against words by
 * abbreviation, which is why the word helper creates the name, abbreviation and word rows
 * together.
 */
package com.ixdevia.mm.initdata;

import static com.ixdevia.mm.initdata.LoadFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

public class CompoundDomainLoadTest {

	/**
	 * Inserts a word into dictionary dic with its own name row and abbreviation row, using the
	 * abbreviation as the English name too. Nothing is returned, so tests reach the word through
	 * its abbreviation.
	 */
	static void word(String dic, String nm, String abbr) throws Exception {
		String w = id("W"), n = id("N"), a = id("A");
		sql("INSERT INTO MM_UTW_NM (UTW_NM_ID, UTW_NM) VALUES (?, ?)", n, nm);
		sql("INSERT INTO MM_ABBR (ABBR_ID, ABBR, EN_NM) VALUES (?, ?, ?)", a, abbr, abbr);
		sql("INSERT INTO MM_UTW (UTW_ID, UTW_DIC_ID, UTW_NM_ID, ABBR_ID, DEL_YN) VALUES (?, ?, ?, ?, 'N')", w, dic, n, a);
	}

	/** Terms are composed of the words their split names pair up with (abbreviations in any case); a term with a part no word has gets none and stays unapplied; the wipe removes what the load composed. */
	@Test
	public void termCompoundsLoadAndWipe() throws Exception {
		Client c = admin();
		String n = id("D"), f = n + "F", t1 = id("T"), t2 = id("T");
		String[] d = dics(n);
		word(d[0], "고객", "CUST");
		word(d[0], "번호", "NO");
		// The two terms carry a fixed request date, which the compound requests below must copy.
		sql("INSERT INTO MM_UFW (UFW_ID, UFW_DIC_ID, UFW_NM, PHSC_NM, REQ_DT, DEL_YN) VALUES (?, ?, '고객번호', 'CUST_NO', '20240101000000', 'N'), "
			+ "(?, ?, '고객명', 'CUST_NM', '20240101000000', 'N')", t1, d[1], t2, d[1]);
		// The lower-case cust_no must still match CUST and NO, while 고객명 splits off 명, which no
		// word has.
		load(c, "INITUtwCmpdLoadAction", new String[][] { { f, "고객명", "고객_명", "CUST_NM" }, { f, "고객번호", "고객_번호", "cust_no" } });
		// SEQ followed by abbreviation in SEQ order: 고객 is first and 번호 second, giving 1CUST,2NO.
		assertEquals("1CUST,2NO", one("SELECT LISTAGG(C.SEQ || A.ABBR, ',') WITHIN GROUP (ORDER BY C.SEQ) FROM MM_UTW_CMPD C JOIN MM_UTW W ON W.UTW_ID = C.UTW_ID "
			+ "JOIN MM_ABBR A ON A.ABBR_ID = W.ABBR_ID WHERE C.UFW_ID = ?", t1));
		// One request per composed word, each stamped with the term's REQ_DT.
		assertEquals(2, count("MM_UTW_CMPD_REQ WHERE UFW_ID = ? AND REQ_DT = '20240101000000'", t1));
		// A term with any unmatched part gets no compound rows at all, not a partial set.
		assertEquals(0, count("MM_UTW_CMPD WHERE UFW_ID = ?", t2));
		assertNull(one("SELECT APPLY_DT FROM MM_INIT_UFW_SPLIT WHERE UFW_NM = '고객명'"));

		ok(c.call(A + "INITUtwCmpdDelAllAction"));
		assertEquals(0, count("MM_UTW_CMPD WHERE UFW_ID = ?", t1) + count("MM_UTW_CMPD_REQ WHERE UFW_ID = ?", t1));
	}

	/** A sheet of domain groups, column domains and info types fills the dictionary once each, with the info types' DBMS types;
	 *  an info type repeated (in another case), a row without column domain and a non-numeric length are logged; the wipe takes the dictionary given. */
	@Test
	public void domainsInfoTypesLoadAndWipe() throws Exception {
		Client c = admin();
		String n = id("D"), d = dics(n)[1];
		// Cells are group, its English name, domain, its English name, info type, its English
		// name, DBMS type, scale and precision. The dictionary comes from the UFW_DIC_NM
		// parameter, not from each row. Rows three to five are the lower-case repeat, the row with
		// no domain and the length x.
		load(c, "INITDomInfotypeLoadAction", new String[][] {
			{ "번호", "Number", "번호도메인", "Number domain", "번호V20", "Number 20", "VARCHAR2", "20" },
			{ "번호", null, "번호도메인", null, "번호N10", null, "NUMBER", "10", "2" },
			{ "번호", null, "번호도메인", null, "번호v20", null, "VARCHAR2", "20" },
			{ "번호", null, null, null, "번호X", null, "CHAR" },
			{ "번호", null, "번호도메인", null, "번호Y", null, "CHAR", "x" } }, "UFW_DIC_NM", n + "F");
		// The group and domain named on several rows are stored once, and a single aggregated
		// value proves there is no second row.
		assertEquals("Number", one("SELECT LISTAGG(DOMAIN_GRP_LGCL_NM) FROM MM_DOM_GRP WHERE UFW_DIC_ID = ?", d));
		assertEquals("Number domain", one("SELECT LISTAGG(C.DOMAIN_LGCL_NM) FROM MM_COL_DOM C JOIN MM_DOM_GRP G ON G.DOM_GRP_ID = C.DOM_GRP_ID WHERE C.UFW_DIC_ID = ?", d));
		// Only the two valid info types remain, and 번호V20 has no precision, so its last field is
		// empty.
		assertEquals("번호N10:NUMBER:10:2,번호V20:VARCHAR2:20:", one("SELECT LISTAGG(INFOTYPE_NM || ':' || DBMS_DATATYPE || ':' || DFLT_SCAL || ':' || DFLT_PRCS, ',') "
			+ "WITHIN GROUP (ORDER BY INFOTYPE_NM) FROM MM_INFOTYPE WHERE UFW_DIC_ID = ?", d));
		// Each info type gets one map row at display order 0 for the default target database type
		// read from MM_SYS.
		assertEquals(2, count("MM_INFOTYPE_DBMS_MAP M JOIN MM_INFOTYPE T ON T.INFOTYPE_ID = M.INFOTYPE_ID WHERE T.UFW_DIC_ID = ? AND M.DISP_ODR = 0 "
			+ "AND M.DBMS_TP_CD = (SELECT FIELD_VALUE FROM MM_SYS WHERE FIELD_NAME = 'DEFAULT_TARGET_DB_TYPE')", d));
		assertEquals(2, count("MM_INFOTYPE_REQ WHERE UFW_DIC_ID = ? AND APPR_STAT_TP_CD = 'WFST_P'", d));
		List<Map<String, String>> log = ok(c.call(A + "PSAdminGetLogAction", "TABLE_NM", "MM_INIT_DOM_INFOTYPE", "ERROR_YN", "Y")).table("RETURN");
		// The three errors come back in sheet order.
		assertEquals(3, log.size());
		assertEquals("INFOTYPE IS DUPLICATED", log.get(0).get("ERROR_DESC"));
		assertEquals("COL_DOM IS NULL", log.get(1).get("ERROR_DESC"));
		assertEquals("SCAL OR PRCS IS NOT A NUMBER", log.get(2).get("ERROR_DESC"));
		// The logged SEQ fetches the staged row, tying the non-numeric error to 번호Y.
		assertEquals("번호Y", ok(c.call(A + "PSAdminLogInfo", "TABLE_NM", "MM_INIT_DOM_INFOTYPE", "SEQ", log.get(2).get("SEQ"))).table("RETURN").get(0).get("INFOTYPE_NM"));

		// Wiping a dictionary id that does not exist succeeds and leaves this dictionary's rows
		// untouched.
		ok(c.call(A + "INITInfotypeDelAllAction", "UFW_DIC_ID", id("none")));
		assertEquals(2, count("MM_INFOTYPE WHERE UFW_DIC_ID = ?", d));
		ok(c.call(A + "INITInfotypeDelAllAction", "UFW_DIC_ID", d));
		assertEquals(0, count("MM_INFOTYPE WHERE UFW_DIC_ID = ?", d) + count("MM_INFOTYPE_REQ WHERE UFW_DIC_ID = ?", d) + count("MM_COL_DOM WHERE UFW_DIC_ID = ?", d)
			+ count("MM_COL_DOM_REQ WHERE UFW_DIC_ID = ?", d) + count("MM_DOM_GRP WHERE UFW_DIC_ID = ?", d) + count("MM_DOM_GRP_REQ WHERE UFW_DIC_ID = ?", d));
	}
}
