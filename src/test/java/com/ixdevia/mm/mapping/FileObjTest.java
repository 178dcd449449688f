/*
 * Drives interface file objects along two paths. The first is the workflow deploy action, which
 * requests and deploys a file with its fields in one call. The second is the scheduled job, which
 * applies rows staged in MM_INIT_FILE_OBJ. deploy builds the tab-joined parameter lists, fields
 * and files read the results back, stage inserts staging rows under a shared rising seq, and run
 * fires the schedule and polls its log. Requests for one file are keyed to the second, so the
 * tests sleep just over a second between two requests for the same file.
 */
package com.ixdevia.mm.mapping;

import static com.ixdevia.mm.mapping.ManagedModel.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;
import com.ixdevia.mm.server.schedule.MMScheduleUtil;

/** Interface file objects and their fields requested and deployed through NewWFMMapFileDeploy, read, and applied from staged rows by InterfaceFileObjETL. */
public class FileObjTest {
	static final String MM = ManagedModel.A + "metamap.";

	/** Requests a file (type WFGB_I/U/D) with fields {REQ_TP_CD, ENG_NM, KOR_NM, ST, END, FILED_OBJ_ID} and deploys it; the first row of the reply. */
	static Map<String, String> deploy(Client c, ManagedModel m, String tp, String id, String nm, String[]... fields) throws Exception {
		// p holds name and value in turn, the pair form in which every call in these tests passes
		// its parameters.
		List<String> p = new ArrayList<String>();
		// The position is derived from the name, and the total length of 30 matches the highest
		// end position the tests give a field.
		String[] kv = { "TRG_TP_CD", "MM_REL_FILE_OBJ", "FILE_REQ_TP_CD", tp, "FILE_OBJ_ID", id, "FILE_OBJ_NM", nm, "FILE_OBJ_POS", "/if/" + nm,
			"FILE_OBJ_TOT_LEN", "30", "FILE_TP_CD", "FLTP_F", "DAT_STRC_ID", m.strc, "FILE_OBJ_DESC", "file " + tp };
		for (String s : kv) p.add(s);
		String[] cols = { "REQ_TP_CD[]", "FILED_OBJ_ENG_NM[]", "FILED_OBJ_KOR_NM[]", "ST_POS[]", "END_POS[]", "FILED_OBJ_ID[]", "LINE[]" };
		// Each column becomes one parameter holding its values over all fields joined by tabs; for
		// example, two insert fields give REQ_TP_CD[] as WFGB_I, tab, WFGB_I. With no fields the
		// loop is skipped, and the request carries the file alone, as the unknown-file change and
		// the deletion do.
		for (int k = 0; k < cols.length && fields.length > 0; k++) {
			StringBuilder v = new StringBuilder();
			// Columns 0 to 5 are taken from the caller's arrays, so each field array needs at
			// least six values; LINE[] is numbered 1, 2, ... by position instead.
			for (int i = 0; i < fields.length; i++) v.append(i > 0 ? "\t" : "").append(k < 6 ? fields[i][k] : "" + (i + 1));
			p.add(cols[k]);
			p.add(v.toString());
		}
		// Only the first RETURN row is handed back, which carries FILE_ERROR_ID, FILE_ID,
		// FILE_VALD_CHECK_SUCC_YN and FILE_ERROR_MSG as the tests read them.
		return ok(c.call(ManagedModel.A + "workflow.NewWFMMapFileDeployAction", p.toArray(new String[p.size()]))).table("RETURN").get(0);
	}

	static List<Map<String, String>> fields(Client c, String file) throws Exception {
		return ok(c.call(MM + "FileFiledObjListGetAction", "FILE_OBJ_ID", file)).table("RETURN");
	}

	static List<Map<String, String>> files(Client c, ManagedModel m, String nm) throws Exception {
		// KEYWORD takes a LIKE pattern, which the scheduled test uses as %_ plus ns to find every
		// file staged in its namespace.
		return ok(c.call(MM + "RelFileObjListGetAction", "FIELD", "FILE_OBJ_NM", "KEYWORD", nm, "DAT_STRC_ID", m.strc, "PAGE_NUM", "1", "FETCH_SIZE", "10"))
			.table("RETURN");
	}

