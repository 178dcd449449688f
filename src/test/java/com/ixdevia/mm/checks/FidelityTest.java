package com.ixdevia.mm.checks;

import static com.ixdevia.mm.checks.CheckFixtures.ok;
import static com.ixdevia.mm.checks.CheckFixtures.row;
import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Fidelity checks, the not-null-check columns (REMARKS of tables and columns) of a collected schema, now and as a job. */
public class FidelityTest {

	@Test
	public void checksASchemaNowAndAsAJobWithItsLog() throws Exception {
		CheckFixtures k = new CheckFixtures();
		// per type under the schema: DEPT has no comment, three of five columns have none
		List<Map<String, String>> t = ok(k.call("FidelityTargetTypeAction", "ROOT_ELEM_TP_ID", "Schema", "ELEM_INFO_ID", k.schema,
			"SCR_ID", "GRID_DS_0008_S")).table("RESULT");
		assertEquals("1", row(t, "ELEM_TP_ID", "Table").get("ERR_CNT"));
		assertEquals("2", row(t, "ELEM_TP_ID", "Table").get("TOT_CNT"));
		assertEquals("3", row(t, "ELEM_TP_ID", "Column").get("ERR_CNT"));
		List<Map<String, String>> r = ok(k.call("FidelityCheckAction", "ELEM_TP_ID", "Column", "ELEM_INFO_ID", k.schema, "SCR_ID", "")).table("RESULT");
		assertEquals(3, r.size());
		assertNull(row(r, "ELEM_PHSC_NM", "EMP_ID"));
		assertEquals("DEPT", row(r, "ELEM_PHSC_NM", "DEPT_NM").get("PAR_ELEM_PHSC_NM"));
		assertNull(row(r, "ELEM_PHSC_NM", "DEPT_NM").get("REMARKS"));
		// without a screen the default one gives the header
		assertFalse(ok(k.call("FidelityCheckAction", "ELEM_TP_ID", "Column", "ELEM_INFO_ID", k.schema)).table("HEADER_LIST").isEmpty());

		// the job, run now for the structure: four empty columns logged
		ok(k.call("FidelityCheckByDatStrcInsertAction", "DAT_STRC_ID", k.strc));
		Map<String, String> run = CheckFixtures.run("TGTP_S", k.strc);
		assertEquals("JBST_F", run.get("STAT"));
		assertEquals("4", run.get("MSG"));
		Map<String, String> last = row(ok(k.call("FidelityCheckAllCountListGetAction")).table("FIDELITY-ALL-COUNT"), "DAT_STRC_ID", k.strc);
		assertEquals("4", last.get("ERR_CNT"));
		List<Map<String, String>> cnt = ok(k.call("FidelityTargetTypeFromLogGetAction", "DAT_STRC_ID", k.strc)).table("FIDELITY-COUNT");
		assertEquals("3", row(cnt, "ELEM_TP_ID", "Column").get("ERR_CNT"));
		assertEquals("1", row(cnt, "ELEM_TP_ID", "Table").get("ERR_CNT"));
		Map<String, String> d = ok(k.call("FidelityCheckFromLogGetAction", "DAT_STRC_ID", k.strc, "ELEM_TP_ID", "Table")).table("FIDELITY-LIST").get(0);
		assertEquals("DEPT", d.get("ELEM_PHSC_NM"));
		assertEquals("REMARKS", d.get("COL_PHSC_NM"));
		assertEquals(last.get("START_DT"), d.get("START_DT"));

		// an unknown structure: the job runs and finds nothing
		String none = CheckFixtures.id();
		ok(k.call("FidelityCheckByDatStrcInsertAction", "DAT_STRC_ID", none));
		assertEquals("0", CheckFixtures.run("TGTP_S", none).get("MSG"));
	}

	@Test
	public void theJobChecksWhatIsUnderTheMappedSchema() throws Exception {
		CheckFixtures k = new CheckFixtures();
		// the structure holds the schema alone, as the structure administration maps it
		ok(k.call("com.ixdevia.mm.actions.admin.structure.DatStrcElemMapRegistAction", "DAT_STRC_ID", k.strc, "ELEM_INFO_ID[]", k.schema,
			"ELEM_ALIAS[]", "", "REL_MODEL_NM[]", ""));
		for (int i = 0; i < 50 && !"1".equals(CheckFixtures.one("SELECT COUNT(*) FROM MM_DAT_STRC_ELEM_MAP WHERE DAT_STRC_ID = ?", k.strc)); i++) Thread.sleep(100);
		ok(k.call("FidelityCheckByDatStrcInsertAction", "DAT_STRC_ID", k.strc));
		assertEquals("4", CheckFixtures.run("TGTP_S", k.strc).get("MSG"));
	}
}
