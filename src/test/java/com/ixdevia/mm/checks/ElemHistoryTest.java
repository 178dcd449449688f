/*
 * Exercises the element-history actions on a schema that is collected again after its source is
 * altered, so that two history dates exist. The first test reads those dates through
 * HistoryDateGetAction. It then asks for a table's columns at the older date, at the newer date
 * and with no date, compares the older date with now side by side, and lists one column's
 * versions. The second test writes request rows straight into the request tables and reads a
 * requested entity's attributes back. The helper cols turns any result table into one "name:size"
 * string, so each check compares a single line.
 */
package com.ixdevia.mm.checks;

import static com.ixdevia.mm.checks.CheckFixtures.ok;
import static com.ixdevia.mm.checks.CheckFixtures.sql;
import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** The columns of a collected table at a point of its history, two points side by side, the versions of one column; a requested model. */
public class ElemHistoryTest {
	/**
	 * Package prefix for the elemInfo actions. HistoryDateGetAction is passed to the fixture by
	 * its short name instead.
	 */
	static final String E = "com.ixdevia.mm.actions.elemInfo.";

	/**
	 * Joins each row's ELEM_PHSC_NM and COLUMN_SIZE, read under the given key prefix ("", "SRC_"
	 * or "TG_"), as space-separated "NAME:SIZE" pairs. For example, three rows give "EMP_ID:32
	 * EMP_NM:50 DEPT_ID:32". A key that is absent from a row is appended as "null".
	 */
	static String cols(List<Map<String, String>> l, String prefix) {
		StringBuilder b = new StringBuilder();
		for (Map<String, String> m : l) b.append(m.get(prefix + "ELEM_PHSC_NM")).append(':').append(m.get(prefix + "COLUMN_SIZE")).append(' ');
		// trim drops the space left after the last pair. An empty list gives "".
		return b.toString().trim();
	}

	@Test
	public void aTableAtAPointOfItsHistoryAndAgainstNow() throws Exception {
		CheckFixtures k = new CheckFixtures();
		// Compared with the state the assertions expect at the first date, EMP_NM grows from 50 to
		// 80, EMAIL is added and DEPT_ID is dropped before the second collect.
		k.src("ALTER TABLE EMP ALTER COLUMN EMP_NM VARCHAR(80)", "ALTER TABLE EMP ADD EMAIL VARCHAR(100)", "ALTER TABLE EMP DROP COLUMN DEPT_ID");
		k.collect();
		String emp = k.elem("Table", "EMP"), nm = k.elem("Column", "EMP_NM");
		List<Map<String, String>> d = ok(k.call("HistoryDateGetAction", "ELEM_INFO_ID", k.schema, "OBJ_TP", "Schema")).table("RETURN");
		// The date list is newest first: index 0 is the collect just made and index 1 the earlier
		// one. This needs at least two dates.
		String first = d.get(1).get("REQ_DT"), now = d.get(0).get("REQ_DT");
		// Base parameters shared by several calls. CrossCheckTest.cat appends an END_DT pair.
		// Without END_DT the action is expected to return the same columns as at the newest date.
		String[] p = { "ELEM_INFO_ID", emp, "ELEM_TP_ID", "Column", "SCR_ID", "GRID_DS_0003_S" };
		Reply r = ok(k.call(E + "ElemLowerDetailListHistGetAction", CrossCheckTest.cat(p, "END_DT", first)));
		assertEquals("EMP_ID:32 EMP_NM:50 DEPT_ID:32", cols(r.table("RESULT"), ""));
		// TYPE_LEN joins the type name and size, as in "CHARACTER VARYING(50)" for EMP_NM at the
		// first date.
		assertEquals("CHARACTER VARYING(50)", r.table("RESULT").get(1).get("TYPE_LEN"));
		assertEquals(8, r.table("HEADER_LIST").size());
		assertEquals("EMP_ID:32 EMP_NM:80 EMAIL:100", cols(ok(k.call(E + "ElemLowerDetailListHistGetAction", p)).table("RESULT"), ""));
		assertEquals("EMP_ID:32 EMP_NM:80 EMAIL:100", cols(ok(k.call(E + "ElemLowerDetailListHistGetAction", CrossCheckTest.cat(p, "END_DT", now))).table("RESULT"), ""));

		// side by side: the first run against now (a row per position, the shorter side empty)
		r = ok(k.call(E + "ElemCompareListHistGetAction", "ELEM_INFO_ID", emp, "ELEM_TP_ID", "Column", "SCR_ID", "GRID_CK_005", "SRC_END_DT", first));
		List<Map<String, String>> c = r.table("RESULT");
		assertEquals("EMP_ID:32 EMP_NM:50 DEPT_ID:32", cols(c, "SRC_"));
		assertEquals("EMP_ID:32 EMP_NM:80 EMAIL:100", cols(c, "TG_"));
		// Header entry 7 of the compare grid belongs to the target group CHCK_TG.
		assertEquals("CHCK_TG", r.table("HEADER_LIST").get(7).get("GROUP_ID"));
		// a managed model's compare screen with no request at that date: the source side as it was then
		sql("INSERT INTO MM_SCR_COL_INFO (SCR_ID, ELEM_TP_ID, COL_NM, CAPTION_TP_CD, DISP_SEQ, REF_COL_YN) SELECT 'GRID_CK_006_MP', ELEM_TP_ID, COL_NM, CAPTION_TP_CD,"
			+ " DISP_SEQ, REF_COL_YN FROM MM_SCR_COL_INFO WHERE SCR_ID = 'GRID_CK_005' AND NOT EXISTS (SELECT 1 FROM MM_SCR_COL_INFO WHERE SCR_ID = 'GRID_CK_006_MP')");
		// GRID_CK_006_MP has screen columns only through the copy from GRID_CK_005 made just
		// above. Its NOT EXISTS guard makes that copy once per database. No request exists at
		// SCR_REQ_DT, so the source side is expected to show the elements as they were at
		// SRC_END_DT.
		c = ok(k.call(E + "ElemCompareListHistGetAction", "ELEM_INFO_ID", emp, "ELEM_TP_ID", "Column", "SCR_ID", "GRID_CK_006_MP", "SRC_END_DT", first,
			"SCR_REQ_DT", first, "TG_REQ_DT", now)).table("RESULT");
		assertEquals("EMP_ID:32 EMP_NM:50 DEPT_ID:32", cols(c, "SRC_"));

		// the versions of EMP_NM, now first; of a column never changed one
		List<Map<String, String>> v = ok(k.call(E + "ElemHistoryDetailListGetAction", "ELEM_INFO_ID", nm, "ELEM_TP_ID", "Column", "SCR_ID", "GRID_DS_0003_S"))
			.table("RESULT");
		// Versions come newest first, 80 then 50. The older version's END_DT equals the newest
		// history date, when the second collect replaced it.
		assertEquals("80 50", v.get(0).get("COLUMN_SIZE") + " " + v.get(1).get("COLUMN_SIZE"));
		assertEquals(now, v.get(1).get("END_DT"));
		// EMP_ID was never altered, so it has a single version.
		assertEquals(1, ok(k.call(E + "ElemHistoryDetailListGetAction", "ELEM_INFO_ID", k.elem("Column", "EMP_ID"), "ELEM_TP_ID", "Column", "SCR_ID",
			"GRID_DS_0003_S")).table("RESULT").size());
		// a managed model's screen without a request at REQ_DT: the elements as they were then
		assertEquals("EMP_ID:32 EMP_NM:50 DEPT_ID:32", cols(ok(k.call(E + "ElemLowerDetailListHistGetAction", "ELEM_INFO_ID", emp, "ELEM_TP_ID",
			"Column", "SCR_ID", "GRID_CK_005_MP", "REQ_DT", first)).table("RESULT"), ""));
		// no screen given
		assertFalse(k.call(E + "ElemLowerDetailListHistGetAction", "ELEM_INFO_ID", emp, "ELEM_TP_ID", "Column").ok());
	}

