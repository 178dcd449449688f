/*
 * Checks the gap analysis of a schema between two collects. After the source is altered and
 * collected again, the test expects two history dates and per-type counts for each side. It also
 * expects column detail rows where each side lists only the columns that existed on that side. An
 * id that was never collected is expected to return no dates.
 */
package com.ixdevia.mm.checks;

import static com.ixdevia.mm.checks.CheckFixtures.ok;
import static com.ixdevia.mm.checks.CheckFixtures.row;
import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** A collected schema compared with itself before a later run (history dates, counts per type, the columns). */
public class HistoryTest {

	@Test
	public void comparesASchemaBeforeARunWithNow() throws Exception {
		CheckFixtures k = new CheckFixtures();
		k.src("ALTER TABLE EMP ALTER COLUMN EMP_NM VARCHAR(80)", "ALTER TABLE EMP ADD EMAIL VARCHAR(100)", "ALTER TABLE DEPT DROP COLUMN DEPT_NM");
		k.collect();
		List<Map<String, String>> d = ok(k.call("HistoryDateGetAction", "ELEM_INFO_ID", k.schema, "OBJ_TP", "Schema")).table("RETURN");
		assertEquals(2, d.size());
		// The source side is read at the first returned date and the target at 99991231000000. The
		// assertions expect the target to show the current columns.
		String[] cmp = { "OBJ_TP", "Schema", "ELEM_INFO_ID", k.schema, "SRC_REQ_DT", d.get(0).get("REQ_DT"), "TRG_REQ_DT", "99991231000000" };
		List<Map<String, String>> m = ok(k.call("HistoryGapAnalysisMGetAction", cmp)).table("RETURN");
		// Both sides hold five columns because DEPT_NM is dropped and EMAIL is added.
		assertEquals("5", row(m, "ELEM_TP_ID", "Column").get("SRC_ALL_COUNT"));
		assertEquals("5", row(m, "ELEM_TP_ID", "Column").get("TRG_ALL_COUNT"));
		assertEquals("2", row(m, "ELEM_TP_ID", "Table").get("TRG_ALL_COUNT"));
		// det repeats cmp and adds ELEM_TP_ID=Column, which narrows the detail call to columns.
		String[] det = new String[cmp.length + 2];
		System.arraycopy(cmp, 0, det, 0, cmp.length);
		det[cmp.length] = "ELEM_TP_ID";
		det[cmp.length + 1] = "Column";
		com.ixdevia.mm.WebTestSupport.Reply r = ok(k.call("HistoryGapAnalysisDGetAction", det));
		List<Map<String, String>> src = r.table("RESULT_SRC"), trg = r.table("RESULT_TRG");
		// EMP_NM keeps size 50 on the source side, and DEPT_NM is still present there.
		assertEquals("50", row(src, "ELEM_PHSC_NM", "EMP_NM").get("SRC_COLUMN_SIZE"));
		assertNotNull(row(src, "ELEM_PHSC_NM", "DEPT_NM"));
		assertNull(row(src, "ELEM_PHSC_NM", "EMAIL"));
		assertEquals("80", row(trg, "ELEM_PHSC_NM", "EMP_NM").get("TRG_COLUMN_SIZE"));
		assertNotNull(row(trg, "ELEM_PHSC_NM", "EMAIL"));
		assertNull(row(trg, "ELEM_PHSC_NM", "DEPT_NM"));
		// The header starts with the source group CHCK_SRC.
		assertEquals("CHCK_SRC", r.table("HEADER_LIST").get(0).get("GROUP_ID"));
		// an unknown element has no history
		assertTrue(ok(k.call("HistoryDateGetAction", "ELEM_INFO_ID", CheckFixtures.id(), "OBJ_TP", "Schema")).table("RETURN").isEmpty());
	}
}
