/*
 * Tests change requests of code domains through NewWFRequestAction, where they are checked, saved
 * pending, edited and withdrawn, and through NewWFAdmDeployAction, which applies them at once.
 * dic() seeds a dictionary holding a live domain that is in use. req() turns a compact row
 * description into the grids the actions read, one grid per column with one entry per domain.
 * vals() reads a domain's values back as one sorted string.
 */
package com.ixdevia.mm.requests;

import static com.ixdevia.mm.requests.RequestFixtures.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Change requests of code domains with their values and names per language, checked, listed, withdrawn and applied. */
public class CodeDomainRequestTest {

	/** A dictionary refusing to delete used domains (CHECK_SMSG_CD017) with a live domain Color used by a term; ids. */
	static String[] dic() throws Exception {
		String dic = id("DIC"), cd = id("CD");
		// CHECK_SMSG_CD017 = 'Y' turns on the in-use check that the deletion test runs into.
		sql("INSERT INTO MM_UFW_DIC (UFW_DIC_ID, UFW_DIC_NM, CHECK_SMSG_CD017) VALUES (?, ?, 'Y')", dic, dic);
		sql("INSERT INTO MM_CODE_DOM (CODE_DOM_ID, UFW_DIC_ID, CODE_DOM_NM, CODE_TP_CD) VALUES (?, ?, 'Color', 'CDTP_GEN')", cd, dic);
		// A live term using Color puts that domain in use, so a request to delete it is refused.
		sql("INSERT INTO MM_UFW (UFW_ID, UFW_DIC_ID, UFW_NM, CODE_DOM_ID, DEL_YN) VALUES (?, ?, 'color code', ?, 'N')", id("UF"), dic, cd);
		return new String[] { dic, cd };
	}

	/** Rows of request type, domain id, name, its codes (tab-separated, each "code" or "code=value edit type=value id=name=edit of the requested value");
	 * a code is named "code name" unless given, with an en-US name "code-en". */
	static List<String> req(String dic, String... rows) {
		// Takes four strings per domain; a leftover of fewer than four is ignored.
		int n = rows.length / 4;
		// Column-major: c[k] holds column k for every domain, so each column becomes one grid
		// below.
		String[][] c = new String[14][n];
		for (int i = 0; i < n; i++) {
			String[] r = { rows[i * 4], rows[i * 4 + 1], rows[i * 4 + 2], "CDTP_GEN", null, null, null, null, null, null, null, null, null, null };
			for (String t : rows[i * 4 + 3].split("\t")) {
				// Padding with ==== and splitting with limit -1 guarantee at least five fields, so
				// missing parts read as empty. "N=WFGB_U=id=North" gives N, WFGB_U, id, North and
				// an empty edit, while "X" gives the name "X name" and the edit type WFGB_I. Cells
				// run code, name, edit type, display order, request edit, value id, then one en-US
				// name row.
				String[] v = (t + "====").split("=", -1), cell = { v[0], v[3].isEmpty() ? v[0] + " name" : v[3], v[1].isEmpty() ? "WFGB_I" : v[1], "1", v[4], v[2],
					"CVIT_NM", "en-US", v[0] + "-en", "INSERT" };
				// The first code sets each value column and later codes are tab-joined, so "N\tS"
				// gives CODE_VAL "N\tS". An empty code string splits into one empty token and
				// leaves every value column empty.
				for (int k = 0; k < 10; k++) r[k + 4] = t.isEmpty() ? "" : r[k + 4] == null ? cell[k] : r[k + 4] + "\t" + cell[k];
			}
			for (int k = 0; k < 14; k++) c[k][i] = r[k];
		}
		String[] e = new String[n];
		Arrays.fill(e, "");
		// c[6], the value edit type, also fills LANG_REQ_TP_CD; the MNGM_ID and range columns are
		// always sent empty.
		return Arrays.asList(args("TRG_TP_CD", "MM_CODE_DOM", "UFW_DIC_ID", dic, grid("REQ_TP_CD", c[0]), grid("CODE_DOM_ID", c[1]), grid("CODE_DOM_NM", c[2]),
			grid("CODE_TP_CD", c[3]), grid("MNGM_ID", e), grid("MAX_VAL", e), grid("MIN_VAL", e), grid("CODE_VAL_LEN", e), grid("CODE_VAL", c[4]),
			grid("CODE_VAL_NM", c[5]), grid("VAL_EDIT_TYPE", c[6]), grid("DISP_ODR", c[7]), grid("VAL_REQ_EDIT_TYPE", c[8]), grid("CODE_VAL_ID", c[9]),
			grid("CD_VAL_ITEM_TP_CD", c[10]), grid("CD_VAL_LANG_CD", c[11]), grid("CD_VAL_ITEM_TP_VAL", c[12]), grid("LANG_REQ_TP_CD", c[6]),
			grid("LANG_REQ_EDIT_TYPE", c[13])));
	}