	@Test
	public void aRequestedEntityShowsItsRequestedAttributes() throws Exception {
		// A fresh entity id keys every row of this request. dt is a fixed 14-digit request
		// timestamp.
		String ent = CheckFixtures.id(), dt = "20240301101010";
		sql("INSERT INTO MM_ELEM_INFO_REQ (ELEM_INFO_ID, REQ_DT, ELEM_TP_ID, ELEM_PHSC_NM, REQ_TP_CD) VALUES (?, ?, 'Entity', 'ORD', 'WFGB_I')", ent, dt);
		// Each triple holds a name, an ORDINAL_POSITION and a request type. ORD_OLD is requested
		// as WFGB_D and is expected not to appear. The expected order ORD_ID, ORD_NO follows the
		// ordinal positions 1 and 2 rather than the order of insertion.
		String[][] a = { { "ORD_NO", "2", "WFGB_I" }, { "ORD_ID", "1", "WFGB_I" }, { "ORD_OLD", "3", "WFGB_D" } };
		for (String[] x : a) {
			String id = CheckFixtures.id();
			sql("INSERT INTO MM_ELEM_INFO_REQ (ELEM_INFO_ID, REQ_DT, ELEM_TP_ID, ELEM_PHSC_NM, REQ_TP_CD) VALUES (?, ?, 'Attribute', ?, ?)", id, dt, x[0], x[2]);
			sql("INSERT INTO MM_ELEM_REL_REQ (PAR_ELEM_INFO_ID, ELEM_INFO_ID, REQ_DT, REL_TP_CD) VALUES (?, ?, ?, 'RLTP_P')", ent, id, dt);
			// One multi-row insert stores three values per attribute. TYPE_NAME NUMBER with
			// COLUMN_SIZE 10 is expected back as TYPE_LEN "NUMBER(10)".
			sql("INSERT INTO MM_ELEM_VAR_COL_MAP_REQ (ELEM_INFO_ID, REQ_DT, COL_PHSC_NM, STR_VAL) VALUES (?, ?, 'ORDINAL_POSITION', ?), (?, ?, 'TYPE_NAME', 'NUMBER'),"
				+ " (?, ?, 'COLUMN_SIZE', '10')", id, dt, x[1], id, dt, id, dt);
		}
		// This test has no CheckFixtures instance, so it logs in its own client.
		List<Map<String, String>> l = ok(new Client().login("admin", "admin1234").call(E + "ElemLowerDetailListHistGetAction", "ELEM_INFO_ID", ent, "ELEM_TP_ID", "Attribute", "SCR_ID",
			"GRID_CK_005_MP", "REQ_DT", dt)).table("RESULT");
		assertEquals("ORD_ID:10 ORD_NO:10", cols(l, ""));
		assertEquals("NUMBER(10)", l.get(0).get("TYPE_LEN"));
	}
}
