package com.ixdevia.mm.approvals;

import static org.junit.Assert.assertTrue;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Fixtures of the approvals tests: users, a structure, column domain requests, and the engine's steps. */
public class ApprovalFixtures extends TestDb {
	static final String WF = "com.ixdevia.mm.actions.workflow.", BOX = "com.ixdevia.mm.actions.worksbox.",
		ENGINE = "com.ixdevia.wf.actions.runtime.WFEngineAction";
	private static int seq;

	static synchronized String id(String p) {
		return p + Long.toString(System.nanoTime(), 36).toUpperCase() + (++seq);
	}

	static Reply ok(Reply r) {
		assertTrue(r.error(), r.ok());
		return r;
	}

	static Client admin() throws Exception {
		return new Client().login("admin", "admin1234");
	}

	/** A user (login = id, password "pw") with group 1 and the role; its id. */
	static String user(String roleId) throws Exception {
		String id = String.valueOf(800000000 + (int) (System.nanoTime() % 1000000) * 100 + (++seq % 100));
		StringBuilder pwd = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-256").digest("pw".getBytes("UTF-8"))) pwd.append(String.format("%02x", b));
		sql("INSERT INTO CUSER (USER_ID, LOGIN_ID, USER_NM, USER_PWD, ACTIVE_YN, DEL_YN) VALUES (?, ?, ?, ?, 'Y', 'N')", id, id, "U" + id, pwd.toString());
		if (roleId != null) sql("INSERT INTO CUSERGROUPROLE (USER_ID, GROUP_ID, ROLE_ID) VALUES (?, 1, ?)", id, roleId);
		return id;
	}

	static Client login(String userId) throws Exception {
		return new Client().login(userId, "pw");
	}

	/** A data structure with its own term dictionary; its id (the dictionary is "D" + id). */
	static String strc() throws Exception {
		String id = id("S");
		sql("INSERT INTO MM_DAT_STRC (DAT_STRC_ID, DAT_STRC_NM, UFW_DIC_ID, ROOT_YN, DEL_YN) VALUES (?, ?, ?, 'N', 'N')", id, id + "nm", "D" + id);
		return id;
	}

	/** New column domains requested for the structure (DAT_STRC_ID s); their ids. */
	static List<String> coldoms(Client c, String s, String... names) throws Exception {
		List<String> a = new ArrayList<String>();
		for (String n : names) {
			a.add("REQ_TP_CD[]"); a.add("WFGB_I"); a.add("COL_DOM_NM[]"); a.add(n); a.add("DOMAIN_LGCL_NM[]"); a.add(n + " lgcl");
			a.add("DOM_GRP_NM[]"); a.add("G" + s);
		}
		a.add("UFW_DIC_ID"); a.add("D" + s); a.add("DAT_STRC_ID"); a.add(s);
		List<String> ids = new ArrayList<String>();
		for (Map<String, String> m : ok(c.call("com.ixdevia.mm.actions.datadic.standard.COLDOMRequestAction", a.toArray(new String[0]))).table("RETURN")) {
			assertTrue(m.toString(), "Y".equals(m.get("VALD_CHECK_SUCC_YN")));
			ids.add(m.get("ID"));
		}
		return ids;
	}

	/** A new works box of the client's user holding the column domains; its id. */
	static String box(Client c, List<String> coldoms) throws Exception {
		return box(c, "MM_COL_DOM", coldoms);
	}

	/** A new works box of the client's user holding the requested rows of the type; its id. */
	static String box(Client c, String tp, List<String> ids) throws Exception {
		String box = ok(c.call(BOX + "WorksBoxRegistModifyAction", "WORKS_BOX_NM", id("B"))).value("RESULT");
		List<String> a = new ArrayList<String>();
		for (String d : ids) { a.add("TRG_IDS[]"); a.add(tp + "\t" + d); }
		a.add("SRC_WORKS_BOX_ID"); a.add(""); a.add("TRG_WORKS_BOX_ID"); a.add(box); a.add("ALL_KUBUN"); a.add("");
		ok(c.call(BOX + "WorksMoveAction", a.toArray(new String[0])));
		return box;
	}

	/** Starts a standard request (process 1) from the box; the engine's RESULT row. */
	static Reply submit(Client c, String s, String box, String approvers, String appFlag) throws Exception {
		return c.call(ENGINE, "INST_CLASS_CD", "CREATE", "PROC_ID", "1", "REQ_TTL", id("T"), "REQ_CONTS", "please", "DAT_STRC_ID", s,
			"WORKS_BOX_ID", box, "APPR_USER_IDS", approvers, "APP_FLAG", appFlag);
	}

	/** Runs the action with the files (name, content, name, content...) after the name, value pairs, as multipart/form-data. */
	static Reply multipart(Client c, String action, String[] files, String... nv) throws Exception {
		String b = "----ap" + System.nanoTime();
		java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
		for (int i = 0; i < nv.length; i += 2)
			body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + nv[i] + "\"\r\n\r\n" + nv[i + 1] + "\r\n").getBytes("UTF-8"));
		for (int i = 0; i < files.length; i += 2)
			body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + files[i] + "\"\r\n\r\n" + files[i + 1] + "\r\n").getBytes("UTF-8"));
		body.write(("--" + b + "--\r\n").getBytes("UTF-8"));
		return c.post("/ws/" + action, "multipart/form-data; boundary=" + b, body.toByteArray());
	}

	static Map<String, String> result(Reply r) {
		return ok(r).table("RESULT").get(0);
	}

	/** Performs a work item with the decision. */
	public static Reply decide(Client c, String workId, String appFlag) throws Exception {
		return c.call(ENGINE, "INST_CLASS_CD", "INST_WORK", "WORK_ID", workId, "APP_FLAG", appFlag, "APPR_DESC", "decided " + appFlag);
	}

	static List<String> col(List<Map<String, String>> rows, String col) {
		List<String> l = new ArrayList<String>();
		for (Map<String, String> m : rows) l.add(m.get(col));
		return l;
	}
}
