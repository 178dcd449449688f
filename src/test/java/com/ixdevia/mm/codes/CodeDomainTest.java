/*
 * Exercises the code-domain actions: the administrator's register, modify and remove, and the
 * standard reads of values, combos, relations, language names, composites, individual tables,
 * request history and user-defined properties. model builds one set of linked domains and values,
 * which these tests and ChangeImpactTest read back. Every test works under its own fresh
 * dictionary id, which keeps the list and search actions from returning other tests' rows. Results
 * are compared column by column, so the order of returned rows is part of each check.
 */
package com.ixdevia.mm.codes;

import static com.ixdevia.mm.codes.CodeFixtures.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Code domains and their values, combos, relations, languages, composites, history; the administrators' edits. */
public class CodeDomainTest {

	@Test
	public void administratorRegistersModifiesAndRemovesCodeDomains() throws Exception {
		Client c = admin();
		String dic = id("DIC");
		// Each parameter repeats once per domain and the n-th values go together, so Gender gets
		// G1 with precision 1 and Colour gets C1 with precision 2.
		ok(c.call(A + "CODEDomRegistAction", "UFW_DIC_ID", dic, "CODE_DOM_NM", "Gender", "CODE_DOM_NM", "Colour",
			"CODE_DOM_MNGM_CD", "G1", "CODE_DOM_MNGM_CD", "C1", "CODE_DOM_DEF", "sex", "CODE_DOM_DEF", "hue", "PRCS", "1", "PRCS", "2",
			"CODE_DOM_EN_NM", "GENDER", "CODE_DOM_EN_NM", "COLOUR", "SCAL", "0", "SCAL", "0", "DATATYPE_TP_CD", "CHAR", "DATATYPE_TP_CD", "CHAR",
			"HIER_LVL", "1", "HIER_LVL", "1", "HIER_SEQ", "1", "HIER_SEQ", "2"));
		Reply list = ok(c.call(S + "CODEDomListGetAction", "UFW_DIC_ID", dic));
		// The list is ordered by name, so Colour is row 0 and Gender row 1, as the ids taken below
		// assume.
		assertEquals(Arrays.asList("Colour", "Gender"), col(list, "RETURN", "CODE_DOM_NM"));
		// The name filter matches inside a name: end finds Gender and not Colour.
		assertEquals(Arrays.asList("Gender"), col(ok(c.call(S + "CODEDomListGetAction", "UFW_DIC_ID", dic, "CODE_DOM_NM", "end")), "RETURN", "CODE_DOM_NM"));
		String gender = list.table("RETURN").get(1).get("CODE_DOM_ID"), colour = list.table("RETURN").get(0).get("CODE_DOM_ID");
		assertEquals("G1", ok(c.call(S + "CODEDomGetAction", "CODE_DOM_ID", gender)).table("RETURN").get(0).get("CODE_DOM_MNGM_CD"));

		// Only the name and the definition are sent; the checks below show which stored columns
		// change.
		ok(c.call(A + "CODEDomModifyAction", "CODE_DOM_ID", gender, "UFW_DIC_ID", dic, "CODE_DOM_NM", "Sex", "CODE_DOM_DEF", "m/f"));
		Map<String, String> row = ok(c.call(S + "CODEDomGetAction", "CODE_DOM_ID", gender)).table("RETURN").get(0);
		assertEquals("Sex", row.get("CODE_DOM_NM"));
		assertEquals("G1", row.get("CODE_DOM_MNGM_CD")); // the management code stays
		assertEquals("1", row.get("UPD_ID"));
		// an unknown domain
		Reply r = c.call(A + "CODEDomModifyAction", "CODE_DOM_ID", "NO_SUCH_DOMAIN", "CODE_DOM_NM", "x");
		// The call fails with the action's message for a missing domain, checked by a fragment of
		// its text.
		assertFalse(r.ok());
		assertTrue(r.error(), r.error().contains("코드 도메인이 없습니다"));

		// a domain used by a standard term stays; an unused one goes
		ufw(dic, "gender code", gender, null, null);
		r = c.call(A + "CODEDomRemoveAction", "CODE_DOM_ID", gender);
		// Gender cannot be removed while the term above points at it.
		assertTrue(r.error(), r.error().contains("표준용어에서 사용 중인"));
		// The unused Colour is removed and RETURN holds 1.
		assertEquals("1", ok(c.call(A + "CODEDomRemoveAction", "CODE_DOM_ID", colour)).value("RETURN"));
		assertEquals(Arrays.asList("Sex"), col(ok(c.call(S + "CODEDomListGetAction", "UFW_DIC_ID", dic)), "RETURN", "CODE_DOM_NM"));
	}

