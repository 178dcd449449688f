package com.ixdevia.mm.collection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;

/** A source database (H2 in memory, its own name) and a collection source saved for it behind the licence check. */
class SourceDatabase {
	static final String L = "com.ixdevia.mm.actions.admin.linkInfo.";
	final String url, id;

	/** A source with DEPT and EMP (keys, an index) and the view V_EMP; only those are collected (filters). */
	SourceDatabase(Client c) throws Exception {
		this(c, "(DEPT|EMP)");
	}

	SourceDatabase(Client c, String tables) throws Exception {
		url = "jdbc:h2:mem:src" + System.nanoTime() + ";DB_CLOSE_DELAY=-1";
		sql("CREATE TABLE DEPT (DEPT_ID INT CONSTRAINT PK_DEPT PRIMARY KEY, DEPT_NM VARCHAR(50))",
			"CREATE TABLE EMP (EMP_ID INT CONSTRAINT PK_EMP PRIMARY KEY, EMP_NM VARCHAR(50) NOT NULL, DEPT_ID INT,"
				+ " CONSTRAINT FK_EMP_DEPT FOREIGN KEY (DEPT_ID) REFERENCES DEPT (DEPT_ID))",
			"CREATE INDEX IX_EMP_NM ON EMP (EMP_NM)", "COMMENT ON TABLE EMP IS 'Employees'",
			"CREATE VIEW V_EMP AS SELECT EMP_ID, EMP_NM FROM EMP");
		id = new UUIDHexGenerator().generate().toString();
		// what LnkInfoRegistAction saves once its licence check passes
		TestDb.saveLink(id, "Schema", "H2", url, "AUTO_COLLECT_YN", "Y");
		ok(c.call(L + "LnkFilterRegistAction", "LNK_INFO_ID", id, "LNK_FILTER", id + "\tTable\t1\tY\t" + tables,
			"LNK_FILTER", id + "\tView\t1\tY\tV_.*"));
	}

	void sql(String... s) throws Exception {
		TestDb.exec(url, s);
	}

	/** Collects now and waits for it (IS_THREAD N). */
	void collect(Client c) throws Exception {
		Thread.sleep(1100);	// runs are told apart by their start second
		ok(c.call(L + "LnkInfoExecutionAction", "LNK_INFO_ID", id, "IS_THREAD", "N"));
	}

	/** The recorded changes of this source: namespace without the catalog -> REQ_TP_CD of its live row. */
	Map<String, String> elems(Client c) throws Exception {
		Map<String, String> m = new HashMap<String, String>();
		for (Map<String, String> r : ok(c.call(L + "ElemHistoryListByDateGetAction", "LNK_INFO_ID", id)).table("ELEM-HISTORY-LIST"))
			if (r.get("END_DT") == null) m.put(r.get("NAMESPACE").replaceFirst("^[^.]*\\.?", ""), r.get("REQ_TP_CD"));
		return m;
	}

	static Reply ok(Reply r) {
		if (!r.ok()) throw new AssertionError(r.error());
		return r;
	}

	static List<Map<String, String>> log(Client c, String id) throws Exception {
		return ok(c.call(L + "LnkInfoLogListGetAction", "LNK_INFO_ID", id)).table("LINK-LOG-LIST");
	}
}
