/*
 * Tests user-defined properties: registering them for a target with names per language, changing
 * and removing them, and the lookups of requested values. Property ids begin with K and the second
 * of registration, so nextSecond sleeps into a new second before a registration that must not
 * share one with an earlier property. The value lookups run on rows the test inserts with plain
 * SQL. P is the admin package and V the package of the value actions.
 */
package com.ixdevia.mm.admin;

import static com.ixdevia.mm.admin.CodeTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

/** User-defined properties per target type and target, with names per language, and their requested values. */
public class UdpTest {
	static final String P = "com.ixdevia.mm.actions.admin.udp.", V = "com.ixdevia.mm.actions.udp.";

	/** UDP ids begin with "K" + the second: wait for the next one. */
	static void nextSecond() throws InterruptedException {
		// Sleeps until 5 ms past the next whole second: at 12,300 ms it sleeps 1005 - 300 = 705 ms
		// and wakes at 13,005.
		Thread.sleep(1005 - System.currentTimeMillis() % 1000);
	}

	@Test
	public void propertiesOfADictionaryWithNames() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		// dic is the target id, made from nanoTime.
		String dic = "D" + System.nanoTime();
		for (String n : new String[] { "Owner", "Source" }) {
			nextSecond();
			// The names come in language order ko-KR, en-US.
			ok(c.call(P + "UDPRegistAction", "UDP_TRG_TP_CD", "UDTP_UFW", "TRG_ID", dic, "FILED_INPUT_TP_CD", "TEXT",
				"DISPLAY_LANG_CD", "ko-KR", "DISPLAY_LANG_CD", "en-US", "DISPLAY_NAME", n + "(ko)", "DISPLAY_NAME", n));
		}
		List<Map<String, String>> rows = ok(c.call(P + "UDPListGetAction", "UDP_TRG_TP_CD", "UDTP_UFW", "TRG_ID", dic)).table("RETURN");
		assertEquals(2, rows.size());
		// The list shows the ko-KR name, and Owner comes first because it was registered first.
		assertEquals("Owner(ko)", rows.get(0).get("DISPLAY_NAME"));
		// FILED_SEQ numbers a target's properties from 1.
		assertEquals("2", rows.get(1).get("FILED_SEQ"));
		// UDP_ID is passed as FILED_NM in the calls below, so both name the same property.
		String owner = rows.get(0).get("UDP_ID"), source = rows.get(1).get("FILED_NM");
		assertEquals("Source", ok(c.call(P + "UDPGetNameAction", "FILED_NM", source)).table("RETURN").get(0).get("DISPLAY_NAME"));

		// Tab-separated values in one array field: ko-KR is renamed and ja-JP adds a third name.
		ok(c.call(P + "UDPModifyAction", "FILED_NM", owner, "FILED_INPUT_TP_CD", "CLOB",
			"DISPLAY_LANG_CD[]", "ko-KR\tja-JP", "DISPLAY_NAME[]", "소유자\tOwner(ja)"));
		Map<String, String> r = ok(c.call(P + "UDPGetAction", "UDP_TRG_TP_CD", "UDTP_UFW", "FILED_NM", owner)).table("RETURN").get(0);
		assertEquals("CLOB", r.get("FILED_INPUT_TP_CD"));
		assertEquals("소유자", r.get("DISPLAY_NAME"));
		// en-US kept, ko-KR renamed and ja-JP added make three names.
		assertEquals(3, c.call(P + "UDPGetNameAction", "FILED_NM", owner).table("RETURN").size());

