package com.ixdevia.mm.collection;

import static com.ixdevia.mm.collection.SourceDatabase.L;
import static com.ixdevia.mm.collection.SourceDatabase.ok;
import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.dao.structure.TlnkinfoDAO;

/** A source whose product maps to QueryJDBCAdapter (Oracle; here H2 with the dictionary table its Table_View query reads). */
public class QueryJDBCAdapterTest {

	@Test
	public void collectsTheCatalogAndRelatesEachViewToItsTables() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		SourceDatabase s = new SourceDatabase(c);
		// the source made an Oracle one, as LnkInfoRegistAction saves it behind its licence check
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("LNK_INFO_ID", s.id);
		p.put("LNK_INFO_NM", "ora " + s.id);
		p.put("ROOT_ELEM_TP_ID", "Schema");
		p.put("PRDT_CD", "Oracle");
		p.put("URI", s.url);
		p.put("LNK_USER", "sa");
		TlnkinfoDAO dao = new TlnkinfoDAO();
		try {
			dao.update(p);
		} finally {
			dao.close();
		}
		// V_EMP reads EMP; a table that is not collected and a dependency that is no table are skipped
		s.sql("CREATE TABLE ALL_DEPENDENCIES (OWNER VARCHAR(30), NAME VARCHAR(30), TYPE VARCHAR(20), REFERENCED_OWNER VARCHAR(30),"
			+ " REFERENCED_NAME VARCHAR(30), REFERENCED_TYPE VARCHAR(20))",
			"INSERT INTO ALL_DEPENDENCIES VALUES (DATABASE(), 'V_EMP', 'VIEW', DATABASE(), 'EMP', 'TABLE'),"
				+ " (DATABASE(), 'V_EMP', 'VIEW', DATABASE(), 'ALL_DEPENDENCIES', 'TABLE'), (DATABASE(), 'V_EMP', 'VIEW', DATABASE(), 'DEPT', 'SYNONYM')");
		s.collect(c);
		assertEquals("JBST_F", SourceDatabase.log(c, s.id).get(0).get("RUN_STAT_TP_CD"));
		Map<String, String> ids = ids(c, s);
		// no Oracle catalog queries: the JDBC catalog is read, as JDBCAdapter does
		for (String n : new String[] { "DEPT", "EMP.EMP_NM", "EMP.FK_EMP_DEPT.DEPT_ID", "V_EMP.EMP_ID" })
			assertEquals(n, true, ids.containsKey(n));
		assertEquals("[V_EMP]", views(c, ids.get("EMP")));
		assertEquals("[]", views(c, ids.get("DEPT")));

		// the next run rebuilds the relations: V_DEPT added, EMP's not doubled
		s.sql("CREATE VIEW V_DEPT AS SELECT DEPT_ID FROM DEPT",
			"INSERT INTO ALL_DEPENDENCIES VALUES (DATABASE(), 'V_DEPT', 'VIEW', DATABASE(), 'DEPT', 'TABLE')");
		s.collect(c);
		ids = ids(c, s);
		assertEquals("[V_EMP]", views(c, ids.get("EMP")));
		assertEquals("[V_DEPT]", views(c, ids.get("DEPT")));
	}

	/** Live element ids of the source by namespace without the catalog. */
	static Map<String, String> ids(Client c, SourceDatabase s) throws Exception {
		Map<String, String> m = new HashMap<String, String>();
		for (Map<String, String> r : ok(c.call(L + "ElemHistoryListByDateGetAction", "LNK_INFO_ID", s.id)).table("ELEM-HISTORY-LIST"))
			if (r.get("END_DT") == null) m.put(r.get("NAMESPACE").replaceFirst("^[^.]*\\.?", ""), r.get("ELEM_INFO_ID"));
		return m;
	}

	/** The views a table's physical relations lead to. */
	static String views(Client c, String table) throws Exception {
		List<Map<String, String>> rs = ok(c.call("com.ixdevia.mm.actions.metamap.LgclRelBySrcTrgGetAction", "SRC_OBJ_ID", table)).table("RETURN");
		StringBuilder b = new StringBuilder();
		for (Map<String, String> r : rs) {
			assertEquals("RELT_PHSC", r.get("LGCL_REL_TP_CD"));
			b.append(b.length() == 0 ? "" : ",").append(r.get("TRG_OBJ_PHSC_NM"));
		}
		return "[" + b + "]";
	}
}
