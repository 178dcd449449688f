/*
 * Tests the administrator's register, modify and remove actions for column domains, and the
 * request action that checks each requested domain before it waits for approval. Both tests work
 * under a fresh dictionary id and compare returned columns, so row order is part of each check.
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

/** Column domains (column-name to domain rules), kept by the administrator or requested for approval. */
public class ColumnDomainTest {

	@Test
	public void administratorKeepsColumnDomains() throws Exception {
		Client c = admin();
		String dic = id("DIC");
		// Each parameter repeats once per domain and the n-th values go together: _NO is a NUMBER
		// of precision 10 with default 0, _DT a CHAR of precision 8.
		ok(c.call(A + "COLDomRegistAction", "UFW_DIC_ID", dic, "COL_DOM_NM", "_NO", "COL_DOM_NM", "_DT", "COL_DOM_DEF", "number", "COL_DOM_DEF", "date",
			"DATATYPE_TP_CD", "NUMBER", "DATATYPE_TP_CD", "CHAR", "PRCS", "10", "PRCS", "8", "SCAL", "0", "SCAL", "0", "DFLT_VAL", "0", "DFLT_VAL", "",
			"HIER_LVL", "1", "HIER_LVL", "1", "HIER_SEQ", "1", "HIER_SEQ", "2"));
		Reply r = ok(c.call(S + "COLDomListGetAction", "UFW_DIC_ID", dic));
		// The list is ordered by name, so row 0 is _DT and row 1 is _NO, as the ids taken below
		// assume.
		assertEquals(Arrays.asList("_DT", "_NO"), col(r, "RETURN", "COL_DOM_NM"));
		String dt = r.table("RETURN").get(0).get("COL_DOM_ID"), no = r.table("RETURN").get(1).get("COL_DOM_ID");
		assertEquals(Arrays.asList("_NO"), col(ok(c.call(S + "COLDomListGetAction", "UFW_DIC_ID", dic, "FIELD", "COL_DOM_NM", "KEYWORD[]", "_N%")), "RETURN", "COL_DOM_NM"));
		assertEquals("1", ok(c.call(S + "COLDomGetAction", "COL_DOM_ID", dt)).table("RETURN").get(0).get("CRE_ID"));

		ok(c.call(A + "COLDomModifyAction", "COL_DOM_ID", dt, "UFW_DIC_ID", dic, "COL_DOM_NM", "_YMD", "DATATYPE_TP_CD", "CHAR", "PRCS", "8"));
		assertEquals("_YMD", ok(c.call(S + "COLDomGetAction", "COL_DOM_ID", dt)).table("RETURN").get(0).get("COL_DOM_NM"));
		r = c.call(A + "COLDomModifyAction", "COL_DOM_ID", "NO_SUCH", "COL_DOM_NM", "x");
		// An unknown id fails with the action's message for a missing column domain.
		assertTrue(r.error(), r.error().contains("컬럼 도메인이 없습니다"));

		// the standard terms that apply a domain keep it from removal
		ufw(dic, "order no", null, no, null);
		assertEquals(Arrays.asList("order no"), col(ok(c.call(S + "COLDomApplySTDListGetAction", "COL_DOM_ID", no)), "RETURN", "UFW_NM"));
		r = c.call(A + "COLDomRemoveAction", "COL_DOM_ID", no);
		// _NO cannot be removed while order no applies it; _DT, now named _YMD, is unused and
		// goes.
		assertTrue(r.error(), r.error().contains("사용 중인 컬럼 도메인"));
		assertEquals("1", ok(c.call(A + "COLDomRemoveAction", "COL_DOM_ID", dt)).value("RETURN"));
		assertEquals(Arrays.asList("_NO"), col(ok(c.call(S + "COLDomListGetAction", "UFW_DIC_ID", dic)), "RETURN", "COL_DOM_NM"));
	}

	@Test
	public void columnDomainsAreRequestedForApproval() throws Exception {
		Client c = admin();
		String dic = id("DIC");
		String grp = id("DG"), old = id("CL");
		sql("INSERT INTO MM_DOM_GRP (DOM_GRP_ID, UFW_DIC_ID, DOM_GRP_NM) VALUES (?, ?, 'Dates')", grp, dic);
		sql("INSERT INTO MM_COL_DOM (COL_DOM_ID, UFW_DIC_ID, DOM_GRP_ID, COL_DOM_NM, DOMAIN_LGCL_NM) VALUES (?, ?, ?, '_DT', 'date')", old, dic, grp);
		assertEquals(Arrays.asList("_DT"), col(ok(c.call(S + "COLDomListGetAction", "UFW_DIC_ID", dic, "DOM_GRP_NM", "Dates")), "RETURN", "COL_DOM_NM"));

		// two new domains and one whose name is taken
		Reply r = ok(c.call(S + "COLDOMRequestAction", "UFW_DIC_ID", dic, "REQ_TP_CD[]", "WFGB_I", "REQ_TP_CD[]", "WFGB_I", "REQ_TP_CD[]", "WFGB_I",
			"COL_DOM_NM[]", "_TM", "COL_DOM_NM[]", "_AMT", "COL_DOM_NM[]", "_DT", "DOMAIN_LGCL_NM[]", "time", "DOMAIN_LGCL_NM[]", "amount",
			"DOMAIN_LGCL_NM[]", "date", "DOM_GRP_NM[]", "Dates", "DOM_GRP_NM[]", "Money", "DOM_GRP_NM[]", "Dates"));
		// The arrays are read in parallel, one request per index; the third asks for _DT, a name
		// already taken in this dictionary, and fails its check.
		assertEquals(Arrays.asList("Y", "Y", "N"), col(r, "RETURN", "VALD_CHECK_SUCC_YN"));
		String tm = r.table("RETURN").get(0).get("ID");
		assertEquals("Dates", one("SELECT G.DOM_GRP_NM FROM MM_COL_DOM_REQ B JOIN MM_DOM_GRP_REQ G ON G.DOM_GRP_ID = B.DOM_GRP_ID WHERE B.COL_DOM_ID = ?", tm));
		// The group named Dates resolves to the existing group's id rather than a new one.
		assertEquals(grp, one("SELECT DOM_GRP_ID FROM MM_COL_DOM_REQ WHERE COL_DOM_ID = ?", tm));
		// Only the two requests that passed their check are stored, each with status WFST_B.
		assertEquals("2", one("SELECT COUNT(*) FROM MM_COL_DOM_REQ WHERE UFW_DIC_ID = ? AND APPR_STAT_TP_CD = 'WFST_B'", dic));
		// updating or deleting a domain that does not exist is refused
		r = ok(c.call(S + "COLDOMRequestAction", "UFW_DIC_ID", dic, "REQ_TP_CD[]", "WFGB_U", "REQ_TP_CD[]", "WFGB_D", "COL_DOM_ID[]", "NO_SUCH", "COL_DOM_ID[]", "NO_SUCH",
			"COL_DOM_NM[]", "_X", "COL_DOM_NM[]", "_X"));
		// The call itself succeeds; each row reports its failed check as N.
		assertEquals(Arrays.asList("N", "N"), col(r, "RETURN", "VALD_CHECK_SUCC_YN"));
	}
}