	/**
	 * Joins the codes in code order, e.g. "N=N name,S=S name". With reqDt null it reads live
	 * values (DEL_YN N); otherwise it reads the rows saved under that REQ_DT.
	 */
	static String vals(String table, String dom, String reqDt) throws Exception {
		return one("SELECT LISTAGG(CODE_VAL || '=' || CODE_VAL_NM, ',') WITHIN GROUP (ORDER BY CODE_VAL) FROM " + table + " WHERE CODE_DOM_ID = ?"
			+ (reqDt == null ? " AND DEL_YN = 'N'" : " AND REQ_DT = '" + reqDt + "'"), dom);
	}

	@Test
	public void codeDomainRequestsAreCheckedListedAndWithdrawn() throws Exception {
		Client c = admin();
		String dic = dic()[0];
		// Sends three domains in one call; the third, color, is refused with SMSG_CD016 against
		// the dictionary's Color.
		Reply r = ok(c.call(W + "NewWFRequestAction", args(req(dic, "WFGB_I", "", "Region", "N\tS", "WFGB_I", "", "Size", "L", "WFGB_I", "", "color", ""))));
		assertEquals(Arrays.asList("Y", "Y", "N"), col(r, "RETURN", "VALD_CHECK_SUCC_YN"));
		assertEquals(one("SELECT GET_MMCD_NAME('SMSG_CD016', 'ko-KR') FROM DUAL"), r.table("RETURN").get(2).get("ERROR_MSG"));
		// All rows of one call share one REQ_DT, so dt also addresses b when it is withdrawn
		// below.
		String a = r.table("RETURN").get(0).get("ID"), b = r.table("RETURN").get(1).get("ID"), dt = r.table("RETURN").get(0).get("REQ_DT");
		assertEquals("N=N name,S=S name", vals("MM_CODE_DOM_VAL_REQ", a, dt));
		// A saved request that is not yet approved starts at WFST_B.
		assertEquals("WFST_B", one("SELECT APPR_STAT_TP_CD FROM MM_CODE_DOM_REQ WHERE CODE_DOM_ID = ?", b));

		r = ok(c.call(W + "NewWFListGetAction", "PROC_TRG_TP_CD", "MM_CODE_DOM"));
		assertTrue(col(r, "RETURN_CODE_DOM", "CODE_DOM_ID").containsAll(Arrays.asList(a, b)));
		assertTrue(col(r, "RETURN_CODE_DOM_VAL", "CODE_VAL").containsAll(Arrays.asList("N", "S", "L")));
		assertTrue(col(r, "RETURN_CODE_VAL_LANG", "CD_VAL_ITEM_TP_VAL").containsAll(Arrays.asList("N-en", "L-en")));

		// the pending request edited: renamed, N renamed, S taken out, X added
		String n = one("SELECT CODE_VAL_ID FROM MM_CODE_DOM_VAL_REQ WHERE CODE_DOM_ID = ? AND CODE_VAL = 'N'", a),
			s = one("SELECT CODE_VAL_ID FROM MM_CODE_DOM_VAL_REQ WHERE CODE_DOM_ID = ? AND CODE_VAL = 'S'", a);
		// REQ_EDIT_TYPE UPDATE with REQ_DT dt edits the pending request a: N is renamed North, S
		// is deleted and X is added.
		ok(c.call(W + "NewWFRequestAction", args(req(dic, "WFGB_I", a, "Zone", "N=WFGB_I=" + n + "=North=UPDATE\tS=WFGB_I=" + s + "==DELETE\tX"),
			grid("REQ_EDIT_TYPE", "UPDATE"), grid("REQ_DT", dt))));
		assertEquals("Zone", one("SELECT CODE_DOM_NM FROM MM_CODE_DOM_REQ WHERE CODE_DOM_ID = ?", a));
		assertEquals("N=North,X=X name", vals("MM_CODE_DOM_VAL_REQ", a, dt));

		// a pending name is taken; once withdrawn it is free again
		r = ok(c.call(W + "NewWFRequestAction", args(req(dic, "WFGB_I", "", "Size", ""))));
		// Size is refused while b, still pending, holds the name.
		assertEquals("N", r.table("RETURN").get(0).get("VALD_CHECK_SUCC_YN"));
		ok(c.call(W + "NewWFRequestAction", args(req(dic, "WFGB_I", b, "Size", "L"), grid("REQ_EDIT_TYPE", "DELETE"), grid("REQ_DT", dt))));
		// A withdrawn domain request keeps its row, flagged deleted.
		assertEquals("Y", one("SELECT DEL_YN FROM MM_CODE_DOM_REQ WHERE CODE_DOM_ID = ?", b));
		r = ok(c.call(W + "NewWFRequestAction", args(req(dic, "WFGB_I", "", "Size", ""))));
		assertEquals("Y", r.table("RETURN").get(0).get("VALD_CHECK_SUCC_YN"));
	}

