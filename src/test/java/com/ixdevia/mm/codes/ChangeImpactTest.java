/*
 * Checks the impact actions that report, before a change, what depends on a code domain, a column
 * domain, an info type, a term or a word. Each test writes its rows with the CodeFixtures helpers
 * and plain SQL under a fresh dictionary id, logs in as the administrator, and compares one column
 * of the RETURN table at a time. The expected lists therefore fix the order in which the actions
 * return their rows.
 */
package com.ixdevia.mm.codes;

import static com.ixdevia.mm.codes.CodeFixtures.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** What uses a code domain, an info type, a column domain, a term or a word before it changes. */
public class ChangeImpactTest {
	/**
	 * Package prefix of the data-dictionary actions, used here only for the word impact actions;
	 * the code and term actions use S from CodeFixtures.
	 */
	static final String D = "com.ixdevia.mm.actions.datadic.data.";

	/**
	 * The callers pass the physical name that ufw gives a term (its name in upper case plus
	 * _PHSC), so the Column element stands for a structure column built on that term.
	 */
	static void elem(String phsc) throws Exception {
		sql("INSERT INTO MM_ELEM_INFO (ELEM_INFO_ID, ELEM_TP_ID, ELEM_LGCL_NM, ELEM_PHSC_NM, NAMESPACE) VALUES (?, 'Column', ?, ?, ?)", id("EL"), phsc, phsc, "db." + phsc);
	}

	@Test
	public void whatUsesACodeDomainBeforeItChanges() throws Exception {
		Client c = admin();
		String dic = id("DIC");
		String[] x = CodeDomainTest.model(dic);
		String g = x[0], k = x[1];
		// Twin repeats Gender's value M/Male, which makes it the one similar domain listed for
		// Gender below.
		String twin = dom(dic, "Twin", "CDTP_GEN");
		val(twin, "M", "Male", 1);
		// Both terms use Gender and none uses Kind, which gives the UFW_CNT of 2 and 0 checked
		// below.
		String t1 = ufw(dic, "gender code", g, null, null), t2 = ufw(dic, "sex code", g, null, null);
		elem("GENDER CODE_PHSC");

		Reply r = ok(c.call(S + "CODEChgImpactListGetAction", "UFW_DIC_ID", dic, "CODE_DOM_ID[]", g, "CODE_DOM_ID[]", k));
		assertEquals(Arrays.asList("Gender", "Kind"), col(r, "RETURN", "CODE_DOM_NM"));
		assertEquals(Arrays.asList("2", "0"), col(r, "RETURN", "UFW_CNT"));
		assertEquals(Arrays.asList("1", "0"), col(r, "RETURN", "STRC_CNT"));
		// Combo maps M of Gender and A of Kind, so each domain counts one combo; both value
		// relations join Gender to Kind, so each counts two; the one composite has a part of each.
		assertEquals(Arrays.asList("1", "1"), col(r, "RETURN", "COMBO_CNT"));
		assertEquals(Arrays.asList("2", "2"), col(r, "RETURN", "REL_CODE_CNT"));
		assertEquals(Arrays.asList("1", "1"), col(r, "RETURN", "CPS_CODE_CNT"));
		assertEquals(Arrays.asList("gender code", "sex code"), col(ok(c.call(S + "CODEChgImpactListForUfwGetAction", "CODE_DOM_ID[]", g)), "RETURN", "UFW_NM"));
		assertEquals(Arrays.asList("db.GENDER CODE_PHSC"), col(ok(c.call(S + "CODEChgImpactListForStrcGetAction", "CODE_DOM_ID[]", g)), "RETURN", "NAMESPACE"));
		assertEquals(Arrays.asList("M", "A"), col(ok(c.call(S + "CODEChgImpactListForComboGetAction", "CODE_DOM_ID[]", g, "CODE_DOM_ID[]", k)), "RETURN", "CODE_VAL"));
		// The targets of both relation groups that start at Gender's values: A through the
		// REGP_REL row and B through the REGP_MAP row.
		assertEquals(Arrays.asList("A", "B"), col(ok(c.call(S + "CODEChgImpactListForRelCodeGetAction", "CODE_DOM_ID[]", g)), "RETURN", "REL_CODE_VAL"));
		assertEquals(Arrays.asList("Combo"), col(ok(c.call(S + "CODEChgImpactListForCpsCodeGetAction", "CODE_DOM_ID[]", k)), "RETURN", "CPS_CODE_DOM_NM"));
		assertEquals(Arrays.asList("Twin"), col(ok(c.call(S + "CODEChgImpactListForSimiCodeGetAction", "CODE_DOM_ID[]", g)), "RETURN", "SIMI_CODE_DOM_NM"));
		// the terms of a code, live or also deleted ones
		sql("UPDATE MM_UFW SET DEL_YN = 'Y' WHERE UFW_ID = ?", t2);
		// Without DEL_YN only terms not marked deleted are listed; the value A brings back the
		// deleted sex code as well.
		assertEquals(Arrays.asList("gender code"), col(ok(c.call(S + "CODEEffectUFWAction", "CODE_DOM_ID", g)), "RETURN", "UFW_NM"));
		assertEquals(Arrays.asList("gender code", "sex code"), col(ok(c.call(S + "CODEEffectUFWAction", "CODE_DOM_ID", g, "DEL_YN", "A")), "RETURN", "UFW_NM"));
		// no code asked for: nothing is listed
		assertEquals(0, ok(c.call(S + "CODEChgImpactListForUfwGetAction")).table("RETURN").size());
		assertEquals(t1, col(ok(c.call(S + "UFWChgImpactListGetAction", "UFW_ID[]", t1)), "RETURN", "UFW_ID").get(0));
	}

