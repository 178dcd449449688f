/*
 * Drives the link-info actions as a logged-in admin against a fresh in-memory H2 source built by
 * SourceDatabase, then checks what collection recorded. The first test collects, alters the
 * source's schema and collects again, comparing each live element's REQ_TP_CD and the run log. The
 * second test deletes, recovers and recollects a source. Elements are keyed by namespace with the
 * first segment stripped, so keys such as "EMP.EMP_NM" stay the same for sources with unique
 * names.
 */
package com.ixdevia.mm.collection;

import static com.ixdevia.mm.collection.SourceDatabase.L;
import static com.ixdevia.mm.collection.SourceDatabase.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.common.util.MessageHandler;

/** A source database's catalog collected over JDBC, then a change to it collected again. */
public class CollectionTest {

	@Test
	public void collectsACatalogAndThenItsChanges() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		// registering through the action reads the licence first: refused
		assertNotNull(c.call(L + "LnkInfoRegistAction", "LNK_INFO_NM", "x", "ROOT_ELEM_TP_ID", "Schema").error());
		SourceDatabase s = new SourceDatabase(c);
		// The source registers two filters, one for tables and one for views, so exactly two come
		// back.
		assertEquals(2, ok(c.call(L + "LnkFilterListGetAction", "LNK_INFO_ID", s.id)).table("RESULT").size());
		// A connection test with the source's own URL, user sa and an empty password answers
		// RETURN "1".
		assertEquals("1", ok(c.call(L + "LnkInfoTestExecAction", "ROOT_ELEM_TP_ID", "Schema", "PRDT_CD", "H2", "URI", s.url,
			"LNK_USER", "sa", "LNK_USER_PWD", "")).value("RETURN"));
		// IS_THREAD N makes the run finish before collect returns, so elems and log read its
		// results directly.
		s.collect(c);
		Map<String, String> e = s.elems(c);
		// A first collection records every filtered element as WFGB_I; a one-segment namespace
		// strips to the empty key, which is how the root element is checked.
		for (String n : new String[] { "", "DEPT", "EMP", "EMP.EMP_NM", "DEPT.DEPT_NM", "DEPT.PK_DEPT.DEPT_ID", "EMP.FK_EMP_DEPT.DEPT_ID",
				"EMP.IX_EMP_NM.EMP_NM", "V_EMP", "V_EMP.EMP_ID" })
			assertEquals(n, "WFGB_I", e.get(n));
		assertFalse(e.containsKey("TABLES"));	// the catalog's own tables are filtered out
		// The first log row is taken as the run just made.
		List<Map<String, String>> log = SourceDatabase.log(c, s.id);
		assertEquals("JBST_F", log.get(0).get("RUN_STAT_TP_CD"));
		// Message 100002 is formatted with e.size() as its only argument, so the logged count must
		// equal the number of live elements read back.
		assertEquals(MessageHandler.getInstance().getMessage("100002", MessageHandler.getDefaultLangType(), new String[] { "" + e.size() }), log.get(0).get("RESULT_MSG"));

		// a column added, one dropped, one widened, an index dropped: the change collector records each
		s.sql("ALTER TABLE EMP ADD EMAIL VARCHAR(100)", "ALTER TABLE DEPT DROP COLUMN DEPT_NM", "DROP INDEX IX_EMP_NM",
			"ALTER TABLE EMP ALTER COLUMN EMP_NM VARCHAR(80)");
		s.collect(c);
		e = s.elems(c);
		assertEquals("WFGB_I", e.get("EMP.EMAIL"));
		assertEquals("WFGB_U", e.get("EMP.EMP_NM"));
		assertEquals("WFGB_D", e.get("DEPT.DEPT_NM"));
		// The dropped index is seen through its column entry, whose namespace is table, index,
		// column.
		assertEquals("WFGB_D", e.get("EMP.IX_EMP_NM.EMP_NM"));
		assertEquals("WFGB_U", e.get("DEPT"));	// its column went away
		assertEquals("WFGB_I", e.get("V_EMP.EMP_ID"));	// unchanged
		int old = 0;
		// Rows with END_DT set are superseded ones; exactly one closed row for EMP_NM, an insert,
		// means the update closed the original row and opened the WFGB_U row.
		for (Map<String, String> r : c.call(L + "ElemHistoryListByDateGetAction", "LNK_INFO_ID", s.id).table("ELEM-HISTORY-LIST"))
			if (r.get("END_DT") != null && r.get("NAMESPACE").endsWith(".EMP.EMP_NM")) {
				assertEquals("WFGB_I", r.get("REQ_TP_CD"));
				old++;
			}
		assertEquals(1, old);
		log = SourceDatabase.log(c, s.id);
		// Two runs give two log rows; the failing run below uses another id, so it does not add to
		// this count.
		assertEquals(2, log.size());
		assertEquals("JBST_F", log.get(0).get("RUN_STAT_TP_CD"));

