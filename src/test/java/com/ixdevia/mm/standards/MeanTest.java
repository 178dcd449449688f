/*
 * Tests the meaning-relation searches and the dictionary-copy term list. It also tests the added
 * info types of terms, the non-standard columns mapped to terms, and the impact list of changed
 * columns. Its static helpers insert rows directly into the database with fresh ids, then read
 * back single columns of an action's reply. ColdomDeployTest imports these helpers too, so changes
 * to id, ok or the insert helpers reach both classes.
 */
package com.ixdevia.mm.standards;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Meaning relations of terms and code domains, meaning searches, the dictionary-copy term list. */
public class MeanTest extends TestDb {
	/**
	 * Class-name prefix of the standard-dictionary actions.
	 */
	static final String S = "com.ixdevia.mm.actions.datadic.standard.";
	/**
	 * Counter appended by id; it is bumped only inside the synchronized method, so two ids made in
	 * the same nanosecond still differ.
	 */
	static int seq;

	/**
	 * An id is the prefix, nanoTime, "_" and the counter, cut to its last 32 characters. For a
	 * 40-character string the first 8 characters are dropped, so the prefix may be lost while the
	 * counter end survives.
	 */
	static synchronized String id(String p) {
		String s = p + System.nanoTime() + "_" + (++seq);
		return s.length() > 32 ? s.substring(s.length() - 32) : s;
	}

	/**
	 * Asserts success with the server's error text as the message, and returns the reply so calls
	 * can be chained.
	 */
	static Reply ok(Reply r) {
		assertTrue(r.error(), r.ok());
		return r;
	}

	/**
	 * Reads column c from the RETURN table only.
	 */
	static List<String> col(Reply r, String c) {
		List<String> l = new ArrayList<String>();
		for (Map<String, String> row : r.table("RETURN")) l.add(row.get(c));
		return l;
	}

	/**
	 * Inserts a live term with a fixed creation time and the definition nm+" meaning"; the meaning
	 * searches below match against these definitions.
	 */
	static String ufw(String dic, String nm, String phsc) throws Exception {
		String id = id("UF");
		sql("INSERT INTO MM_UFW (UFW_ID, UFW_DIC_ID, UFW_NM, PHSC_NM, UFW_DEF, CRE_DT, DEL_YN) VALUES (?, ?, ?, ?, ?, '20240101000000', 'N')", id, dic, nm, phsc, nm + " meaning");
		return id;
	}

	/**
	 * Inserts a code domain whose MNGM_ID the searches filter on.
	 */
	static String code(String dic, String nm, String mngm) throws Exception {
		String id = id("CD");
		sql("INSERT INTO MM_CODE_DOM (CODE_DOM_ID, UFW_DIC_ID, CODE_DOM_NM, MNGM_ID, CODE_DOM_DEF) VALUES (?, ?, ?, ?, ?)", id, dic, nm, mngm, nm + " meaning");
		return id;
	}

	/**
	 * Inserts a logical relation of type tp from src to trg under a fresh id.
	 */
	static void rel(String tp, String src, String trg) throws Exception {
		sql("INSERT INTO MM_LGCL_REL (LGCL_REL_ID, SRC_OBJ_ID, TRG_OBJ_ID, LGCL_REL_TP_CD) VALUES (?, ?, ?, ?)", id("LR"), src, trg, tp);
	}

	@Test
	public void meaningRelationsAreSearched() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String dic = id("DIC");
		String no = ufw(dic, "Customer Number", "CUST_NO"), nm = ufw(dic, "Customer Name", "CUST_NM"), acct = ufw(dic, "Account Number", "ACCT_NO");
		String gen = code(dic, "Gender", "GNDR_CD"), sex = code(dic, "Sex", "SEX_CD"), kind = code(dic, "Customer Kind", "CUST_KND_CD");
		// Term relations: number to account, and name to number.
		rel("RELT_MEAN_UFW_UFW", no, acct);
		rel("RELT_MEAN_UFW_UFW", nm, no);
		// Code relations: gender to sex, and kind to gender. Term-to-code relations follow: name
		// to kind, and number to gender.
		rel("RELT_MEAN_CODE_CODE", gen, sex);
		rel("RELT_MEAN_CODE_CODE", kind, gen);
		rel("RELT_MEAN_UFW_CODE", nm, kind);
		rel("RELT_MEAN_UFW_CODE", no, gen);

