/*
 * Builds datastage structures with tables and fills an MQ tool repository with queue and interface
 * lines. It links the repository as EAI/IbmMq, runs a collection, and checks the stored result
 * through SQL and the metamap web actions. Queue lines are expected as relation objects of every
 * structure whose system name matches the line, and interface lines as a relation group of logical
 * relations from source columns to target columns. A refused line is expected in the group's log.
 * Each test suffixes its names with System.nanoTime() so they do not clash with data left by
 * earlier runs.
 */
package com.ixdevia.mm.othercollect;

import static com.ixdevia.mm.othercollect.ToolRepository.ok;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

/** IBM MQ definitions collected: queues become relation objects of their system's structures, interfaces relation groups of logical relations. */
public class EaiCollectTest {
	@Test
	public void queuesAndInterfacesAreCollectedAndAnUnknownColumnIsRefused() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		// sys is the tail of an MQ_INTERFACE row: source system, table ORD, a source column,
		// target system, target tables and a target column. For example, String.format(sys,
		// "ORD_ID", "C_ORD, C_HIST", "ID") gives a line whose one source column goes to two target
		// tables.
		String n = "" + System.nanoTime(), erp = "erp" + n, crm = "crm" + n, sys = "'ERP" + n + "', 'ORD', '%s', 'CRM" + n + "', '%s', '%s')";
		String es = ToolRepository.strc(erp, "datastage", "ERP" + n), cs = ToolRepository.strc(crm, "datastage", "CRM" + n);
		// Entries 1 and 2 of each array are compared with SRC_OBJ_ID and TRG_OBJ_ID below, in the
		// order the columns are passed. For src, index 1 is ORD_ID and index 2 is AMT.
		String[] src = ToolRepository.table(es, erp, "ORD", "ORD_ID", "AMT"), ord = ToolRepository.table(cs, crm, "C_ORD", "ID", "AMT"), hist = ToolRepository.table(cs, crm, "C_HIST", "ID");
		String itf = "IF_ORD" + n, ins = "INSERT INTO MQ_INTERFACE VALUES ('" + itf + "', 'orders', ";
		// The first queue row names two queues in one comma-separated field for ERP<n>. The second
		// has a NULL description and a system that no structure carries. The third interface
		// line's source column NO_SUCH is not a column of ORD.
		ToolRepository o = new ToolRepository("mq", "INSERT INTO MQ_QUEUE VALUES ('QM1', 'Q.ORD" + n + ", Q.ORD.BK" + n + "', 'orders', 'ERP" + n + "'), ('QM1', 'Q.NONE" + n + "', NULL, 'NOSYS" + n + "')",
			ins + String.format(sys, "ORD_ID", "C_ORD, C_HIST", "ID"), ins + String.format(sys, "AMT", "C_ORD", "AMT"), ins + String.format(sys, "NO_SUCH", "C_ORD", "AMT"))
			.link("EAI", "IbmMq");
		// The log row of the run, as column name to value.
		Map<String, String> log = o.collect(c);
		// The run must still end in JBST_F although the NO_SUCH line is refused.
		assertEquals("JBST_F", log.get("RUN_STAT_TP_CD"));
		// two queues of the one system known (one line names both); the queue of an unknown system is not saved
		assertEquals("Q.ORD.BK" + n + ",Q.ORD" + n, ToolRepository.one("SELECT LISTAGG(OBJ_NM, ',') WITHIN GROUP (ORDER BY OBJ_NM) FROM MM_REL_OBJ WHERE DAT_STRC_ID = ? AND OBJ_TP_CD = 'OBJT_MQ_QUEUE'", es));
		assertEquals("0", ToolRepository.one("SELECT COUNT(*) FROM MM_REL_OBJ WHERE OBJ_NM = ?", "Q.NONE" + n));
		List<Map<String, String>> r = ok(c.call(EtlCollectTest.MM + "LgclRelListGetAction", "REL_GRP_NM", itf)).table("RETURN");
		Set<String> s = new TreeSet<String>();
		for (Map<String, String> x : r) s.add(x.get("SRC_OBJ_ID") + ">" + x.get("TRG_OBJ_ID"));
		// The AMT line adds one pair and the refused NO_SUCH line adds none, so three pairs are
		// expected in all.
		assertEquals(new TreeSet<String>(Arrays.asList(src[1] + ">" + ord[1], src[1] + ">" + hist[1], src[2] + ">" + ord[2])), s);	// ORD_ID to both targets
		// With ERROR_YN = Y only refused lines come back. The first one must carry SRC_OBJ, the
		// code of a source column that was not found.
		assertEquals("SRC_OBJ", ok(c.call(EtlCollectTest.MM + "InformaticaLogGetListAction", "REL_GRP_NM", itf, "ERROR_YN", "Y")).table("RETURN").get(0).get("ERROR_CD"));

