/*
 * Reads back a group deployed with MetaMapTest.deploy through the metamap read actions: by source
 * and target pair, by relation id, by source, as map tabs, as expansions and as group lists. It
 * then rewrites the relation's request, found by LGCL_REL_ID and REQ_DT, to another relation type
 * between two relation objects named in it. The second test registers one physical relation
 * directly and checks that the physical group list returns the table whose namespace that relation
 * carries.
 */
package com.ixdevia.mm.mapping;

import static com.ixdevia.mm.mapping.ManagedModel.ok;
import static com.ixdevia.mm.mapping.MetaMapTest.MM;
import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** A deployed group's relations read by object pair, id and source, as map tabs and expansions; their requests read and rewritten; group lists. */
public class MetaMapReadTest {

	/**
	 * Calls a metamap action and returns the named table of its reply, failing through ok if the
	 * call fails.
	 */
	static List<Map<String, String>> t(Client c, String action, String table, String... nv) throws Exception {
		return ok(c.call(MM + action, nv)).table(table);
	}

	@Test
	public void readTheRelationsOfAGroupAndRewriteARequest() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		ManagedModel m = new ManagedModel();
		String[] s = m.table("S_ACC", "ACC_ID", "ACC_NM");
		String[] d = m.table("T_ACC", "ID", "NAME");
		String nm = "read " + m.ns;
		String grp = MetaMapTest.deploy(c, m, "WFGB_I", "", nm, new String[] { "S_ACC", "ACC_ID", "T_ACC", "ID" },
			new String[] { "S_ACC", "ACC_NM", "T_ACC", "NAME" }).table("RETURN").get(0).get("GRP_ID");
		String rel = MetaMapTest.rels(c, grp).get(0).get("LGCL_REL_ID");
		// The pair is passed with ID (d[1]) as SRC_OBJ_ID and ACC_ID (s[1]) as TRG_OBJ_ID, yet the
		// relation deployed from ACC_ID to ID is returned.
		assertEquals(rel, t(c, "RelGetAction", "RETURN", "SRC_OBJ_ID", d[1], "TRG_OBJ_ID", s[1]).get(0).get("REL_ID"));
		assertEquals("ACC_ID ID", UserDefMetaTest.str(t(c, "RelInfoGetAction", "RETURN", "REL_ID", rel).get(0), "SRC_ELEM_PHSC_NM", "TRG_ELEM_PHSC_NM"));
		// An unknown relation id gives an empty table rather than an error.
		assertEquals(0, t(c, "RelInfoGetAction", "RETURN", "REL_ID", "nosuch" + m.ns).size());
		assertEquals(rel, t(c, "LgclRelBySrcTrgGetAction", "RETURN", "SRC_OBJ_ID", s[1]).get(0).get("LGCL_REL_ID"));
		// the map tab of ACC_ID as a source, with the other pair beside it
		Reply r = ok(c.call(MM + "MetaMapTabGetAction", "OBJ_ID", s[1], "LINK_YN", "T", "SRC_OBJ_ID[]", s[2], "TRG_OBJ_ID[]", d[2]));
		assertEquals("ID NAME", r.table("RETURN_SRCTRG").get(0).get("TRG_ELEM_PHSC_NM") + " " + r.table("RETURN_TAB").get(0).get("TRG_ELEM_PHSC_NM"));
		assertEquals(1, r.table("RETURN_SRCTRG").size());
		assertEquals(1, r.table("RETURN_TAB").size());
		// Each array value is a source and target id joined by a comma, and the two pairs give two
		// rows.
		assertEquals(2, t(c, "MetaMapExpSearchAction", "RETURN", "SRC_ELEM_REL[]", s[1] + "," + d[1], "TRG_ELEM_REL[]", s[2] + "," + d[2]).size());
		assertEquals(grp, t(c, "RelGrpListGetAction", "RETURN", "REL_GRP_NM", nm).get(0).get("REL_GRP_ID"));

		// the relation's request, rewritten between two new relation objects named in it
		String reqDt = ManagedModel.one("SELECT REQ_DT FROM MM_LGCL_REL_REQ WHERE LGCL_REL_ID = ?", rel);
		assertEquals("RELT_PHSC WFGB_I", UserDefMetaTest.str(t(c, "LgclRelReqGetAction", "RETURN", "LGCL_REL_ID", rel, "REQ_DT", reqDt).get(0),
			"LGCL_REL_TP_CD", "REQ_TP_CD"));
		// The object ids are left empty and only names are given; the read below shows those names
		// as the logical names of the source and target, along with the new type and RELT_MEAN.
		assertEquals("1", ok(c.call(MM + "LgclRelReqModifyAction", "LGCL_REL_ID", rel, "REQ_DT", reqDt, "REL_GRP_ID", grp, "REQ_TP_CD", "WFGB_U",
			"LGCL_REL_TP_CD", "RELT_MEAN", "SRC_OBJ_ID", "", "SRC_OBJ_NM", "src " + m.ns, "SRC_OBJ_TP_CD", "OBJT_BIZ", "TRG_OBJ_ID", "", "TRG_OBJ_NM", "trg " + m.ns,
			"TRG_OBJ_TP_CD", "OBJT_BIZ")).value("RETURN"));
		Map<String, String> q = t(c, "LgclRelReqGetAction", "RETURN", "LGCL_REL_ID", rel, "REQ_DT", reqDt).get(0);
		assertEquals("src " + m.ns + " trg " + m.ns + " RELT_MEAN WFGB_U", UserDefMetaTest.str(q, "SRC_OBJ_LGCL_NM", "TRG_OBJ_LGCL_NM", "LGCL_REL_TP_CD", "REQ_TP_CD"));
		// A REQ_DT of no request gives no rows.
		assertEquals(0, t(c, "LgclRelReqGetAction", "RETURN", "LGCL_REL_ID", rel, "REQ_DT", "19990101000000").size());
	}

	@Test
	public void physicalGroupsAreTheElementsWhoseRelationsCarryTheirNamespace() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		ManagedModel m = new ManagedModel();
		String job = "JOB_" + m.ns.toUpperCase();
		String[] j = m.table(job, "IN_COL", "OUT_COL");
		// A second table whose name also contains job, made with no columns and no relation, which
		// the list below must leave out.
		m.table("X" + job);
		// The table element's NAMESPACE is read as elem stored it, so that the relation can carry
		// exactly that value.
		String ns = ManagedModel.one("SELECT NAMESPACE FROM MM_ELEM_INFO WHERE ELEM_INFO_ID = ?", j[0]);
		// A relation from IN_COL to OUT_COL registered directly, carrying the table's namespace
		// and ELEM_TP_ID Table.
		assertEquals("1", ok(c.call(MM + "LgclRelRegistAction", "SRC_OBJ_IDS[]", j[1], "TRG_OBJ_IDS[]", j[2], "LGCL_REL_TP_CD", "RELT_PHSC",
			"NAMESPACE", ns, "ELEM_TP_ID", "Table")).value("RESULT"));
		List<Map<String, String>> g = t(c, "RelGrpListGetAction", "RETURN", "REL_GRP_TP", "PHSC", "REL_GRP_NM", job);
		// The physical group's id is the table element's id and its name is the table name; only
		// one row comes back.
		assertEquals(j[0] + " " + job, UserDefMetaTest.str(g.get(0), "REL_GRP_ID", "REL_GRP_NM"));
		assertEquals(1, g.size());
	}
}
