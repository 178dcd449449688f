/*
 * Covers development requests beyond their creation: a model request mapped onto a requirement and
 * seen through it, a draft with projects and an uploaded file, and the agreement-user options
 * taken from impact-analysis rows. Requests are made with DevProcessTest.create and elem, and the
 * model request with ModelProcessTest.submit on a ModelRequest, so these tests depend on those
 * helpers' field layout.
 */
package com.ixdevia.mm.approvals;

import static com.ixdevia.mm.approvals.ApprovalFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** A development request (process 3) as a draft with its projects and files, its agreement users from the impact-analysis
 * system, and the model request mapped to it. */
public class DevRequestTest {

	@Test
	public void aRequirementOpensTheModelRequestMappedToIt() throws Exception {
		ModelRequest m = new ModelRequest("20250102000000");
		Client c = login(m.req);
		String e = DevProcessTest.elem(m.strc, "Entity", null, "MAINOWNER_ID", m.o1, "DEFINITION", "wanted");
		String rq = result(DevProcessTest.create(c, m.strc, m.o1, "TRG_IDS[]", "MM_ELEM_INFO\t" + e)).get("INST_ID");
		// A second requirement on the same element is never mapped; at the end it shows that
		// viewing an unmapped requirement gives the SMSG_WF011 text.
		String other = result(DevProcessTest.create(c, m.strc, m.o1, "TRG_IDS[]", "MM_ELEM_INFO\t" + e)).get("INST_ID");
		String inst = result(ModelProcessTest.submit(c, m, box(c, "MM_ELEM_INFO", Arrays.asList(m.model)), m.o1 + "," + m.o2)).get("INST_ID");
		// the modeller maps the model request to the requirement
		ok(c.call("com.ixdevia.mm.actions.check.ModelRequestMapInsertAction", "DAT_STRC_ID", m.strc, "AUTO_COLLECT_YN", "N", "REQ_DT", m.dt,
			"INFO[]", m.model + "\t" + rq + "\t" + m.dt));
		// Viewing the requirement returns the mapped model request's instance and its current
		// Agreement step; as the second owner, m.o2 sees only m.o1 among the agreement users.
		Reply v = ok(login(m.o2).call(WF + "DevProcess4ReqViewAction", "INST_ID", rq));
		assertEquals(inst, v.table("INST_INFO").get(0).get("INST_ID"));
		assertEquals("Agreement", v.table("TRS_LIST").get(0).get("ACT_NAME"));
		assertEquals(Arrays.asList(m.o1), col(v.table("AGREE_USER_INFO"), "USER_ID"));
		assertEquals(one("SELECT GET_MMCD_NAME('SMSG_WF011', 'ko-KR') FROM DUAL"), c.call(WF + "DevProcess4ReqViewAction", "INST_ID", other).error());
	}

	@Test
	public void aDraftShowsItsProjectsAndFiles() throws Exception {
		String s = strc(), p = id("P"), apr = user("5");
		sql("INSERT INTO V_PMS_VIEW (PJT_CODE, PJT_NM, SUBPJT_NM, PM_NM) VALUES (?, 'one', 'a', 'Kim'), (?, 'two', 'b', 'Lee'), (?, 'three', 'c', 'Park')", p + "1", p + "2", p + "3");
		Client c = login(user("5"));
		String e = DevProcessTest.elem(s, "Entity", null, "MAINOWNER_ID", apr, "DEFINITION", "wanted");
		// multipart uploads a spec.txt file with the content "spec" along with the fields;
		// APPR_FILE[] names that file with a Y flag, and the empty APP_FLAG keeps the request as a
		// draft.
		Map<String, String> d = result(multipart(c, ENGINE, new String[] { "spec.txt", "spec" }, "INST_CLASS_CD", "CREATE", "PROC_ID", "3", "REQ_TTL", "draft " + s,
			"DAT_STRC_ID", s, "APPR_USER_IDS", apr, "APP_FLAG", "", "TRG_IDS[]", "MM_ELEM_INFO\t" + e, "PJT_CODE[]", p + "1", "PJT_CODE[]", p + "3",
			"APPR_FILE[]", "spec.txt\tY"));
		assertEquals("ACTIVE", d.get("INST_STATUS_CD"));
		Reply v = ok(c.call(ENGINE, "INST_ID", d.get("INST_ID")));
		assertEquals("draft " + s, v.table("MAIN_RESULT").get(0).get("REQ_TTL"));
		assertEquals(1, v.table("APPR_FILE").size());
		// Only the projects picked by PJT_CODE[], one and three, come back, in that order.
		assertEquals(Arrays.asList("one", "three"), col(v.table("PMS_RESULT"), "PJT_NM"));
		assertEquals(4, v.table("PMS_HEADER_LIST").size());
	}

