/*
 * Sends term requests through the workflow request, list, impact and admin deploy actions and the
 * standard get and modify actions, checking verdicts, messages and stored rows. dic seeds a
 * dictionary with its SMSG_UF023 and SMSG_UF024 checks on, holding one term, customer
 * name/CUST_NM, that later rows collide with; RequestAttachmentTest reuses it. A request's ID and
 * REQ_DT, read from the RETURN table, are what later get, modify and edit calls need to find it
 * again.
 */
package com.ixdevia.mm.requests;

import static com.ixdevia.mm.requests.RequestFixtures.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Change requests of standard terms and words, validated, listed and applied. */
public class StandardRequestTest {

	/** A term dictionary that refuses a taken name (CHECK_SMSG_UF023), with one term; its id. */
	static String dic() throws Exception {
		String dic = id("DIC");
		sql("INSERT INTO MM_UFW_DIC (UFW_DIC_ID, UFW_DIC_NM, CHECK_SMSG_UF023, CHECK_SMSG_UF024) VALUES (?, ?, 'Y', 'Y')", dic, dic);
		sql("INSERT INTO MM_UFW (UFW_ID, UFW_DIC_ID, UFW_NM, PHSC_NM) VALUES (?, ?, 'customer name', 'CUST_NM')", id("UF"), dic);
		return dic;
	}

	@Test
	public void termRequestsAreRegisteredWithTheirWordsAndChecked() throws Exception {
		Client c = admin();
		String dic = dic(), w1 = id("UT"), w2 = id("UT");
		// UTW_ID packs two word ids joined by a tab into one cell. They come back as two word
		// rows, in the order sent.
		Reply r = ok(c.call(W + "NewWFRequestAction", args("TRG_TP_CD", "MM_UFW", "UFW_DIC_ID", dic, grid("REQ_TP_CD", "WFGB_I", "WFGB_I", "WFGB_I"),
			grid("UFW_NM", "order date", "order amount", "customer name"), grid("PHSC_NM", "ORD_DT", "ORD_AMT", "CUST_NM"),
			grid("INFOTYPE_NM", "", "", ""), grid("UFW_DEF", "the day", "", ""), grid("UTW_ID", w1 + "\t" + w2, "", ""))));
		// The third row reuses the seeded term's name, so the dictionary's SMSG_UF023 check
		// refuses it and only two requests are pending.
		assertEquals(Arrays.asList("Y", "Y", "N"), col(r, "RETURN", "VALD_CHECK_SUCC_YN"));
		assertEquals(one("SELECT GET_MMCD_NAME('SMSG_UF023', 'ko-KR') FROM DUAL"), r.table("RETURN").get(2).get("ERROR_MSG"));
		Map<String, String> first = r.table("RETURN").get(0);
		String ufw = first.get("ID"), dt = first.get("REQ_DT");
		assertEquals("2", one("SELECT COUNT(*) FROM MM_UFW_REQ WHERE UFW_DIC_ID = ? AND APPR_STAT_TP_CD = 'WFST_B'", dic));

		// the pending items of the requester, with their words
		r = ok(c.call(W + "NewWFListGetAction", "PROC_TRG_TP_CD", "MM_UFW"));
		assertTrue(col(r, "RETURN_UFW", "UFW_NM").containsAll(Arrays.asList("order date", "order amount")));
		assertTrue(col(r, "RETURN_UTW_CMPD", "UTW_ID").containsAll(Arrays.asList(w1, w2)));
		// The first request's id is also among the TRG_ID values that
		// NewWFChgImpactIdListGetAction returns for terms.
		assertTrue(col(ok(c.call(W + "NewWFChgImpactIdListGetAction", "PROC_TRG_TP_CD", "MM_UFW")), "RETURN", "TRG_ID").contains(ufw));

		// the request with its words, then changed before approval
		r = ok(c.call(S + "UFWReqGetAction", "UFW_ID", ufw, "REQ_DT", dt));
		assertEquals("order date", r.table("RETURN").get(0).get("UFW_NM"));
		assertEquals(Arrays.asList(w1, w2), col(r, "RETURN_2", "UTW_ID"));
		// Modify finds the request by UFW_ID and REQ_DT and rewrites its name and definition. An
		// id with no request makes the call fail.
		ok(c.call(S + "UFWReqModifyAction", "UFW_ID", ufw, "REQ_DT", dt, "UFW_NM", "order day", "PHSC_NM", "ORD_DT", "UFW_DEF", "day of the order"));
		assertEquals("order day|day of the order", one("SELECT UFW_NM || '|' || UFW_DEF FROM MM_UFW_REQ WHERE UFW_ID = ?", ufw));
		assertFalse(c.call(S + "UFWReqModifyAction", "UFW_ID", "NO_SUCH", "UFW_NM", "x").ok());
	}