		// "Customer%" matches the sources Customer Name and Customer Number, which come back
		// sorted by name. Their targets in the same order are CUST_NO (from name) and ACCT_NO
		// (from number).
		Reply u = ok(c.call(S + "SimilarUFWMeanListGetAction", "UFW_DIC_ID", dic, "SRC_FIELD", "ALL", "SRC_KEYWORD", "Customer%"));
		assertEquals(Arrays.asList("Customer Name", "Customer Number"), col(u, "SRC_UFW_NM"));
		assertEquals(Arrays.asList("CUST_NO", "ACCT_NO"), col(u, "TRG_PHSC_NM"));
		// Filtering the target physical name by "ACCT%" leaves only the number-to-account
		// relation.
		assertEquals(Arrays.asList(no), col(ok(c.call(S + "SimilarUFWMeanListGetAction", "UFW_DIC_ID", dic, "TRG_FIELD", "PHSC_NM", "TRG_KEYWORD", "ACCT%")), "SRC_UFW_ID"));
		// All three code domains end in _CD, but only Kind and Gender are sources of a code
		// relation; their targets are Gender and Sex.
		Reply k = ok(c.call(S + "SimilarCODEMeanListGetAction", "UFW_DIC_ID", dic, "SRC_FIELD", "MNGM_ID", "SRC_KEYWORD", "%_CD"));
		assertEquals(Arrays.asList("Customer Kind", "Gender"), col(k, "SRC_CODE_DOM_NM"));
		assertEquals(Arrays.asList("GNDR_CD", "SEX_CD"), col(k, "TRG_MNGM_ID"));

		// a term-to-code relation list; '_' in a keyword is a plain character
		Reply m = ok(c.call(S + "MeanListGetAction", "UFW_DIC_ID", dic, "LGCL_REL_TP_CD", "RELT_MEAN_UFW_CODE", "SRC_FIELD", "PHSC_NM", "SRC_KEYWORD", "CUST_N%", "TRG_FIELD", "ALL"));
		// Both CUST_NM and CUST_NO match "CUST_N%", and the targets in row order are name to kind
		// and number to gender.
		assertEquals(Arrays.asList("Customer Name", "Customer Number"), col(m, "SRC_OBJ_NM_1"));
		assertEquals(Arrays.asList("Customer Kind", "Gender"), col(m, "TRG_OBJ_NM_2"));
		// Only number-to-gender has a target MNGM_ID starting with GNDR.
		assertEquals(Arrays.asList(gen), col(ok(c.call(S + "MeanListGetAction", "UFW_DIC_ID", dic, "LGCL_REL_TP_CD", "RELT_MEAN_UFW_CODE", "SRC_FIELD", "ALL", "TRG_FIELD", "MNGM_ID", "TRG_KEYWORD", "GNDR%")), "TRG_OBJ_ID"));

		// meaning searches look in names and definitions; the term itself is left out
		assertEquals(Arrays.asList("Account Number", "Customer Name"), col(ok(c.call(S + "UFWMeanListGetAction", "UFW_DIC_ID", dic, "UFW_ID", no, "KEYWORD", "er")), "UFW_NM"));
		// "r" appears in the names Gender and Customer Kind; Sex and its definition "Sex meaning"
		// have no r.
		assertEquals(Arrays.asList("Customer Kind", "Gender"), col(ok(c.call(S + "CODEMeanListGetAction", "UFW_DIC_ID", dic, "KEYWORD", "r")), "CODE_DOM_NM"));

