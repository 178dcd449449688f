/*
 * Requests and deploys mapping groups through NewWFMMapDeployAction, then reads them with the
 * metamap actions. deploy builds the tab-joined line parameters from short arrays of four to six
 * values, and rels lists a group's relations. The three tests cover a new group with a refused
 * duplicate name, a deploy stopped by bad lines, and a change followed by a deletion run through
 * the workflow engine's work item. A group's requests are keyed to the second, so successive
 * requests are spaced by sleeps of just over a second.
 */
package com.ixdevia.mm.mapping;

import static com.ixdevia.mm.mapping.ManagedModel.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Mapping groups requested and deployed through NewWFMMapDeploy, then searched and read. */
public class MetaMapTest {
	static final String MM = ManagedModel.A + "metamap.";

	/** Requests a group (type WFGB_I/U/D) with lines {srcTable, srcCol, trgTable, trgCol} of structure m and deploys it. */
	static Reply deploy(Client c, ManagedModel m, String grpTp, String grpId, String grpNm, String[]... lines) throws Exception {
		// p holds name and value in turn, the pair form every call here uses.
		List<String> p = new ArrayList<String>();
		String[] kv = { "TRG_TP_CD", "MM_LGCL_REL_GRP", "GRP_REQ_TP_CD", grpTp, "REL_GRP_ID", grpId, "REL_GRP_NM", grpNm, "REL_GRP_TP_CD", "RGTP_M",
			"REL_GRP_DTL", "detail of " + grpNm };
		for (String s : kv) p.add(s);
		String[] cols = { "REQ_TP_CD[]", "LINE[]", "LGCL_REL_TP_CD[]", "SRC_DAT_STRC_NM[]", "SRC_PAR_ELEM_PHSC_NM[]", "SRC_ELEM_PHSC_NM[]", "SRC_TP_CD[]",
			"TRG_DAT_STRC_NM[]", "TRG_PAR_ELEM_PHSC_NM[]", "TRG_ELEM_PHSC_NM[]", "TTRG_TP_CD[]", "LGCL_REL_DEF[]", "LGCL_REL_ID[]" };
		// Each of the 13 columns becomes one parameter holding its values over all lines joined by
		// tabs; with no lines no column parameter is added.
		for (int k = 0; k < cols.length && lines.length > 0; k++) {
			StringBuilder v = new StringBuilder();
			for (int i = 0; i < lines.length; i++) {
				String[] l = lines[i];
				// For a line such as S_CUST, CUST_ID, T_CUST, ID this gives WFGB_I, 1, RELT_PHSC,
				// ns, S_CUST, CUST_ID, DFOT_STRC, ns, T_CUST, ID, DFOT_STRC, CUST_ID->ID and an
				// empty id; a fifth value replaces the request type and a sixth the existing
				// relation id.
				String[] cell = { l.length > 4 ? l[4] : "WFGB_I", "" + (i + 1), "RELT_PHSC", m.ns, l[0], l[1], "DFOT_STRC", m.ns, l[2], l[3], "DFOT_STRC",
					l[1] + "->" + l[3], l.length > 5 ? l[5] : "" };
				v.append(i > 0 ? "\t" : "").append(cell[k]);
			}
			p.add(cols[k]);
			p.add(v.toString());
		}
		// The whole reply is returned: RETURN row 0 carries the group result, and later rows carry
		// per-line messages, as the bad-lines test reads them.
		return ok(c.call(ManagedModel.A + "workflow.NewWFMMapDeployAction", p.toArray(new String[p.size()])));
	}

	static List<Map<String, String>> rels(Client c, String grpId) throws Exception {
		// Page 1 of up to 100 relations, which is enough for the few lines these tests deploy.
		return ok(c.call(MM + "LgclRelByGrpListGetAction", "REL_GRP_ID", grpId, "PAGE_NUM", "1", "FETCH_SIZE", "100")).table("RETURN");
	}

