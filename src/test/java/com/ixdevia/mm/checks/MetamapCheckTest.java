/*
 * Builds a small managed structure with two tables, four columns and a user-defined relation
 * object, deploys a mapping group between them, and runs the metamap check directly and then
 * through the scheduler. The direct run is expected to find nothing. After one target column is
 * flagged deleted and a source column and the object are renamed, the scheduled run is expected to
 * report three findings with their side, result code and current names. elem writes elements
 * straight through the DAOs, and deploy builds the workflow's tab-joined line parameters. Both
 * helpers use the instance fields strc, ns and lnk, which tie every row of the test together.
 */
package com.ixdevia.mm.checks;

import static com.ixdevia.mm.checks.CheckFixtures.ok;
import static com.ixdevia.mm.checks.CheckFixtures.row;
import static com.ixdevia.mm.checks.CheckFixtures.sql;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TelemrelDAO;
import com.ixdevia.mm.server.schedule.MMScheduleUtil;

/** The metamap check of a deployed mapping group (columns of a managed model, a relation object), run now and scheduled. */
public class MetamapCheckTest {
	/**
	 * Package prefix for the workflow, check and schedule actions.
	 */
	static final String A = "com.ixdevia.mm.actions.";
	/**
	 * ns includes System.nanoTime, so the structure, namespace, code and object names differ from
	 * run to run.
	 */
	final String strc = CheckFixtures.id(), ns = "mc" + System.nanoTime(), lnk = CheckFixtures.id();

	/** A managed element of this structure under par (null: a table); its id. */
	String elem(String tp, String phsc, String par) throws Exception {
		// The element and its parent relation are written in one transaction, and commit runs only
		// after both inserts. The relation DAO is built on the element DAO's DB assistant so that
		// both writes share it. The finally block closes the DAO whether or not commit was
		// reached.
		TeleminfoDAO dao = new TeleminfoDAO();
		try {
			dao.begin();
			HashMap p = new HashMap();
			// Key/value pairs are read two at a time. NAMESPACE is "[물리]." + ns + "." + the name,
			// e.g. "[물리]." + ns + ".S_CUST".
			String[] kv = { "ELEM_TP_ID", tp, "ELEM_PHSC_NM", phsc, "ELEM_LGCL_NM", phsc, "LNK_INFO_ID", lnk, "NAMESPACE", "[물리]." + ns + "." + phsc, "DAT_STRC_ID",
				strc, "DAT_STRC_NM", ns, "DAT_STRC_NAMESPACE", ns, "TOP_DAT_STRC_ID", strc, "TOP_DAT_STRC_NM", ns, "SESS_USER_ID", "1", "UPD_DT", DateUtil.getToday() };
			for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
			dao.insert(p);
			HashMap r = new HashMap();
			// p held no ELEM_INFO_ID before the insert, so this read and the return value depend
			// on insert having put the new id into p.
			r.put("ELEM_INFO_ID", p.get("ELEM_INFO_ID"));
			// A null parent is stored as parent id "0".
			r.put("PAR_ELEM_INFO_ID", par == null ? "0" : par);
			r.put("REL_TP_CD", "RLTP_P");
			new TelemrelDAO(dao.getDBAssistant()).insert(r);
			dao.commit();
			return (String) p.get("ELEM_INFO_ID");
		} finally {
			dao.close();
		}
	}

	/** Deploys a new group of lines {srcType, srcParent, srcName, trgType, trgParent, trgName}; its id. */
	String deploy(Client c, String nm, String[]... lines) throws Exception {
		// The header pairs come first. Then each column name gets one value that joins that
		// column's cell from every line with tabs. For example, two lines give SRC_ELEM_PHSC_NM[]
		// the value "CUST_ID\tCUST_NM".
		List<String> p = new ArrayList<String>();
		String[] kv = { "TRG_TP_CD", "MM_LGCL_REL_GRP", "GRP_REQ_TP_CD", "WFGB_I", "REL_GRP_ID", "", "REL_GRP_NM", nm, "REL_GRP_TP_CD", "RGTP_M" };
		for (String s : kv) p.add(s);
		String[] cols = { "REQ_TP_CD[]", "LINE[]", "LGCL_REL_TP_CD[]", "SRC_DAT_STRC_NM[]", "SRC_PAR_ELEM_PHSC_NM[]", "SRC_ELEM_PHSC_NM[]", "SRC_TP_CD[]",
			"TRG_DAT_STRC_NM[]", "TRG_PAR_ELEM_PHSC_NM[]", "TRG_ELEM_PHSC_NM[]", "TTRG_TP_CD[]" };
		for (int k = 0; k < cols.length; k++) {
			StringBuilder v = new StringBuilder();
			for (int i = 0; i < lines.length; i++) {
				// Puts one line into column order: request type, line number counted from 1,
				// relation type, source namespace, source parent, source name, source type l[0],
				// then the same four for the target. Note that the type of each side comes last
				// even though it is first in the line.
				String[] l = lines[i], cell = { "WFGB_I", "" + (i + 1), "RELT_PHSC", ns, l[1], l[2], l[0], ns, l[4], l[5], l[3] };
				v.append(i > 0 ? "\t" : "").append(cell[k]);
			}
			p.add(cols[k]);
			p.add(v.toString());
		}
		Map<String, String> r = ok(c.call(A + "workflow.NewWFMMapDeployAction", p.toArray(new String[p.size()])))
			.table("RETURN").get(0);
		// On failure the message shows the whole returned row.
		assertEquals(r.toString(), "DEPLOY_OK", r.get("GRP_ERROR_ID"));
		return r.get("GRP_ID");
	}

