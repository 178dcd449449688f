/*
 * Drives relation-group deployment between user-defined meta objects, and the search and drawing
 * actions that read the result back. objs writes test objects straight into MM_ELEM_INFO, and
 * deploy turns source/target pairs into one NewWFUdmDeployAction request with tab-joined grid
 * columns. t shortens the read calls, and pair turns a map row into a SRC>TRG label with the
 * namespace removed. Each test builds its own ManagedModel, so names and the object type carry its
 * ns suffix. A change or deletion of a group must come at least a second after the previous
 * request on it.
 */
package com.ixdevia.mm.mapping;

import static com.ixdevia.mm.mapping.ManagedModel.ok;
import static com.ixdevia.mm.mapping.UserDefMetaTest.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Relation maps between user-defined meta objects, requested and deployed in groups through NewWFUdmDeploy, then searched and drawn. */
public class UdmMapTest {
	/**
	 * Prefix of the userdef read actions under metamap.
	 */
	static final String U = ManagedModel.A + "metamap.userdef.";

	/** User-defined meta objects of a type of their own ("T" + ns) in the structure of m: their ids. */
	static String[] objs(ManagedModel m, String... names) throws Exception {
		String[] ids = new String[names.length];
		// Each insert takes a fresh id and stores it in ids[i] within the same expression; the
		// physical name gets the ns suffix while the logical name is the lowercase name without
		// it, e.g. ERP becomes ERPns and erp.
		for (int i = 0; i < names.length; i++)
			ManagedModel.sql("INSERT INTO MM_ELEM_INFO (ELEM_INFO_ID, ELEM_TP_ID, ELEM_PHSC_NM, ELEM_LGCL_NM, DAT_STRC_ID, DEL_YN) VALUES (?, ?, ?, ?, ?, 'N')",
				ids[i] = ManagedModel.id(), "T" + m.ns, names[i] + m.ns, names[i].toLowerCase(), m.strc);
		return ids;
	}

	/** Requests a group (WFGB_I/U/D) of maps {source id, target id[, line request type]} and deploys it: the RETURN rows. */
	static List<Map<String, String>> deploy(Client c, ManagedModel m, String grpTp, String grpId, String nm, String[]... maps) throws Exception {
		// p alternates name and value as c.call expects; the group-level fields come first, and
		// REL_GRP_DEF is derived from nm.
		List<String> p = new ArrayList<String>();
		for (String s : new String[] { "TRG_TP_CD", "MM_LGCL_REL_GRP_UDM", "GRP_REQ_TP_CD", grpTp, "REL_GRP_ID", grpId, "REL_GRP_NM", nm, "REL_GRP_DEF", "def " + nm,
			"DAT_STRC_ID", m.strc }) p.add(s);
		String[] cols = { "REQ_TP_CD[]", "LINE[]", "PAR_ELEM_INFO_ID[]", "ELEM_INFO_ID[]", "REL_TP_CD[]", "ELEM_REL_DESC[]" };
		// Columns are built one at a time, each with one cell per map; with no maps the loop adds
		// no grid column at all, which is how a whole-group WFGB_D is sent.
		for (int k = 0; k < cols.length && maps.length > 0; k++) {
			StringBuilder v = new StringBuilder();
			for (int i = 0; i < maps.length; i++) {
				String[] cell = { maps[i].length > 2 ? maps[i][2] : "WFGB_I", "" + (i + 1), maps[i][0], maps[i][1], "RELT_FLOW", "line " + (i + 1) };
				// Cells are tab-joined, so two maps give WFGB_I, tab, WFGB_I for REQ_TP_CD[] and
				// 1, tab, 2 for LINE[].
				v.append(i > 0 ? "\t" : "").append(cell[k]);
			}
			p.add(cols[k]);
			p.add(v.toString());
		}
		return ok(c.call(ManagedModel.A + "workflow.NewWFUdmDeployAction", p.toArray(new String[p.size()]))).table("RETURN");
	}

	/**
	 * Calls a userdef action and returns the named table of a reply that ok has checked.
	 */
	static List<Map<String, String>> t(Client c, String action, String table, String... nv) throws Exception {
		return ok(c.call(U + action, nv)).table(table);
	}

