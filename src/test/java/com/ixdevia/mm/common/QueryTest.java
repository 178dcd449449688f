package com.ixdevia.mm.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** QueryAction runs the catalogued query the request names, as an update, or as a select when SELECT_YN is Y. */
public class QueryTest {
	static final String Q = "com.ixdevia.mm.actions.common.QueryAction";

	@Test
	public void catalogQueriesRunWithTheRequestAndSessionValues() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String g = "X" + Long.toString(System.nanoTime(), 36).toUpperCase();
		for (String cd : new String[] { g + "_A", g + "_B" })
			assertEquals("1", c.call(Q, "QUERY_KEY", "mm.TmmcdDAO.insert", "MM_CD_GRP_ID", g, "MM_CD", cd, "MM_CD_ETC", "e" + cd).value("RESULT"));
		Reply r = c.call(Q, "QUERY_KEY", "mm.TmmcdnmDAO.findByMmcdgrpid", "SELECT_YN", "Y", "MM_CD_GRP_ID", g);
		List<Map<String, String>> rows = r.table("RESULT");
		assertEquals(2, rows.size());
		assertEquals("e" + g + "_B", rows.get(1).get("MM_CD_ETC"));
		assertEquals("1", rows.get(0).get("UPD_ID")); // SESS_USER_ID, from the login

		// a duplicate row, an unknown query id and a select run as an update are refused
		assertFalse(c.call(Q, "QUERY_KEY", "mm.TmmcdDAO.insert", "MM_CD_GRP_ID", g, "MM_CD", g + "_A").ok());
		Reply u = c.call(Q, "QUERY_KEY", "mm.NoSuchDAO.find" + g, "SELECT_YN", "Y");
		assertTrue(u.error(), u.error().contains("mm.NoSuchDAO.find" + g));
		assertFalse(c.call(Q, "QUERY_KEY", "mm.TmmcdnmDAO.findByMmcdgrpid", "MM_CD_GRP_ID", g).ok());
		assertEquals("2", TestDb.one("SELECT COUNT(*) FROM MM_CD WHERE MM_CD_GRP_ID = ?", g));
	}
}