	@Test
	public void deployAFileOfTwoFieldsThenChangeAndDeleteIt() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		ManagedModel m = new ManagedModel();
		String nm = "IF_" + m.ns;
		// An empty FILE_OBJ_ID with WFGB_I asks for a new file, and the empty last value of each
		// field asks for a new field.
		Map<String, String> r = deploy(c, m, "WFGB_I", "", nm, new String[] { "WFGB_I", "CUST_ID", "customer", "1", "10", "" },
			new String[] { "WFGB_I", "CUST_NM", "name", "11", "30", "" });
		assertEquals("DEPLOY_OK", r.get("FILE_ERROR_ID"));
		String file = r.get("FILE_ID");
		Map<String, String> f = files(c, m, nm).get(0);
		// FILED_CNT counts both fields, and DAT_STRC_NM is ns because ManagedModel names its
		// structure so.
		assertEquals(file + " 2 " + m.ns, f.get("FILE_OBJ_ID") + " " + f.get("FILED_CNT") + " " + f.get("DAT_STRC_NM"));
		assertEquals("/if/" + nm, ok(c.call(MM + "RelFileObjGetAction", "FILE_OBJ_ID", file)).table("RETURN").get(0).get("FILE_OBJ_POS"));
		List<Map<String, String>> l = fields(c, file);
		assertEquals("CUST_ID CUST_NM", l.get(0).get("FILED_OBJ_ENG_NM") + " " + l.get(1).get("FILED_OBJ_ENG_NM"));
		assertEquals("30", ok(c.call(MM + "FileFiledObjGetAction", "FILED_OBJ_ID", l.get(1).get("FILED_OBJ_ID"))).table("RETURN").get(0).get("END_POS"));
		// The fields are listed as columns of the structure under TP_CD DFOT_FILE, with the file
		// name as the parent keyword, and each column's ELEM_INFO_ID equals its field's id.
		List<Map<String, String>> cols = ok(c.call(MM + "StrcFileColumListGetAction", "TP_CD", "DFOT_FILE", "DAT_STRC_ID", m.strc, "FIELD", "PAR_ELEM_PHSC_NM",
			"KEYWORD", nm, "PAGE_NUM", "1", "FETCH_SIZE", "10")).table("RETURN");
		assertEquals(2, cols.size());
		assertEquals(l.get(0).get("FILED_OBJ_ID"), cols.get(0).get("ELEM_INFO_ID"));
		// a second file of the same name, or one without a name, is refused and nothing is kept
		Map<String, String> dup = deploy(c, m, "WFGB_I", "", nm, new String[] { "WFGB_I", "X", "x", "1", "2", "" });
		// The repeated name fails with the validation flag N, and its message is checked against
		// the text stored for code SMSG_ME019.
		assertEquals("DEPLOY_ERR N", dup.get("FILE_ERROR_ID") + " " + dup.get("FILE_VALD_CHECK_SUCC_YN"));
		assertEquals("1", ManagedModel.one("SELECT COUNT(*) FROM MM_CD_NM WHERE MM_CD = 'SMSG_ME019' AND DISPLAY_NM = ?", dup.get("FILE_ERROR_MSG")));
		// Only one request row exists for the name, so the refused deploy left none behind.
		assertEquals("1", ManagedModel.one("SELECT COUNT(*) FROM MM_REL_FILE_OBJ_REQ WHERE FILE_OBJ_NM = ?", nm));
		assertEquals("N", deploy(c, m, "WFGB_I", "", "", new String[] { "WFGB_I", "X", "x", "1", "2", "" }).get("FILE_VALD_CHECK_SUCC_YN"));
		// a change of an unknown file is refused
		assertEquals("DEPLOY_ERR", deploy(c, m, "WFGB_U", "no" + m.ns, nm).get("FILE_ERROR_ID"));