	@Test
	public void theDevelopersOfProgramsUsingTheChangedTablesAreProposed() throws Exception {
		String s = strc(), req = user("5"), d1 = user(null), d2 = user(null), d3 = user(null);
		// A collection id taken from the clock keeps this run's MM_IA_PGM and MM_IA_CRUD rows
		// apart from earlier ones; the structure's SYS_ID is that id plus ".src".
		int cid = (int) (System.nanoTime() % 1000000);
		sql("INSERT INTO MM_DAT_STRC_SYS (DAT_STRC_ID, SYS_ID, LNK_PRDT_CD) VALUES (?, ?, 'PRDR_cm')", s, cid + ".src");
		String t1 = id("T"), t2 = id("T");
		sql("INSERT INTO MM_ELEM_INFO_REQ (ELEM_INFO_ID, REQ_DT, ELEM_TP_ID, ELEM_PHSC_NM, DAT_STRC_ID, REQ_TP_CD, APPR_STAT_TP_CD, VALD_CHECK_SUCC_YN, UPD_ID)"
			+ " VALUES (?, '20250301000000', 'Entity', ?, ?, 'WFGB_U', 'WFST_B', 'Y', ?), (?, '20250301000000', 'Entity', ?, ?, 'WFGB_D', 'WFST_B', 'Y', ?)",
			t1, t1, s, req, t2, t2, s, req);
		// Each row gives developer, source path and table updated. d1 and d2 update t1 and t2
		// under /src/; d3 updates an unrelated table under /src/ and t1 only under /lib/, and is
		// expected not to be proposed.
		String[][] pgm = { { d1, "/src/", t1 }, { d2, "/src/", t2 }, { d3, "/src/", "OTHER" }, { d3, "/lib/", t1 } };
		for (String[] g : pgm) {
			String src = id("S");
			sql("INSERT INTO MM_IA_PGM (SRC_ID, COLLECT_ID, SPATH, PGM_NM, DEV_LOGIN_ID) VALUES (?, ?, ?, ?, ?)", src, cid, g[1], src, g[0]);
			sql("INSERT INTO MM_IA_CRUD (CRUD_ID, SRC_ID, COLLECT_ID, SPATH, SNAME, CRUD_CD) VALUES (?, ?, ?, ?, ?, 'U')", id("C"), src, cid, g[1], g[2]);
		}
		// the empty form of the requester: the agreement users' options
		String opts = null;
		// The options are the LIST_VAL of the APPR_USER_IDS field, comma separated; each is
		// expected as the user id, a bar, and U followed by the id.
		for (Map<String, String> f : ok(login(req).call(ENGINE, "PROC_ID", "3")).table("FIELD-INFO"))
			if ("APPR_USER_IDS".equals(f.get("FIELD_NAME"))) opts = f.get("LIST_VAL");
		List<String> l = Arrays.asList(opts.split(","));
		assertEquals(opts, 2, l.size());
		assertTrue(opts, l.contains(d1 + "|U" + d1) && l.contains(d2 + "|U" + d2));
	}
}
