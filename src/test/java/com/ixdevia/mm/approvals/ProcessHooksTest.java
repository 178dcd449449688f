/*
 * Drives the workflow engine through web calls, each test with its own fresh ids or users. The
 * first test starts a process 1 request on a box of column domains with uploaded and kept files
 * and two reporters, then reads the approver's view. The second test sends two approved code
 * domains to a process 9 deploy request, once to a target that finishes at once and once to a
 * target mapped to the Refuse class. The last two tests catch notice mail by pointing System.out
 * at a buffer: once after an administrator's deploy, and once by running MailSendRunner directly
 * with a given sender.
 */
package com.ixdevia.mm.approvals;

import static com.ixdevia.mm.approvals.ApprovalFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import jspeed.base.dao.CommonDAO;
import jspeed.websvc.Action;
import jspeed.websvc.WSParam;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;
import com.ixdevia.mm.server.deploy.DeployModel;
import com.ixdevia.mm.server.deploy.IMMDeploy;
import com.ixdevia.mm.server.workflow.MailSendRunner;

/** The engine's hooks on the request form (files, reporters) and the administrator's standard deploy (process 9). */
public class ProcessHooksTest {

	/**
	 * Reads a stored file back whole as UTF-8; relative paths resolve against the working
	 * directory.
	 */
	static String content(String path) throws Exception {
		return new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), "UTF-8");
	}

	@Test
	public void filesGoWithARequestAndReportersAreListed() throws Exception {
		Client c = admin();
		String s = strc(), apr = user("5"), r1 = user(null), r2 = user(null);
		String box = box(c, coldoms(c, s, "_G" + s, "_H" + s));
		// Pairs of upload name and content; taking only the first four entries sends the form and
		// a but leaves b out.
		String[] files = { "req" + s + ".txt", "request form", "a" + s + ".txt", "first", "b" + s + ".txt", "second" };
		String[] nv = { "INST_CLASS_CD", "CREATE", "PROC_ID", "1", "REQ_TTL", id("T"), "DAT_STRC_ID", s, "WORKS_BOX_ID", box, "APPR_USER_IDS", apr,
			"REPORTER_USER_IDS", r1 + "," + r2, "APP_FLAG", "WFST_R", "REQ_FILE_NM[]", "C:\\docs\\req" + s + ".txt\tY",
			"APPR_FILE[]", "a" + s + ".txt\tY", "APPR_FILE[]", "old/kept.txt\tN", "APPR_FILE[]", "b" + s + ".txt\tY" };
		// an announced file that was not sent: the start is refused and nothing is kept
		Reply r = multipart(c, ENGINE, Arrays.copyOf(files, 4), nv);
		// The error names the upload that is missing, and the zero count shows no request row was
		// written.
		assertTrue(r.error(), r.error().contains("no attachment #2"));
		assertEquals("0", one("SELECT COUNT(*) FROM MM_APPR_REQUEST WHERE WORKS_BOX_ID = ?", box));

		// The same parameters again, now with all three uploads.
		String inst = result(multipart(c, ENGINE, files, nv)).get("INST_ID");
		String form = one("SELECT REQ_FILE_NM FROM MM_APPR_REQUEST WHERE INST_ID = ?", inst);
		// (the refused try had already saved the form's file: this one got a free name)
		assertTrue(form, form.endsWith("upload/approval/req" + s + "_1.txt"));
		assertEquals("request form", content(form));
		// Matched with LIKE on the base name because the stored path carries a folder and may
		// carry a suffix.
		String a = one("SELECT FILE_PATH FROM MM_APPR_FILE WHERE INST_ID = ? AND FILE_PATH LIKE ?", inst, "%/a" + s + "%");
		assertEquals("first", content(a));
		// Three rows: the two uploads marked Y and the entry marked N, which is stored with its
		// path unchanged.
		assertEquals("3", one("SELECT COUNT(*) FROM MM_APPR_FILE WHERE INST_ID = ?", inst));
		assertEquals("1", one("SELECT COUNT(*) FROM MM_APPR_FILE WHERE INST_ID = ? AND FILE_PATH = 'old/kept.txt'", inst));

		// the approver's view: the files, and the reporters as the options of their field
		Reply v = ok(login(apr).call(ENGINE, "INST_ID", inst));
		assertEquals(3, v.table("APPR_FILE").size());
		String rep = null;
		// Field options come as a comma-separated list of value|label pairs; for reporters both
		// halves are the user id, so two reporters give two pairs.
		for (Map<String, String> f : v.table("FIELD-INFO")) if ("REPORTER_USER_IDS".equals(f.get("FIELD_NAME"))) rep = f.get("LIST_VAL");
		List<String> l = Arrays.asList(rep.split(","));
		assertEquals(2, l.size());
		assertTrue(rep, l.contains(r1 + "|" + r1) && l.contains(r2 + "|" + r2));
	}

	/** A deploy target that refuses. */
	public static class Refuse implements IMMDeploy {
		public void deploy(DeployModel m) throws Exception {
			throw new Exception("refused by " + m.getDeployTrgCd());
		}
	}

	/** An approved code domain request with two values; its id. */
	static String domain(String name) throws Exception {
		// Both the domain row and its values use the date 20240301000000, the same date deployBox
		// sends as DEPLOY_OBJ_REQ_DT, so the deploy request points at exactly these rows; values
		// are V0, V1 with display order 0 and 1.
		String id = id("CD");
		sql("INSERT INTO MM_CODE_DOM_REQ (CODE_DOM_ID, REQ_DT, UFW_DIC_ID, MNGM_ID, CODE_DOM_NM, CODE_TP_CD, APPR_STAT_TP_CD, REQ_TP_CD) "
			+ "VALUES (?, '20240301000000', 'DIC', ?, ?, 'CDTP_L', 'WFST_P', 'WFGB_I')", id, "M" + id, name);
		for (int i = 0; i < 2; i++)
			sql("INSERT INTO MM_CODE_DOM_VAL_REQ (CODE_VAL_ID, CODE_DOM_ID, CODE_VAL, CODE_VAL_NM, DISP_ODR, REQ_DT) VALUES (?, ?, ?, ?, ?, '20240301000000')",
				id("CV"), id, "V" + i, name + i, i);
		return id;
	}

	/** Deploy requests of the code domains to the target, in a new box; the box. */
	static String deployBox(Client c, String s, String trg, String... doms) throws Exception {
		// Each domain adds one entry to each parallel array parameter, all aimed at the same
		// target code.
		List<String> a = new java.util.ArrayList<String>(Arrays.asList("TRG_TP_CD", "MM_CODE_DEPLOY", "DAT_STRC_ID", s));
		for (String d : doms)
			a.addAll(Arrays.asList("REQ_EDIT_TYPE[]", "", "DEPLOY_OBJ_ID[]", d, "DEPLOY_OBJ_REQ_DT[]", "20240301000000", "DEPLOY_TP_CD[]", "MM_CODE_DOM_REQ",
				"DEPLOY_TRG_CD[]", trg));
		// The new deploy request ids come back in the RETURN table and go straight into a new box.
		List<String> ids = col(ok(c.call("com.ixdevia.mm.actions.workflow.NewWFRequestAction", a.toArray(new String[0]))).table("RETURN"), "ID");
		return box(c, "MM_CODE_DEPLOY", ids);
	}

	@Test
	public void aStandardDeployRequestIsDeployedAtOnceWithItsFile() throws Exception {
		Client c = admin();
		String s = strc(), d1 = domain("Dept" + s), d2 = domain("Grade" + s);
		String box = deployBox(c, s, "DPCD_DEV", d1, d2);
		Reply r = multipart(c, ENGINE, new String[] { "plan.txt", "deploy plan" }, "INST_CLASS_CD", "CREATE", "PROC_ID", "9", "REQ_TTL", id("T"),
			"DAT_STRC_ID", s, "WORKS_BOX_ID", box, "APP_FLAG", "WFST_R", "APPR_FILE[]", "plan.txt\tY");
		Map<String, String> m = result(r);
		// The whole process ends within this one call, so no approver ever acts.
		assertEquals("FINISHED", m.get("INST_STATUS_CD"));
		String inst = m.get("INST_ID");
		assertEquals("WFST_F", one("SELECT APPR_STAT_TP_CD FROM MM_APPR_REQUEST WHERE INST_ID = ?", inst));
		assertEquals("deploy plan", content(one("SELECT FILE_PATH FROM MM_APPR_FILE WHERE INST_ID = ?", inst)));
		// Both deploy request rows now carry WFST_P and a deploy date.
		assertEquals("2", one("SELECT COUNT(*) FROM MM_DEPLOY_MGT_REQ WHERE DEPLOY_OBJ_ID IN (?, ?) AND APPR_STAT_TP_CD = 'WFST_P' AND DEPLOY_DT IS NOT NULL", d1, d2));
		assertEquals("3", one("SELECT TABLE_CNT FROM MM_DEPLOY_MGT_LOG WHERE DEPLOY_OBJ_ID = ?", d2));
		// The history lists the steps in the order they ran.
		assertEquals(Arrays.asList("Deploy request", "Submit", "Standard deploy", "Finish"),
			col(ok(c.call(WF + "ApprovalHistoryListGetAction", "INST_ID", inst)).table("RESULT"), "ACT_NAME"));

		// a target that refuses: the deploy fails, the request is not kept and its items stay in the box
		ok(c.call("com.ixdevia.mm.actions.admin.sys.SysRegistAction", "FIELD_NAME", "DPCD_APRNO.MM_CODE_DOM_REQ.CLASS", "FIELD_VALUE", Refuse.class.getName()));
		// This target code is the one just registered for MM_CODE_DOM_REQ, so Refuse takes these
		// rows.
		box = deployBox(c, s, "DPCD_APRNO", d1, d2);
		// A plain call without files; the failure comes from the deploy, not from an attachment.
		r = c.call(ENGINE, "INST_CLASS_CD", "CREATE", "PROC_ID", "9", "REQ_TTL", "no", "DAT_STRC_ID", s, "WORKS_BOX_ID", box, "APP_FLAG", "WFST_R");
		assertTrue(r.error(), r.error().contains("refused by DPCD_APRNO"));
		assertEquals("0", one("SELECT COUNT(*) FROM MM_APPR_REQUEST WHERE WORKS_BOX_ID = ?", box));
		// Both deploy items are still listed in the box after the refusal.
		assertEquals(2, ok(c.call(BOX + "WorksListGetAction", "WORKS_BOX_ID", box)).table("RESULT").size());
	}

	/** A word applied at once by the administrator: the standard deploy's after filter sends its notice mail from him. */
	@Test
	public void anAdministratorsDeployIsNoticedByMail() throws Exception {
		// A fresh dictionary for the word, so the word name order can be applied again on every
		// run.
		String dic = id("UD");
		sql("INSERT INTO MM_UTW_DIC (UTW_DIC_ID, UTW_DIC_NM, LANG_CD, SYNONYM_YN, HOMONYM_YN) VALUES (?, ?, 'ko-KR', 'Y', 'Y')", dic, dic);
		Client c = admin();
		PrintStream out = System.out;
		ByteArrayOutputStream mail = new ByteArrayOutputStream();
		// Autoflush, so text printed during the call is already in the buffer when it is read.
		System.setOut(new PrintStream(mail, true));
		Reply r;
		try {
			// One new word as one entry per parallel array; the empty UTW_ID marks it as new.
			r = ok(c.call(WF + "NewWFAdmDeployAction", "TRG_TP_CD", "MM_UTW", "UTW_DIC_ID", dic, "REQ_TP_CD[]", "WFGB_I", "UTW_ID[]", "", "UTW_NM[]", "order",
				"ABBR[]", "ORD", "EN_NM[]", "order"));
		} finally {
			// Restored in finally so a failed call does not leave later output in the buffer.
			System.setOut(out);
		}
		assertEquals("DEPLOY_OK", r.table("RETURN").get(0).get("VALID_ID"));
		// The sender line shows the admin id, and the error marker must be absent.
		assertTrue(mail.toString(), mail.toString().contains("Sender=admin:") && !mail.toString().contains("MAIL SEND ERROR"));
	}

	/** A mail whose sender is given by id goes out under that id, with that user's name. */
	@Test
	public void aSenderGivenByIdSendsTheMail() throws Exception {
		admin();
		String sender = user(null);
		// An Action that does nothing, needed only to carry the request into WSParam.
		Action action = new Action() {
			public HashMap execute(HashMap in) {
				return null;
			}
		};
		// Only getRequestURL is answered; every other method returns null, which throws
		// NullPointerException for any method with a primitive return type.
		action.setRequest((HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { HttpServletRequest.class }, new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] a) {
					return "getRequestURL".equals(m.getName()) ? new StringBuffer("http://localhost:8080/ws/x") : null;
				}
			}));
		HashMap<String, Object> p = new HashMap<String, Object>();
		p.put("SESS_LANG_TYPE", "ko-KR");
		PrintStream out = System.out;
		ByteArrayOutputStream mail = new ByteArrayOutputStream();
		CommonDAO dao = new CommonDAO();
		try {
			System.setOut(new PrintStream(mail, true));
			// The runner uses the DAO's database assistant, so the DAO is closed only after
			// sending.
			MailSendRunner runner = new MailSendRunner(dao.getDBAssistant(), new WSParam(p, action));
			runner.setSenderId(sender);
			runner.send("notice");
		} finally {
			System.setOut(out);
			dao.close();
		}
		// The expected line has the id and then the name, which this test expects to read U
		// followed by the id.
		assertTrue(mail.toString(), mail.toString().contains("Sender=" + sender + ":U" + sender + ":"));
	}
}
