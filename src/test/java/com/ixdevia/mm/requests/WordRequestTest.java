/*
 * Drives word requests through the check action, the workflow request and list actions and the
 * admin deploy action, against dictionaries whose rules come from five flags. dic seeds a
 * dictionary, and word seeds a live word with its own name and abbreviation rows. req turns
 * four-value rows into grid columns, copying each name into EN_NM, and names lists a dictionary's
 * live words from V_UTW. msg fills %1 of a ko-KR message with an argument, or blanks it when given
 * an empty string. Each test makes fresh dictionaries, so its counts and lists see only its own
 * words.
 */
package com.ixdevia.mm.requests;

import static com.ixdevia.mm.requests.RequestFixtures.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Change requests of standard words (MM_UTW), validated against the dictionary's rules, listed, edited and applied. */
public class WordRequestTest {

	/** A word dictionary with its synonym, homonym and check flags (SYNONYM_YN, HOMONYM_YN, CHECK_SMSG_UT017, _UT012, _UT021); its id. */
	static String dic(String... flags) throws Exception {
		String id = id("UD");
		// Takes flags[0] to flags[4] by position, so fewer than five values fail with an index
		// error; a null is stored as null.
		sql("INSERT INTO MM_UTW_DIC (UTW_DIC_ID, UTW_DIC_NM, LANG_CD, SYNONYM_YN, HOMONYM_YN, CHECK_SMSG_UT017, CHECK_SMSG_UT012, CHECK_SMSG_UT021) "
			+ "VALUES (?, ?, 'ko-KR', ?, ?, ?, ?, ?)", id, id, flags[0], flags[1], flags[2], flags[3], flags[4]);
		return id;
	}

	/** A live word of the dictionary; its id. */
	static String word(String dic, String name, String abbr) throws Exception {
		// The name and the abbreviation get rows of their own. Words that share them point to
		// these rows by UTW_NM_ID and ABBR_ID, which is what the synonym test counts.
		String id = id("W"), nm = id("N"), ab = id("A");
		sql("INSERT INTO MM_UTW_NM (UTW_NM_ID, UTW_NM) VALUES (?, ?)", nm, name);
		sql("INSERT INTO MM_ABBR (ABBR_ID, ABBR, EN_NM) VALUES (?, ?, ?)", ab, abbr, name);
		sql("INSERT INTO MM_UTW (UTW_ID, UTW_DIC_ID, UTW_NM_ID, ABBR_ID, DEL_YN) VALUES (?, ?, ?, ?, 'N')", id, dic, nm, ab);
		return id;
	}

	/** A request of one word per row: type, id (for changes), name, abbreviation. */
	static List<String> req(String dic, String... rows) {
		// Same transpose as in the other request tests: value i goes to column i % 4 at row i / 4.
		// For example, 8 values give c[0] = {type of row 0, type of row 1}.
		int n = rows.length / 4;
		String[][] c = new String[4][n];
		for (int i = 0; i < rows.length; i++) c[i % 4][i / 4] = rows[i];
		return Arrays.asList(args("TRG_TP_CD", "MM_UTW", "UTW_DIC_ID", dic, grid("REQ_TP_CD", c[0]), grid("UTW_ID", c[1]), grid("UTW_NM", c[2]),
			grid("ABBR", c[3]), grid("EN_NM", c[2])));
	}

	static String msg(String code, String arg) throws Exception {
		return one("SELECT REPLACE(GET_MMCD_NAME(?, 'ko-KR'), '%1', ?) FROM DUAL", code, arg);
	}

