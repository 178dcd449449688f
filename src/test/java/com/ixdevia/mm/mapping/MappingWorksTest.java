/*
 * Checks that mapping requests made through WFRequestAction, and not deployed, are listed through
 * works boxes. box creates a new box and moves each requested row into it, and the workflow form
 * actions are then read by that box's id. Three kinds are covered in turn: a mapping group of two
 * column lines, a map group between two user-defined objects made by UdmMapTest.objs, and two
 * relation objects. The last also shows that the mapping form action gives no lines for a box
 * holding another kind of row.
 */
package com.ixdevia.mm.mapping;

import static com.ixdevia.mm.mapping.ManagedModel.ok;
import static com.ixdevia.mm.mapping.UserDefMetaTest.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Mapping groups, map groups and relation objects requested (not deployed) show in the works box and as the approval forms of a box. */
public class MappingWorksTest {
	static final String WF = ManagedModel.A + "workflow.", BOX = ManagedModel.A + "worksbox.";

	/** A new works box holding the requested rows (type, id): its id. */
	static String box(Client c, String tp, String... ids) throws Exception {
		// The new box's id is taken from RESULT.
		String box = ok(c.call(BOX + "WorksBoxRegistModifyAction", "WORKS_BOX_NM", "box " + System.nanoTime())).value("RESULT");
		// p holds one TRG_IDS[] pair for each id, each value being the type, a tab and the id,
		// followed by three fixed pairs; two ids give 4 + 6 = 10 slots.
		String[] p = new String[ids.length * 2 + 6];
		for (int i = 0; i < ids.length; i++) { p[2 * i] = "TRG_IDS[]"; p[2 * i + 1] = tp + "\t" + ids[i]; }
		System.arraycopy(new String[] { "SRC_WORKS_BOX_ID", "", "TRG_WORKS_BOX_ID", box, "ALL_KUBUN", "" }, 0, p, ids.length * 2, 6);
		ok(c.call(BOX + "WorksMoveAction", p));
		return box;
	}

	static Reply request(Client c, String... nv) throws Exception {
		return ok(c.call(WF + "WFRequestAction", nv));
	}

	@Test
	public void requestedMappingsShowAsTheFormsOfTheirBoxes() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		ManagedModel m = new ManagedModel();
		// Only the tables' names matter here, since the request below names its columns by
		// structure name and physical names rather than by id.
		m.table("S_BOX", "BOX_ID", "BOX_NM");
		m.table("T_BOX", "ID", "NAME");
		String nm = "works " + m.ns;
		// a mapping group of two lines
		String grp = request(c, "TRG_TP_CD", "MM_LGCL_REL_GRP", "GRP_REQ_TP_CD", "WFGB_I", "REL_GRP_ID", "", "REL_GRP_NM", nm, "REQ_TP_CD[]", "WFGB_I\tWFGB_I",
			"LINE[]", "1\t2", "LGCL_REL_TP_CD[]", "RELT_PHSC\tRELT_PHSC", "SRC_DAT_STRC_NM[]", m.ns + "\t" + m.ns, "SRC_PAR_ELEM_PHSC_NM[]", "S_BOX\tS_BOX",
			"SRC_ELEM_PHSC_NM[]", "BOX_ID\tBOX_NM", "SRC_TP_CD[]", "DFOT_STRC\tDFOT_STRC", "TRG_DAT_STRC_NM[]", m.ns + "\t" + m.ns,
			"TRG_PAR_ELEM_PHSC_NM[]", "T_BOX\tT_BOX", "TRG_ELEM_PHSC_NM[]", "ID\tNAME", "TTRG_TP_CD[]", "DFOT_STRC\tDFOT_STRC", "LGCL_REL_DEF[]", "a\tb",
			"LGCL_REL_ID[]", "\t").table("RETURN").get(0).get("GRP_ID");
		Reply r = ok(c.call(WF + "NewWFMMapListGetAction", "WORKS_BOX_ID", box(c, "MM_LGCL_REL_GRP", grp)));
		// A group that was requested but not deployed shows in its box with status WFST_B.
		assertEquals(nm + " WFST_B", str(r.table("RETURN_GRP").get(0), "REL_GRP_NM", "APPR_STAT_TP_CD"));
		assertEquals("BOX_ID>ID BOX_NM>NAME", r.table("RETURN").get(0).get("SRC_ELEM_PHSC_NM") + ">" + r.table("RETURN").get(0).get("TRG_ELEM_PHSC_NM") + " "
			+ r.table("RETURN").get(1).get("SRC_ELEM_PHSC_NM") + ">" + r.table("RETURN").get(1).get("TRG_ELEM_PHSC_NM"));

		// a map group between two user-defined meta objects
		String[] o = UdmMapTest.objs(m, "CRM", "DW");
		// One line maps o[0], as the parent element, to o[1] with relation type RELT_FLOW; here
		// the group id comes back as REL_GRP_ID.
		String udm = request(c, "TRG_TP_CD", "MM_LGCL_REL_GRP_UDM", "GRP_REQ_TP_CD", "WFGB_I", "REL_GRP_ID", "", "REL_GRP_NM", "udm " + nm, "DAT_STRC_ID", m.strc,
			"REQ_TP_CD[]", "WFGB_I", "LINE[]", "1", "PAR_ELEM_INFO_ID[]", o[0], "ELEM_INFO_ID[]", o[1], "REL_TP_CD[]", "RELT_FLOW").table("RETURN").get(0).get("REL_GRP_ID");
		// The works view lists the request under its own type, which is the type that box passes
		// when it moves the row.
		assertEquals("MM_LGCL_REL_GRP_UDM", ManagedModel.one("SELECT TRG_TP_CD FROM V_MM_WORKS WHERE TRG_ID = ?", udm));
		r = ok(c.call(WF + "NewWFUdmListGetAction", "WORKS_BOX_ID", box(c, "MM_LGCL_REL_GRP_UDM", udm)));
		assertEquals("udm " + nm, r.table("RETURN_GRP").get(0).get("REL_GRP_NM"));
		assertEquals("CRM>DW", UdmMapTest.pair(r.table("RETURN").get(0), m));
		// No row exists in MM_REL_GRP_MAP for the group, because it was only requested.
		assertNull(ManagedModel.one("SELECT REL_GRP_ID FROM MM_REL_GRP_MAP WHERE REL_GRP_ID = ?", udm));

		// two relation objects; a box of another kind gives a mapping form no lines
		List<Map<String, String>> obj = request(c, "TRG_TP_CD", "MM_REL_OBJ", "REQ_TP_CD[]", "WFGB_I\tWFGB_I", "LINE[]", "1\t2", "OBJ_NM[]", "A" + m.ns + "\tB" + m.ns,
			"OBJ_TP_CD[]", "OBJT_BIZ\tOBJT_BIZ", "DAT_STRC_ID[]", m.strc + "\t" + m.strc).table("RETURN");
		String objBox = box(c, "MM_REL_OBJ", obj.get(0).get("ID"), obj.get(1).get("ID"));
		List<Map<String, String>> l = ok(c.call(WF + "NewUserDefObjListGetAction", "WORKS_BOX_ID", objBox)).table("RETURN");
		assertEquals("A" + m.ns + " B" + m.ns, l.get(0).get("OBJ_NM") + " " + l.get(1).get("OBJ_NM"));
		assertEquals(2, l.size());
		// The mapping form action finds no lines in a box that holds only relation objects.
		assertEquals(0, ok(c.call(WF + "NewWFMMapListGetAction", "WORKS_BOX_ID", objBox)).table("RETURN").size());
	}
}