	@Test
	public void findsGoneAndRenamedObjectsOfAGroupNowAndScheduled() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		// A root structure and a link must exist before elem writes elements that point at them.
		sql("INSERT INTO MM_DAT_STRC (DAT_STRC_ID, DAT_STRC_NM, ROOT_YN, DEL_YN, DAT_STRC_NAMESPACE, TOP_DAT_STRC_ID, TOP_DAT_STRC_NM) VALUES (?, ?, 'Y', 'N', ?, ?, ?)",
			strc, ns, ns, strc, ns);
		sql("INSERT INTO MM_LNK_INFO (LNK_INFO_ID, LNK_INFO_NM, AUTO_COLLECT_YN, DEL_YN) VALUES (?, ?, 'N', 'N')", lnk, ns);
		// The object type code and the object name are made unique by ns.
		String s = elem("Table", "S_CUST", null), t = elem("Table", "T_CUST", null), tp = "OBJT_" + ns, app = "APP_" + ns;
		String cid = elem("Column", "CUST_ID", s), cnm = elem("Column", "CUST_NM", s), id = elem("Column", "ID", t);
		elem("Column", "NAME", t);
		// The new type code is registered in the OBJT group, with a display name in two languages,
		// before an object of that type is deployed.
		sql("INSERT INTO MM_CD (MM_CD_GRP_ID, MM_CD) VALUES ('OBJT', ?)", tp);
		for (String lang : new String[] { "ko-KR", "en-US" })
			sql("INSERT INTO MM_CD_NM (MM_CD_GRP_ID, MM_CD, LANG_CD, DISPLAY_NM) VALUES ('OBJT', ?, ?, 'Application')", tp, lang);
		ok(c.call(A + "workflow.NewUserDefObjDeployAction", "TRG_TP_CD", "MM_REL_OBJ", "REQ_TP_CD[]", "WFGB_I", "LINE[]", "1", "OBJ_NM[]", app,
			"OBJ_TP_CD[]", tp, "DAT_STRC_ID[]", strc));
		// Finds the deployed object's id by its unique name.
		String obj = CheckFixtures.one("SELECT OBJ_ID FROM MM_REL_OBJ WHERE OBJ_NM = ?", app);
		// There are three lines: two column-to-column mappings from S_CUST to T_CUST, and one from
		// the Application object to NAME. The next assertion checks that the object line stored
		// the object's id as its source.
		String grp = deploy(c, "mc " + ns, new String[] { "DFOT_STRC", "S_CUST", "CUST_ID", "DFOT_STRC", "T_CUST", "ID" },
			new String[] { "DFOT_STRC", "S_CUST", "CUST_NM", "DFOT_STRC", "T_CUST", "NAME" }, new String[] { tp, app, "Application", "DFOT_STRC", "T_CUST", "NAME" });
		assertEquals(obj, CheckFixtures.one("SELECT MIN(SRC_OBJ_ID) FROM MM_LGCL_REL WHERE REL_GRP_ID = ? AND SRC_TP_CD = ?", grp, tp));

		// run now (the check's own action): all in place
		assertEquals("1", ok(c.call(A + "check.MetamapCheckByRelLgclGrpInsertAction", "TRG_ID", grp)).value("RETURN"));
		assertEquals("0", CheckFixtures.run("TGTP_M", grp).get("MSG"));
		assertTrue(ok(c.call(A + "check.MetamapCheckAllListByTrgIdGetAction", "TRG_ID", grp)).table("RETURN").isEmpty());