	@Test
	public void wordRequestsAreCheckedListedAndEdited() throws Exception {
		Client c = admin();
		// Synonyms and homonyms are allowed, and no check flag is set.
		String dic = dic("Y", "Y", null, null, null);
		word(dic, "customer", "CUST");
		// a check only: each row's result and message, and no request filed
		Reply r = ok(c.call("com.ixdevia.mm.actions.check.UTWValidCheckAction", args(req(dic, "WFGB_I", "", "order", "ORD", "WFGB_I", "", "Customer", "cust"))));
		// Customer/cust differs from the seeded customer/CUST only in letter case, yet it is
		// refused with SMSG_UT009 naming it. A check files no request.
		assertEquals(Arrays.asList("Y", "N"), col(r, "RETURN", "VALD_CHECK_SUCC_YN"));
		assertEquals(msg("SMSG_UT009", "Customer"), r.table("RETURN").get(1).get("ERROR_MSG"));
		assertEquals("0", one("SELECT COUNT(*) FROM MM_UTW_REQ WHERE UTW_DIC_ID = ?", dic));
		r = ok(c.call(W + "NewWFRequestAction", args(req(dic, "WFGB_I", "", "order", "ORD", "WFGB_I", "", "amount", "AMT", "WFGB_I", "", "Customer", "cust"),
			grid("UTW_TP_CD", "UTWC_NONE", "", ""))));
		assertEquals(Arrays.asList("Y", "Y", "N"), col(r, "RETURN", "VALD_CHECK_SUCC_YN"));
		assertEquals(msg("SMSG_UT009", "Customer"), r.table("RETURN").get(2).get("ERROR_MSG"));
		Map<String, String> first = r.table("RETURN").get(0);
		// The edit below sends this one REQ_DT for both requests filed in this call.
		String w1 = first.get("ID"), w2 = r.table("RETURN").get(1).get("ID"), dt = first.get("REQ_DT");
		assertEquals("amount AMT WFST_B,order ORD WFST_B", one("SELECT LISTAGG(UTW_NM || ' ' || ABBR || ' ' || APPR_STAT_TP_CD, ',') WITHIN GROUP (ORDER BY UTW_NM) "
			+ "FROM MM_UTW_REQ WHERE UTW_DIC_ID = ?", dic));
		// The first row's given type UTWC_NONE is kept, while the second, sent with an empty type,
		// is stored as UTWC_QUALIFIER.
		assertEquals("UTWC_NONE", one("SELECT UTW_TP_CD FROM MM_UTW_TP_MAP_REQ WHERE UTW_ID = ?", w1));
		assertEquals("UTWC_QUALIFIER", one("SELECT UTW_TP_CD FROM MM_UTW_TP_MAP_REQ WHERE UTW_ID = ?", w2));

		// the requester's pending items
		r = ok(c.call(W + "NewWFListGetAction", "PROC_TRG_TP_CD", "MM_UTW"));
		assertTrue(col(r, "RETURN_UTW", "UTW_ID").containsAll(Arrays.asList(w1, w2)));

		// a pending request edited (its name and abbreviation), another one withdrawn; an edit to a taken word is refused
		r = ok(c.call(W + "NewWFRequestAction", args(req(dic, "WFGB_I", w1, "order no", "ORDNO", "WFGB_I", w2, "amount", "AMT", "WFGB_I", w1, "customer", "CUST"),
			grid("REQ_EDIT_TYPE", "UPDATE", "DELETE", "UPDATE"), grid("REQ_DT", dt, dt, dt))));
		// The third row renames w1 to the live customer/CUST and is refused, so w1 keeps the first
		// edit. The withdrawn w2 stays as a row with DEL_YN Y.
		assertEquals(Arrays.asList("Y", "Y", "N"), col(r, "RETURN", "VALD_CHECK_SUCC_YN"));
		assertEquals("order no ORDNO", one("SELECT UTW_NM || ' ' || ABBR FROM MM_UTW_REQ WHERE UTW_ID = ?", w1));
		assertEquals("Y", one("SELECT DEL_YN FROM MM_UTW_REQ WHERE UTW_ID = ?", w2));
	}

	@Test
	public void administratorAppliesNewChangedAndDeletedWords() throws Exception {
		Client c = admin();
		String dic = dic("Y", "Y", null, null, null), w = word(dic, "customer", "CUST"), used = word(dic, "code", "CD"), pack = word(dic, "pack", "PCK");
		// This makes used part of a term through MM_UTW_CMPD.
		sql("INSERT INTO MM_UTW_CMPD (UFW_ID, SEQ, UTW_ID) VALUES (?, 1, ?)", id("UF"), used);
		Reply r = ok(c.call(W + "NewWFAdmDeployAction", args(req(dic, "WFGB_I", "", "order", "ORD", "WFGB_I", "", "ship", "SHP", "WFGB_U", w, "client", "CLNT",
			"WFGB_D", "NO_SUCH", "x", "X"))));
		// Deleting an unknown word fails with SMSG_UT004, its %1 blanked. The change renames
		// customer/CUST to client/CLNT in place.
		assertEquals(Arrays.asList("DEPLOY_OK", "DEPLOY_OK", "DEPLOY_OK", "DEPLOY_ERR"), col(r, "RETURN", "VALID_ID"));
		assertEquals(msg("SMSG_UT004", ""), r.table("RETURN").get(3).get("ERROR_MSG"));
		assertEquals("client CLNT,code CD,order ORD,pack PCK,ship SHP", names(dic));
		String ship = r.table("RETURN").get(1).get("ID");
		// ship, sent with no type, gets UTWC_QUALIFIER, and w's applied change request ends at
		// WFST_P.
		assertEquals("UTWC_QUALIFIER", one("SELECT UTW_TP_CD FROM MM_UTW_TP_MAP WHERE UTW_ID = ?", ship));
		assertEquals("WFST_P", one("SELECT APPR_STAT_TP_CD FROM MM_UTW_REQ WHERE UTW_ID = ?", w));

		// a word used in terms: its deletion warns, or is refused where the dictionary says so (SMSG_UT021)
		r = ok(c.call(W + "NewWFAdmDeployAction", args(req(dic, "WFGB_D", pack, "pack", "PCK", "WFGB_D", used, "code", "CD"))));
		// With CHECK_SMSG_UT021 unset, both deletions go through, even that of the word used in a
		// term.
		assertEquals(Arrays.asList("DEPLOY_OK", "DEPLOY_OK"), col(r, "RETURN", "VALID_ID"));
		assertEquals("client CLNT,order ORD,ship SHP", names(dic));
		String dic2 = dic("Y", "Y", null, null, "Y"), used2 = word(dic2, "code", "CD");
		sql("INSERT INTO MM_UTW_CMPD (UFW_ID, SEQ, UTW_ID) VALUES (?, 1, ?)", id("UF"), used2);
		// dic2 sets CHECK_SMSG_UT021, so deleting its used word fails and the word stays live.
		r = ok(c.call(W + "NewWFAdmDeployAction", args(req(dic2, "WFGB_D", used2, "code", "CD"))));
		assertEquals("DEPLOY_ERR", r.table("RETURN").get(0).get("VALID_ID"));
		assertEquals(msg("SMSG_UT021", ""), r.table("RETURN").get(0).get("ERROR_MSG"));
		assertEquals("code CD", names(dic2));
	}

