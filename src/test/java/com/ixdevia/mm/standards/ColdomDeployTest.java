/*
 * Tests two flows for requested column domains, using MeanTest's id, ok, sql and one helpers. In
 * the first, requests are listed from a works box and then from the workflow instance created out
 * of that box. In the second, an administrator deploys the requests directly. Each test first
 * inserts its own data structure with strc, and req's dictionary id "D"+s matches that structure's
 * row.
 */
package com.ixdevia.mm.standards;

import static com.ixdevia.mm.standards.MeanTest.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Requested column domains listed from a works box and a submitted request; an administrator deploying them at once. */
public class ColdomDeployTest {
	/**
	 * Class-name prefixes of the workflow and works-box actions.
	 */
	static final String WF = "com.ixdevia.mm.actions.workflow.", BOX = "com.ixdevia.mm.actions.worksbox.";

	/**
	 * Returns the values of one column in row order, with null where a row lacks the key.
	 */
	static List<String> col(List<Map<String, String>> rows, String c) {
		List<String> l = new ArrayList<String>();
		for (Map<String, String> m : rows) l.add(m.get(c));
		return l;
	}

	/**
	 * Flattens a request into key/value arguments: the shared dictionary, structure and MM_COL_DOM
	 * target come first, then four array parameters for each name. For example, req("S1", "_P")
	 * gives 6 + 8 = 14 strings, with group "GS1".
	 */
	static String[] req(String s, String... names) {
		List<String> a = new ArrayList<String>(Arrays.asList("UFW_DIC_ID", "D" + s, "DAT_STRC_ID", s, "TRG_TP_CD", "MM_COL_DOM"));
		for (String n : names) a.addAll(Arrays.asList("REQ_TP_CD[]", "WFGB_I", "COL_DOM_NM[]", n, "DOMAIN_LGCL_NM[]", n + " lgcl", "DOM_GRP_NM[]", "G" + s));
		return a.toArray(new String[0]);
	}

	/**
	 * Inserts a structure that is neither root nor deleted, so the actions that take DAT_STRC_ID
	 * can find it.
	 */
	static String strc() throws Exception {
		String s = id("S");
		sql("INSERT INTO MM_DAT_STRC (DAT_STRC_ID, DAT_STRC_NM, UFW_DIC_ID, ROOT_YN, DEL_YN) VALUES (?, ?, ?, 'N', 'N')", s, s + "nm", "D" + s);
		return s;
	}

	@Test
	public void requestedColumnDomainsAreListedFromBoxAndRequest() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String s = strc();
		// The request action returns the new request ids in RETURN, in the same order as the
		// names.
		List<String> ids = col(ok(c.call("com.ixdevia.mm.actions.datadic.standard.COLDOMRequestAction", req(s, "_P" + s, "_Q" + s))).table("RETURN"), "ID");
		String box = ok(c.call(BOX + "WorksBoxRegistModifyAction", "WORKS_BOX_NM", id("B"))).value("RESULT");
		// Each target is sent as "MM_COL_DOM", a tab, then the request id; the empty source box id
		// moves the requests into the new box.
		ok(c.call(BOX + "WorksMoveAction", "TRG_IDS[]", "MM_COL_DOM\t" + ids.get(0), "TRG_IDS[]", "MM_COL_DOM\t" + ids.get(1), "SRC_WORKS_BOX_ID", "",
			"TRG_WORKS_BOX_ID", box, "ALL_KUBUN", ""));
		Reply r = ok(c.call(WF + "NewWFColdomListGetAction", "WORKS_BOX_ID", box));
		assertEquals(Arrays.asList("_P" + s, "_Q" + s), col(r.table("RETURN_COLDOM"), "COL_DOM_NM"));

		// Creates a workflow instance from the box, with user 1 as approver, and takes its id from
		// the first RESULT row.
		String inst = ok(c.call("com.ixdevia.wf.actions.runtime.WFEngineAction", "INST_CLASS_CD", "CREATE", "PROC_ID", "1", "REQ_TTL", id("T"), "REQ_CONTS", "x",
			"DAT_STRC_ID", s, "WORKS_BOX_ID", box, "APPR_USER_IDS", "1", "APP_FLAG", "WFST_R")).table("RESULT").get(0).get("INST_ID");
		assertEquals(Arrays.asList("_P" + s, "_Q" + s), col(ok(c.call(WF + "NewWFColdomListGetAction", "INST_ID", inst)).table("RETURN_COLDOM"), "COL_DOM_NM"));
		// the box is empty now; an unknown request lists nothing
		assertEquals(0, ok(c.call(WF + "NewWFColdomListGetAction", "WORKS_BOX_ID", box)).table("RETURN_COLDOM").size());
		// An instance id that does not exist also gives an empty list rather than an error.
		assertEquals(0, ok(c.call(WF + "NewWFColdomListGetAction", "INST_ID", "NO_SUCH")).table("RETURN_COLDOM").size());
	}

	@Test
	public void administratorDeploysColumnDomainsAtOnce() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String s = strc();
		// The first deploy takes the name "_M"+s, so the later request for that name collides.
		ok(c.call(WF + "NewWFAdmDeployAction", req(s, "_M" + s)));
		// two new ones and one whose name is taken now
		Reply r = ok(c.call(WF + "NewWFAdmDeployAction", req(s, "_N" + s, "_O" + s, "_M" + s)));
		// VALID_ID follows the order of the request rows: the third row reuses the taken name and
		// is the only failure.
		assertEquals(Arrays.asList("DEPLOY_OK", "DEPLOY_OK", "DEPLOY_ERR"), col(r.table("RETURN"), "VALID_ID"));
		// Three column domains now sit in group "G"+s: _M from the first deploy, plus _N and _O.
		assertEquals("3", one("SELECT COUNT(*) FROM MM_COL_DOM C JOIN MM_DOM_GRP G ON G.DOM_GRP_ID = C.DOM_GRP_ID WHERE C.UFW_DIC_ID = ? AND G.DOM_GRP_NM = ?", "D" + s, "G" + s));
		// The request table also holds three rows for "D"+s in WFST_P, the same count as the
		// deployed column domains.
		assertEquals("3", one("SELECT COUNT(*) FROM MM_COL_DOM_REQ WHERE UFW_DIC_ID = ? AND APPR_STAT_TP_CD = 'WFST_P'", "D" + s));
	}
}