	/** Two plain domains, a combo over both, a relation, a map, a language entry, a composite and an individual code. */
	static String[] model(String dic) throws Exception {
		// Gender and Kind are general domains (CDTP_GEN); Combo is a combo domain (CDTP_COB) that
		// gets no values of its own.
		String g = dom(dic, "Gender", "CDTP_GEN"), k = dom(dic, "Kind", "CDTP_GEN"), cb = dom(dic, "Combo", "CDTP_COB");
		String m = val(g, "M", "Male", 1), f = val(g, "F", "Female", 2), a = val(k, "A", "Alpha", 1), b = val(k, "B", "Beta", 2);
		sql("INSERT INTO MM_CODE_DOM_VAL_MAP (CODE_DOM_ID, CODE_VAL_ID) VALUES (?, ?), (?, ?)", cb, m, cb, a);
		// Two value relations, M to A in group REGP_REL and F to B in group REGP_MAP; the read
		// actions tell the groups apart.
		sql("INSERT INTO MM_CODE_DOM_VAL_REL (CODE_VAL_REL_ID, CODE_VAL_REL_GRP_CD, SRC_CODE_VAL_ID, TRG_CODE_VAL_ID) VALUES (?, 'REGP_REL', ?, ?), (?, 'REGP_MAP', ?, ?)",
			id("RL"), m, a, id("RL"), f, b);
		// M gets names in two languages; the language search for Oto% below finds M through the
		// second.
		sql("INSERT INTO MM_CODE_VAL_LANG_INFO (CODE_VAL_ID, CD_VAL_ITEM_TP_CD, LANG_CD, CD_VAL_ITEM_TP_VAL) VALUES (?, 'NM', 'en-US', 'Man'), (?, 'NM', 'ja-JP', 'Otoko')", m, m);
		// The Kind part's OBJ_DTL carries the dictionary id, so the composite search by physical
		// name below finds this test's Combo and nothing else.
		sql("INSERT INTO MM_CODE_DOM_CMPD (CODE_DOM_ID, SEQ, CODE_DOM_CPS_ID, CD_CPS_TP_CD, OBJ_NM, OBJ_DTL, OBJ_DEF) VALUES (?, 1, ?, 'CCPS_CODE', 'Gender part', 'GEN', '1'), (?, 2, ?, 'CCPS_CODE', 'Kind part', ?, '1')",
			cb, g, cb, k, "KND_" + dic);
		sql("INSERT INTO MM_CODE_DOM_INDIV (CODE_DOM_ID, TBL_SCHEMA_NM, TBL_PHSC_NM) VALUES (?, 'HR', 'T_GENDER'), (?, 'HR', 'T_SEX')", g, g);
		// Callers index this array: 0 Gender, 1 Kind, 2 Combo, 3 M, 4 F, 5 A, 6 B.
		return new String[] { g, k, cb, m, f, a, b };
	}