	static String names(String dic) throws Exception {
		return one("SELECT LISTAGG(UTW_NM || ' ' || ABBR, ',') WITHIN GROUP (ORDER BY UTW_NM) FROM V_UTW WHERE UTW_DIC_ID = ?", dic);
	}

	@Test
	public void synonymsAndHomonymsShareTheirAbbreviationOrNameWhereTheDictionaryAllows() throws Exception {
		Client c = admin();
		// This dictionary allows synonyms and homonyms and sets CHECK_SMSG_UT017. temp is a live
		// restricted word of it.
		String dic = dic("Y", "Y", "Y", null, null), w = word(dic, "date", "DT");
		sql("INSERT INTO MM_RSTR (RSTR_ID, UTW_DIC_ID, RSTR_NM, DEL_YN) VALUES (?, ?, 'temp', 'N')", id("RS"), dic);
		Reply r = ok(c.call(W + "NewWFAdmDeployAction", args(req(dic, "WFGB_I", "", "day", "DT", "WFGB_I", "", "date", "DAT", "WFGB_I", "", "temp", "TMP"))));
		// day/DT shares date's abbreviation and is flagged SYNONYM_YN, and date/DAT shares its
		// name and is flagged HOMONYM_YN. temp is refused with SMSG_UT008 naming it.
		assertEquals(Arrays.asList("DEPLOY_OK", "DEPLOY_OK", "DEPLOY_ERR"), col(r, "RETURN", "VALID_ID"));
		assertEquals(Arrays.asList("Y", "N", "N"), col(r, "RETURN", "SYNONYM_YN"));
		assertEquals(Arrays.asList("N", "Y", "N"), col(r, "RETURN", "HOMONYM_YN"));
		assertEquals(msg("SMSG_UT008", "temp"), r.table("RETURN").get(2).get("ERROR_MSG"));
		String day = r.table("RETURN").get(0).get("ID"), date = r.table("RETURN").get(1).get("ID");
		// Sharing means pointing to the same abbreviation or name row, and the seeded word gets
		// both flags.
		assertEquals("1", one("SELECT COUNT(DISTINCT ABBR_ID) FROM MM_UTW WHERE UTW_ID IN (?, ?)", w, day));
		assertEquals("1", one("SELECT COUNT(DISTINCT UTW_NM_ID) FROM MM_UTW WHERE UTW_ID IN (?, ?)", w, date));
		assertEquals("YY", one("SELECT SYNONYM_YN || HOMONYM_YN FROM MM_UTW WHERE UTW_ID = ?", w));
		// the first word deleted: the others are no synonym or homonym any more
		assertEquals(Arrays.asList("DEPLOY_OK"), col(ok(c.call(W + "NewWFAdmDeployAction", args(req(dic, "WFGB_D", w, "date", "DT")))), "RETURN", "VALID_ID"));
		// Deleting the seeded word clears both flags on the two words that shared with it.
		assertEquals("NN,NN", one("SELECT LISTAGG(SYNONYM_YN || HOMONYM_YN, ',') FROM MM_UTW WHERE UTW_ID IN (?, ?)", day, date));

		// a dictionary without homonyms (SMSG_UT017) and refusing a taken abbreviation (SMSG_UT012)
		String dic2 = dic("Y", "Y", null, "Y", null);
		word(dic2, "date", "DT");
		// In dic2 the homonym row is refused with SMSG_UT017, and the row reusing DT is refused
		// with SMSG_UT012.
		r = ok(c.call(W + "NewWFRequestAction", args(req(dic2, "WFGB_I", "", "date", "DAT", "WFGB_I", "", "day", "DT"))));
		List<String> codes = col(r, "RETURN", "ERROR_MSG");
		assertEquals(Arrays.asList(msg("SMSG_UT017", ""), msg("SMSG_UT012", "")), codes);
		// HAVING yields no row when the count is zero, so a null result means neither row was
		// filed.
		assertNull(one("SELECT COUNT(*) FROM MM_UTW_REQ WHERE UTW_DIC_ID = ? HAVING COUNT(*) > 0", dic2));
	}
}