		// RETURN is the count of properties removed.
		assertEquals("1", ok(c.call(P + "UDPRemoveAction", "FILED_NM", source)).value("RETURN"));
		assertEquals(1, c.call(P + "UDPListGetAction", "UDP_TRG_TP_CD", "UDTP_UFW", "TRG_ID", dic).table("RETURN").size());
		assertEquals(0, c.call(P + "UDPGetNameAction", "FILED_NM", source).table("RETURN").size());
		// an unknown property: nothing removed
		assertEquals("0", ok(c.call(P + "UDPRemoveAction", "FILED_NM", "Knosuch")).value("RETURN"));
		// two properties registered within one second each get their own id
		nextSecond();
		// No nextSecond runs between these two, so both fall in the same second; with Owner they
		// make three.
		for (String n : new String[] { "Site", "Zone" })
			ok(c.call(P + "UDPRegistAction", "UDP_TRG_TP_CD", "UDTP_UFW", "TRG_ID", dic, "DISPLAY_LANG_CD[]", "en-US", "DISPLAY_NAME[]", n));
		assertEquals(3, c.call(P + "UDPListGetAction", "UDP_TRG_TP_CD", "UDTP_UFW", "TRG_ID", dic).table("RETURN").size());
	}

	/** Table properties belong to a data structure (a root of StrcRootGet) and show its name. */
	@Test
	public void tablePropertiesOfAStructure() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		// The first data structure root; its id becomes the target.
		Map<String, String> root = ok(c.call(P + "StrcRootGetAction")).table("RETURN").get(0);
		String tp = "UDTP_TB_INFO";
		nextSecond();
		ok(c.call(P + "UDPRegistAction", "UDP_TRG_TP_CD", tp, "TRG_ID", root.get("DAT_STRC_ID"), "DISPLAY_LANG_CD[]", "ko-KR", "DISPLAY_NAME[]", "보존기간"));
		String id = null;
		// All table properties are listed, and this test's property is found by its display name.
		for (Map<String, String> r : ok(c.call(P + "UDPListGetAction", "UDP_TRG_TP_CD", tp)).table("RETURN"))
			if ("보존기간".equals(r.get("DISPLAY_NAME"))) {
				assertEquals(root.get("DAT_STRC_NM"), r.get("DAT_STRC_NM"));
				id = r.get("UDP_ID");
			}
		// UDPGetAction by UDP_ID also gives the structure's name.
		assertEquals(root.get("DAT_STRC_NM"), ok(c.call(P + "UDPGetAction", "UDP_TRG_TP_CD", tp, "UDP_ID", id)).table("RETURN").get(0).get("DAT_STRC_NM"));
		// Removed so that the fixed display name is not left for later runs.
		ok(c.call(P + "UDPRemoveAction", "FILED_NM", id));
	}

	/** The values asked for in a request: by property, object and request date; and per code value of a code domain. */
	@Test
	public void requestedValues() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		// u keeps the last eight digits of nanoTime; t1 and t2 are two targets of that property.
		String u = "U" + System.nanoTime() % 100000000, t1 = u + "A", t2 = u + "B", dt = "20240102030405";
		for (String t : new String[] { t1, t2 }) AdminFixtures.sql("INSERT INTO MM_UDP_VAL_REQ (UDP_ID, TRG_ID, REG_DT, UDP_VAL) VALUES (?, ?, ?, ?)", u, t, dt, "v" + t);
		// An older request for t1 with another REG_DT, which must not be picked.
		AdminFixtures.sql("INSERT INTO MM_UDP_VAL_REQ (UDP_ID, TRG_ID, REG_DT, UDP_VAL) VALUES (?, ?, ?, ?)", u, t1, "20230101000000", "old");
		// UDP_ID, TRG_ID and REG_DT repeat in step, and each triple asks for one value.
		List<Map<String, String>> rows = ok(c.call(V + "UDPValGetListAction", "UDP_ID", u, "UDP_ID", u, "TRG_ID", t1, "TRG_ID", t2,
			"REG_DT", dt, "REG_DT", dt)).table("RETURN");
		assertEquals(2, rows.size());
		assertEquals("v" + t2, rows.get(1).get("UDP_VAL"));
		// nothing asked, nothing shown; a quote stays inside the literal
		assertEquals(0, ok(c.call(V + "UDPValGetListAction", "UDP_ID[]", "x' OR 'a'='a", "TRG_ID[]", t1, "REG_DT[]", dt)).table("RETURN").size());

		// dom names a code domain whose two code values reuse the target ids as CODE_VAL_ID.
		String dom = "CD" + u;
		for (String t : new String[] { t1, t2 })
			AdminFixtures.sql("INSERT INTO MM_CODE_DOM_VAL_REQ (CODE_VAL_ID, CODE_DOM_ID, CODE_VAL, CODE_VAL_NM, DISP_ODR, REQ_DT) VALUES (?, ?, ?, ?, ?, ?)",
				t, dom, t.substring(t.length() - 1), "Value " + t, Integer.valueOf(t.equals(t1) ? 1 : 2), dt);
		// With one property and a domain, there is one row per code value of that request date, in
		// DISP_ODR order, each with the property's value for the target of the same id.
		rows = ok(c.call(V + "UDPValCodeValGetListAction", "UDP_ID", u, "TRG_ID[]", dom, "REG_DT[]", dt)).table("RETURN");
		assertEquals(2, rows.size());
		assertEquals("Value " + t1, rows.get(0).get("CODE_VAL_NM"));
		assertEquals("v" + t2, rows.get(1).get("UDP_VAL"));
		// Another request date finds nothing.
		assertEquals(0, c.call(V + "UDPValCodeValGetListAction", "UDP_ID", u, "TRG_ID[]", dom, "REG_DT[]", "20230101000000").table("RETURN").size());
		// A call with no domain or date still gives no error.
		assertNull(c.call(V + "UDPValCodeValGetListAction", "UDP_ID", u).error());
	}
}
