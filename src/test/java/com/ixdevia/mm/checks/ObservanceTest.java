/*
 * Checks how well the columns of a collected schema observe the standard terms of their
 * structure's dictionary. It checks one table, the whole schema and an unknown id, asks where a
 * term is used, runs the job directly and by schedule, and tests an element left out of checks.
 * term adds one term to a dictionary. The first test links a new term dictionary, with its word
 * dictionary, to the fixture's structure before checking. The second test lists the terms named
 * with a word and whether their physical names use its abbreviation.
 */
package com.ixdevia.mm.checks;

import static com.ixdevia.mm.checks.CheckFixtures.ok;
import static com.ixdevia.mm.checks.CheckFixtures.row;
import static com.ixdevia.mm.checks.CheckFixtures.sql;
import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;
import com.ixdevia.mm.server.schedule.MMScheduleUtil;

/** Observance of a collected schema's columns with the standard terms of its structure's dictionary, now and scheduled. */
public class ObservanceTest {

	/**
	 * Adds a term to dictionary dic and returns its id. A null type is stored as null.
	 */
	static String term(String dic, String nm, String phsc, String type) throws Exception {
		String id = CheckFixtures.id();
		sql("INSERT INTO MM_UFW (UFW_ID, UFW_DIC_ID, UFW_NM, PHSC_NM, DATATYPE_TP_CD, DEL_YN) VALUES (?, ?, ?, ?, ?, 'N')", id, dic, nm, phsc, type);
		return id;
	}

