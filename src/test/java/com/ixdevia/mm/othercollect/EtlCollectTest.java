/*
 * Checks ETL collection from Informatica and DataStage tool repositories into relation groups and
 * logical relations. Each test creates source and target structures with tables and loads tool
 * rows into a ToolRepository. It then links and collects it and reads the group's relations back,
 * keyed by source and target column. The Informatica test reruns after changing lines to see which
 * ids, names and flags persist. The DataStage tests cover stage SQL, a duplicate line, a line of
 * an unknown system, and a target system carried by two structures.
 */
package com.ixdevia.mm.othercollect;

import static com.ixdevia.mm.othercollect.ToolRepository.ok;
import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

/** An Informatica repository's mappings collected into relation groups and logical relations (InterfaceLgclRelETL). */
public class EtlCollectTest {
	/**
	 * Prefix of the metamap action class names. EaiCollectTest uses it too.
	 */
	static final String MM = ToolRepository.A + "metamap.";

	/**
	 * Keys each logical relation row of the named group as "source column>target column", for
	 * example "CUST_ID>ID". A later row with the same key replaces an earlier one, so duplicates
	 * would shrink the map.
	 */
	static Map<String, Map<String, String>> rels(Client c, String grp) throws Exception {
		Map<String, Map<String, String>> m = new HashMap<String, Map<String, String>>();
		for (Map<String, String> r : ok(c.call(MM + "LgclRelListGetAction", "REL_GRP_NM", grp)).table("RETURN"))
			m.put(r.get("SRC_ELEM_PHSC_NM") + ">" + r.get("TRG_ELEM_PHSC_NM"), r);
		return m;
	}

	@Test
	public void mappingsBecomeRelationGroupsAndABadLineIsLogged() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String n = "" + System.nanoTime(), crm = "crm" + n, dw = "dw" + n;
		String s = ToolRepository.strc(crm, "Informatica", "CRM" + n), t = ToolRepository.strc(dw, "Informatica", "DW" + n);
		String[] src = ToolRepository.table(s, crm, "CUST", "CUST_ID", "CUST_NM", "CUST_TEL");
		String[] trg = ToolRepository.table(t, dw, "T_CUST", "ID", "NAME", "TEL");
		String m = "M_CUST" + n, bad = "M_BAD" + n;
		// REP_ALL_SOURCES ties table CUST to system CRM<n>. Mapping m has CUST_ID->ID and
		// CUST_NM->NAME, the latter with an expression. The bad mapping's source column NO_SUCH is
		// not a column of CUST.
		ToolRepository o = new ToolRepository("informatica", "INSERT INTO REP_ALL_SOURCES VALUES ('DW" + n + "', 'CUST', 'CRM" + n + "')",
			"INSERT INTO REP_FLD_MAPPING VALUES ('DW" + n + "', '" + m + "', 'customers', 'CUST', 'CUST_ID', 'T_CUST', 'ID', NULL)",
			"INSERT INTO REP_FLD_MAPPING VALUES ('DW" + n + "', '" + m + "', 'customers', 'CUST', 'CUST_NM', 'T_CUST', 'NAME', 'UPPER(CUST_NM)')",
			"INSERT INTO REP_FLD_MAPPING VALUES ('DW" + n + "', '" + bad + "', NULL, 'CUST', 'NO_SUCH', 'T_CUST', 'NAME', NULL)").link("ETL", "Informatica");
		Map<String, String> log = o.collect(c);
		assertEquals("JBST_F", log.get("RUN_STAT_TP_CD"));
		// All non-digits are stripped, so the message must contain the refused count 1 and no
		// other digit.
		assertEquals("1", log.get("RESULT_MSG").replaceAll("\\D", ""));	// the refused line
		Map<String, Map<String, String>> r = rels(c, m);
		assertEquals(2, r.size());
		// src[1] is CUST_ID and trg[2] is NAME, following the order the columns were given to
		// table.
		assertEquals(src[1], r.get("CUST_ID>ID").get("SRC_OBJ_ID"));
		assertEquals(trg[2], r.get("CUST_NM>NAME").get("TRG_OBJ_ID"));
		// The source logical name is expected in lower case.
		assertEquals("cust_nm", r.get("CUST_NM>NAME").get("SRC_OBJ_LGCL_NM"));
		assertEquals(0, rels(c, bad).size());
		List<Map<String, String>> l = ok(c.call(MM + "InformaticaLogGetListAction", "REL_GRP_NM", bad)).table("RETURN");
		assertEquals(1, l.size());
		assertEquals("SRC_OBJ", l.get(0).get("ERROR_CD"));

