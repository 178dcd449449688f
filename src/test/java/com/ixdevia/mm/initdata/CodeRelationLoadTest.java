/*
 * Runs the code-domain loaders end to end. Each test writes dictionaries and code domains straight
 * to the database, uploads a generated sheet to a load action, checks the rows it made with SQL
 * and the admin log, and then calls the matching wipe action. Sheet rows name the term dictionary
 * as the unique prefix plus F, the name dics gives it, so each run finds only its own dictionary.
 */
package com.ixdevia.mm.initdata;

import static com.ixdevia.mm.initdata.LoadFixtures.*;
import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

public class CodeRelationLoadTest {

	/**
	 * Inserts a general code domain in dictionary dic, with one value per entry of vals, each
	 * value named nm followed by the value (성별 with M gives 성별M), and returns the new domain id.
	 * With no vals the domain has no values, which is how the composite domains here are made.
	 */
	static String dom(String dic, String nm, String... vals) throws Exception {
		String d = id("C");
		sql("INSERT INTO MM_CODE_DOM (CODE_DOM_ID, UFW_DIC_ID, CODE_DOM_NM, CODE_TP_CD, DEL_YN) VALUES (?, ?, ?, 'CDTP_GEN', 'N')", d, dic, nm);
		for (String v : vals) sql("INSERT INTO MM_CODE_DOM_VAL (CODE_VAL_ID, CODE_DOM_ID, CODE_VAL, CODE_VAL_NM, DEL_YN) VALUES (?, ?, ?, ?, 'N')", id("V"), d, v, nm + v);
		return d;
	}

	/** Composite domains get the domains their split names list, in order; a row naming no domain of the dictionary is left unapplied; the wipe removes what was loaded. */
	@Test
	public void compositeCodesLoadAndWipe() throws Exception {
		Client c = admin();
		// dics returns {word dic id, term dic id}, so index 1 is the term dictionary the code
		// domains belong to.
		String n = id("D"), f = n + "F", dic = dics(n)[1];
		String sex = dom(dic, "성별", "M"), area = dom(dic, "지역", "01"), cmp = dom(dic, "성별지역"), cmp2 = dom(dic, "지역성별");
		// The third row names a composite domain that the dictionary lacks, so it is staged but
		// must stay unapplied.
		load(c, "INITCodeCmpdLoadAction", new String[][] { { f, "성별지역", "성별_지역" }, { f, "지역성별", "지역_성별" }, { f, "없는복합", "성별_지역" } });
		// SEQ followed by component id, in SEQ order, checks both membership and order: the first
		// split part 성별 is SEQ 1.
		assertEquals("1" + sex + ",2" + area, one("SELECT LISTAGG(SEQ || CODE_DOM_CPS_ID, ',') WITHIN GROUP (ORDER BY SEQ) FROM MM_CODE_DOM_CMPD WHERE CODE_DOM_ID = ?", cmp));
		// Request rows keep component names, in the order of the split name 지역_성별, not the order
		// the domains were created.
		assertEquals("지역,성별", one("SELECT LISTAGG(OBJ_NM, ',') WITHIN GROUP (ORDER BY SEQ) FROM MM_CODE_DOM_CMPD_REQ WHERE CODE_DOM_ID = ?", cmp2));
		assertEquals(null, one("SELECT APPLY_DT FROM MM_INIT_CODE_SPLIT WHERE CODE_NM = '없는복합'"));

		ok(c.call(A + "INITCodeCmpdDelAllAction"));
		assertEquals(0, count("MM_CODE_DOM_CMPD WHERE CODE_DOM_ID IN (?, ?)", cmp, cmp2) + count("MM_CODE_DOM_CMPD_REQ WHERE CODE_DOM_ID IN (?, ?)", cmp, cmp2));
	}

