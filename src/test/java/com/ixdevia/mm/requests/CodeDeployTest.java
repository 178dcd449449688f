/*
 * Tests code deployment through a workflow deploy request and through the direct CODEDeployAction,
 * the listing of a target database's schemas and tables, and code value relations, all via the web
 * client. domReq writes an approved domain request straight into the database for the deploy
 * actions to read. Refuse is registered as one target's deploy class to make a deployment fail,
 * and expected messages are read with GET_MMCD_NAME.
 */
package com.ixdevia.mm.requests;

import static com.ixdevia.mm.requests.RequestFixtures.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;
import com.ixdevia.mm.server.deploy.DeployModel;
import com.ixdevia.mm.server.deploy.IMMDeploy;

/** Approved code domains and code value relations deployed to a target database, with their log. */
public class CodeDeployTest {
	/**
	 * The REQ_DT of every seeded request; each deploy row passes it back beside the object id.
	 */
	static final String DT = "20240301000000";

	/** An approved code domain request with n values; its id. */
	static String domReq(String name, int n) throws Exception {
		String id = id("CD");
		// An approved (WFST_P) insert request of a list-type domain; its MNGM_ID is the name
		// prefixed with M.
		sql("INSERT INTO MM_CODE_DOM_REQ (CODE_DOM_ID, REQ_DT, UFW_DIC_ID, MNGM_ID, CODE_DOM_NM, CODE_TP_CD, APPR_STAT_TP_CD, REQ_TP_CD) "
			+ "VALUES (?, ?, 'DIC', ?, ?, 'CDTP_L', 'WFST_P', 'WFGB_I')", id, DT, "M" + name, name);
		// Writes values V0 to Vn-1, named name+i and ordered by i; when n is 0 it writes none.
		for (int i = 0; i < n; i++)
			sql("INSERT INTO MM_CODE_DOM_VAL_REQ (CODE_VAL_ID, CODE_DOM_ID, CODE_VAL, CODE_VAL_NM, DISP_ODR, REQ_DT) VALUES (?, ?, ?, ?, ?, ?)",
				id("CV"), id, "V" + i, name + i, i, DT);
		return id;
	}