	@Test
	public void deployTwoMapsThenSearchAndDrawThem() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		ManagedModel m = new ManagedModel();
		String[] o = objs(m, "ERP", "HR", "PAY", "GL");
		String erp = o[0], hr = o[1], pay = o[2], gl = o[3], nm = "udm " + m.ns;
		// An empty REL_GRP_ID with WFGB_I asks for a new group; the id it gets comes back in the
		// first RETURN row.
		List<Map<String, String>> r = deploy(c, m, "WFGB_I", "", nm, new String[] { erp, hr }, new String[] { erp, pay });
		// GRP_ERROR_ID is the group-wide outcome, read from row 1, while VALD_CHECK_SUCC_YN is
		// given per map line.
		assertEquals("DEPLOY_OK Y Y", r.get(0).get("GRP_ERROR_ID") + " " + r.get(0).get("VALD_CHECK_SUCC_YN") + " " + r.get(1).get("VALD_CHECK_SUCC_YN"));
		String grp = r.get(0).get("REL_GRP_ID");
		// A second group maps HR to GL, so the later searches see a map outside the first group.
		assertEquals("DEPLOY_OK", deploy(c, m, "WFGB_I", "", "next " + nm, new String[] { hr, gl }).get(0).get("GRP_ERROR_ID"));

		List<Map<String, String>> g = t(c, "UdmLgclRelGrpListGetAction", "RETURN", "FIELD", "REL_GRP_NM", "KEYWORD", nm, "DAT_STRC_ID", m.strc);
		assertEquals(1, g.size());
		// REL_CNT counts the maps of the group, 2 here.
		assertEquals(grp + " 2", str(g.get(0), "REL_GRP_ID", "REL_CNT"));
		List<Map<String, String>> l = t(c, "ElemRelByGrpListGetAction", "RETURN", "REL_GRP_ID", grp);
		// The rows come in line order, and their descriptions are those deploy derived from the
		// line numbers.
		assertEquals("ERP>HR line 1|ERP>PAY line 2", pair(l.get(0), m) + " " + l.get(0).get("ELEM_REL_DESC") + "|" + pair(l.get(1), m) + " " + l.get(1).get("ELEM_REL_DESC"));
		assertEquals(2, l.size());
		// the maps from ERP by the source's name, and those of the groups named so
		l = t(c, "ElemRelByRelListGetAction", "RETURN", "SRC_OBJ_TP_CD", "T" + m.ns, "SRC_FIELD", "OBJ_PHSC_NM", "SRC_KEYWORD", "ERP" + m.ns);
		assertEquals("ERP>HR ERP>PAY", pair(l.get(0), m) + " " + pair(l.get(1), m));
		assertEquals(2, l.size());
		// %nm matches both nm and next nm; the target keyword then leaves only the HR to GL map of
		// the second group.
		l = t(c, "ElemRelByRelListGetAction", "RETURN", "FIELD", "REL_GRP_NM", "KEYWORD", "%" + nm, "TRG_FIELD", "OBJ_LGCL_NM", "TRG_KEYWORD", "GL" + m.ns);
		assertEquals("HR>GL next " + nm, pair(l.get(0), m) + " " + l.get(0).get("REL_GRP_NM"));
		assertEquals(1, l.size());
		// HR takes part in two maps across both groups: ERP to HR, and HR to GL.
		assertEquals(2, t(c, "UdmByRelListGetAction", "RETURN", "OBJ_ID", hr).size());
		// The group info, relation info and group history actions are each looked up by a source
		// and target id pair, here ERP to PAY.
		assertEquals(nm, t(c, "UdmGrpInfoGetAction", "RETURN", "PAR_ELEM_INFO_ID", erp, "ELEM_INFO_ID", pay).get(0).get("REL_GRP_NM"));
		assertEquals("RELT_FLOW", t(c, "UdmRelInfoGetAction", "RETURN", "PAR_ELEM_INFO_ID", erp, "ELEM_INFO_ID", pay).get(0).get("REL_TP_CD"));
		assertEquals("WFGB_I", t(c, "UdmGrpHistoryGetAction", "RETURN", "PAR_ELEM_INFO_ID", erp, "ELEM_INFO_ID", pay).get(0).get("REQ_TP_CD"));
		// the objects to map, by type and name
		l = t(c, "UdmSearchListGetAction", "RETURN", "OBJ_TP_CD", "T" + m.ns, "FIELD", "ALL", "KEYWORD", "%" + m.ns, "DAT_STRC_ID", m.strc);
		// Rows come back sorted by physical name: ERP, GL, HR, PAY.
		assertEquals("ERP" + m.ns + " GL" + m.ns + " HR" + m.ns + " PAY" + m.ns, l.get(0).get("OBJ_PHSC_NM") + " " + l.get(1).get("OBJ_PHSC_NM") + " "
			+ l.get(2).get("OBJ_PHSC_NM") + " " + l.get(3).get("OBJ_PHSC_NM"));
		assertEquals(4, l.size());
		// the map drawn from two maps, then widened to the maps out of HR and into HR
		Reply d = ok(c.call(U + "UdmMapGetAction", "PAR_ELEM_INFO_ID[]", erp + "\t" + erp, "ELEM_INFO_ID[]", hr + "\t" + pay));
		assertEquals(3, d.table("RETURN").size());
		assertEquals(2, d.table("RETURN_REL").size());
		// Each TRG_ELEM_REL entry is a source,target id pair joined by a comma; from ERP,HR the
		// map reaches GL through HR to GL.
		d = ok(c.call(U + "UdmMapTrgGetAction", "TRG_ELEM_REL[]", erp + "," + hr));
		assertEquals("GL" + m.ns + " HR>GL", d.table("RETURN").get(0).get("OBJ_PHSC_NM") + " " + pair(d.table("RETURN_REL").get(0), m));
		d = ok(c.call(U + "UdmMapSrcGetAction", "SRC_ELEM_REL[]", hr + "," + gl));
		assertEquals("ERP" + m.ns + " ERP>HR", d.table("RETURN").get(0).get("OBJ_PHSC_NM") + " " + pair(d.table("RETURN_REL").get(0), m));
		assertEquals(2, t(c, "UdmMapExpSearchAction", "RETURN", "SRC_ELEM_REL[]", erp + "," + pay, "TRG_ELEM_REL[]", hr + "," + gl).size());