	@Test
	public void checksColumnsWithTheTermsNowAndScheduled() throws Exception {
		CheckFixtures k = new CheckFixtures();
		String dic = CheckFixtures.id(), utwDic = CheckFixtures.id();
		sql("INSERT INTO MM_UTW_DIC (UTW_DIC_ID, UTW_DIC_NM, DEL_YN) VALUES (?, ?, 'N')", utwDic, "obs " + utwDic);
		sql("INSERT INTO MM_UFW_DIC (UFW_DIC_ID, UFW_DIC_NM, UTW_DIC_ID, DEL_YN) VALUES (?, ?, ?, 'N')", dic, "obs " + dic, utwDic);
		// Attaching the dictionary to the structure is what makes these terms apply to its
		// columns.
		sql("UPDATE MM_DAT_STRC SET UFW_DIC_ID = ? WHERE DAT_STRC_ID = ?", dic, k.strc);
		// EMP_ID matches by name and type, and EMP_NM matches by name but is given a different
		// type. DEPT_ID has no type, and STAFF_GRD is not expected to match any column.
		term(dic, "Employee id", "EMP_ID", "INTEGER");
		term(dic, "Employee name", "EMP_NM", "NUMBER");
		String deptId = term(dic, "Department id", "DEPT_ID", null);
		term(dic, "Employee grade", "STAFF_GRD", null);

		// one table: EMP_ID complies, EMP_NM has another type, DEPT_ID (no comment) another logical name
		Reply r = ok(k.call("ObservanceCheckAction", "ELEM_INFO_ID", k.elem("Table", "EMP")));
		List<Map<String, String>> l = r.table("RESULT");
		assertEquals(3, l.size());
		assertEquals("OBS_Y", row(l, "SRC_ELEM_PHSC_NM", "EMP_ID").get("OBS_RESULT_CD"));
		assertEquals("OBS_T", row(l, "SRC_ELEM_PHSC_NM", "EMP_NM").get("OBS_RESULT_CD"));
		assertEquals("NUMBER", row(l, "SRC_ELEM_PHSC_NM", "EMP_NM").get("TG_DATATYPE_TP_CD"));
		assertEquals("OBS_L", row(l, "SRC_ELEM_PHSC_NM", "DEPT_ID").get("OBS_RESULT_CD"));
		assertEquals("N", r.table("ELEM_INFO").get(0).get("NOT_CHK_YN"));
		assertEquals(6, r.table("HEADER_LIST").size());
		// the schema: per table; DEPT_NM has no term
		l = ok(k.call("ObservanceCheckAction", "ELEM_INFO_ID", k.schema)).table("RESULT");
		// Per table: DEPT has two errors and EMP counts three columns.
		assertEquals("2", row(l, "ELEM_PHSC_NM", "DEPT").get("ERR_COUNT"));
		assertEquals("3", row(l, "ELEM_PHSC_NM", "EMP").get("ALL_COUNT"));
		// where a term is used
		l = ok(k.call("UFWCheckAction", "UFW_ID", deptId)).table("UFW-CHECK-LIST");
		// The DEPT_ID term is expected to be used twice, the first use being in this structure.
		assertEquals(2, l.size());
		assertEquals(k.strc, l.get(0).get("DAT_STRC_ID"));
		// an unknown element: nothing to check
		assertTrue(ok(k.call("ObservanceCheckAction", "ELEM_INFO_ID", CheckFixtures.id())).table("RESULT").isEmpty());

		// the job, run now for the structure: 5 columns, 4 break a standard
		ok(k.call("ObservanceCheckByDatStrcInsertAction", "DAT_STRC_ID", k.strc));
		assertEquals("JBST_F", CheckFixtures.run("TGTP_J", k.strc).get("STAT"));
		Map<String, String> last = row(ok(k.call("ObservanceCheckAllListGetAction")).table("OBSERVANCE-ALL-LIST"), "DAT_STRC_ID", k.strc);
		assertEquals("5", last.get("ALL_COUNT"));
		assertEquals("4", last.get("ERR_COUNT"));
		// The regex strips a trailing decimal part such as ".00", so "20.00" compares equal to
		// "20".
		assertEquals("20", last.get("OBS_RATE").replaceAll("\\.0*$", ""));
		l = ok(k.call("ObservanceCheckFromLogGetAction", "DAT_STRC_ID", k.strc)).table("OBSERVANCE-LIST");
		// The log holds one row per failing column. DEPT_NM has no term at all, which gives OBS_N.
		assertEquals(4, l.size());
		assertEquals("OBS_N", row(l, "SRC_ELEM_PHSC_NM", "DEPT_NM").get("OBS_RESULT_CD"));

		// DEPT left out of checks, then the schedule fires: only EMP counts
		ok(k.call("com.ixdevia.mm.actions.elemInfo.NotChkObjRegistDeleteAction", "ELEM_INFO_ID", k.elem("Table", "DEPT"), "DEL_YN", "N"));
		ok(k.call("com.ixdevia.mm.actions.admin.schedule.ScheduleRegistAction", "TRG_TP_CD", "TGTP_J", "TRG_ID", k.strc, "SCHD_TERM", "TERM_DD",
			"SCHD_YYYY", "*", "SCHD_MM", "*", "SCHD_DD", "*", "SCHD_HH", "3", "SCHD_MI", "0", "SCHD_WW", "*", "ACTIVE_YN", "Y",
			"SCHD_APPLY_START_DT", "20200101000000", "SCHD_APPLY_END_DT", "99991231000000"));
		String schd = CheckFixtures.one("SELECT SCHD_ID FROM MM_SCHEDULE WHERE TRG_ID = ?", k.strc);
		// The pause puts the triggered run at least a second after the direct run.
		Thread.sleep(1100);
		MMScheduleUtil.getScheduler().triggerJob(schd, "TGTP_J");
		// Polls up to about ten seconds until the structure has two count rows, one for each run.
		for (int i = 0; i < 100 && !"2".equals(CheckFixtures.one("SELECT COUNT(*) FROM MM_OBSERVANCE_CHK_CNT WHERE DAT_STRC_ID = ?", k.strc)); i++) Thread.sleep(100);
		l = ok(k.call("ObservanceCheckHistoryGetAction", "DAT_STRC_ID", k.strc)).table("OBSERVANCE-HISTORY-LIST");
		// The newest row covers EMP alone: three columns with two errors.
		assertEquals(2, l.size());
		assertEquals("3", l.get(0).get("ALL_COUNT"));
		assertEquals("2", l.get(0).get("ERR_COUNT"));
		assertEquals("Y", ok(k.call("ObservanceCheckAction", "ELEM_INFO_ID", k.elem("Table", "DEPT"))).table("ELEM_INFO").get(0).get("NOT_CHK_YN"));
		// a subject area over both tables, itself left out of checks: the not-check info is its own
		String sa = CheckFixtures.id();
		// A subject area parenting both tables, itself left out of checks. The check of it is
		// expected to return its own not-check row.
		sql("INSERT INTO MM_ELEM_INFO (ELEM_INFO_ID, ELEM_TP_ID, ELEM_PHSC_NM, LNK_INFO_ID, DEL_YN) VALUES (?, 'SubjectArea', 'SA', ?, 'N')", sa, k.lnk);
		for (String t : new String[] { "DEPT", "EMP" }) sql("INSERT INTO MM_ELEM_REL (PAR_ELEM_INFO_ID, ELEM_INFO_ID) VALUES (?, ?)", sa, k.elem("Table", t));
		sql("INSERT INTO MM_NOT_CHK_ELEM (ELEM_INFO_ID) VALUES (?)", sa);
		assertEquals(sa, ok(k.call("ObservanceCheckAction", "ELEM_INFO_ID", sa)).table("MM_NOT_CHK_OBJ_INFO").get(0).get("ELEM_INFO_ID"));
	}