	@Test
	public void codeValuesCombosRelationsLanguagesAndComposites() throws Exception {
		Client c = admin();
		String dic = id("DIC");
		String[] x = model(dic);
		String g = x[0], cb = x[2];
		String udp = id("UD");
		// A text property Owner for the code domains of this dictionary, set to HR team on Gender;
		// domain rows then carry it in a column named by the property's id.
		sql("INSERT INTO MM_UDP_DEF (UDP_ID, UDP_TRG_TP_CD, TRG_ID, FILED_NM, FILED_INPUT_TP_CD, FILED_SEQ) VALUES (?, 'UDTP_CODE_DOM', ?, 'Owner', 'text', 1)", udp, dic);
		sql("INSERT INTO MM_UDP_VAL (UDP_ID, TRG_ID, UDP_VAL) VALUES (?, ?, 'HR team')", udp, g);

		// search: every domain of the dictionary, by a value's name, by type
		Reply r = ok(c.call(S + "CODEListGetAction", "UFW_DIC_ID", dic, "FIELD", "ALL", "KEYWORD[]", "%"));
		// FIELD ALL with keyword % lists every domain of the dictionary by name, so Gender is row
		// 1.
		assertEquals(Arrays.asList("Combo", "Gender", "Kind"), col(r, "RETURN", "CODE_DOM_NM"));
		assertEquals("HR team", r.table("RETURN").get(1).get(udp));
		// The value search fem% finds Female, so it ignores case; only Gender holds that value.
		assertEquals(Arrays.asList("Gender"), col(ok(c.call(S + "CODEListGetAction", "UFW_DIC_ID", dic, "FIELD", "CODE_DOM_VAL", "KEYWORD[]", "fem%")), "RETURN", "CODE_DOM_NM"));
		// Repeated KEYWORD values widen the search: a domain matching any of them is listed.
		assertEquals(Arrays.asList("Gender", "Kind"), col(ok(c.call(S + "CODEListGetAction", "UFW_DIC_ID", dic, "FIELD", "ALL", "KEYWORD", "Gender", "KEYWORD", "K%")), "RETURN", "CODE_DOM_NM"));
		assertEquals(Arrays.asList("Combo"), col(ok(c.call(S + "CODEListGetAction", "UFW_DIC_ID", dic, "CODE_TP_CD", "CDTP_COB")), "RETURN", "CODE_DOM_NM"));
		// Gender is stored as CDTP_GEN, yet the CDTP_REL filter returns it as the source of the
		// value relations; Kind holds only relation targets and is left out.
		assertEquals(Arrays.asList("Gender"), col(ok(c.call(S + "CODEListGetAction", "UFW_DIC_ID", dic, "CODE_TP_CD", "CDTP_REL")), "RETURN", "CODE_DOM_NM"));
		assertEquals("HR team", ok(c.call(S + "CODEGetAction", "CODE_DOM_ID", g, "UFW_DIC_ID", dic)).table("RETURN").get(0).get(udp));

		assertEquals(Arrays.asList("M", "F"), col(ok(c.call(S + "CODEValGenGetAction", "CODE_DOM_ID", g, "UFW_DIC_ID", dic)), "RETURN", "CODE_VAL"));
		assertEquals(Arrays.asList("M", "A"), col(ok(c.call(S + "CODEValComboGetAction", "CODE_DOM_ID", cb, "UFW_DIC_ID", dic)), "RETURN", "CODE_VAL"));
		assertEquals(Arrays.asList("Combo"), col(ok(c.call(S + "CODEValRelComboGetAction", "CODE_DOM_ID", g)), "RETURN", "CODE_DOM_NM"));
		assertEquals(Arrays.asList("A"), col(ok(c.call(S + "CODEValRelCodeGetAction", "CODE_DOM_ID", g)), "RETURN", "TRG_CODE_VAL"));
		// CODEValRelCodeGetAction gives only REGP_REL targets and CODEValCodeMapGetAction only
		// REGP_MAP targets.
		assertEquals(Arrays.asList("B"), col(ok(c.call(S + "CODEValCodeMapGetAction", "CODE_DOM_ID", g)), "RETURN", "TRG_CODE_VAL"));
		assertEquals(Arrays.asList("M", "F"), col(ok(c.call(S + "CODEValListGetAllAction", "UFW_DIC_ID", dic, "SRC_FIELD", "CODE_DOM_NM", "SRC_KEYWORD", "Gender")), "RETURN", "SRC_CODE_VAL"));
		assertEquals(Arrays.asList("F"), col(ok(c.call(S + "CODEValListGetAllAction", "UFW_DIC_ID", dic, "CODE_VAL_REL_GRP_CD", "REGP_MAP")), "RETURN", "SRC_CODE_VAL"));
		assertEquals(Arrays.asList("M"), col(ok(c.call(S + "CODEForReqValGetAction", "UFW_DIC_ID", dic, "FIELD", "CD_VAL_ITEM_TP_VAL", "KEYWORD", "Oto%")), "RETURN", "CODE_VAL"));
		assertEquals(Arrays.asList("Male", "Female"), col(ok(c.call(S + "CODEForReqValGetAction", "UFW_DIC_ID", dic, "FIELD", "CODE_DOM_NM", "KEYWORD", "Gen%")), "RETURN", "CODE_VAL_NM"));
		assertEquals(Arrays.asList("en-US", "ja-JP"), col(ok(c.call(S + "CodeValLangInfoListGetAction", "CODE_DOM_ID[]", g)), "RETURN", "LANG_CD"));
		assertEquals(Arrays.asList("Gender part", "Kind part"), col(ok(c.call(S + "CODECmpdListGetAction", "CODE_DOM_ID", cb)), "RETURN", "CD_CPS_NM"));
		assertEquals(Arrays.asList("Combo"), col(ok(c.call(S + "CodeCpsListGetAction", "FIELD", "PHSC_NM", "KEYWORD[]", "KND_" + dic, "CD_CPS_TP_CD", "CCPS_CODE")), "RETURN", "CODE_DOM_NM"));
		// The values of every part of the composite, part by part in SEQ order and each in display
		// order.
		assertEquals(Arrays.asList("M", "F", "A", "B"), col(ok(c.call(S + "CODEValCmpdGetAction", "CODE_DOM_ID", cb)), "RETURN", "CODE_VAL"));
		assertEquals(Arrays.asList("T_GENDER", "T_SEX"), col(ok(c.call(S + "CodeIndivGetAction", "CODE_DOM_ID", g)), "RETURN", "TBL_PHSC_NM"));
		// an unknown domain has no values
		assertEquals(0, ok(c.call(S + "CODEValGenGetAction", "CODE_DOM_ID", "NO_SUCH", "UFW_DIC_ID", dic)).table("RETURN").size());
	}