		// the name is renamed, CUST_NM dropped, CUST_ID widened, CUST_TEL added
		Thread.sleep(1100);	// a request is keyed by its file and second
		// Each field row carries its own request type: WFGB_U with CUST_ID's id widens it to 12,
		// WFGB_D with CUST_NM's id drops it, and WFGB_I with an empty id adds CUST_TEL.
		r = deploy(c, m, "WFGB_U", file, nm, new String[] { "WFGB_U", "CUST_ID", "customer id", "1", "12", l.get(0).get("FILED_OBJ_ID") },
			new String[] { "WFGB_D", "CUST_NM", "name", "11", "30", l.get(1).get("FILED_OBJ_ID") }, new String[] { "WFGB_I", "CUST_TEL", "phone", "13", "30", "" });
		assertEquals("DEPLOY_OK", r.get("FILE_ERROR_ID"));
		l = fields(c, file);
		assertEquals("CUST_ID customer id 12|CUST_TEL phone 13", l.get(0).get("FILED_OBJ_ENG_NM") + " " + l.get(0).get("FILED_OBJ_KOR_NM") + " " + l.get(0).get("END_POS")
			+ "|" + l.get(1).get("FILED_OBJ_ENG_NM") + " " + l.get(1).get("FILED_OBJ_KOR_NM") + " " + l.get(1).get("ST_POS"));
		List<Map<String, String>> h = ok(c.call(MM + "RelFileObjHistoryListGetAction", "FILE_OBJ_ID", file)).table("RETURN");
		// The history is read newest first: the change counts 3 field rows, the dropped one
		// included, and the first request counts 2.
		assertEquals("WFGB_U 3|WFGB_I 2", h.get(0).get("REQ_TP_CD") + " " + h.get(0).get("FILED_CNT") + "|" + h.get(1).get("REQ_TP_CD") + " " + h.get(1).get("FILED_CNT"));

		// the request as an approval form shows it: the file and its field requests
		String inst = ManagedModel.id();
		// Plants an approval detail row that ties a new instance id to the change request through
		// its REQ_DT, so that the form action can be queried by that INST_ID.
		ManagedModel.sql("INSERT INTO MM_APPR_REQ_DETAIL (INST_ID, TRG_TP_CD, TRG_ID, REQ_DT, REQ_TP_CD) VALUES (?, 'MM_REL_FILE_OBJ', ?, ?, 'WFGB_U')", inst, file,
			h.get(0).get("REQ_DT"));
		Reply a = ok(c.call(ManagedModel.A + "workflow.NewWFMMapFileListGetAction", "INST_ID", inst, "TRG_ID", file));
		assertEquals(nm, a.table("RETURN_GRP").get(0).get("FILE_OBJ_NM"));
		// The form lists the three field requests of the change.
		assertEquals(3, a.table("RETURN").size());

