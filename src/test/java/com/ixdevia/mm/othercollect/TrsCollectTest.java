/*
 * Checks TRS collection: collected() files tables EMP and DEPT under a structure in the test
 * database, builds a tool repository with one system and four objects, links it and collects once.
 * The tests then count, by the source id, the TrsObject elements, RLTP_TRS relations and
 * RELT_UDM_TRS maps; the second test edits the repository and collects again.
 */
package com.ixdevia.mm.othercollect;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

/** A TRS repository's systems and objects collected; an object's tables become RLTP_TRS relations and RELT_UDM_TRS maps. */
public class TrsCollectTest {
	/**
	 * Counts how many objects of the source point at the given element through an RLTP_TRS
	 * relation; MAPS counts the RELT_UDM_TRS maps of type Trs the same way.
	 */
	static final String RELS = "SELECT COUNT(*) FROM MM_ELEM_REL R JOIN MM_ELEM_INFO P ON P.ELEM_INFO_ID = R.PAR_ELEM_INFO_ID"
		+ " WHERE P.LNK_INFO_ID = ? AND R.ELEM_INFO_ID = ? AND R.REL_TP_CD = 'RLTP_TRS'";
	static final String MAPS = "SELECT COUNT(*) FROM MM_REL_GRP_MAP M JOIN MM_ELEM_INFO P ON P.ELEM_INFO_ID = M.PAR_ELEM_INFO_ID"
		+ " WHERE P.LNK_INFO_ID = ? AND M.ELEM_INFO_ID = ? AND M.REL_GRP_ID = 'RELT_UDM_TRS' AND M.ELEM_TP_ID = 'Trs'";
	static final String OBJ = "SELECT %s FROM MM_ELEM_INFO WHERE LNK_INFO_ID = ? AND NAMESPACE = ?";
	Client c;
	/**
	 * String.format(map, "SVC_A", "EMP") gives the row ('T<n>', 'SVC_A', 'hr<n>', 'EMP'); the
	 * nanoTime suffix keeps names and namespaces apart from those of other runs.
	 */
	final String n = "" + System.nanoTime(), hr = "hr" + n, t = "T" + n, map = "INSERT INTO TRS_OBJECT_TABLE VALUES ('" + t + "', '%s', '" + hr + "', '%s')";
	String emp, dept;

	/** Tables EMP and DEPT collected elsewhere; system T<n> with SVC_A (EMP, DEPT), SVC_B (EMP, an unknown table), SVC_C and a nameless object. */
	ToolRepository collected() throws Exception {
		c = new Client().login("admin", "admin1234");
		String s = ToolRepository.strc(hr, "TRS", null);
		emp = ToolRepository.table(s, hr, "EMP")[0];
		dept = ToolRepository.table(s, hr, "DEPT")[0];
		// Closes each description and adds its update time, so 'Orders' + v ends as 'Orders',
		// '20000101000000').
		String v = "', '20000101000000')";
		ToolRepository o = new ToolRepository("trs", "INSERT INTO TRS_SYSTEM VALUES ('" + t + "')", "INSERT INTO TRS_OBJECT VALUES ('" + t + "', 'SVC_A', 'online', 'Orders" + v
			+ ", ('" + t + "', 'SVC_B', 'batch', 'Billing" + v + ", ('" + t + "', 'SVC_C', 'batch', 'Misc" + v + ", ('" + t + "', NULL, 'batch', 'no name" + v,
			String.format(map, "SVC_A", "EMP"), String.format(map, "SVC_A", "DEPT"), String.format(map, "SVC_B", "EMP"), String.format(map, "SVC_B", "NO_SUCH"))
			.link("Trs", "TRS");
		assertEquals("JBST_F", o.collect(c).get("RUN_STAT_TP_CD"));
		return o;
	}

