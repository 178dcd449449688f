/*
 * Tests code value relation requests, either saved, checked, listed and withdrawn through
 * NewWFRequestAction or applied at once through NewWFAdmDeployAction. codes() seeds two domains of
 * a new dictionary, and req() builds the grids from triples, always going from Region to Zone.
 */
package com.ixdevia.mm.requests;

import static com.ixdevia.mm.requests.RequestFixtures.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Change requests of code-value relations (MM_CODE_DOM_VAL_REL), checked, listed, withdrawn and applied. */
public class CodeRelRequestTest {

	/** Domains Region (C0, C1) and Zone (C2, C3) of a new dictionary; its id then the four value ids. */
	static String[] codes() throws Exception {
		String dic = id("DIC"), src = id("SD"), trg = id("TD");
		sql("INSERT INTO MM_CODE_DOM (CODE_DOM_ID, UFW_DIC_ID, CODE_DOM_NM) VALUES (?, ?, 'Region'), (?, ?, 'Zone')", src, dic, trg, dic);
		// v[0] is the dictionary, so the value ids sit one place on: v[1] and v[2] are Region's C0
		// and C1, and v[3] and v[4] are Zone's C2 and C3.
		String[] v = { dic, id("CV"), id("CV"), id("CV"), id("CV") };
		for (int i = 0; i < 4; i++)
			sql("INSERT INTO MM_CODE_DOM_VAL (CODE_VAL_ID, CODE_DOM_ID, CODE_VAL, CODE_VAL_NM) VALUES (?, ?, ?, ?)", v[i + 1], i < 2 ? src : trg, "C" + i, "N" + i);
		return v;
	}

	/** Rows of request type, source value, target value (Region to Zone). */
	static String[] req(String dic, String... rows) {
		int n = rows.length / 3;
		String[][] c = new String[3][n];
		String[] s = new String[n], t = new String[n];
		// i % 3 picks the field and i / 3 the row: "WFGB_I", "C0", "C2", "WFGB_I", "C1", "C3"
		// gives types {WFGB_I, WFGB_I}, sources {C0, C1} and targets {C2, C3}.
		for (int i = 0; i < rows.length; i++) c[i % 3][i / 3] = rows[i];
		Arrays.fill(s, "Region");
		Arrays.fill(t, "Zone");
		return args("TRG_TP_CD", "MM_CODE_DOM_VAL_REL", "UFW_DIC_ID", dic, "CODE_VAL_REL_GRP_CD", "REGP_REL", grid("REQ_TP_CD", c[0]),
			grid("SRC_CODE_DOM_NM", s), grid("SRC_CODE_VAL", c[1]), grid("TRG_CODE_DOM_NM", t), grid("TRG_CODE_VAL", c[2]));
	}

	@Test
	public void relationRequestsAreCheckedListedAndWithdrawn() throws Exception {
		Client c = admin();
		String[] v = codes();
		// Region has no C9, so the third row fails.
		Reply r = ok(c.call(W + "NewWFRequestAction", req(v[0], "WFGB_I", "C0", "C2", "WFGB_I", "C1", "C3", "WFGB_I", "C1", "C9")));
		assertEquals(Arrays.asList("Y", "Y", "N"), col(r, "RETURN", "VALD_CHECK_SUCC_YN"));
		assertEquals(one("SELECT GET_MMCD_NAME('SMSG_CD030', 'ko-KR') FROM DUAL"), r.table("RETURN").get(2).get("ERROR_MSG"));
		assertNull(r.table("RETURN").get(2).get("ID"));
		String a = r.table("RETURN").get(0).get("ID"), b = r.table("RETURN").get(1).get("ID"), dt = r.table("RETURN").get(0).get("REQ_DT");
		assertEquals("WFST_B", one("SELECT APPR_STAT_TP_CD FROM MM_CODE_DOM_VAL_REL_REQ WHERE CODE_VAL_REL_ID = ?", b));

		r = ok(c.call(W + "NewWFListGetAction", "PROC_TRG_TP_CD", "MM_CODE_DOM_VAL_REL"));
		// a's position in the list locates its row, and that row's target must be C2, which is
		// v[3].
		int i = col(r, "RETURN_CODE_DOM_VAL_REL", "CODE_VAL_REL_ID").indexOf(a);
		assertTrue(i >= 0 && col(r, "RETURN_CODE_DOM_VAL_REL", "CODE_VAL_REL_ID").contains(b));
		assertEquals(v[3], r.table("RETURN_CODE_DOM_VAL_REL").get(i).get("TRG_CODE_VAL_ID"));

		// a pending request withdrawn
		ok(c.call(W + "NewWFRequestAction", args(Arrays.asList(req(v[0], "WFGB_I", "C0", "C2")), grid("REQ_EDIT_TYPE", "DELETE"), grid("REQ_DT", dt), grid("CODE_VAL_REL_ID", a))));
		// A withdrawn relation request leaves no row, unlike a withdrawn domain request, which is
		// kept and flagged.
		assertNull(one("SELECT CODE_VAL_REL_ID FROM MM_CODE_DOM_VAL_REL_REQ WHERE CODE_VAL_REL_ID = ?", a));
	}

	@Test
	public void administratorAppliesRelationsAndTheirDeletion() throws Exception {
		Client c = admin();
		String[] v = codes();
		Reply r = ok(c.call(W + "NewWFAdmDeployAction", req(v[0], "WFGB_I", "C0", "C2", "WFGB_I", "C1", "C3")));
		assertEquals(Arrays.asList("DEPLOY_OK", "DEPLOY_OK"), col(r, "RETURN", "VALID_ID"));
		assertEquals("WFST_P", one("SELECT APPR_STAT_TP_CD FROM MM_CODE_DOM_VAL_REL_REQ WHERE CODE_VAL_REL_ID = ?", r.table("RETURN").get(0).get("ID")));
		// Applied at once, so C0 now points to C2.
		assertEquals(v[3], one("SELECT TRG_CODE_VAL_ID FROM MM_CODE_DOM_VAL_REL WHERE SRC_CODE_VAL_ID = ? AND DEL_YN = 'N'", v[1]));
		// the same relation again is refused; a deletion takes one away
		r = ok(c.call(W + "NewWFAdmDeployAction", req(v[0], "WFGB_I", "C0", "C2", "WFGB_D", "C1", "C3")));
		assertEquals(Arrays.asList("DEPLOY_ERR", "DEPLOY_OK"), col(r, "RETURN", "VALID_ID"));
		// C1's relation keeps its row, flagged deleted.
		assertEquals("Y", one("SELECT DEL_YN FROM MM_CODE_DOM_VAL_REL WHERE SRC_CODE_VAL_ID = ?", v[2]));
	}
}
