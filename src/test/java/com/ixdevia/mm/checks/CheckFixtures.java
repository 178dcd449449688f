package com.ixdevia.mm.checks;

import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;

/**
 * A collected source for the checks: an H2 database with DEPT (no comments) and EMP (commented, EMP_ID and EMP_NM
 * commented "Employee id", "Employee name"), collected over JDBC as the collection job does, and a data structure all its elements are mapped to.
 */
class CheckFixtures extends TestDb {
	static final String K = "com.ixdevia.mm.actions.check.", L = "com.ixdevia.mm.actions.admin.linkInfo.";
	final Client c;
	final String lnk = id(), strc = id(), url = "jdbc:h2:mem:chk" + System.nanoTime() + ";DB_CLOSE_DELAY=-1";
	String schema;

	CheckFixtures() throws Exception {
		c = new Client().login("admin", "admin1234");
		src("CREATE TABLE DEPT (DEPT_ID INT PRIMARY KEY, DEPT_NM VARCHAR(50))",
			"CREATE TABLE EMP (EMP_ID INT PRIMARY KEY, EMP_NM VARCHAR(50), DEPT_ID INT)", "COMMENT ON TABLE EMP IS 'Employees'",
			"COMMENT ON COLUMN EMP.EMP_ID IS 'Employee id'", "COMMENT ON COLUMN EMP.EMP_NM IS 'Employee name'");
		saveLink(lnk, "Schema", "H2", url, "AUTO_COLLECT_YN", "Y");
		ok(c.call(L + "LnkFilterRegistAction", "LNK_INFO_ID", lnk, "LNK_FILTER[]", lnk + "\tTable\t1\tY\t(DEPT|EMP)", "LNK_FILTER[]",
			lnk + "\tView\t1\tY\tNONE"));
		collect();
		schema = one("SELECT ELEM_INFO_ID FROM MM_ELEM_INFO WHERE LNK_INFO_ID = ? AND ELEM_TP_ID = 'Schema' AND DEL_YN = 'N'", lnk);
		sql("INSERT INTO MM_DAT_STRC (DAT_STRC_ID, PAR_DAT_STRC_ID, DAT_STRC_NM, HIER_LVL, DEL_YN) VALUES (?, '00000000000000000000000000000001', ?, 2, 'N')",
			strc, "chk " + strc);
		ok(c.call("com.ixdevia.mm.actions.structure.DatStrcElemInfoMapRegistAction", "DAT_STRC_ID", strc, "LNK_INFO_ID", lnk));
	}

	void src(String... sql) throws Exception {
		exec(url, sql);
	}

	/** Collects the source now (a run is told apart by its start second). */
	void collect() throws Exception {
		Thread.sleep(1100);
		ok(c.call(L + "LnkInfoExecutionAction", "LNK_INFO_ID", lnk, "IS_THREAD", "N"));
	}

	/** The collected element of the type and physical name. */
	String elem(String tp, String phsc) throws Exception {
		return one("SELECT ELEM_INFO_ID FROM MM_ELEM_INFO WHERE LNK_INFO_ID = ? AND ELEM_TP_ID = ? AND ELEM_PHSC_NM = ?", lnk, tp, phsc);
	}

	Reply call(String action, String... nv) throws Exception {
		return c.call(action.indexOf('.') < 0 ? K + action : action, nv);
	}

	/** Waits for the last run of a job on target id to end; its status. */
	static Map<String, String> run(String tp, String id) throws Exception {
		for (int i = 0; i < 100; i++, Thread.sleep(100)) {
			String st = one("SELECT RUN_STAT_TP_CD FROM MM_SCHEDULE_LOG WHERE TRG_TP_CD = ? AND TRG_ID = ? ORDER BY START_DT DESC", tp, id);
			if (st != null && !"JBST_P".equals(st)) {
				Map<String, String> m = new HashMap<String, String>();
				m.put("STAT", st);
				m.put("MSG", one("SELECT RESULT_MSG FROM MM_SCHEDULE_LOG WHERE TRG_TP_CD = ? AND TRG_ID = ? ORDER BY START_DT DESC", tp, id));
				return m;
			}
		}
		throw new AssertionError("no run of " + tp + " " + id);
	}

	static synchronized String id() {
		return new UUIDHexGenerator().generate().toString();
	}

	static Reply ok(Reply r) {
		assertTrue(r.error(), r.ok());
		return r;
	}

	static Map<String, String> row(List<Map<String, String>> l, String col, String val) {
		for (Map<String, String> m : l) if (val.equals(m.get(col))) return m;
		return null;
	}
}