	@Test
	public void approvedCodesAreDeployedAndLogged() throws Exception {
		Client c = admin();
		String a = domReq("Gender", 2), b = domReq("Colour", 3);
		// Sends three rows in one call; the third names NO_SUCH, for which no request row exists.
		Reply r = ok(c.call(W + "NewWFDeployDeployAction", args("TRG_TP_CD", "MM_CODE_DEPLOY", grid("REQ_EDIT_TYPE", "", "", ""),
			grid("DEPLOY_OBJ_ID", a, b, "NO_SUCH"), grid("DEPLOY_OBJ_REQ_DT", DT, DT, DT), grid("DEPLOY_TP_CD", "MM_CODE_DOM_REQ", "MM_CODE_DOM_REQ",
			"MM_CODE_DOM_REQ"), grid("DEPLOY_TRG_CD", "DPCD_DEV", "DPCD_DEV", "DPCD_DEV"))));
		// Results come back per row in order, and the unknown row fails without stopping the
		// others.
		assertEquals(Arrays.asList("DEPLOY_OK", "DEPLOY_OK", "DEPLOY_ERR"), col(r, "RETURN", "VALID_ID"));
		assertEquals(one("SELECT GET_MMCD_NAME('SMSG_WF001', 'ko-KR') FROM DUAL"), r.table("RETURN").get(2).get("ERROR_MSG"));
		String mgt = r.table("RETURN").get(1).get("ID");
		// The management request saved for the deploy keeps WFST_P but now carries a DEPLOY_DT.
		assertEquals("WFST_P", one("SELECT APPR_STAT_TP_CD FROM MM_DEPLOY_MGT_REQ WHERE DEPLOY_MGT_ID = ? AND DEPLOY_DT IS NOT NULL", mgt));

		// the log of each domain: the domain and its values were read for the target
		r = ok(c.call(S + "CODEDeployLogListGetAction", "DEPLOY_OBJ_ID", b));
		// There is one log row for b; with three values it counts 4, just as a, with two values,
		// counts 3 below.
		assertEquals(Arrays.asList("4"), col(r, "RETURN", "TABLE_CNT"));
		assertEquals(Arrays.asList("Y"), col(r, "RETURN", "DEPLOY_SUCC_YN"));
		assertEquals("3", ok(c.call(S + "CODEDeployLogListGetAction", "DEPLOY_OBJ_ID", a, "DEPLOY_TRG_CD", "DPCD_DEV")).table("RETURN").get(0).get("TABLE_CNT"));
		assertEquals(0, ok(c.call(S + "CODEDeployLogListGetAction", "DEPLOY_OBJ_ID", a, "DEPLOY_TRG_CD", "DPCD_PRD")).table("RETURN").size());

		// a second request for a target while the first is still pending is refused
		r = ok(c.call(W + "NewWFRequestAction", args("TRG_TP_CD", "MM_CODE_DEPLOY", grid("REQ_EDIT_TYPE", "", ""), grid("DEPLOY_OBJ_ID", a, a),
			grid("DEPLOY_OBJ_REQ_DT", DT, DT), grid("DEPLOY_TP_CD", "MM_CODE_DOM_REQ", "MM_CODE_DOM_REQ"), grid("DEPLOY_TRG_CD", "DPCD_TST", "DPCD_TST"))));
		// Both rows name a for DPCD_TST in one call; the first is accepted, and the second is
		// refused while the first is pending.
		assertEquals(Arrays.asList("Y", "N"), col(r, "RETURN", "VALD_CHECK_SUCC_YN"));
		assertEquals("1", one("SELECT COUNT(*) FROM MM_DEPLOY_MGT_REQ WHERE DEPLOY_OBJ_ID = ? AND DEPLOY_TRG_CD = 'DPCD_TST'", a));
		// the pending deploy requests of the requester
		r = ok(c.call(W + "NewWFDeployListGetAction", "PROC_TRG_TP_CD", "MM_CODE_DEPLOY"));
		assertTrue(col(r, "RETURN_CODE", "DEPLOY_OBJ_ID").contains(a) && col(r, "RETURN_CODE", "CODE_DOM_NM").contains("Gender"));
	}

	/** A site's deploy class (DPCD_BAD.MM_CODE_DOM_REQ.CLASS) that refuses. */
	public static class Refuse implements IMMDeploy {
		/**
		 * Always throws, and the message carries the target code, which the test below expects
		 * word for word in the reply and in the log.
		 */
		public void deploy(DeployModel m) throws Exception {
			throw new Exception("target refused " + m.getDeployTrgCd());
		}
	}