	@Test
	public void objectsAndTheirTablesAreCollectedAndAnUnknownTableIsSkipped() throws Exception {
		ToolRepository o = collected();
		// Four objects were inserted, but the one with a NULL name is not collected.
		assertEquals("3", ToolRepository.one("SELECT COUNT(*) FROM MM_ELEM_INFO WHERE LNK_INFO_ID = ? AND ELEM_TP_ID = 'TrsObject'", o.id));
		assertEquals("Billing", ToolRepository.one(String.format(OBJ, "ELEM_LGCL_NM"), o.id, t + ".SVC_B"));
		// EMP is used by SVC_A and SVC_B, DEPT only by SVC_A; SVC_B's NO_SUCH matches no element,
		// so the total below is 3.
		assertEquals("2", ToolRepository.one(RELS, o.id, emp));
		assertEquals("1", ToolRepository.one(RELS, o.id, dept));
		assertEquals("2", ToolRepository.one(MAPS, o.id, emp));
		assertEquals("3", ToolRepository.one("SELECT COUNT(*) FROM MM_ELEM_REL R JOIN MM_ELEM_INFO P ON P.ELEM_INFO_ID = R.PAR_ELEM_INFO_ID"
			+ " WHERE P.LNK_INFO_ID = ? AND P.ELEM_TP_ID = 'TrsObject'", o.id));
	}

	@Test
	public void aChangeRunTakesTheChangedObjectsAndRebuildsTheTables() throws Exception {
		ToolRepository o = collected();
		// SVC_A and every EMP mapping go; SVC_B gets a new description, DEPT and an update time
		// past the first run; SVC_C changes its description but keeps its old update time.
		o.sql("DELETE FROM TRS_OBJECT WHERE OBJ_NAME = 'SVC_A'", "DELETE FROM TRS_OBJECT_TABLE WHERE OBJ_NAME = 'SVC_A' OR TABLE_NAME = 'EMP'",
			"UPDATE TRS_OBJECT SET OBJ_DESC = 'Billing2', UPD_DT = '99991231235959' WHERE OBJ_NAME = 'SVC_B'",
			"UPDATE TRS_OBJECT SET OBJ_DESC = 'Misc2' WHERE OBJ_NAME = 'SVC_C'", String.format(map, "SVC_B", "DEPT"));
		assertEquals("JBST_F", o.collect(c).get("RUN_STAT_TP_CD"));
		assertEquals("Billing2", ToolRepository.one(String.format(OBJ, "ELEM_LGCL_NM"), o.id, t + ".SVC_B"));
		assertEquals("Misc", ToolRepository.one(String.format(OBJ, "ELEM_LGCL_NM"), o.id, t + ".SVC_C"));	// not changed since the last run
		assertEquals("Y", ToolRepository.one(String.format(OBJ, "DEL_YN"), o.id, t + ".SVC_A"));
		assertEquals("0", ToolRepository.one(RELS, o.id, emp));
		// DEPT now comes only from SVC_B, since SVC_A is gone.
		assertEquals("1", ToolRepository.one(RELS, o.id, dept));
		assertEquals("0", ToolRepository.one(MAPS, o.id, emp));
		assertEquals("1", ToolRepository.one(MAPS, o.id, dept));
		// C.DEL_YN = 'N' drops the deleted SVC_A, and a repeated link would show up as a second
		// entry.
		assertEquals(t + ".SVC_B," + t + ".SVC_C", ToolRepository.one("SELECT LISTAGG(C.NAMESPACE, ',') WITHIN GROUP (ORDER BY C.NAMESPACE) FROM MM_REL_GRP_MAP M"
			+ " JOIN MM_ELEM_INFO C ON C.ELEM_INFO_ID = M.ELEM_INFO_ID AND C.DEL_YN = 'N' JOIN MM_ELEM_INFO P ON P.ELEM_INFO_ID = M.PAR_ELEM_INFO_ID"
			+ " WHERE P.LNK_INFO_ID = ? AND P.ELEM_TP_ID = 'Trs' AND M.REL_GRP_ID = 'RELT_UDM_TRS'", o.id));	// the system → object links kept, each once
	}
}
