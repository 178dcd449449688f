/*
 * Files logical relations from a term to code domains through the workflow request and admin
 * deploy actions, and checks each row's verdict, message, id and stored rows. objs seeds one live
 * term and two code domains under a fresh dictionary id, and req turns four-value rows into grid
 * columns. msg reads the ko-KR text of a message code to compare with ERROR_MSG. Each test builds
 * its own objects, so the counts it asserts see only its own rows.
 */
package com.ixdevia.mm.requests;

import static com.ixdevia.mm.requests.RequestFixtures.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Change requests of meanings (MM_LGCL_REL: a term related to code domains), checked, withdrawn and applied. */
public class MeanRequestTest {

	/** A live term and two live code domains; their ids. */
	static String[] objs() throws Exception {
		String uf = id("UF"), a = id("CD"), b = id("CD"), dic = id("DIC");
		sql("INSERT INTO MM_UFW (UFW_ID, UFW_DIC_ID, UFW_NM, DEL_YN) VALUES (?, ?, 'region code', 'N')", uf, dic);
		sql("INSERT INTO MM_CODE_DOM (CODE_DOM_ID, UFW_DIC_ID, CODE_DOM_NM) VALUES (?, ?, 'Region'), (?, ?, 'Zone')", a, dic, b, dic);
		return new String[] { uf, a, b };
	}

	/** Rows of request type, relation id, source, target (type RELT_UFW_CODE). */
	static List<String> req(String... rows) {
		// Transposes the flat rows into columns: value i goes to column i % 4 at row i / 4. For
		// example, 8 values give n = 2 and c[2] = {source of row 0, source of row 1}. Every row
		// gets type RELT_UFW_CODE.
		int n = rows.length / 4;
		String[][] c = new String[4][n];
		String[] tp = new String[n];
		for (int i = 0; i < rows.length; i++) c[i % 4][i / 4] = rows[i];
		Arrays.fill(tp, "RELT_UFW_CODE");
		return Arrays.asList(args("TRG_TP_CD", "MM_LGCL_REL", grid("REQ_TP_CD", c[0]), grid("LGCL_REL_ID", c[1]), grid("SRC_OBJ_ID", c[2]),
			grid("TRG_OBJ_ID", c[3]), grid("LGCL_REL_TP_CD", tp)));
	}

	static String msg(String code) throws Exception {
		return one("SELECT GET_MMCD_NAME(?, 'ko-KR') FROM DUAL", code);
	}

	@Test
	public void meaningRequestsAreCheckedAndWithdrawn() throws Exception {
		Client c = admin();
		String[] o = objs();
		Reply r = ok(c.call(W + "NewWFRequestAction", args(req("WFGB_I", "", o[0], o[1], "WFGB_I", "", o[0], o[2], "WFGB_I", "", o[0], "NO_SUCH",
			"WFGB_I", "", "NO_SUCH", o[1], "WFGB_I", "", o[0], o[1]))));
		// Rows 1 and 2 are valid. An unknown target (SMSG_ME012), an unknown source (SMSG_ME013)
		// and a repeat of row 1 (SMSG_ME031) are refused, leaving two pending requests.
		assertEquals(Arrays.asList("Y", "Y", "N", "N", "N"), col(r, "RETURN", "VALD_CHECK_SUCC_YN"));
		assertEquals(Arrays.asList(null, null, msg("SMSG_ME012"), msg("SMSG_ME013"), msg("SMSG_ME031")), col(r, "RETURN", "ERROR_MSG"));
		String a = r.table("RETURN").get(0).get("ID"), dt = r.table("RETURN").get(0).get("REQ_DT");
		assertEquals("2", one("SELECT COUNT(*) FROM MM_LGCL_REL_REQ WHERE SRC_OBJ_ID = ? AND APPR_STAT_TP_CD = 'WFST_B'", o[0]));

		// Sent with REQ_EDIT_TYPE DELETE and the first request's ID and REQ_DT, the row withdraws
		// that request, so only the relation to the second domain is left.
		ok(c.call(W + "NewWFRequestAction", args(req("WFGB_I", a, o[0], o[1]), grid("REQ_EDIT_TYPE", "DELETE"), grid("REQ_DT", dt))));
		assertEquals(o[2], one("SELECT LISTAGG(TRG_OBJ_ID, ',') FROM MM_LGCL_REL_REQ WHERE SRC_OBJ_ID = ?", o[0]));
	}

	@Test
	public void aRefusedMeaningAfterASavedOneHasNoId() throws Exception {
		Client c = admin();
		String[] o = objs();
		Reply r = ok(c.call(W + "NewWFRequestAction", args(req("WFGB_I", "", o[0], o[1], "WFGB_I", "", o[0], "NO_SUCH"))));
		assertEquals(Arrays.asList("Y", "N"), col(r, "RETURN", "VALD_CHECK_SUCC_YN"));
		// A refused row carries no ID even when it follows a saved one.
		assertNotNull(r.table("RETURN").get(0).get("ID"));
		assertNull(r.table("RETURN").get(1).get("ID"));
	}

	@Test
	public void administratorAppliesMeaningsAndTheirDeletion() throws Exception {
		Client c = admin();
		String[] o = objs();
		Reply r = ok(c.call(W + "NewWFAdmDeployAction", args(req("WFGB_I", "", o[0], o[1], "WFGB_I", "", o[0], o[2]))));
		assertEquals(Arrays.asList("DEPLOY_OK", "DEPLOY_OK"), col(r, "RETURN", "VALID_ID"));
		String a = r.table("RETURN").get(0).get("ID");
		assertEquals(o[1] + "," + o[2], one("SELECT LISTAGG(TRG_OBJ_ID, ',') WITHIN GROUP (ORDER BY TRG_OBJ_ID) FROM MM_LGCL_REL WHERE SRC_OBJ_ID = ? AND DEL_YN = 'N'", o[0]));
		// Deployed relations are live, and their requests end at WFST_P.
		assertEquals("WFST_P", one("SELECT APPR_STAT_TP_CD FROM MM_LGCL_REL_REQ WHERE LGCL_REL_ID = ?", a));
		// Backdates the applied request so that the request the next deploy files for the same
		// relation gets its own, later REQ_DT.
		sql("UPDATE MM_LGCL_REL_REQ SET REQ_DT = '20200101000000' WHERE LGCL_REL_ID = ?", a);

		// a live relation again, the deletion of one, the deletion of an unknown one
		r = ok(c.call(W + "NewWFAdmDeployAction", args(req("WFGB_I", "", o[0], o[2], "WFGB_D", a, o[0], o[1], "WFGB_D", "NO_SUCH", o[0], o[1]))));
		// Relating the term again to a domain it is already live with is refused (SMSG_ME032).
		// Deleting the first relation works and marks it DEL_YN Y, while deleting an unknown id is
		// refused (SMSG_ME033).
		assertEquals(Arrays.asList("DEPLOY_ERR", "DEPLOY_OK", "DEPLOY_ERR"), col(r, "RETURN", "VALID_ID"));
		assertEquals(Arrays.asList(msg("SMSG_ME032"), null, msg("SMSG_ME033")), col(r, "RETURN", "ERROR_MSG"));
		assertEquals("Y", one("SELECT DEL_YN FROM MM_LGCL_REL WHERE LGCL_REL_ID = ?", a));
	}
}
