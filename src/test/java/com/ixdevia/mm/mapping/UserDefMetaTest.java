/*
 * Exercises the user-defined meta deploy action and the metamap actions that read its objects
 * back. The objects are read as a flat list, singly with their typed columns, as children, as
 * parent, as a hierarchy, through hierarchical relations and as an approval form. The test first
 * writes two types, their variable columns and a column attribute into the database, then deploys
 * three objects. It then inserts the parent relations, the long-text pieces and the file row that
 * the reads need. str, also used by UdmMapTest, joins chosen row values with spaces.
 */
package com.ixdevia.mm.mapping;

import static com.ixdevia.mm.mapping.ManagedModel.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

/** User-defined meta objects of a type of their own requested and deployed through NewUserDefMetaDeploy, then browsed flat, by parent and child, as a hierarchy. */
public class UserDefMetaTest {
	static final String MM = ManagedModel.A + "metamap.";

	@Test
	public void deployTwoObjectsThenBrowseThemWithTheirColumns() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		ManagedModel m = new ManagedModel();
		// sys is type level 1 and app level 2, both named from the namespace.
		String sys = "S" + m.ns, app = "A" + m.ns;
		ManagedModel.sql("INSERT INTO MM_ELEM_TYPE (ELEM_TP_ID, ELEM_TP_NM, HIER_LVL) VALUES (?, 'system', 1), (?, 'application', 2)", sys, app);
		// The app columns cover four kinds, OWNER include, GRADE text, NOTE CLOB and DOC file,
		// while sys has only GRADE.
		ManagedModel.sql("INSERT INTO MM_ELEM_VAR_COL_TYPE (ELEM_TP_ID, COL_PHSC_NM, COL_SEQ, DISP_SEQ, ATTR_TP_CD, DEL_YN) VALUES (?, 'OWNER', 1, 1, 'include', 'N'),"
			+ " (?, 'GRADE', 2, 2, 'text', 'N'), (?, 'NOTE', 3, 3, 'CLOB', 'N'), (?, 'DOC', 4, 4, 'file', 'N'), (?, 'GRADE', 1, 1, 'text', 'N')", app, app, app, app, sys);
		// OWNER takes its display value from the query mm.udm.userName in both languages.
		ManagedModel.sql("INSERT INTO MM_ELEM_VAR_COL_ATTR (ELEM_TP_ID, COL_PHSC_NM, ATTR_VAL, LANG_CD, ATTR_VAL_NM) VALUES (?, 'OWNER', 'SQL', 'ko-KR', 'mm.udm.userName'),"
			+ " (?, 'OWNER', 'SQL', 'en-US', 'mm.udm.userName')", app, app);
		// One UDP_ID[] and one UDP_VAL[] per line, each tab-split over its columns: HR gets OWNER
		// 1 and GRADE gold, PAY OWNER 1 and GRADE silver, ERP GRADE top.
		List<Map<String, String>> r = ok(c.call(ManagedModel.A + "workflow.NewUserDefMetaDeployAction", "REQ_TP_CD[]", "WFGB_I\tWFGB_I\tWFGB_I", "LINE[]", "1\t2\t3",
			"OBJ_NM[]", "HR\tPAY\tERP", "OBJ_TP_CD[]", app + "\t" + app + "\t" + sys, "DAT_STRC_ID[]", m.strc + "\t" + m.strc + "\t" + m.strc,
			"UDP_ID[]", "OWNER\tGRADE", "UDP_ID[]", "OWNER\tGRADE", "UDP_ID[]", "GRADE", "UDP_VAL[]", "1\tgold", "UDP_VAL[]", "1\tsilver", "UDP_VAL[]", "top"))
			.table("RETURN");
		assertEquals("DEPLOY_OK DEPLOY_OK DEPLOY_OK", r.get(0).get("VALID_ID") + " " + r.get(1).get("VALID_ID") + " " + r.get(2).get("VALID_ID"));
		// Ids come back in line order.
		String hr = r.get(0).get("ID"), pay = r.get(1).get("ID"), erp = r.get(2).get("ID");
		// the applications hang under the system (as a collection of user-defined meta would relate them)
		ManagedModel.sql("INSERT INTO MM_ELEM_REL (PAR_ELEM_INFO_ID, ELEM_INFO_ID, REL_TP_CD) VALUES (?, ?, 'RLTP_P'), (?, ?, 'RLTP_P')", erp, hr, erp, pay);
		// NOTE is stored in two pieces ordered by SEQ, which the single-object read joins into
		// long note.
		ManagedModel.sql("INSERT INTO MM_ELEM_VAR_COL_VAL (ELEM_INFO_ID, ELEM_TP_ID, COL_PHSC_NM, SEQ, STR_VAL) VALUES (?, ?, 'NOTE', 1, 'long '), (?, ?, 'NOTE', 2, 'note')",
			hr, app, hr, app);
		ManagedModel.sql("INSERT INTO MM_ELEM_FILE (ELEM_INFO_ID, ELEM_TP_ID, COL_PHSC_NM, FILE_NM) VALUES (?, ?, 'DOC', 'hr.pdf')", hr, app);