		// the next run keeps the queues' ids (update requests)
		String id = ToolRepository.one("SELECT OBJ_ID FROM MM_REL_OBJ WHERE OBJ_NM = ?", "Q.ORD" + n);
		// There is no WHERE clause, so both queue rows change, but only the saved queue's
		// description is checked.
		o.sql("UPDATE MQ_QUEUE SET QUEUE_DESC = 'orders2'");
		o.collect(c);
		assertEquals("orders2", ToolRepository.one("SELECT OBJ_DESC FROM MM_REL_OBJ WHERE OBJ_ID = ?", id));
		// MAX yields one value even if the object has several requests. After the second run it
		// must be WFGB_U.
		assertEquals("WFGB_U", ToolRepository.one("SELECT MAX(REQ_TP_CD) FROM MM_REL_OBJ_REQ WHERE OBJ_ID = ?", id));
	}

	/** A system known as two structures gets every queue of a line and every table of an interface line in both. */
	@Test
	public void aSystemOfTwoStructuresGetsAllInBoth() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String n = "" + System.nanoTime(), erp = "erp" + n, crm = "crm" + n, crm2 = "crmb" + n, itf = "IF_ORD" + n;
		String es = ToolRepository.strc(erp, "datastage", "ERP" + n), cs = ToolRepository.strc(crm, "datastage", "CRM" + n), cs2 = ToolRepository.strc(crm2, "datastage", "CRM" + n);
		String[] src = ToolRepository.table(es, erp, "ORD", "ORD_ID"), ord = ToolRepository.table(cs, crm, "C_ORD", "ID"), hist = ToolRepository.table(cs, crm, "C_HIST", "ID"),
			ord2 = ToolRepository.table(cs2, crm2, "C_ORD", "ID"), hist2 = ToolRepository.table(cs2, crm2, "C_HIST", "ID");
		// The system CRM<n> is carried by both cs and cs2. The queue line and the interface line's
		// targets must therefore land in both structures.
		ToolRepository o = new ToolRepository("mq", "INSERT INTO MQ_QUEUE VALUES ('QM1', 'Q.A" + n + ", Q.B" + n + "', 'crm', 'CRM" + n + "')",
			"INSERT INTO MQ_INTERFACE VALUES ('" + itf + "', 'orders', 'ERP" + n + "', 'ORD', 'ORD_ID', 'CRM" + n + "', 'C_ORD, C_HIST', 'ID')").link("EAI", "IbmMq");
		assertEquals("JBST_F", o.collect(c).get("RUN_STAT_TP_CD"));
		for (String s : new String[] { cs, cs2 })
			assertEquals("Q.A" + n + ",Q.B" + n, ToolRepository.one("SELECT LISTAGG(OBJ_NM, ',') WITHIN GROUP (ORDER BY OBJ_NM) FROM MM_REL_OBJ WHERE DAT_STRC_ID = ?", s));
		Set<String> s = new TreeSet<String>();
		for (Map<String, String> x : ok(c.call(EtlCollectTest.MM + "LgclRelListGetAction", "REL_GRP_NM", itf)).table("RETURN")) s.add(x.get("SRC_OBJ_ID") + ">" + x.get("TRG_OBJ_ID"));
		// Expected pairs: the one source column to C_ORD and to C_HIST, in each of the two CRM
		// structures, which makes four.
		assertEquals(new TreeSet<String>(Arrays.asList(src[1] + ">" + ord[1], src[1] + ">" + hist[1], src[1] + ">" + ord2[1], src[1] + ">" + hist2[1])), s);
	}
}