		// the next run: a line gone, one added; the kept relation keeps its id, the group its name
		String kept = r.get("CUST_ID>ID").get("LGCL_REL_ID");
		// This deletes every line targeting NAME, which covers both CUST_NM->NAME and the bad
		// line, and adds CUST_TEL->TEL. Group m goes from {ID, NAME} to {ID, TEL}.
		o.sql("DELETE FROM REP_FLD_MAPPING WHERE TARGET_FIELD_NAME = 'NAME'",
			"INSERT INTO REP_FLD_MAPPING VALUES ('DW" + n + "', '" + m + "', 'customers', 'CUST', 'CUST_TEL', 'T_CUST', 'TEL', NULL)");
		// No line is refused now, because the bad line was deleted as well.
		assertEquals("0", o.collect(c).get("RESULT_MSG").replaceAll("\\D", ""));
		r = rels(c, m);
		assertEquals(2, r.size());
		assertEquals(kept, r.get("CUST_ID>ID").get("LGCL_REL_ID"));
		assertEquals(trg[3], r.get("CUST_TEL>TEL").get("TRG_OBJ_ID"));
		assertEquals("1", ToolRepository.one("SELECT COUNT(*) FROM MM_LGCL_REL_GRP WHERE REL_GRP_NM = ?", m));
		// The relation to NAME is kept, flagged DEL_YN = Y rather than removed.
		assertEquals("Y", ToolRepository.one("SELECT DEL_YN FROM MM_LGCL_REL WHERE TRG_OBJ_ID = ?", trg[2]));
	}

	@Test
	public void dataStageJobsKeepTheirStageSqlAndADuplicateLineIsRefused() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String n = "" + System.nanoTime(), st = "stg" + n, ods = "ods" + n;
		String[] src = ToolRepository.table(ToolRepository.strc(st, "datastage", "STG" + n), st, "ORD", "ORD_ID", "AMT");
		String[] trg = ToolRepository.table(ToolRepository.strc(ods, "datastage", "ODS" + n), ods, "F_ORD", "ORD_ID", "AMT");
		// line closes the 'orders description and adds source STG<n>.ORD, a source column, target
		// ODS<n>.F_ORD, a target column and NULL. For example, format(line, "AMT", "AMT") gives an
		// AMT to AMT line.
		String job = "J_ORD" + n, line = "', 'STG" + n + "', 'ORD', '%s', 'ODS" + n + "', 'F_ORD', '%s', NULL)";
		// The AMT line appears twice to make a duplicate, and NO_SYS is a system no structure
		// carries. DS_STAGE gives the job one stage with its SQL.
		ToolRepository o = new ToolRepository("datastage", "INSERT INTO DS_LINK VALUES ('P', '" + job + "', 'orders" + String.format(line, "ORD_ID", "ORD_ID"),
			"INSERT INTO DS_LINK VALUES ('P', '" + job + "', 'orders" + String.format(line, "AMT", "AMT"),
			"INSERT INTO DS_LINK VALUES ('P', '" + job + "', 'orders" + String.format(line, "AMT", "AMT"),
			"INSERT INTO DS_LINK VALUES ('P', '" + job + "', 'orders', 'NO_SYS', 'ORD', 'AMT', 'ODS" + n + "', 'F_ORD', 'AMT', NULL)",
			"INSERT INTO DS_STAGE VALUES ('P', '" + job + "', 'ORD_IN', 'OracleConnector', NULL, 'SELECT ORD_ID, AMT FROM ORD', NULL)")
			.link("ETL", "datastage");
		assertEquals("1", o.collect(c).get("RESULT_MSG").replaceAll("\\D", ""));	// the second AMT line; the unknown system's line is not staged
		Map<String, Map<String, String>> r = rels(c, job);
		assertEquals(2, r.size());
		assertEquals(src[2], r.get("AMT>AMT").get("SRC_OBJ_ID"));
		assertEquals(trg[1], r.get("ORD_ID>ORD_ID").get("TRG_OBJ_ID"));
		// The duplicate AMT line is the first error of the job's log, with code DUP.
		assertEquals("DUP", ok(c.call(MM + "InformaticaLogGetListAction", "REL_GRP_NM", job, "ERROR_YN", "Y")).table("RETURN").get(0).get("ERROR_CD"));
		// Stages are looked up by group id, taken from one relation row of the job.
		List<Map<String, String>> s = ok(c.call(MM + "StageGetListAction", "REL_GRP_ID", r.get("AMT>AMT").get("REL_GRP_ID"))).table("RETURN");
		assertEquals(1, s.size());
		assertEquals("SELECT ORD_ID, AMT FROM ORD", s.get(0).get("SQL"));
	}

	/** A target system known as two structures gets the job's line in both. */
	@Test
	public void aTargetSystemOfTwoStructuresGetsTheLineInBoth() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String n = "" + System.nanoTime(), st = "stg" + n, ods = "ods" + n, job = "J_ORD" + n;
		String[] src = ToolRepository.table(ToolRepository.strc(st, "datastage", "STG" + n), st, "ORD", "ORD_ID");
		// Both target structures carry system name ODS<n>, so the one target of the line resolves
		// to each.
		String[] t1 = ToolRepository.table(ToolRepository.strc(ods, "datastage", "ODS" + n), ods, "F_ORD", "ORD_ID"), t2 = ToolRepository.table(ToolRepository.strc(ods + "b", "datastage", "ODS" + n), ods + "b", "F_ORD", "ORD_ID");
		ToolRepository o = new ToolRepository("datastage", "INSERT INTO DS_LINK VALUES ('P', '" + job + "', 'orders', 'STG" + n + "', 'ORD', 'ORD_ID', 'ODS" + n + "', 'F_ORD', 'ORD_ID', NULL)")
			.link("ETL", "datastage");
		assertEquals("JBST_F", o.collect(c).get("RUN_STAT_TP_CD"));
		java.util.Set<String> s = new java.util.TreeSet<String>();
		for (Map<String, String> x : ok(c.call(MM + "LgclRelListGetAction", "REL_GRP_NM", job)).table("RETURN")) s.add(x.get("SRC_OBJ_ID") + ">" + x.get("TRG_OBJ_ID"));
		// One relation per target structure, both from the same source column.
		assertEquals(new java.util.TreeSet<String>(java.util.Arrays.asList(src[1] + ">" + t1[1], src[1] + ">" + t2[1])), s);
	}
}