	/** A word: the terms named with it, and whether their physical names use its abbreviation. */
	@Test
	public void wordUseInTerms() throws Exception {
		// The word is "Staff" plus eight characters of a fresh id, which keeps it unique. Its
		// abbreviation is STF.
		String utwDic = CheckFixtures.id(), dic = CheckFixtures.id(), w = CheckFixtures.id(), nm = CheckFixtures.id(), word = "Staff" + nm.substring(0, 8);
		sql("INSERT INTO MM_UTW_DIC (UTW_DIC_ID, UTW_DIC_NM, DEL_YN) VALUES (?, ?, 'N')", utwDic, "w " + utwDic);
		sql("INSERT INTO MM_UFW_DIC (UFW_DIC_ID, UFW_DIC_NM, UTW_DIC_ID, DEL_YN) VALUES (?, ?, ?, 'N')", dic, "w " + dic, utwDic);
		sql("INSERT INTO MM_UTW_NM (UTW_NM_ID, UTW_NM) VALUES (?, ?)", nm, word);
		sql("INSERT INTO MM_UTW (UTW_ID, UTW_DIC_ID, UTW_NM_ID, EN_ABBR, DEL_YN) VALUES (?, ?, ?, 'STF', 'N')", w, utwDic, nm);
		// Two terms are named with the word. STF_GRD uses the abbreviation and EMPL_NM does not.
		// The Department term is not named with the word.
		term(dic, word + " grade", "STF_GRD", null);
		term(dic, word + " name", "EMPL_NM", null);
		term(dic, "Department", "DEPT", null);
		Client c = new Client().login("admin", "admin1234");
		List<Map<String, String>> l = ok(c.call(CheckFixtures.K + "UTWCheckAction", "UTW_ID", w)).table("RESULT");
		assertEquals(2, l.size());
		// EMPL_NM comes first, with ABBR_USE_YN N, and STF_GRD comes second, with Y.
		assertEquals("EMPL_NM", l.get(0).get("PHSC_NM"));
		assertEquals("N", l.get(0).get("ABBR_USE_YN"));
		assertEquals("Y", l.get(1).get("ABBR_USE_YN"));
		// An unknown word gives an empty result.
		assertTrue(ok(c.call(CheckFixtures.K + "UTWCheckAction", "UTW_ID", CheckFixtures.id())).table("RESULT").isEmpty());
	}
}