	@Test
	public void whatUsesInfoTypesColumnDomainsTermsAndWords() throws Exception {
		Client c = admin();
		String dic = id("DIC");
		String cd = id("CL"), it1 = id("IT"), it2 = id("IT");
		sql("INSERT INTO MM_COL_DOM (COL_DOM_ID, UFW_DIC_ID, COL_DOM_NM) VALUES (?, ?, '_AMT')", cd, dic);
		sql("INSERT INTO MM_INFOTYPE (INFOTYPE_ID, UFW_DIC_ID, COL_DOM_ID, INFOTYPE_NM) VALUES (?, ?, ?, 'AMT15'), (?, ?, ?, 'AMT18')", it1, dic, cd, it2, dic, cd);
		String t1 = ufw(dic, "sale amount", null, null, it1), t2 = ufw(dic, "tax amount", null, null, it1);
		ufw(dic, "fee amount", null, null, it2);
		elem("SALE AMOUNT_PHSC");
		// Two columns for the same term; the term impact list below still returns one row for each
		// term asked.
		elem("SALE AMOUNT_PHSC");

		assertEquals(Arrays.asList("AMT15", "AMT18"), col(ok(c.call(S + "DomainChgImpactListGetAction", "COL_DOM_ID[]", cd)), "RETURN", "INFOTYPE_NM"));
		// AMT15 is used by sale and tax amount, AMT18 only by fee amount.
		assertEquals(Arrays.asList("2", "1"), col(ok(c.call(S + "DomainChgImpactListGetAction", "COL_DOM_ID[]", cd)), "RETURN", "UFW_CNT"));
		assertEquals(Arrays.asList("sale amount", "tax amount"), col(ok(c.call(S + "INFOTYPEChgImpactListGetAction", "INFOTYPE_ID", it1)), "RETURN", "UFW_NM"));
		// A single INFOTYPE_ID and a repeated INFOTYPE_ID[] are both accepted; here the terms of
		// it1 come before the term of it2.
		assertEquals(Arrays.asList("sale amount", "tax amount", "fee amount"),
			col(ok(c.call(S + "INFOTYPEChgImpactListGetAction", "INFOTYPE_ID[]", it1, "INFOTYPE_ID[]", it2)), "RETURN", "UFW_NM"));
		assertEquals(Arrays.asList("sale amount", "tax amount"), col(ok(c.call(S + "INFOTYPEEffectUFWAction", "INFOTYPE_ID", it1)), "RETURN", "UFW_NM"));
		assertEquals(2, ok(c.call(S + "UFWChgImpactListGetAction", "UFW_ID[]", t1, "UFW_ID[]", t2)).table("RETURN").size());
		// an unknown info type is used by nothing
		assertEquals(0, ok(c.call(S + "INFOTYPEChgImpactListGetAction", "INFOTYPE_ID", "NO_SUCH")).table("RETURN").size());

		String w = id("UT"), wn = id("UN");
		sql("INSERT INTO MM_UTW_NM (UTW_NM_ID, UTW_NM) VALUES (?, 'amount')", wn);
		sql("INSERT INTO MM_UTW (UTW_ID, UTW_NM_ID, EN_ABBR) VALUES (?, ?, 'AMT')", w, wn);
		// The word amount becomes the second part of both sale and tax amount; this is how both
		// word impact actions find those two terms.
		sql("INSERT INTO MM_UTW_CMPD (UFW_ID, SEQ, UTW_ID) VALUES (?, 2, ?), (?, 2, ?)", t1, w, t2, w);
		assertEquals(Arrays.asList("sale amount", "tax amount"), col(ok(c.call(D + "UTWChgImpactListGetAction", "UFW_DIC_ID", dic, "UTW_ID[]", w)), "RETURN", "UFW_NM"));
		assertEquals(Arrays.asList("sale amount", "tax amount"), col(ok(c.call(D + "UTWChgImpactGetAction", "UTW_ID", w)), "RETURN", "UFW_NM"));
	}
}