		List<Map<String, String>> l = ok(c.call(MM + "UserDefMetaListGetAction", "ELEM_TP_ID[]", app, "DAT_STRC_ID", m.strc)).table("RETURN");
		assertEquals("HR PAY", l.get(0).get("ELEM_PHSC_NM") + " " + l.get(1).get("ELEM_PHSC_NM"));
		assertEquals(2, l.size());
		Map<String, String> g = ok(c.call(MM + "UserDefMetaGetAction", "ELEM_INFO_ID", hr, "ELEM_TP_ID", app)).table("RETURN").get(0);
		// The expected owner name is read from CUSER for user 1, the id stored as OWNER.
		String admin = ManagedModel.one("SELECT USER_NM FROM CUSER WHERE USER_ID = 1");
		// In the read, OWNER holds the looked-up user name and OWNER_NM the stored id 1; DOC shows
		// the file name.
		assertEquals(admin + " 1 gold long note hr.pdf", g.get("OWNER") + " " + g.get("OWNER_NM") + " " + g.get("GRADE") + " " + g.get("NOTE") + " " + g.get("DOC"));
		// Children of ERP of type app, filtered by the keyword P%, leave only PAY.
		l = ok(c.call(MM + "UserDefMetaChildGetAction", "ELEM_INFO_ID", erp, "ELEM_TP_ID", app, "KEYWORD", "P%")).table("RETURN");
		assertEquals("PAY silver", l.get(0).get("ELEM_PHSC_NM") + " " + l.get(0).get("GRADE"));
		assertEquals(1, l.size());
		// The parent of PAY, asked as type sys, is ERP with its own GRADE.
		assertEquals("ERP top", str(ok(c.call(MM + "UserDefMetaParGetAction", "ELEM_INFO_ID", pay, "ELEM_TP_ID", sys)).table("RETURN").get(0), "ELEM_PHSC_NM", "GRADE"));
		l = ok(c.call(MM + "UserDefMetaHierListGetAction", "DAT_STRC_ID", m.strc)).table("RETURN");
		// ERP comes first with no parent, shown as null, then HR and PAY under ERP.
		assertEquals("ERP null|HR " + erp + "|PAY " + erp, str(l.get(0), "ELEM_PHSC_NM", "PAR_ELEM_INFO_ID") + "|" + str(l.get(1), "ELEM_PHSC_NM", "PAR_ELEM_INFO_ID")
			+ "|" + str(l.get(2), "ELEM_PHSC_NM", "PAR_ELEM_INFO_ID"));
		l = ok(c.call(MM + "UserDefMetaHierRelGetAction", "ELEM_INFO_ID", hr, "ELEM_TP_ID", sys)).table("RETURN");
		// From HR toward type sys, the relation reaches ERP with direction P.
		assertEquals("ERP P top", str(l.get(0), "ELEM_PHSC_NM", "REL_DIR", "GRADE"));

		// the request as an approval form
		String inst = ManagedModel.id();
		// The approval detail ties a fresh instance id to PAY's WFGB_I request at its request
		// date, and the form lists what was requested.
		ManagedModel.sql("INSERT INTO MM_APPR_REQ_DETAIL (INST_ID, TRG_TP_CD, TRG_ID, REQ_DT, REQ_TP_CD) VALUES (?, 'MM_UD_META', ?, ?, 'WFGB_I')", inst, pay, r.get(1).get("REQ_DT"));
		assertEquals("PAY silver", str(ok(c.call(ManagedModel.A + "workflow.NewUserDefMetaListGetAction", "INST_ID", inst)).table("RETURN").get(0), "ELEM_PHSC_NM", "GRADE"));

		// a request without a name fails whole; a deletion hides the object
		Thread.sleep(1100);
		// Without OBJ_NM[] the whole call fails, so no RETURN is read.
		assertFalse(c.call(ManagedModel.A + "workflow.NewUserDefMetaDeployAction", "REQ_TP_CD[]", "WFGB_I", "LINE[]", "1", "OBJ_TP_CD[]", app, "DAT_STRC_ID[]", m.strc).ok());
		ok(c.call(ManagedModel.A + "workflow.NewUserDefMetaDeployAction", "REQ_TP_CD[]", "WFGB_D", "LINE[]", "1", "OBJ_ID[]", pay, "OBJ_NM[]", "PAY", "OBJ_TP_CD[]", app));
		// After PAY's deletion only HR remains of type app.
		assertEquals(1, ok(c.call(MM + "UserDefMetaListGetAction", "ELEM_TP_ID[]", app, "DAT_STRC_ID", m.strc)).table("RETURN").size());
	}

	/**
	 * Values of the given columns in order, separated by single spaces; a missing column appears
	 * as null.
	 */
	static String str(Map<String, String> row, String... cols) {
		StringBuilder b = new StringBuilder();
		for (String col : cols) b.append(b.length() > 0 ? " " : "").append(row.get(col));
		return b.toString();
	}
}