	@Test
	public void changesOfTermsAndOfPendingRequestsAreChecked() throws Exception {
		Client c = admin();
		String dic = dic();
		Map<String, String> req = ok(c.call(W + "NewWFRequestAction", args("TRG_TP_CD", "MM_UFW", "UFW_DIC_ID", dic, grid("REQ_TP_CD", "WFGB_I"),
			grid("UFW_NM", "order date"), grid("PHSC_NM", "ORD_DT"), grid("INFOTYPE_NM", "")))).table("RETURN").get(0);
		// edited to another term's physical name: refused, as the dictionary checks SMSG_UF024
		Reply r = ok(c.call(W + "NewWFRequestAction", args("TRG_TP_CD", "MM_UFW", "UFW_DIC_ID", dic, grid("REQ_TP_CD", "WFGB_I"),
			grid("REQ_EDIT_TYPE", "UPDATE"), grid("UFW_ID", req.get("ID")), grid("REQ_DT", req.get("REQ_DT")), grid("UFW_NM", "order customer"),
			grid("PHSC_NM", "CUST_NM"), grid("INFOTYPE_NM", ""))));
		// Editing the pending request to the seeded term's physical name is refused with
		// SMSG_UF024.
		assertEquals("N", r.table("RETURN").get(0).get("VALD_CHECK_SUCC_YN"));
		assertEquals(one("SELECT GET_MMCD_NAME('SMSG_UF024', 'ko-KR') FROM DUAL"), r.table("RETURN").get(0).get("ERROR_MSG"));
		// a change request of the registered term
		r = ok(c.call(W + "NewWFRequestAction", args("TRG_TP_CD", "MM_UFW", "UFW_DIC_ID", dic, grid("REQ_TP_CD", "WFGB_U"),
			grid("UFW_ID", one("SELECT UFW_ID FROM MM_UFW WHERE UFW_DIC_ID = ?", dic)), grid("UFW_NM", "client name"), grid("PHSC_NM", "CUST_NM"),
			grid("INFOTYPE_NM", ""))));
		// A change request of the seeded term that keeps its own physical name CUST_NM passes, so
		// the term's own name is not counted as taken.
		assertEquals("Y", r.table("RETURN").get(0).get("VALD_CHECK_SUCC_YN"));
	}

	@Test
	public void administratorAppliesTermRequestsAtOnce() throws Exception {
		Client c = admin();
		String dic = dic();
		assertEquals("1", ok(c.call(W + "NewWFAdmDeployFilterAction")).value("RETURN"));
		Reply r = ok(c.call(W + "NewWFAdmDeployAction", args("TRG_TP_CD", "MM_UFW", "UFW_DIC_ID", dic, grid("REQ_TP_CD", "WFGB_I", "WFGB_I", "WFGB_I"),
			grid("UFW_NM", "ship date", "ship code", "customer name"), grid("PHSC_NM", "SHP_DT", "SHP_CD", "CUST_NM"), grid("INFOTYPE_NM", "", "", ""))));
		// Two new terms are applied, and the third fails because it repeats the seeded name. The
		// count of 3 live terms is the seeded one plus the two applied, and the applied requests
		// end at WFST_P.
		assertEquals(Arrays.asList("DEPLOY_OK", "DEPLOY_OK", "DEPLOY_ERR"), col(r, "RETURN", "VALID_ID"));
		assertEquals("3", one("SELECT COUNT(*) FROM MM_UFW WHERE UFW_DIC_ID = ? AND DEL_YN = 'N'", dic));
		assertEquals("WFST_P", one("SELECT APPR_STAT_TP_CD FROM MM_UFW_REQ WHERE UFW_ID = ?", r.table("RETURN").get(0).get("ID")));
	}
}