	@Test
	public void aCodeDomainIsRequestedWithoutValues() throws Exception {
		Client c = admin();
		String dic = dic()[0];
		Reply r = ok(c.call(W + "NewWFRequestAction", args("TRG_TP_CD", "MM_CODE_DOM", "UFW_DIC_ID", dic, grid("REQ_TP_CD", "WFGB_I"), grid("CODE_DOM_ID", ""),
			grid("CODE_DOM_NM", "Plain"), grid("CODE_TP_CD", "CDTP_GEN"), grid("MNGM_ID", ""), grid("MAX_VAL", ""), grid("MIN_VAL", ""), grid("CODE_VAL_LEN", ""))));
		assertEquals("Y", r.table("RETURN").get(0).get("VALD_CHECK_SUCC_YN"));
		assertEquals("WFST_B", one("SELECT APPR_STAT_TP_CD FROM MM_CODE_DOM_REQ WHERE CODE_DOM_ID = ?", r.table("RETURN").get(0).get("ID")));
	}

	@Test
	public void administratorAppliesCodeDomainsAndKeepsThoseInUse() throws Exception {
		Client c = admin();
		String[] d = dic();
		Reply r = ok(c.call(W + "NewWFAdmDeployAction", args(req(d[0], "WFGB_I", "", "Region", "N\tS", "WFGB_I", "", "Size", "L"))));
		assertEquals(Arrays.asList("DEPLOY_OK", "DEPLOY_OK"), col(r, "RETURN", "VALID_ID"));
		String a = r.table("RETURN").get(0).get("ID");
		assertEquals("N=N name,S=S name", vals("MM_CODE_DOM_VAL", a, null));
		// Applying assigns a MNGM_ID even though the request sent an empty one.
		assertNotNull(one("SELECT MNGM_ID FROM MM_CODE_DOM WHERE CODE_DOM_ID = ? AND CODE_DOM_NM = 'Region' AND DEL_YN = 'N'", a));
		assertEquals("N-en", one("SELECT I.CD_VAL_ITEM_TP_VAL FROM MM_CODE_VAL_LANG_INFO I JOIN MM_CODE_DOM_VAL V ON V.CODE_VAL_ID = I.CODE_VAL_ID "
			+ "WHERE V.CODE_DOM_ID = ? AND V.CODE_VAL = 'N' AND I.LANG_CD = 'en-US'", a));
		String n = one("SELECT CODE_VAL_ID FROM MM_CODE_DOM_VAL WHERE CODE_DOM_ID = ? AND CODE_VAL = 'N'", a), rel = id("RL");
		// A relation from N to itself, to see it go when Region is deleted.
		sql("INSERT INTO MM_CODE_DOM_VAL_REL (CODE_VAL_REL_ID, SRC_CODE_VAL_ID, TRG_CODE_VAL_ID, DEL_YN) VALUES (?, ?, ?, 'N')", rel, n, n);
		sql("UPDATE MM_CODE_DOM_REQ SET REQ_DT = '20200101000000' WHERE CODE_DOM_ID = ?", a);

		// the deletion of a domain in use is refused, of another applied with its value relations; an unknown one is refused
		r = ok(c.call(W + "NewWFAdmDeployAction", args(req(d[0], "WFGB_D", d[1], "Color", "", "WFGB_D", a, "Region", "", "WFGB_D", "NO_SUCH", "Nothing", ""))));
		// Color is in use, Region is applied, and NO_SUCH matches no domain.
		assertEquals(Arrays.asList("DEPLOY_ERR", "DEPLOY_OK", "DEPLOY_ERR"), col(r, "RETURN", "VALID_ID"));
		assertEquals(one("SELECT GET_MMCD_NAME('SMSG_CD017', 'ko-KR') FROM DUAL"), r.table("RETURN").get(0).get("ERROR_MSG"));
		assertEquals("N,Y", one("SELECT (SELECT DEL_YN FROM MM_CODE_DOM WHERE CODE_DOM_ID = ?) || ',' || DEL_YN FROM MM_CODE_DOM WHERE CODE_DOM_ID = ?", d[1], a));
		// The relation of a deleted domain's value is flagged deleted too.
		assertEquals("Y", one("SELECT DEL_YN FROM MM_CODE_DOM_VAL_REL WHERE CODE_VAL_REL_ID = ?", rel));
	}