	@Test
	public void directDeployReportsItsEndAsAMessageAndLogsFailures() throws Exception {
		Client c = admin();
		String a = domReq("Size", 1), b = domReq("Shape", 2);
		// a finished deployment is told to the user as the message SMSG_DP010 (an error reply by design)
		Reply r = c.call(S + "CODEDeployAction", args("DEPLOY_TRG_CD", "DPCD_DEV", "DEPLOY_TP_CD", "MM_CODE_DOM_REQ", grid("DEPLOY_OBJ_ID", a, b), grid("REQ_DT", DT, DT)));
		// This call is not wrapped in ok(), because the action reports even a finished deployment
		// as an error whose text is SMSG_DP010.
		assertEquals(one("SELECT GET_MMCD_NAME('SMSG_DP010', 'ko-KR') FROM DUAL"), r.error());
		// Reads TABLE_CNT and DEPLOY_SUCC_YN as one string: '5Y' with the Y removed is '5', while
		// an N flag would leave the result unequal.
		assertEquals("5", one("SELECT TABLE_CNT || DEPLOY_SUCC_YN FROM MM_DEPLOY_MGT_LOG WHERE DEPLOY_OBJ_ID = ?", a).replace("Y", ""));
		assertEquals("Y", one("SELECT DEPLOY_SUCC_YN FROM MM_DEPLOY_MGT WHERE DEPLOY_OBJ_ID = ? AND DEPLOY_TRG_CD = 'DPCD_DEV'", b));

		// a target whose deploy class fails: the failure and its message are logged
		ok(c.call("com.ixdevia.mm.actions.admin.sys.SysRegistAction", "FIELD_NAME", "DPCD_BAD.MM_CODE_DOM_REQ.CLASS", "FIELD_VALUE", Refuse.class.getName()));
		// DPCD_BAD now resolves to Refuse, so its exception text becomes the reply's error.
		r = c.call(S + "CODEDeployAction", args("DEPLOY_TRG_CD", "DPCD_BAD", "DEPLOY_TP_CD", "MM_CODE_DOM_REQ", grid("DEPLOY_OBJ_ID", a), grid("REQ_DT", DT)));
		assertEquals("target refused DPCD_BAD", r.error());
		r = ok(c.call(S + "CODEDeployLogListGetAction", "DEPLOY_OBJ_ID", a));
		assertEquals(Arrays.asList("DPCD_BAD", "DPCD_DEV"), col(r, "RETURN", "DEPLOY_TRG_CD"));
		assertEquals(Arrays.asList("N", "Y"), col(r, "RETURN", "DEPLOY_SUCC_YN"));
		assertEquals("target refused DPCD_BAD", r.table("RETURN").get(0).get("DEPLOY_RTN_MSG"));
	}

	@Test
	public void targetDatabaseSchemasAndTablesAreListed() throws Exception {
		Client c = admin();
		// A fresh in-memory H2 database; DB_CLOSE_DELAY=-1 keeps it alive after this connection
		// closes, so the actions can still read it.
		String url = "jdbc:h2:mem:trg" + System.nanoTime() + ";DB_CLOSE_DELAY=-1";
		exec(url, "CREATE SCHEMA CD; CREATE TABLE CD.CODE_MST (CD_ID VARCHAR(10)); CREATE TABLE CD.CODE_DTL (CD_ID VARCHAR(10), CD_VAL VARCHAR(10));"
			+ " CREATE TABLE CD.ETC (X INT)");
		// a code deployment target as the link-info administration saves it
		String lnk = id("LK");
		saveLink(lnk, "Code", "H2_Code", url);
		assertTrue(col(ok(c.call(S + "CodeLnkInfoListGetAction")), "RETURN", "LNK_INFO_ID").contains(lnk));
		assertFalse(ok(c.call(S + "CodeSchemaListGetAction", "LNK_INFO_ID", lnk)).table("RETURN").isEmpty());
		// The name CODE picks CODE_DTL and CODE_MST out of schema CD and leaves ETC out.
		assertEquals(Arrays.asList("CODE_DTL", "CODE_MST"), col(ok(c.call(S + "CodeTableListGetAction", "LNK_INFO_ID", lnk, "TABLE_SCHEM", "CD", "TABLE_NAME", "CODE")),
			"RETURN", "TABLE_NAME"));
		// an unknown target lists nothing
		assertNull(ok(c.call(S + "CodeTableListGetAction", "LNK_INFO_ID", "NO_SUCH")).table("RETURN"));
	}

