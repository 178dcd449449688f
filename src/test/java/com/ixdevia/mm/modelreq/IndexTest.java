/*
 * Tests a DBA's index requests on one requested table made by DdlTest.newTable.
 * TableIndexInfoGetAction reads the table's index and column requests. A second
 * TableIndexReqRegistAction replaces all of the table's index requests. An unknown table gets one
 * default row. A structure without a naming class is refused.
 */
package com.ixdevia.mm.modelreq;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** The DBA's index design of a requested table (TableIndexReqRegist, TableIndexInfoGet). */
public class IndexTest {
	static final String E = "com.ixdevia.mm.actions.elemInfo.";

	@Test
	public void indexRequestsAreReplacedAndRead() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		ModelStructure q = new ModelStructure("oracle", "NamingRuleOracle");
		String t = DdlTest.newTable(c, q, "IDX");
		// The new table starts with two index requests; the second is unique.
		Reply r = DdlTest.ok(c.call(E + "TableIndexInfoGetAction", "DAT_STRC_ID", q.strc, "REQ_ELEM_INFO_ID", t, "REQ_DT", q.reqDt));
		List<Map<String, String>> ix = r.table("INDEX_INFO");
		assertEquals(2, ix.size());
		assertEquals("IX_IDX_01", ix.get(0).get("INDEX_NM"));
		assertEquals("Y", ix.get(1).get("UNIQ_YN"));
		assertEquals("ORD_ID", r.table("INDEX_COLUMN_INFO").get(1).get("ELEM_PHSC_NM"));
		// registering again replaces the table's index requests
		DdlTest.ok(c.call(E + "TableIndexReqRegistAction", "DAT_STRC_ID", q.strc, "REQ_ELEM_INFO_ID", t, "REQ_DT", q.reqDt, "TABLE_NAME", "TB_0012IDX",
			"INDEX_INFO[]", "IX9\tIX_IDX_09\tN\tN\t0\t0\t0\t0\t\tWFGB_I\t0\t0\t\t\t\t", "COLUMN_INFO[]", "\t"));
		r = DdlTest.ok(c.call(E + "TableIndexInfoGetAction", "DAT_STRC_ID", q.strc, "REQ_ELEM_INFO_ID", t, "REQ_DT", q.reqDt));
		assertEquals(1, r.table("INDEX_INFO").size());
		assertEquals("IX_IDX_09", r.table("INDEX_INFO").get(0).get("INDEX_NM"));
		// a table without any index gets the one default row
		r = DdlTest.ok(c.call(E + "TableIndexInfoGetAction", "DAT_STRC_ID", q.strc, "REQ_ELEM_INFO_ID", ModelStructure.id(), "REQ_DT", q.reqDt));
		// The default row's BUFFERPOOL is IXBF_BP1.
		assertEquals("IXBF_BP1", r.table("INDEX_INFO").get(0).get("BUFFERPOOL"));
		// a structure with no naming class is refused
		assertFalse(c.call(E + "TableIndexReqRegistAction", "DAT_STRC_ID", ModelStructure.id(), "REQ_ELEM_INFO_ID", t, "REQ_DT", q.reqDt,
			"INDEX_INFO[]", "IX8\tIX_IDX_08\tN\tN\t0\t0\t0\t0\t\tWFGB_I\t0\t0\t\t\t\t", "COLUMN_INFO[]", "\t").ok());
	}
}