	@Test
	public void deployAGroupOfTwoColumnMapsThenSearchIt() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		ManagedModel m = new ManagedModel();
		String[] s = m.table("S_CUST", "CUST_ID", "CUST_NM");
		m.table("T_CUST", "ID", "NAME");
		// Both columns of S_CUST are found by their parent's name.
		assertEquals(2, ok(c.call(MM + "DatStrcColumListGetAction", "DAT_STRC_ID", m.strc, "FIELD", "PAR_ELEM_PHSC_NM", "KEYWORD", "S_CUST",
			"PAGE_NUM", "1", "FETCH_SIZE", "10")).table("RETURN").size());
		String nm = "grp " + m.ns;
		Map<String, String> r = deploy(c, m, "WFGB_I", "", nm, new String[] { "S_CUST", "CUST_ID", "T_CUST", "ID" },
			new String[] { "S_CUST", "CUST_NM", "T_CUST", "NAME" }).table("RETURN").get(0);
		assertEquals("DEPLOY_OK", r.get("GRP_ERROR_ID"));
		String grp = r.get("GRP_ID");
		List<Map<String, String>> l = rels(c, grp);
		assertEquals(2, l.size());
		// The relations come back in line order.
		assertEquals("CUST_ID", l.get(0).get("SRC_ELEM_PHSC_NM"));
		assertEquals("NAME", l.get(1).get("TRG_ELEM_PHSC_NM"));
		List<Map<String, String>> g = ok(c.call(MM + "LgclRelGrpListGetAction", "FIELD", "REL_GRP_NM", "KEYWORD", nm, "REL_GRP_TP_CD", "ALL",
			"PAGE_NUM", "1", "FETCH_SIZE", "10")).table("RETURN");
		assertEquals(1, g.size());
		assertEquals("2", g.get(0).get("REL_CNT"));
		Map<String, String> one = ok(c.call(MM + "LgclRelGetAction", "LGCL_REL_ID", l.get(0).get("LGCL_REL_ID"))).table("RETURN").get(0);
		assertEquals("S_CUST", one.get("SRC_PAR_ELEM_PHSC_NM"));
		// The target's logical name is the lowercased physical name that elem stores.
		assertEquals("id", one.get("TRG_OBJ_LGCL_NM"));
		assertEquals(2, ok(c.call(MM + "LgclRelListGetAction", "REL_GRP_NM", nm)).table("RETURN").size());
		// Both relations have a column of S_CUST as their source, so listing by the table element
		// s[0] finds 2.
		assertEquals(2, ok(c.call(MM + "LgclRelByElemListGetAction", "ELEM_INFO_ID", s[0])).table("RETURN").size());
		assertEquals(1, ok(c.call(MM + "MetaMapTabListGetAction", "LGCL_REL_ID[]", l.get(0).get("LGCL_REL_ID"))).table("RETURN_SRCTRG").size());
		assertEquals("detail of " + nm, ok(c.call(MM + "LgclRelGrpGetAction", "REL_GRP_ID", grp)).table("RETURN").get(0).get("REL_GRP_DTL"));
		// the same name again is refused and nothing is kept
		Map<String, String> dup = deploy(c, m, "WFGB_I", "", nm, new String[] { "S_CUST", "CUST_ID", "T_CUST", "NAME" }).table("RETURN").get(0);
		assertEquals("DEPLOY_ERR", dup.get("GRP_ERROR_ID"));
		// Only one group carries the name, so the refused deploy added none.
		assertEquals("1", ManagedModel.one("SELECT COUNT(*) FROM MM_LGCL_REL_GRP WHERE REL_GRP_NM = ?", nm));
	}

	@Test
	public void aLineWhoseColumnIsUnknownOrNotUniqueStopsTheDeploy() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		ManagedModel m = new ManagedModel();
		m.table("S_ORD", "ORD_ID");
		m.table("T_ORD", "ID");
		// T_ORD is created twice, so a column ID under T_ORD is no longer unique.
		m.table("T_ORD", "ID");
		String nm = "bad " + m.ns;
		// The first line maps ORD_ID to itself, the second names an unknown column and the third a
		// target that is not unique.
		List<Map<String, String>> r = deploy(c, m, "WFGB_I", "", nm, new String[] { "S_ORD", "ORD_ID", "S_ORD", "ORD_ID" },
			new String[] { "S_ORD", "NO_SUCH", "S_ORD", "ORD_ID" }, new String[] { "S_ORD", "ORD_ID", "T_ORD", "ID" }).table("RETURN");
		assertEquals("DEPLOY_ERR", r.get(0).get("GRP_ERROR_ID"));
		// Validation is reported as passed even though the deploy fails on its lines.
		assertEquals("Y", r.get(0).get("VALD_CHECK_SUCC_YN"));
		// The test expects RETURN row 1 to carry the text of code SMSG_ME013 and row 2 the text of
		// SMSG_ME014.
		assertEquals("1", ManagedModel.one("SELECT COUNT(*) FROM MM_CD_NM WHERE MM_CD = 'SMSG_ME013' AND DISPLAY_NM = ?", r.get(1).get("ERROR_MSG")));
		assertEquals("1", ManagedModel.one("SELECT COUNT(*) FROM MM_CD_NM WHERE MM_CD = 'SMSG_ME014' AND DISPLAY_NM = ?", r.get(2).get("ERROR_MSG")));
		// No group request was kept for the name.
		assertNull(ManagedModel.one("SELECT REL_GRP_ID FROM MM_LGCL_REL_GRP_REQ WHERE REL_GRP_NM = ?", nm));
	}

	@Test
	public void changeThenDeleteAGroupKeepsItsHistory() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		ManagedModel m = new ManagedModel();
		String[] s = m.table("S_ITEM", "ITEM_ID", "ITEM_NM", "PRICE");
		String[] t = m.table("T_ITEM", "ID", "NAME", "AMT");
		String nm = "chg " + m.ns;
		String grp = deploy(c, m, "WFGB_I", "", nm, new String[] { "S_ITEM", "ITEM_ID", "T_ITEM", "ID" },
			new String[] { "S_ITEM", "ITEM_NM", "T_ITEM", "ID" }).table("RETURN").get(0).get("GRP_ID");
		List<Map<String, String>> l = rels(c, grp);
		// For ITEM_ID and ID, a pair related in the group, the check answers 0; once the change
		// drops that relation it answers 1.
		assertEquals("0", ok(c.call(MM + "LgclDuplicateCheckAction", "SRC_OBJ_ID", s[1], "TRG_OBJ_ID", t[1])).value("RETURN"));
		Thread.sleep(1100);	// a request is keyed by its group and second
		// the second line now goes to NAME, the first is dropped, PRICE -> AMT is added
		Map<String, String> r = deploy(c, m, "WFGB_U", grp, nm, new String[] { "S_ITEM", "ITEM_NM", "T_ITEM", "NAME", "WFGB_U", l.get(1).get("LGCL_REL_ID") },
			new String[] { "S_ITEM", "ITEM_ID", "T_ITEM", "ID", "WFGB_D", l.get(0).get("LGCL_REL_ID") },
			new String[] { "S_ITEM", "PRICE", "T_ITEM", "AMT" }).table("RETURN").get(0);
		assertEquals("DEPLOY_OK", r.get("GRP_ERROR_ID"));
		l = rels(c, grp);
		assertEquals(2, l.size());
		assertEquals("ITEM_NM>NAME PRICE>AMT", l.get(0).get("SRC_ELEM_PHSC_NM") + ">" + l.get(0).get("TRG_ELEM_PHSC_NM") + " "
			+ l.get(1).get("SRC_ELEM_PHSC_NM") + ">" + l.get(1).get("TRG_ELEM_PHSC_NM"));
		assertEquals("1", ok(c.call(MM + "LgclDuplicateCheckAction", "SRC_OBJ_ID", s[1], "TRG_OBJ_ID", t[1])).value("RETURN"));
		List<Map<String, String>> h = ok(c.call(MM + "LgclRelGrpHistoryGetAction", "REL_GRP_ID", grp)).table("RETURN");
		assertEquals(2, h.size());
		// The newest history row is the change, and it counts 3 lines, the dropped one included.
		assertEquals("WFGB_U 3", h.get(0).get("REQ_TP_CD") + " " + h.get(0).get("REL_CNT"));
		// The change's own lines are read by its REQ_DT.
		assertEquals(3, ok(c.call(MM + "MMapHistoryAction", "REL_GRP_ID", grp, "REQ_DT", h.get(0).get("REQ_DT"))).table("RETURN").size());
		List<Map<String, String>> g = ok(c.call(MM + "RelByRelGrpIdGetAction", "REL_GRP_ID", grp)).table("RETURN_2");
		assertEquals(4, g.size());
		// a deletion approved in the workflow engine (WorkFlowApplication.deploy runs the work item so)
		Thread.sleep(1100);
		// The deletion runs without the web: the work item of type MM_LGCL_REL_GRP records the
		// request through addReq, whose first row gives the GRP_ID and GRP_REQ_DT that deploy then
		// applies, all within one DAO transaction that is committed afterwards.
		CommonDAO dao = new CommonDAO();
		try {
			dao.begin();
			AbstractWorkItem w = new WorkFlowApplication(dao.getDBAssistant(), "ko-KR").getWorkItem("MM_LGCL_REL_GRP");
			HashMap in = new HashMap();
			in.put("GRP_REQ_TP_CD", "WFGB_D");
			in.put("REL_GRP_ID", grp);
			in.put("REL_GRP_NM", nm);
			in.put("SESS_LANG_TYPE", "ko-KR");
			in.put("SESS_USER_ID", "1");
			HashMap res = w.addReq(com.ixdevia.mm.common.util.DateUtil.getToday(), in)[0];
			w.deploy((String) res.get("GRP_ID"), (String) res.get("GRP_REQ_DT"), "WFGB_D");
			dao.commit();
		} finally {
			dao.close();
		}
		assertEquals(0, rels(c, grp).size());
		// The group row is kept and only flagged deleted, and none of its relations remain
		// undeleted, which is why its history can still be read.
		assertEquals("Y", ManagedModel.one("SELECT DEL_YN FROM MM_LGCL_REL_GRP WHERE REL_GRP_ID = ?", grp));
		assertEquals("0", ManagedModel.one("SELECT COUNT(*) FROM MM_LGCL_REL WHERE REL_GRP_ID = ? AND DEL_YN = 'N'", grp));
	}
}