	@Test
	public void administratorAppliesAChangeOfValues() throws Exception {
		Client c = admin();
		String dic = dic()[0];
		String a = ok(c.call(W + "NewWFAdmDeployAction", args(req(dic, "WFGB_I", "", "Region", "N\tS\tE")))).table("RETURN").get(0).get("ID");
		String n = one("SELECT CODE_VAL_ID FROM MM_CODE_DOM_VAL WHERE CODE_DOM_ID = ? AND CODE_VAL = 'N'", a),
			s = one("SELECT CODE_VAL_ID FROM MM_CODE_DOM_VAL WHERE CODE_DOM_ID = ? AND CODE_VAL = 'S'", a), rel = id("RL");
		sql("INSERT INTO MM_CODE_DOM_VAL_REL (CODE_VAL_REL_ID, SRC_CODE_VAL_ID, TRG_CODE_VAL_ID, DEL_YN) VALUES (?, ?, ?, 'N')", rel, s, n);
		sql("UPDATE MM_CODE_DOM_REQ SET REQ_DT = '20200101000000' WHERE CODE_DOM_ID = ?", a);
		// renamed, N renamed, S deleted with its relation, W added, E left; a change of an unknown domain is refused
		Reply r = ok(c.call(W + "NewWFAdmDeployAction", args(req(dic, "WFGB_U", a, "Area", "N=WFGB_U=" + n + "=North\tS=WFGB_D=" + s + "\tW",
			"WFGB_U", "NO_SUCH", "Nothing", ""))));
		assertEquals(Arrays.asList("DEPLOY_OK", "DEPLOY_ERR"), col(r, "RETURN", "VALID_ID"));
		assertEquals("Area", one("SELECT CODE_DOM_NM FROM MM_CODE_DOM WHERE CODE_DOM_ID = ?", a));
		// E is left as it was, N is renamed, S is gone and W is added.
		assertEquals("E=E name,N=North,W=W name", vals("MM_CODE_DOM_VAL", a, null));
		assertEquals("Y", one("SELECT DEL_YN FROM MM_CODE_DOM_VAL_REL WHERE CODE_VAL_REL_ID = ?", rel));
	}
}