		Thread.sleep(1100);
		// A deletion with no fields removes the file from the file list and leaves it no fields.
		assertEquals("DEPLOY_OK", deploy(c, m, "WFGB_D", file, nm).get("FILE_ERROR_ID"));
		assertEquals(0, files(c, m, nm).size());
		assertEquals(0, fields(c, file).size());
	}

	/** Staged rows (as an outside load leaves them) applied by the scheduled job node: new files and fields, changes, and rows refused. */
	@Test
	public void theScheduledJobAppliesStagedRows() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		ManagedModel m = new ManagedModel();
		String nm = "ST_" + m.ns, bad = "BAD_" + m.ns;
		// Staged rows name their structure by ns, the structure's name, rather than by its id.
		stage(m.ns, nm, "ACCT_NO", 1, 10);
		stage(m.ns, nm, "ACCT_NM", 11, 40);
		stage(m.ns, nm, "ACCT_NM", 41, 50);	// the same field twice
		stage("no" + m.ns, bad, "X", 1, 2);	// an unknown structure
		// Registers a daily schedule whose target is the structure, with target type TGTP_F; run
		// fires it at once instead of waiting for its hour.
		ok(c.call("com.ixdevia.mm.actions.admin.schedule.ScheduleRegistAction", "TRG_TP_CD", "TGTP_F", "TRG_ID", m.strc, "SCHD_TERM", "TERM_DD",
			"SCHD_YYYY", "*", "SCHD_MM", "*", "SCHD_DD", "*", "SCHD_HH", "3", "SCHD_MI", "0", "SCHD_WW", "*", "ACTIVE_YN", "Y",
			"SCHD_APPLY_START_DT", "20200101000000", "SCHD_APPLY_END_DT", "99991231000000"));
		// The schedule id is read from the table because the regist reply is not kept.
		String schd = ManagedModel.one("SELECT SCHD_ID FROM MM_SCHEDULE WHERE TRG_ID = ?", m.strc);
		// The first run is expected to end as JBST_F with 2 refused rows, the second ACCT_NM row
		// and the row of the unknown structure; the kept ACCT_NM ends at 40, so the first of the
		// repeated rows is the one applied.
		assertEquals("JBST_F 2", run(schd, m.strc, 1));
		List<Map<String, String>> f = files(c, m, "%_" + m.ns);
		assertEquals(1, f.size());
		String file = f.get(0).get("FILE_OBJ_ID");
		List<Map<String, String>> l = fields(c, file);
		assertEquals("ACCT_NO ACCT_NM 40", l.get(0).get("FILED_OBJ_ENG_NM") + " " + l.get(1).get("FILED_OBJ_ENG_NM") + " " + l.get(1).get("END_POS"));
		assertEquals("WFGB_I", ok(c.call(MM + "RelFileObjHistoryListGetAction", "FILE_OBJ_ID", file)).table("RETURN").get(0).get("REQ_TP_CD"));
		// the next load: ACCT_NO is gone, ACCT_NM moved
		Thread.sleep(1100);
		// Only ACCT_NM at 1 to 30 is staged this time; the assertions below show that the job
		// drops ACCT_NO and moves ACCT_NM.
		stage(m.ns, nm, "ACCT_NM", 1, 30);
		// Passing n = 2 waits for a second finished log row, so the first run's row is not
		// mistaken for this one.
		assertEquals("JBST_F 0", run(schd, m.strc, 2));
		l = fields(c, file);
		assertEquals(1, l.size());
		assertEquals("ACCT_NM 30", l.get(0).get("FILED_OBJ_ENG_NM") + " " + l.get(0).get("END_POS"));
		assertEquals("WFGB_U", ok(c.call(MM + "RelFileObjHistoryListGetAction", "FILE_OBJ_ID", file)).table("RETURN").get(0).get("REQ_TP_CD"));
		// The row of the unknown structure never produced a file.
		assertNull(ManagedModel.one("SELECT FILE_OBJ_ID FROM MM_REL_FILE_OBJ WHERE FILE_OBJ_NM = ?", bad));
	}

	/**
	 * seq is shared by every test, and stage is synchronized so that ++seq yields a distinct key
	 * for each staged row.
	 */
	static int seq = 0;

	static synchronized void stage(String strc, String file, String field, int st, int end) throws Exception {
		// seq also serves as DISP_ODR, so fields come back in the order they were staged, and the
		// lowercased English name stands in as FILED_OBJ_KOR_NM.
		ManagedModel.sql("INSERT INTO MM_INIT_FILE_OBJ (SEQ, DAT_STRC_NM, FILE_OBJ_NM, FILE_OBJ_POS, FILE_TP_CD, FILED_OBJ_ENG_NM, FILED_OBJ_KOR_NM, ST_POS, END_POS, DISP_ODR)"
			+ " VALUES (?, ?, ?, '/in', 'FLTP_F', ?, ?, ?, ?, ?)", ++seq, strc, file, field, field.toLowerCase(), st, end, seq);
	}

	/** Fires the schedule and waits for its n-th run to end: its status and count of refused rows. */
	static String run(String schd, String trg, int n) throws Exception {
		// Fires the job at once under the schedule id and target type TGTP_F.
		MMScheduleUtil.getScheduler().triggerJob(schd, "TGTP_F");
		// Polls up to 100 times, 100 ms apart, so about ten seconds in all before giving up.
		for (int i = 0; i < 100; i++, Thread.sleep(100)) {
			// The query answers only when exactly n log rows of the target have left JBST_P, and
			// it orders them by START_DT descending so the latest run is read.
			String st = ManagedModel.one("SELECT RUN_STAT_TP_CD || ' ' || RESULT_MSG FROM MM_SCHEDULE_LOG WHERE TRG_ID = ? AND RUN_STAT_TP_CD <> 'JBST_P' AND "
				+ "(SELECT COUNT(*) FROM MM_SCHEDULE_LOG WHERE TRG_ID = ? AND RUN_STAT_TP_CD <> 'JBST_P') = ? ORDER BY START_DT DESC", trg, trg, n);
			if (st != null) return st;
		}
		throw new AssertionError("no run " + n);
	}
}