	@Test
	public void requestHistorySimilarValuesAndProperties() throws Exception {
		Client c = admin();
		String dic = id("DIC");
		String[] x = model(dic);
		String g = x[0], cb = x[2];
		// Two update requests for Gender at an earlier and a later time; the history lists them
		// newest first, and the detail rows below belong to the later one.
		for (String dt : new String[] { "20240101000000", "20240202000000" })
			sql("INSERT INTO MM_CODE_DOM_REQ (CODE_DOM_ID, REQ_DT, UFW_DIC_ID, CODE_DOM_NM, CODE_TP_CD, REQ_TP_CD, APPR_STAT_TP_CD) VALUES (?, ?, ?, 'Gender', 'CDTP_GEN', 'WFGB_U', 'WFST_P')", g, dt, dic);
		// The later request lists A/Alpha, which Kind already holds, and a new X/Extra.
		sql("INSERT INTO MM_CODE_DOM_VAL_REQ (CODE_VAL_ID, CODE_DOM_ID, REQ_DT, CODE_VAL, CODE_VAL_NM, DISP_ODR) VALUES (?, ?, '20240202000000', 'A', 'Alpha', 1), (?, ?, '20240202000000', 'X', 'Extra', 2)", id("CV"), g, id("CV"), g);
		// The requested combo pairs M of Gender with B of Kind.
		sql("INSERT INTO MM_CODE_DOM_VAL_MAP_REQ (CODE_DOM_ID, CODE_VAL_ID, REQ_DT) VALUES (?, ?, '20240202000000'), (?, ?, '20240202000000')", cb, x[3], cb, x[6]);
		sql("INSERT INTO MM_CODE_DOM_CMPD_REQ (CODE_DOM_ID, SEQ, REQ_DT, OBJ_NM) VALUES (?, 1, '20240202000000', 'Gender part'), (?, 2, '20240202000000', 'Kind part')", cb, cb);
		sql("INSERT INTO MM_CODE_DOM_INDIV_REQ (CODE_DOM_ID, REQ_DT, TBL_PHSC_NM) VALUES (?, '20240202000000', 'T_A'), (?, '20240202000000', 'T_B')", g, g);

		Reply r = ok(c.call(S + "CODEHistoryGetAction", "CODE_DOM_ID", g));
		assertEquals(Arrays.asList("20240202000000", "20240101000000"), col(r, "RETURN", "REQ_DT"));
		assertEquals("Gender", ok(c.call(S + "CODEHistoryAction", "CODE_DOM_ID", g, "REQ_DT", "20240101000000")).table("RETURN").get(0).get("CODE_DOM_NM"));
		// Key pairs passed as the varargs of call: key names Gender's later request, ckey Combo's.
		String[] key = { "CODE_DOM_ID", g, "REQ_DT", "20240202000000" }, ckey = { "CODE_DOM_ID", cb, "REQ_DT", "20240202000000" };
		assertEquals(Arrays.asList("A", "X"), col(ok(c.call(S + "CODEValGenReqGetAction", key)), "RETURN", "CODE_VAL"));
		assertEquals(Arrays.asList("M", "B"), col(ok(c.call(S + "CODEValReqComboGetAction", ckey)), "RETURN", "CODE_VAL"));
		// The domains of the requested combo values: M from Gender, B from Kind.
		assertEquals(Arrays.asList("Gender", "Kind"), col(ok(c.call(S + "CODEValComboCmpdGetAction", ckey)), "RETURN", "SRC_CODE_DOM_NM"));
		assertEquals(Arrays.asList("Gender part", "Kind part"), col(ok(c.call(S + "CODECmpdReqListGetAction", ckey)), "RETURN", "CD_CPS_NM"));
		assertEquals(Arrays.asList("T_A", "T_B"), col(ok(c.call(S + "CodeIndivReqGetAction", key)), "RETURN", "TBL_PHSC_NM"));
		// the requested value A/Alpha is already a value of Kind
		r = ok(c.call(S + "CODESimilarListGetAction", "UFW_DIC_ID", dic, "CODE_DOM_ID[]", g, "REQ_DT[]", "20240202000000"));
		// Kind is listed because it already holds the requested value A with the same name Alpha.
		assertEquals(Arrays.asList("Kind"), col(r, "RETURN", "SIMILAR_CODE_DOM_NM"));
		assertEquals(0, ok(c.call(S + "CODESimilarListGetAction", "UFW_DIC_ID", dic, "CODE_DOM_ID[]", "NO_SUCH", "REQ_DT[]", "1")).table("RETURN").size());

		String u1 = id("UD"), u2 = id("UD");
		// Two properties for the code values of the dictionary: Level, a select whose choices sit
		// in FILED_INPUT_ATTR, and Note, a text field with none; FILED_SEQ orders them.
		sql("INSERT INTO MM_UDP_DEF (UDP_ID, UDP_TRG_TP_CD, TRG_ID, FILED_NM, FILED_INPUT_TP_CD, FILED_INPUT_ATTR, FILED_SEQ) VALUES "
			+ "(?, 'UDTP_CODE_DOM_VAL', ?, 'Level', 'select', 'H|High,L|Low', 1), (?, 'UDTP_CODE_DOM_VAL', ?, 'Note', 'text', NULL, 2)", u1, dic, u2, dic);
		sql("INSERT INTO MM_UDP_VAL (UDP_ID, TRG_ID, UDP_VAL) VALUES (?, ?, 'H'), (?, ?, 'first')", u1, x[3], u2, x[3]);
		assertEquals(Arrays.asList("Level", "Note"), col(ok(c.call(S + "CODEUdpListGetAction", "UDP_TRG_TP_CD", "UDTP_CODE_DOM_VAL", "TRG_ID", dic)), "RETURN", "FILED_NM"));
		r = ok(c.call(S + "CODEUdpValListGetAction", "UDP_TRG_TP_CD", "UDTP_CODE_DOM_VAL", "TRG_ID", dic, "TRG_VAL_ID", x[3]));
		// The field info gives each field's choices, with Note's missing attribute returned as an
		// empty string.
		assertEquals(Arrays.asList("H|High,L|Low", ""), col(r, "FIELD-INFO", "LIST_VAL"));
		// MAIN_RESULT holds one row for the value M, its columns named by the field names.
		assertEquals("H", r.table("MAIN_RESULT").get(0).get("Level"));
		assertEquals("first", r.table("MAIN_RESULT").get(0).get("Note"));
		// The plain value list carries the property too, in a column named by the property's id; M
		// is row 0 by display order.
		assertEquals("H", ok(c.call(S + "CODEValGenGetAction", "CODE_DOM_ID", g, "UFW_DIC_ID", dic)).table("RETURN").get(0).get(u1));
	}
}
