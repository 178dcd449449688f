/*
 * Files legacy word requests straight through the workflow object's addReq action and checks that,
 * with no next approver, each is approved and written to the live word tables at once. Both tests
 * seed a word dictionary under a fresh id. In both, the second word is then marked deleted and
 * requested again. This either restores it under its old id or, when its earlier request dates are
 * left as they were, fails and leaves the new request at WFST_B.
 */
package com.ixdevia.mm.requests;

import static com.ixdevia.mm.requests.RequestFixtures.*;
import static org.junit.Assert.*;

import java.util.HashMap;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport;
import com.ixdevia.mm.common.MMClassFactory;

/** A legacy word request (WorkItemClass.WFTG_W, UTWWorkItem) registered with no next approver is approved at once; no action starts it, so the workflow host is called. */
public class LegacyWordApprovalTest {

	/**
	 * Builds the input map from flat key/value pairs (kv[i] is the key, kv[i + 1] its value) and
	 * returns doAction's result array. Callers read its first map for ID or ERROR.
	 */
	static HashMap<String, Object>[] request(String dic, String tp, String name, String abbr) throws Exception {
		HashMap<String, Object> in = new HashMap<String, Object>();
		String[] kv = { "SESS_USER_ID", "1", "SESS_LANG_TYPE", "ko-KR", "TRG_TP_CD", "WFTG_W", "REQ_TP_CD", tp, "UTW_DIC_ID", dic, "EN_ABBR", abbr,
			"UTW_DESC", name + " desc", "UTW_TP_CD", "UTWC_BASIC", "UTW_NM", name, "LANG_CD", "ko-KR" };
		for (int i = 0; i < kv.length; i += 2) in.put(kv[i], kv[i + 1]);
		return MMClassFactory.getInstance().getWorkFlow().doAction("addReq", in);
	}

	@Test
	public void wordsAreApprovedAndADeletedOneRestored() throws Exception {
		// No Client logs in here, so the support is started directly before the workflow object is
		// used.
		WebTestSupport.start();
		String dic = id("UD");
		sql("INSERT INTO MM_UTW_DIC (UTW_DIC_ID, UTW_DIC_NM, LANG_CD) VALUES (?, ?, 'ko-KR')", dic, dic);
		String a = (String) request(dic, "WFGB_I", "volume", "VOL")[0].get("ID"), b = (String) request(dic, "WFGB_I", "weight", "WGT")[0].get("ID");
		assertEquals("VOL volume UTWC_BASIC,WGT weight UTWC_BASIC", one("SELECT LISTAGG(W.EN_ABBR || ' ' || N.UTW_NM || ' ' || T.UTW_TP_CD, ',') WITHIN GROUP "
			+ "(ORDER BY W.EN_ABBR) FROM MM_UTW W JOIN MM_UTW_LANG_NM N ON N.UTW_ID = W.UTW_ID JOIN MM_UTW_TP_MAP T ON T.UTW_ID = W.UTW_ID WHERE W.UTW_DIC_ID = ?", dic));
		// The word's request is already WFST_A because no next approver was given.
		assertEquals("WFST_A", one("SELECT APPR_STAT_TP_CD FROM MM_UTW_REQ WHERE UTW_ID = ?", a));

		// the same word again is refused; once deleted, asking for it again restores it (a change of that word)
		assertNotNull(request(dic, "WFGB_I", "weight", "WGT")[0].get("ERROR"));
		// The word is marked deleted, and each of its request rows is moved back to a fixed past
		// date, the date the last assertion looks up.
		sql("UPDATE MM_UTW SET DEL_YN = 'Y', CRE_DT = '20200101000000' WHERE UTW_ID = ?", b);
		for (String t : new String[] { "MM_UTW_REQ", "MM_UTW_LANG_NM_REQ", "MM_UTW_TP_MAP_REQ" })
			sql("UPDATE " + t + " SET REQ_DT = '20200101000000' WHERE UTW_ID = ?", b);
		HashMap<String, Object> r = request(dic, "WFGB_I", "weight", "WGT")[0];
		// The repeated request maps onto the deleted word's id instead of a new one. That word is
		// undeleted with one language name, not two, and its old request gets an END_DT.
		assertEquals(b, r.get("ID"));
		assertEquals("N", one("SELECT DEL_YN FROM MM_UTW WHERE UTW_ID = ?", b));
		assertEquals("1", one("SELECT COUNT(*) FROM MM_UTW_LANG_NM WHERE UTW_ID = ?", b));
		assertNotNull(one("SELECT END_DT FROM MM_UTW_REQ WHERE UTW_ID = ? AND REQ_DT = '20200101000000'", b));
	}

	/** A restore that fails leaves its request unapproved. */
	@Test
	public void aFailedRestoreLeavesTheRequestUnapproved() throws Exception {
		WebTestSupport.start();
		String dic = id("UD");
		sql("INSERT INTO MM_UTW_DIC (UTW_DIC_ID, UTW_DIC_NM, LANG_CD) VALUES (?, ?, 'ko-KR')", dic, dic);
		String b = (String) request(dic, "WFGB_I", "weight", "WGT")[0].get("ID");
		sql("UPDATE MM_UTW SET DEL_YN = 'Y', CRE_DT = '20200101000000' WHERE UTW_ID = ?", b);
		// Unlike the first test, the earlier request keeps its date here. The pause of over a
		// second gives the new request a later REQ_DT, which the last query needs in order to pick
		// it by ORDER BY REQ_DT DESC.
		Thread.sleep(1100);
		assertNotNull(request(dic, "WFGB_I", "weight", "WGT")[0].get("ERROR"));
		assertEquals("WFST_B", one("SELECT APPR_STAT_TP_CD FROM MM_UTW_REQ WHERE UTW_ID = ? ORDER BY REQ_DT DESC FETCH FIRST 1 ROW ONLY", b));
	}
}
