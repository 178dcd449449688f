/*
 * Drives the relation-object workflow over the web client. Each test logs in, makes a fresh
 * ManagedModel whose ns suffix keeps names apart, and posts one NewUserDefObjDeployAction request.
 * Grid parameters end in "[]" and hold one tab-separated cell per row, so cell n of every column
 * describes LINE n. The outcome is then checked through the metamap read actions or directly in
 * the database with ManagedModel.one. A change or deletion of an object must come at least a
 * second after the previous request on it.
 */
package com.ixdevia.mm.mapping;

import static com.ixdevia.mm.mapping.ManagedModel.ok;
import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

/** User-defined (relation) objects requested and deployed through NewUserDefObjDeploy, then listed, read and name-checked. */
public class RelObjTest {
	/**
	 * Prefix of the metamap read actions; the deploy action is called under the workflow prefix of
	 * ManagedModel.A instead.
	 */
	static final String MM = ManagedModel.A + "metamap.";

	@Test
	public void deployTwoObjectsThenListReadAndCheckTheirNames() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		ManagedModel m = new ManagedModel();
		// Both names end in m.ns, so the LIKE keyword OBJ_%ns used below picks out just this
		// test's two objects.
		String a = "OBJ_A_" + m.ns, b = "OBJ_B_" + m.ns;
		// Two WFGB_I rows in one request: row 1 is a with definition first, row 2 is b with
		// second, and RETURN has one row per line in that order.
		List<Map<String, String>> r = ok(c.call(ManagedModel.A + "workflow.NewUserDefObjDeployAction", "TRG_TP_CD", "MM_REL_OBJ", "REQ_TP_CD[]", "WFGB_I\tWFGB_I",
			"LINE[]", "1\t2", "OBJ_NM[]", a + "\t" + b, "OBJ_TP_CD[]", "OBJT_BIZ\tOBJT_BIZ", "OBJ_DEF[]", "first\tsecond", "DAT_STRC_ID[]", m.strc + "\t" + m.strc))
			.table("RETURN");
		assertEquals("DEPLOY_OK", r.get(0).get("VALID_ID"));
		assertEquals("DEPLOY_OK", r.get(1).get("VALID_ID"));
		// The % in the keyword is a wildcard, so one keyword matches both the OBJ_A_ and the
		// OBJ_B_ name.
		List<Map<String, String>> l = ok(c.call(MM + "UserDefObjListGetAction", "FIELD", "OBJ_NM", "KEYWORD[]", "OBJ_%" + m.ns, "DAT_STRC_ID", m.strc,
			"OBJ_TP_CD", "OBJT_BIZ")).table("RETURN");
		assertEquals(2, l.size());
		// The row carries the name of its structure, which for a ManagedModel equals its ns.
		assertEquals(m.ns, l.get(0).get("DAT_STRC_NM"));
		// a blank first keyword: the later one still searches
		assertEquals(2, ok(c.call(MM + "UserDefObjListGetAction", "FIELD", "OBJ_NM", "KEYWORD[]", "\tOBJ_%" + m.ns, "DAT_STRC_ID", m.strc,
			"OBJ_TP_CD", "OBJT_BIZ")).table("RETURN").size());
		// Row 2 of the list is expected to be b, so the list must come back ordered by name; the
		// get checks below confirm it by name and definition.
		String id = l.get(1).get("OBJ_ID");
		assertEquals(b, ok(c.call(MM + "RelObjGetAction", "OBJ_ID", id)).table("RETURN").get(0).get("OBJ_NM"));
		assertEquals("second", ok(c.call(MM + "UserDefObjGetAction", "OBJ_ID", id, "OBJ_TP_CD", "OBJT_BIZ")).table("RETURN").get(0).get("OBJ_DEF"));
		assertEquals(2, ok(c.call(MM + "RelObjListGetAction", "OBJ_NM", m.ns)).table("RETURN").size());
		// The duplicate check answers 0 for a name already in use and 1 for a free one, so the
		// taken name a gives 0.
		assertEquals("0", ok(c.call(MM + "UDFRelObjNmDuplicateCheckAction", "OBJ_NM", a)).value("RETURN"));
		assertEquals("1", ok(c.call(MM + "UDFRelObjNmDuplicateCheckAction", "OBJ_NM", a + "x")).value("RETURN"));
		// a change of an unknown object is refused; a deletion hides the object
		Map<String, String> bad = ok(c.call(ManagedModel.A + "workflow.NewUserDefObjDeployAction", "TRG_TP_CD", "MM_REL_OBJ", "REQ_TP_CD[]", "WFGB_U", "LINE[]", "1",
			"OBJ_ID[]", "nosuch" + m.ns, "OBJ_NM[]", "x")).table("RETURN").get(0);
		// An update naming an id that does not exist fails validation with N, and its ERROR_MSG
		// must be the display text of message code SMSG_ME018, matched through MM_CD_NM rather
		// than against a literal text.
		assertEquals("N", bad.get("VALD_CHECK_SUCC_YN"));
		assertEquals("1", ManagedModel.one("SELECT COUNT(*) FROM MM_CD_NM WHERE MM_CD = 'SMSG_ME018' AND DISPLAY_NM = ?", bad.get("ERROR_MSG")));
		Thread.sleep(1100);	// a request is keyed by its object and second
		// Deleting b needs only its id and name; after it the namespace list shrinks from 2 rows
		// to 1.
		ok(c.call(ManagedModel.A + "workflow.NewUserDefObjDeployAction", "TRG_TP_CD", "MM_REL_OBJ", "REQ_TP_CD[]", "WFGB_D", "LINE[]", "1", "OBJ_ID[]", id, "OBJ_NM[]", b));
		assertEquals(1, ok(c.call(MM + "RelObjListGetAction", "OBJ_NM", m.ns)).table("RETURN").size());
	}

	@Test
	public void aRowBeforeOneThatCannotBeStoredIsNotReportedAsStored() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		ManagedModel m = new ManagedModel();
		// b is padded with 500 x characters, built by replacing each NUL of a 500-char array, so
		// it is too long to store while a is an ordinary name.
		String a = "OBJ_E_" + m.ns, b = "OBJ_F_" + m.ns + new String(new char[500]).replace('\0', 'x');
		List<Map<String, String>> r = ok(c.call(ManagedModel.A + "workflow.NewUserDefObjDeployAction", "TRG_TP_CD", "MM_REL_OBJ", "REQ_TP_CD[]", "WFGB_I\tWFGB_I",
			"LINE[]", "1\t2", "OBJ_NM[]", a + "\t" + b, "OBJ_TP_CD[]", "OBJT_BIZ\tOBJT_BIZ", "DAT_STRC_ID[]", m.strc + "\t" + m.strc)).table("RETURN");
		// Row 1 is valid by itself yet must report N and DEPLOY_ERR, because the batch fails at
		// row 2; the count query below confirms nothing of a reached MM_REL_OBJ.
		assertEquals("N DEPLOY_ERR", r.get(0).get("VALD_CHECK_SUCC_YN") + " " + r.get(0).get("VALID_ID"));
		assertEquals("0", ManagedModel.one("SELECT COUNT(*) FROM MM_REL_OBJ WHERE OBJ_NM = ?", a));
	}

	@Test
	public void changeReplacesTheObjectsPropertyValues() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		ManagedModel m = new ManagedModel();
		// udp is a fresh property id; it carries old at insert and new at change, so the change
		// must replace the value rather than add a second one.
		String nm = "OBJ_C_" + m.ns, udp = ManagedModel.id(), d = ManagedModel.A + "workflow.NewUserDefObjDeployAction";
		ok(c.call(d, "TRG_TP_CD", "MM_REL_OBJ", "REQ_TP_CD[]", "WFGB_I", "LINE[]", "1", "OBJ_NM[]", nm, "OBJ_TP_CD[]", "OBJT_BIZ",
			"DAT_STRC_ID[]", m.strc, "UDP_ID[]", udp, "UDP_VAL[]", "old"));
		String id = ManagedModel.one("SELECT OBJ_ID FROM MM_REL_OBJ WHERE OBJ_NM = ?", nm);
		Thread.sleep(1100);	// a request is keyed by its object and second
		Map<String, String> r = ok(c.call(d, "TRG_TP_CD", "MM_REL_OBJ", "REQ_TP_CD[]", "WFGB_U", "LINE[]", "1", "OBJ_ID[]", id, "OBJ_NM[]", nm,
			"OBJ_TP_CD[]", "OBJT_BIZ", "OBJ_DEF[]", "changed", "DAT_STRC_ID[]", m.strc, "UDP_ID[]", udp, "UDP_VAL[]", "new")).table("RETURN").get(0);
		assertEquals("DEPLOY_OK", r.get("VALID_ID"));
		// LISTAGG joins every stored value of the object with commas, so a leftover old value
		// would read as old,new or new,old instead of new.
		assertEquals("new", ManagedModel.one("SELECT LISTAGG(UDP_VAL, ',') FROM MM_UDP_VAL WHERE TRG_ID = ?", id));
		assertEquals("changed", ManagedModel.one("SELECT OBJ_DEF FROM MM_REL_OBJ WHERE OBJ_ID = ?", id));
	}
}