		// ID deleted, CUST_NM and the object renamed, CUST_ID in place
		sql("UPDATE MM_ELEM_INFO SET DEL_YN = 'Y' WHERE ELEM_INFO_ID = ?", id);
		sql("UPDATE MM_ELEM_INFO SET ELEM_PHSC_NM = 'CUST_NAME' WHERE ELEM_INFO_ID = ?", cnm);
		sql("UPDATE MM_REL_OBJ SET OBJ_NM = ? WHERE OBJ_ID = ?", "APP2_" + ns, obj);
		// Registers an active daily-term schedule for the group at hour 4, valid over a wide date
		// window, so that triggerJob has a job to fire.
		ok(c.call(A + "admin.schedule.ScheduleRegistAction", "TRG_TP_CD", "TGTP_M", "TRG_ID", grp, "SCHD_TERM", "TERM_DD", "SCHD_YYYY", "*", "SCHD_MM", "*",
			"SCHD_DD", "*", "SCHD_HH", "4", "SCHD_MI", "0", "SCHD_WW", "*", "ACTIVE_YN", "Y", "SCHD_APPLY_START_DT", "20200101000000",
			"SCHD_APPLY_END_DT", "99991231000000"));
		String schd = CheckFixtures.one("SELECT SCHD_ID FROM MM_SCHEDULE WHERE TRG_ID = ?", grp);
		// The pause puts the triggered run at least a second after the direct run.
		Thread.sleep(1100);
		MMScheduleUtil.getScheduler().triggerJob(schd, "TGTP_M");
		// Polls up to 100 times, 100 ms apart, until two finished log rows exist for the group:
		// the direct run and the scheduled one. If the count is never reached the loop simply
		// ends, and the assertions that follow fail.
		for (int i = 0; i < 100 && !"2".equals(CheckFixtures.one("SELECT COUNT(*) FROM MM_SCHEDULE_LOG WHERE TRG_ID = ? AND RUN_STAT_TP_CD = 'JBST_F'", grp)); i++)
			Thread.sleep(100);
		// The latest run's MSG holds the number of findings.
		assertEquals("3", CheckFixtures.run("TGTP_M", grp).get("MSG"));
		List<Map<String, String>> l = ok(c.call(A + "check.MetamapCheckAllListByTrgIdGetAction", "TRG_ID", grp)).table("RETURN");
		assertEquals(3, l.size());
		Map<String, String> gone = row(l, "ELEM_PHSC_NM", "ID"), nm = row(l, "ELEM_PHSC_NM", "CUST_NM"), o = row(l, "OBJ_ID", obj);
		// The deleted target column carries the schedule's id, which shows the finding came from
		// the scheduled run.
		assertEquals("TRG DELETED " + schd, gone.get("SIDE_CD") + " " + gone.get("CHK_RESULT_CD") + " " + gone.get("SCHD_ID"));
		// A rename is reported with the new name and the current parent table.
		assertEquals("SRC RENAMED CUST_NAME S_CUST", nm.get("SIDE_CD") + " " + nm.get("CHK_RESULT_CD") + " " + nm.get("CUR_ELEM_PHSC_NM") + " " + nm.get("CUR_PAR_ELEM_PHSC_NM"));
		assertEquals("APP2_" + ns, o.get("CUR_PAR_ELEM_PHSC_NM"));
		// CUST_ID was left in place, so no finding is keyed by its id.
		assertNull(row(l, "OBJ_ID", cid));
		// the relation objects to change, of this group and type; none of another type
		List<Map<String, String>> r = ok(c.call(A + "check.RelObjChangeListByUserDefGetAction", "REL_GRP_ID", grp, "OBJ_TP_CD", tp)).table("RETURN");
		assertEquals(1, r.size());
		assertEquals(app + " APP2_" + ns + " RENAMED", r.get(0).get("OBJ_NM") + " " + r.get(0).get("CUR_OBJ_NM") + " " + r.get(0).get("CHK_RESULT_CD"));
		assertTrue(ok(c.call(A + "check.RelObjChangeListByUserDefGetAction", "REL_GRP_ID", grp, "OBJ_TP_CD", "OBJT_BIZ")).table("RETURN").isEmpty());

		// an unknown group: the check runs and finds nothing
		String unknown = CheckFixtures.id();
		ok(c.call(A + "check.MetamapCheckByRelLgclGrpInsertAction", "TRG_ID", unknown));
		Map<String, String> none = CheckFixtures.run("TGTP_M", unknown);
		assertEquals("JBST_F 0", none.get("STAT") + " " + none.get("MSG"));
	}
}
