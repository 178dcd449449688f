package com.ixdevia.mm.requests;

import static com.ixdevia.mm.requests.RequestFixtures.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Change requests of info types (standard domains) with their per-DBMS types, checked, listed, edited and applied. */
public class InfotypeRequestTest {

	/** A term dictionary refusing to delete info types in use (CHECK_SMSG_IF013), a column domain and a live info type used by a term; ids. */
	static String[] dic() throws Exception {
		String dic = id("DIC"), it = id("IT");
		sql("INSERT INTO MM_UFW_DIC (UFW_DIC_ID, UFW_DIC_NM, CHECK_SMSG_IF013) VALUES (?, ?, 'Y')", dic, dic);
		sql("INSERT INTO MM_COL_DOM (COL_DOM_ID, UFW_DIC_ID, COL_DOM_NM) VALUES (?, ?, 'amount')", id("CD"), dic);
		sql("INSERT INTO MM_INFOTYPE (INFOTYPE_ID, UFW_DIC_ID, INFOTYPE_NM, DBMS_DATATYPE, DEL_YN) VALUES (?, ?, 'NUM_10', 'NUMBER', 'N')", it, dic);
		sql("INSERT INTO MM_UFW (UFW_ID, UFW_DIC_ID, UFW_NM, INFOTYPE_ID, DEL_YN) VALUES (?, ?, 'amount', ?, 'N')", id("UF"), dic, it);
		return new String[] { dic, it };
	}

	/** Rows of type, id, name, column domain name; each with DBMS type VARCHAR2 and one DBMS map (oracle). */
	static List<String> req(String dic, String... rows) {
		int n = rows.length / 4;
		String[][] c = new String[4][n];
		String[] same = new String[n], empty = new String[n], ora = new String[n];
		for (int i = 0; i < rows.length; i++) c[i % 4][i / 4] = rows[i];
		Arrays.fill(same, "VARCHAR2");
		Arrays.fill(empty, "");
		Arrays.fill(ora, "oracle");
		return Arrays.asList(args("TRG_TP_CD", "MM_INFOTYPE", "UFW_DIC_ID", dic, grid("REQ_TP_CD", c[0]), grid("INFOTYPE_ID", c[1]), grid("INFOTYPE_NM", c[2]),
			grid("INFOTYPE_LGCL_NM", c[2]), grid("COL_DOM_NM", c[3]), grid("COL_DOM_ID", empty), grid("DBMS_DATATYPE", same), grid("DBMS_TP_CD", empty),
			grid("DFLT_SCAL", empty), grid("DFLT_PRCS", empty), grid("UNIT", empty), grid("MAP_DBMS_DATATYPE", same), grid("MAP_DBMS_TP_CD", ora)));
	}

	static String msg(String code) throws Exception {
		return one("SELECT GET_MMCD_NAME(?, 'ko-KR') FROM DUAL", code);
	}

	@Test
	public void infotypeRequestsAreCheckedListedAndEdited() throws Exception {
		Client c = admin();
		String dic = dic()[0];
		Reply r = ok(c.call(W + "NewWFRequestAction", args(req(dic, "WFGB_I", "", "CHAR_10", "", "WFGB_I", "", "AMT_15", "amount", "WFGB_I", "", "num_10", "",
			"WFGB_I", "", "CODE_5", "no such domain"))));
		assertEquals(Arrays.asList("Y", "Y", "N", "N"), col(r, "RETURN", "VALD_CHECK_SUCC_YN"));
		assertEquals(Arrays.asList(null, null, msg("SMSG_IF010"), msg("SMSG_IF011")), col(r, "RETURN", "ERROR_MSG"));
		String a = r.table("RETURN").get(0).get("ID"), b = r.table("RETURN").get(1).get("ID"), dt = r.table("RETURN").get(0).get("REQ_DT");
		assertEquals("AMT_15,CHAR_10", one("SELECT LISTAGG(INFOTYPE_NM, ',') WITHIN GROUP (ORDER BY INFOTYPE_NM) "
			+ "FROM MM_INFOTYPE_REQ WHERE UFW_DIC_ID = ? AND APPR_STAT_TP_CD = 'WFST_B'", dic));

		r = ok(c.call(W + "NewWFListGetAction", "PROC_TRG_TP_CD", "MM_INFOTYPE"));
		assertTrue(col(r, "RETURN_INFOTYPE", "INFOTYPE_ID").containsAll(Arrays.asList(a, b)));
		assertTrue(col(r, "RETURN_INFOTYPE_DBMS_MAP", "INFOTYPE_ID").contains(a));

		// the pending request renamed, its DBMS types replaced; a rename to a taken name is refused
		r = ok(c.call(W + "NewWFRequestAction", args(req(dic, "WFGB_I", a, "CHAR_20", "", "WFGB_I", b, "CHAR_20", ""), grid("REQ_EDIT_TYPE", "UPDATE", "UPDATE"),
			grid("REQ_DT", dt, dt))));
		assertEquals(Arrays.asList("Y", "N"), col(r, "RETURN", "VALD_CHECK_SUCC_YN"));
		assertEquals("CHAR_20", one("SELECT INFOTYPE_NM FROM MM_INFOTYPE_REQ WHERE INFOTYPE_ID = ?", a));
		assertEquals("1", one("SELECT COUNT(*) FROM MM_INFOTYPE_DBMS_MAP_REQ WHERE INFOTYPE_ID = ?", a));
	}

	@Test
	public void administratorAppliesInfotypesAndKeepsThoseInUse() throws Exception {
		Client c = admin();
		String[] d = dic();
		String free = id("IT");
		sql("INSERT INTO MM_INFOTYPE (INFOTYPE_ID, UFW_DIC_ID, INFOTYPE_NM, DEL_YN) VALUES (?, ?, 'OLD_1', 'N')", free, d[0]);
		// a new one, a change of one in use (a warning here), a deletion of one in use (refused by the dictionary), a deletion
		Reply r = ok(c.call(W + "NewWFAdmDeployAction", args(req(d[0], "WFGB_I", "", "DATE_8", "", "WFGB_U", d[1], "NUM_12", "", "WFGB_D", d[1], "NUM_12", "",
			"WFGB_D", free, "OLD_1", ""))));
		assertEquals(Arrays.asList("DEPLOY_OK", "DEPLOY_OK", "DEPLOY_ERR", "DEPLOY_OK"), col(r, "RETURN", "VALID_ID"));
		assertEquals(Arrays.asList(null, msg("SMSG_IF012"), msg("SMSG_IF013"), null), col(r, "RETURN", "ERROR_MSG"));
		assertEquals("DATE_8 VARCHAR2 oracle,NUM_12 VARCHAR2 oracle", one("SELECT LISTAGG(I.INFOTYPE_NM || ' ' || I.DBMS_DATATYPE || ' ' || M.DBMS_TP_CD, ',') "
			+ "WITHIN GROUP (ORDER BY I.INFOTYPE_NM) FROM MM_INFOTYPE I JOIN MM_INFOTYPE_DBMS_MAP M ON M.INFOTYPE_ID = I.INFOTYPE_ID WHERE I.UFW_DIC_ID = ? AND I.DEL_YN = 'N'", d[0]));
		assertEquals("Y", one("SELECT DEL_YN FROM MM_INFOTYPE WHERE INFOTYPE_ID = ?", free));
	}
}