	@Test
	public void codeValueRelationsAreRequestedAndApplied() throws Exception {
		Client c = admin();
		String dic = id("DIC"), src = id("SD"), trg = id("TD");
		sql("INSERT INTO MM_CODE_DOM (CODE_DOM_ID, UFW_DIC_ID, CODE_DOM_NM) VALUES (?, ?, 'Region'), (?, ?, 'Zone')", src, dic, trg, dic);
		String[] v = new String[4];
		// v[0] and v[1] are Region's C0 and C1; v[2] and v[3] are Zone's C2 and C3.
		for (int i = 0; i < 4; i++) {
			v[i] = id("CV");
			sql("INSERT INTO MM_CODE_DOM_VAL (CODE_VAL_ID, CODE_DOM_ID, CODE_VAL, CODE_VAL_NM) VALUES (?, ?, ?, ?)", v[i], i < 2 ? src : trg, "C" + i, "N" + i);
		}
		// Asks for C0 to C2, C1 to C3, and C9, which Region lacks, to C3.
		Reply r = ok(c.call(S + "CODEDomValRelRegistAction", args("CODE_VAL_REL_GRP_CD", "REGP_REL", grid("REQ_TP_CD", "WFGB_I", "WFGB_I", "WFGB_I"),
			grid("SRC_CODE_DOM_NM", "Region", "Region", "Region"), grid("SRC_CODE_VAL", "C0", "C1", "C9"), grid("SRC_UFW_DIC_ID", dic, dic, dic),
			grid("TRG_CODE_DOM_NM", "Zone", "Zone", "Zone"), grid("TRG_CODE_VAL", "C2", "C3", "C3"), grid("TRG_UFW_DIC_ID", dic, dic, dic))));
		assertEquals(Arrays.asList("DEPLOY_OK", "DEPLOY_OK", "DEPLOY_ERR"), col(r, "RETURN", "VALID_ID"));
		assertEquals(one("SELECT GET_MMCD_NAME('SMSG_CD030', 'ko-KR') FROM DUAL"), r.table("RETURN").get(2).get("ERROR_MSG"));
		assertNull(r.table("RETURN").get(2).get("ID"));
		// This action applies accepted relations at once, stored live with DEL_YN N.
		assertEquals(v[2], one("SELECT TRG_CODE_VAL_ID FROM MM_CODE_DOM_VAL_REL WHERE SRC_CODE_VAL_ID = ? AND DEL_YN = 'N'", v[0]));
		assertEquals(v[3], one("SELECT TRG_CODE_VAL_ID FROM MM_CODE_DOM_VAL_REL WHERE SRC_CODE_VAL_ID = ? AND DEL_YN = 'N'", v[1]));
		assertEquals("WFST_P", one("SELECT APPR_STAT_TP_CD FROM MM_CODE_DOM_VAL_REL_REQ WHERE CODE_VAL_REL_ID = ?", r.table("RETURN").get(0).get("ID")));

		// the same relation again is refused; a deletion request takes one away
		r = ok(c.call(S + "CODEDomValRelRegistAction", args("CODE_VAL_REL_GRP_CD", "REGP_REL", grid("REQ_TP_CD", "WFGB_I", "WFGB_D"),
			grid("SRC_CODE_DOM_NM", "Region", "Region"), grid("SRC_CODE_VAL", "C0", "C1"), grid("SRC_UFW_DIC_ID", dic, dic),
			grid("TRG_CODE_DOM_NM", "Zone", "Zone"), grid("TRG_CODE_VAL", "C2", "C3"), grid("TRG_UFW_DIC_ID", dic, dic))));
		// C0 to C2 exists already, so it is refused with SMSG_CD031.
		assertEquals(Arrays.asList("DEPLOY_ERR", "DEPLOY_OK"), col(r, "RETURN", "VALID_ID"));
		assertEquals(one("SELECT GET_MMCD_NAME('SMSG_CD031', 'ko-KR') FROM DUAL"), r.table("RETURN").get(0).get("ERROR_MSG"));
		// The deleted relation keeps its row, flagged DEL_YN Y.
		assertEquals("Y", one("SELECT DEL_YN FROM MM_CODE_DOM_VAL_REL WHERE SRC_CODE_VAL_ID = ?", v[1]));
	}
}