	/** Value maps join values of two dictionaries, value relations values of one (with their requests by name); unknown values are logged;
	 *  each wipe removes what its last load made; the value wipe empties the dictionary's values. */
	@Test
	public void valueMapsRelationsLoadAndWipe() throws Exception {
		Client c = admin();
		// Value maps cross dictionaries, so source and target domains sit in two separate
		// dictionary pairs.
		String n = id("D"), f = n + "F", n2 = id("D"), f2 = n2 + "F", dic = dics(n)[1], dic2 = dics(n2)[1];
		String sex = dom(dic, "성별", "M", "F");
		dom(dic, "지역", "01");
		dom(dic2, "성별2", "1", "2");
		// A subquery over the 성별 value ids, written as text so that count can embed it inside
		// larger clauses.
		String src = "(SELECT CODE_VAL_ID FROM MM_CODE_DOM_VAL WHERE CODE_DOM_ID = '" + sex + "')";

		// Source value X is not in 성별, so two rows apply and one is logged.
		load(c, "INITCodeRegpMaplLoadAction", new String[][] { { f, "성별", "M", f2, "성별2", "1" }, { f, "성별", "F", f2, "성별2", "2" }, { f, "성별", "X", f2, "성별2", "1" } });
		// Ordered by source value, M to 1 and F to 2 give F2,M1.
		assertEquals("F2,M1", one("SELECT LISTAGG(S.CODE_VAL || T.CODE_VAL, ',') WITHIN GROUP (ORDER BY S.CODE_VAL) FROM MM_CODE_DOM_VAL_REL R "
			+ "JOIN MM_CODE_DOM_VAL S ON S.CODE_VAL_ID = R.SRC_CODE_VAL_ID JOIN MM_CODE_DOM_VAL T ON T.CODE_VAL_ID = R.TRG_CODE_VAL_ID "
			+ "WHERE R.CODE_VAL_REL_GRP_CD = 'REGP_MAP' AND S.CODE_DOM_ID = ?", sex));
		List<Map<String, String>> log = ok(c.call(A + "PSAdminGetLogAction", "TABLE_NM", "MM_INIT_CODE_REGP_MAP", "ERROR_YN", "Y")).table("RETURN");
		assertEquals(1, log.size());
		assertEquals("SOURCE CODE_VAL IS NOT FOUND", log.get(0).get("ERROR_DESC"));

		// Target value 99 is not in 지역, so only the first relation applies.
		load(c, "INITCodeRegpRellLoadAction", new String[][] { { f, "성별", "M", "지역", "01" }, { f, "성별", "M", "지역", "99" } });
		assertEquals(1, count("MM_CODE_DOM_VAL_REL WHERE CODE_VAL_REL_GRP_CD = 'REGP_REL' AND SRC_CODE_VAL_ID IN " + src));
		// The request row stores names and values rather than ids, pending as WFST_P, and only the
		// valid row appears.
		assertEquals("성별M>지역01:WFST_P", one("SELECT LISTAGG(SRC_CODE_DOM_NM || SRC_CODE_VAL || '>' || TRG_CODE_DOM_NM || TRG_CODE_VAL || ':' || APPR_STAT_TP_CD) "
			+ "FROM MM_CODE_DOM_VAL_REL_REQ WHERE SRC_UFW_DIC_ID = ? AND CODE_VAL_REL_GRP_CD = 'REGP_REL'", dic));
		assertEquals("TARGET CODE_VAL IS NOT FOUND", one("SELECT ERROR_DESC FROM MM_INIT_CODE_REGP_REL WHERE CODE_TGT_VAL = '99'"));

		ok(c.call(A + "INITCodeMapDelAllAction"));
		assertEquals(0, count("MM_CODE_DOM_VAL_REL WHERE CODE_VAL_REL_GRP_CD = 'REGP_MAP' AND SRC_CODE_VAL_ID IN " + src));
		// The map wipe leaves the REGP_REL relation from the relation load in place.
		assertEquals(1, count("MM_CODE_DOM_VAL_REL WHERE CODE_VAL_REL_GRP_CD = 'REGP_REL' AND SRC_CODE_VAL_ID IN " + src));
		ok(c.call(A + "INITCodeRelDelAllAction"));
		assertEquals(0, count("MM_CODE_DOM_VAL_REL WHERE SRC_CODE_VAL_ID IN " + src) + count("MM_CODE_DOM_VAL_REL_REQ WHERE SRC_UFW_DIC_ID = ?", dic));

		// The wipe is scoped by dictionary: dic loses its values while dic2 keeps both values of
		// 성별2.
		ok(c.call(A + "INITCodeValDelAllAction", "UFW_DIC_ID", dic));
		assertEquals(0, count("MM_CODE_DOM_VAL WHERE CODE_DOM_ID = ?", sex));
		assertEquals(2, count("MM_CODE_DOM_VAL V JOIN MM_CODE_DOM D ON D.CODE_DOM_ID = V.CODE_DOM_ID WHERE D.UFW_DIC_ID = ?", dic2));
	}

	/** A value map row with a blank value takes none from the row above, and a value typed as a whole number is that code value. */
	@Test
	public void valueMapBlankAndNumericCells() throws Exception {
		Client c = admin();
		String n = id("D"), f = n + "F", n2 = id("D"), f2 = n2 + "F", sex = dom(dics(n)[1], "성별", "M");
		dom(dics(n2)[1], "성별2", "1", "2");
		// Object rows let the target 1 be written as a numeric cell, and the null source value
		// makes no cell at all.
		load(c, "INITCodeRegpMaplLoadAction", new Object[][] { { f, "성별", "M", f2, "성별2", 1 }, { f, "성별", null, f2, "성별2", "2" } });
		// Only M1 is expected, because the row with no source value makes no relation.
		assertEquals("M1", one("SELECT LISTAGG(S.CODE_VAL || T.CODE_VAL, ',') WITHIN GROUP (ORDER BY T.CODE_VAL) FROM MM_CODE_DOM_VAL_REL R "
			+ "JOIN MM_CODE_DOM_VAL S ON S.CODE_VAL_ID = R.SRC_CODE_VAL_ID JOIN MM_CODE_DOM_VAL T ON T.CODE_VAL_ID = R.TRG_CODE_VAL_ID WHERE S.CODE_DOM_ID = ?", sex));
	}
}