		// an unknown source: the run fails and its log tells why
		String none = "0123456789abcdef0123456789abcdef";
		// The action itself answers ok with IS_THREAD N; the failure shows only in the log kept
		// under the unknown id.
		ok(c.call(L + "LnkInfoExecutionAction", "LNK_INFO_ID", none, "IS_THREAD", "N"));
		log = SourceDatabase.log(c, none);
		assertEquals("JBST_E", log.get(0).get("RUN_STAT_TP_CD"));
		assertTrue(log.get(0).get("RESULT_MSG").startsWith(MessageHandler.getInstance().getMessage("100004", null)));
	}

	@Test
	public void aDeletedSourceIsListedAsSuchAndComesBack() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		SourceDatabase s = new SourceDatabase(c);
		s.collect(c);
		ok(c.call(L + "LnkInfoDeleteAction", "LNK_INFO_ID", s.id));
		// Deletion keeps the source in the list with DEL_YN Y and turns its elements WFGB_D.
		assertEquals("Y", row(c, s.id).get("DEL_YN"));
		assertEquals("WFGB_D", s.elems(c).get("EMP"));
		ok(c.call(L + "LnkInfoRecoverAction", "LNK_INFO_ID", s.id));
		Map<String, String> r = row(c, s.id);
		assertEquals("N", r.get("DEL_YN"));
		assertEquals("H2", r.get("PRDT_CD_DNM"));
		// After recovery the earlier collect's JBST_F is still reported for the source.
		assertEquals("JBST_F", r.get("RUN_STAT_TP_CD"));
		boolean auto = false;
		for (Map<String, String> a : ok(c.call(L + "LnkInfoListByAutoCollectYnGetAction")).table("RESULT"))
			auto |= s.id.equals(a.get("LNK_INFO_ID"));
		assertTrue(auto);
		s.collect(c);	// the elements come back as inserted
		assertEquals("WFGB_I", s.elems(c).get("EMP.EMP_NM"));
		Map<String, String> one = ok(c.call(L + "LnkInfoGetAction", "LNK_INFO_ID", s.id)).table("LINK-INFO").get(0);
		assertEquals(s.url, one.get("URI"));
		// a source that can't be reached fails its test
		assertNotNull(c.call(L + "LnkInfoTestExecAction", "ROOT_ELEM_TP_ID", "Schema", "PRDT_CD", "H2",
			"URI", "jdbc:h2:tcp://127.0.0.1:1/none", "LNK_USER", "sa", "LNK_USER_PWD", "").error());
		// An unknown id yields an empty LINK-INFO table rather than an error.
		assertEquals(0, ok(c.call(L + "LnkInfoGetAction", "LNK_INFO_ID", "none")).table("LINK-INFO").size());
	}

	/**
	 * Scans the whole source list for the id and returns null when it is absent, so a caller would
	 * fail on its next get.
	 */
	static Map<String, String> row(Client c, String id) throws Exception {
		for (Map<String, String> r : ok(c.call(L + "LnkInfoListGetAction")).table("LINK-INFO-LIST"))
			if (id.equals(r.get("LNK_INFO_ID"))) return r;
		return null;
	}
}