		// the same group name again is refused and keeps nothing
		Map<String, String> dup = deploy(c, m, "WFGB_I", "", nm, new String[] { pay, gl }).get(0);
		assertEquals("DEPLOY_ERR", dup.get("GRP_ERROR_ID"));
		assertEquals("1", ManagedModel.one("SELECT COUNT(*) FROM MM_CD_NM WHERE MM_CD = 'SMSG_ME016' AND DISPLAY_NM = ?", dup.get("GRP_ERROR_MSG")));
		// No group map may exist with PAY as source, since PAY was only ever a target before this
		// refused request.
		assertNull(ManagedModel.one("SELECT REL_GRP_ID FROM MM_REL_GRP_MAP WHERE PAR_ELEM_INFO_ID = ?", pay));
	}

	@Test
	public void aChangedGroupGetsExactlyItsRequestedMapsAndADeletedOneNone() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		ManagedModel m = new ManagedModel();
		String[] o = objs(m, "ERP", "HR", "PAY", "GL");
		String nm = "chg " + m.ns;
		// The group starts with ERP to HR and ERP to PAY.
		String grp = deploy(c, m, "WFGB_I", "", nm, new String[] { o[0], o[1] }, new String[] { o[0], o[2] }).get(0).get("REL_GRP_ID");
		Thread.sleep(1100);	// a request is keyed by its group and second
		// The change keeps ERP to PAY (WFGB_U), removes ERP to HR (WFGB_D) and adds ERP to GL (the
		// default WFGB_I), so the group must end with exactly ERP>PAY and ERP>GL.
		assertEquals("DEPLOY_OK", deploy(c, m, "WFGB_U", grp, nm, new String[] { o[0], o[2], "WFGB_U" }, new String[] { o[0], o[1], "WFGB_D" },
			new String[] { o[0], o[3] }).get(0).get("GRP_ERROR_ID"));
		List<Map<String, String>> l = t(c, "ElemRelByGrpListGetAction", "RETURN", "REL_GRP_ID", grp);
		assertEquals("ERP>PAY ERP>GL", pair(l.get(0), m) + " " + pair(l.get(1), m));
		assertEquals(2, l.size());
		l = t(c, "UdmGrpHistoryGetAction", "RETURN", "PAR_ELEM_INFO_ID", o[0], "ELEM_INFO_ID", o[2]);
		// History lists the newest request first: the WFGB_U of the change, then the original
		// WFGB_I.
		assertEquals("WFGB_U WFGB_I", l.get(0).get("REQ_TP_CD") + " " + l.get(1).get("REQ_TP_CD"));
		// Same one-second spacing as before the change, now before the deletion.
		Thread.sleep(1100);
		// A group-level WFGB_D with no maps removes the whole group.
		assertEquals("DEPLOY_OK", deploy(c, m, "WFGB_D", grp, nm).get(0).get("GRP_ERROR_ID"));
		assertEquals(0, t(c, "ElemRelByGrpListGetAction", "RETURN", "REL_GRP_ID", grp).size());
		// FIELD ALL searches every field for nm, and the deleted group no longer shows.
		assertEquals(0, t(c, "UdmLgclRelGrpListGetAction", "RETURN", "FIELD", "ALL", "KEYWORD", nm).size());
		// a change of a group that is gone is refused
		assertEquals("DEPLOY_ERR N", str(deploy(c, m, "WFGB_U", grp, nm, new String[] { o[0], o[1] }).get(0), "GRP_ERROR_ID", "GRP_VALD_CHECK_SUCC_YN"));
	}

	@Test
	public void requestedValuesAndAComboOfUserDefinedMeta() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		ManagedModel m = new ManagedModel();
		// tp is a fresh type with one text column GRADE; the type and column rows are written
		// straight to the tables.
		String tp = "V" + m.ns;
		ManagedModel.sql("INSERT INTO MM_ELEM_TYPE (ELEM_TP_ID, ELEM_TP_NM, HIER_LVL) VALUES (?, 'application', 1)", tp);
		ManagedModel.sql("INSERT INTO MM_ELEM_VAR_COL_TYPE (ELEM_TP_ID, COL_PHSC_NM, COL_SEQ, DISP_SEQ, ATTR_TP_CD, DEL_YN) VALUES (?, 'GRADE', 1, 1, 'text', 'N')", tp);
		List<Map<String, String>> r = ok(c.call(ManagedModel.A + "workflow.NewUserDefMetaDeployAction", "REQ_TP_CD[]", "WFGB_I\tWFGB_I", "LINE[]", "1\t2",
			"OBJ_NM[]", "HR" + m.ns + "\tPAY" + m.ns, "OBJ_TP_CD[]", tp + "\t" + tp, "DAT_STRC_ID[]", m.strc + "\t" + m.strc,
			"UDP_ID[]", "GRADE", "UDP_ID[]", "GRADE", "UDP_VAL[]", "gold", "UDP_VAL[]", "silver")).table("RETURN");
		// Each deployed row returns its object id and request date, which together address the
		// requested values.
		String d = r.get(0).get("REQ_DT");
		Reply v = ok(c.call(U + "UDMValGetListAction", "ELEM_INFO_ID[]", r.get(0).get("ID") + "\t" + r.get(1).get("ID"), "REQ_DT[]", d + "\t" + r.get(1).get("REQ_DT"),
			"ELEM_TP_ID[]", tp + "\t" + tp, "COL_PHSC_NM[]", "GRADE\tGRADE"));
		// A TreeSet sorts the values, so the check does not depend on row order.
		java.util.Set<String> vals = new java.util.TreeSet<String>();
		for (Map<String, String> row : v.table("RETURN")) vals.add(row.get("STR_VAL"));
		assertEquals("[gold, silver]", vals.toString());
		assertEquals("HR" + m.ns + " PAY" + m.ns, v.table("RETURN_OBJ_NM").get(0).get("ELEM_PHSC_NM") + " " + v.table("RETURN_OBJ_NM").get(1).get("ELEM_PHSC_NM"));
		// An unknown object id yields an empty RETURN table rather than an error.
		assertEquals(0, ok(c.call(U + "UDMValGetListAction", "ELEM_INFO_ID[]", "nosuch" + m.ns, "REQ_DT[]", d, "ELEM_TP_ID[]", tp, "COL_PHSC_NM[]", "GRADE")).table("RETURN").size());
		// a column whose values are the objects of a type (its SQL_COMBO query)
		ManagedModel.sql("INSERT INTO MM_ELEM_VAR_COL_ATTR (ELEM_TP_ID, COL_PHSC_NM, ATTR_VAL, LANG_CD, ATTR_VAL_NM) VALUES (?, 'APP', 'SQL_COMBO', 'ko-KR', 'mm.udm.elemCombo'),"
			+ " (?, 'APP', 'SQL_COMBO', 'en-US', 'mm.udm.elemCombo')", tp, tp);
		// The APP column's SQL_COMBO attribute names the query mm.udm.elemCombo in both languages;
		// with REL_TYPE_KEY tp the combo lists HR and PAY, the objects of type tp, as CODE_NM.
		List<Map<String, String>> l = t(c, "UDMRelComboGetListAction", "RETURN", "ELEM_TP_ID", tp, "COL_PHSC_NM", "APP", "REL_TYPE_KEY", tp);
		assertEquals("HR" + m.ns + " PAY" + m.ns, l.get(0).get("CODE_NM") + " " + l.get(1).get("CODE_NM"));
		assertEquals(2, l.size());
	}

	static String pair(Map<String, String> row, ManagedModel m) {
		// Every occurrence of ns is cut from both names, so ERPns>HRns reads ERP>HR; a missing
		// name shows as null.
		return (row.get("SRC_OBJ_PHSC_NM") + ">" + row.get("TRG_OBJ_PHSC_NM")).replace(m.ns, "");
	}
}