		// an unknown dictionary finds nothing
		assertEquals(0, ok(c.call(S + "SimilarUFWMeanListGetAction", "UFW_DIC_ID", "NO_SUCH_DIC")).table("RETURN").size());
		// An unknown dictionary is not an error; the RETURN table is simply empty.
		assertEquals(0, ok(c.call(S + "MeanListGetAction", "UFW_DIC_ID", "NO_SUCH_DIC", "LGCL_REL_TP_CD", "RELT_MEAN_UFW_CODE")).table("RETURN").size());
	}

	@Test
	public void dictionaryCopyListsTermsByTarget() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		// to is the target dictionary, which two of the three terms copy into.
		String dic = id("DIC"), to = id("TO");
		String a = ufw(dic, "Order Date", "ORD_DT"), b = ufw(dic, "Order Amount", "ORD_AMT");
		ufw(dic, "Order Status", "ORD_STAT");
		sql("UPDATE MM_UFW SET TRG_UFW_DIC_ID = ? WHERE UFW_ID IN (?, ?)", to, a, b);
		// With DIC_COPY_YN Y, TRG_UFW_DIC_ID keeps only the terms set to that target, sorted here
		// by UFW_NM.
		assertEquals(Arrays.asList("Order Amount", "Order Date"), col(ok(c.call(S + "UFWListGetAction", "UFW_DIC_ID", dic, "DIC_COPY_YN", "Y", "TRG_UFW_DIC_ID", to, "ORDER_BY", "UFW_NM")), "UFW_NM"));
		// The value "ALL" lifts the target filter, including the term with no target.
		assertEquals(3, ok(c.call(S + "UFWListGetAction", "UFW_DIC_ID", dic, "DIC_COPY_YN", "Y", "TRG_UFW_DIC_ID", "ALL")).table("RETURN").size());
		assertEquals(0, ok(c.call(S + "UFWListGetAction", "UFW_DIC_ID", dic, "DIC_COPY_YN", "Y", "TRG_UFW_DIC_ID", "NO_SUCH_DIC")).table("RETURN").size());
	}

	/**
	 * Inserts an element in structure 'Sales' and links it to its parent with RLTP_P. A null
	 * parent is stored as "0", making the element a top-level one.
	 */
	static String elem(String tp, String phsc, String lgcl, String par) throws Exception {
		String id = id("EL");
		sql("INSERT INTO MM_ELEM_INFO (ELEM_INFO_ID, ELEM_TP_ID, ELEM_PHSC_NM, ELEM_LGCL_NM, DAT_STRC_NM) VALUES (?, ?, ?, ?, 'Sales')", id, tp, phsc, lgcl);
		sql("INSERT INTO MM_ELEM_REL (PAR_ELEM_INFO_ID, ELEM_INFO_ID, REL_TP_CD) VALUES (?, ?, 'RLTP_P')", par == null ? "0" : par, id);
		return id;
	}

	@Test
	public void addedInfoTypesAndNonStandardColumnsOfTerms() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		// n is added to every name so rows left by earlier runs cannot match.
		String dic = id("DIC"), n = id("Q"), no = ufw(dic, "Shipment Number " + n, "SHPM_NO_" + n), dt = ufw(dic, "Shipment Date " + n, "SHPM_DT_" + n);
		String i1 = id("IT"), i2 = id("IT");
		// One INSERT adds two info types for the dictionary.
		sql("INSERT INTO MM_INFOTYPE (INFOTYPE_ID, UFW_DIC_ID, INFOTYPE_NM) VALUES (?, ?, 'Number(10)'), (?, ?, 'Code(5)')", i1, dic, i2, dic);
		// The number term is linked to both info types, and the date term only to Number(10).
		rel("RELT_UFW_INFOTYPE", no, i1);
		rel("RELT_UFW_INFOTYPE", no, i2);
		rel("RELT_UFW_INFOTYPE", dt, i1);
		// The list comes back sorted by name, so Code(5) comes before Number(10).
		assertEquals(Arrays.asList("Code(5)", "Number(10)"), col(ok(c.call(S + "UFWAddInfotypeListGetAction", "UFW_ID", no)), "INFOTYPE_NM"));
		assertEquals(0, ok(c.call(S + "UFWAddInfotypeListGetAction", "UFW_ID", "NO_SUCH_TERM")).table("RETURN").size());

		// Columns under one table. The expected result lists SHIP_NUM_n, which shares the number
		// term's logical name but not its physical name. It also lists shpm_dt_n, which differs
		// from the date term's physical name only in case. The exact match SHPM_NO_n and the
		// unrelated OTHER_n are not listed.
		String tab = elem("Table", "TB_SHPM_" + n, "Shipment", null);
		elem("Column", "SHPM_NO_" + n, "Shipment Number " + n, tab);
		elem("Column", "SHIP_NUM_" + n, "Shipment Number " + n, tab);
		elem("Column", "shpm_dt_" + n, "Ship Day", tab);
		elem("Column", "OTHER_" + n, "Other", tab);
		// The term ids are passed as a repeated UFW_ID parameter, while the empty case below uses
		// UFW_ID[].
		Reply r = ok(c.call(S + "UFWNonStdMapListGetAction", "UFW_ID", no, "UFW_ID", dt, "SESS_LANG_TYPE", "ko-KR"));
		assertEquals(Arrays.asList("shpm_dt_" + n, "SHIP_NUM_" + n), col(r, "COLUMN_NM"));
		assertEquals(Arrays.asList("TB_SHPM_" + n, "TB_SHPM_" + n), col(r, "TABLE_NM"));
		assertEquals(0, ok(c.call(S + "UFWNonStdMapListGetAction", "UFW_ID[]", "NO_SUCH_TERM")).table("RETURN").size());
	}

	@Test
	public void changedColumnsReachTheirFlowTargets() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		// A source table and a target table, each holding two columns.
		String n = id("F"), s = elem("Table", "SRC_" + n, "Source", null), t = elem("Table", "TRG_" + n, "Target", null);
		String a = elem("Column", "A_" + n, "A", s), b = elem("Column", "B_" + n, "B", s), x = elem("Column", "X_" + n, "X", t), y = elem("Column", "Y_" + n, "Y", t);
		// A flows to X and X flows to Y by physical relations; B reaches Y through a direct
		// relation.
		rel("RELT_PHSC", a, x);
		rel("RELT_PHSC", x, y);
		rel("RELT_DIR", b, y);
		Reply r = ok(c.call(S + "ElemChgImpactListGetAction", "ELEM_INFO_ID", a, "ELEM_INFO_ID", b, "SCR_ID", "GRID_DS_0008_L", "ELEM_TP_ID", "Attribute"));
		List<String> got = new ArrayList<String>();
		// Each row is flattened to source>level>target, so order and level are checked together.
		for (Map<String, String> row : r.table("RESULT")) got.add(row.get("SRC_ELEM_PHSC_NM") + ">" + row.get("LVL") + ">" + row.get("TG_ELEM_PHSC_NM"));
		// A reaches X at level 1 and Y at level 2 through X, while B reaches Y at level 1.
		assertEquals(Arrays.asList("A_" + n + ">1>X_" + n, "A_" + n + ">2>Y_" + n, "B_" + n + ">1>Y_" + n), got);
		// HEADER_LIST describes the grid named by SCR_ID; its first column is ELEM_PHSC_NM.
		assertEquals("ELEM_PHSC_NM", r.table("HEADER_LIST").get(0).get("COL_NM"));
		// An unknown element id gives an empty RESULT table.
		assertEquals(0, ok(c.call(S + "ElemChgImpactListGetAction", "ELEM_INFO_ID[]", "NO_SUCH_ELEM", "SCR_ID", "GRID_DS_0008_L")).table("RESULT").size());
	}
}
