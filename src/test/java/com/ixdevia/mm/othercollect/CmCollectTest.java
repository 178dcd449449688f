/*
 * Tests collecting programs from a CM source repository. Each test creates table elements through
 * ToolRepository, builds a source with CM_PROGRAM and CM_PROGRAM_TABLE rows, links it and sets
 * PRDT_VER to a unique value. It then collects, expects run status JBST_F, and queries the
 * relations, relation-group maps and error log. A nanoTime suffix keeps names apart across runs.
 */
package com.ixdevia.mm.othercollect;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Client;

/** A CM repository's programs collected under the product; the tables a program uses become RELT_UserDefMeta relations and RELT_UDM_CM maps. */
public class CmCollectTest {
	@Test
	public void programsAndTheirTablesAreCollectedAndAnUnknownTableIsLogged() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		// map's values are program, prefix (quoted or NULL), table name and a Y or N flag,
		// followed by a constant 'N'. The flag shows up as SRC_MGT_YN in the relation listing.
		String n = "" + System.nanoTime(), hr = "hr" + n, fin = "fin" + n, e = "E" + n, map = "INSERT INTO CM_PROGRAM_TABLE VALUES ('%s', %s, '%s', '%s', 'N')";
		// The same table name e exists under two structures, hr and fin. Index 0 of table's result
		// is the table's element id.
		String hrE = ToolRepository.table(ToolRepository.strc(hr, "CM", null), hr, e)[0], finE = ToolRepository.table(ToolRepository.strc(fin, "CM", null), fin, e)[0];
		// PGA maps e with prefix hr. PGB maps e with no prefix and also a table that does not
		// exist.
		ToolRepository o = new ToolRepository("cm", "INSERT INTO CM_PROGRAM VALUES ('PGA', 'Orders'), ('PGB', 'Billing')",
			String.format(map, "PGA", "'" + hr + "'", e, "Y"), String.format(map, "PGB", "NULL", e, "N"), String.format(map, "PGB", "NULL", "NO_SUCH" + n, "N"))
			.link("UserDefMeta", "CM");
		TestDb.sql("UPDATE MM_LNK_INFO SET PRDT_VER = ? WHERE LNK_INFO_ID = ?", n, o.id);
		assertEquals("JBST_F", o.collect(c).get("RUN_STAT_TP_CD"));
		// Programs' namespaces are "CM" + n twice, then the program's physical name.
		String cm = "CM" + n + ".CM" + n + ".";
		assertEquals("Billing", ToolRepository.one("SELECT ELEM_LGCL_NM FROM MM_ELEM_INFO WHERE LNK_INFO_ID = ? AND NAMESPACE = ? AND ELEM_TP_ID = 'AppProgram'", o.id, cm + "PGB"));
		// For one table element, lists each relating program's name followed by its SRC_MGT_YN,
		// sorted by program name.
		String rel = "SELECT LISTAGG(P.ELEM_PHSC_NM || M.SRC_MGT_YN, ',') WITHIN GROUP (ORDER BY P.ELEM_PHSC_NM) FROM MM_ELEM_REL R"
			+ " JOIN MM_ELEM_INFO P ON P.ELEM_INFO_ID = R.PAR_ELEM_INFO_ID JOIN MM_REL_GRP_MAP M ON M.PAR_ELEM_INFO_ID = R.PAR_ELEM_INFO_ID AND M.ELEM_INFO_ID = R.ELEM_INFO_ID"
			+ " WHERE P.LNK_INFO_ID = ? AND R.ELEM_INFO_ID = ? AND R.REL_TP_CD = 'RELT_UserDefMeta' AND M.REL_GRP_ID = 'RELT_UDM_CM' AND M.ELEM_TP_ID = 'UserDefMeta'";
		assertEquals("PGAY,PGBN", ToolRepository.one(rel, o.id, hrE));	// the prefix narrows PGA's table to hr's
		// With no prefix, PGB also relates to fin's table; PGA does not, because its prefix limits
		// it to hr.
		assertEquals("PGBN", ToolRepository.one(rel, o.id, finE));
		assertEquals("TableItem:Not Found", ToolRepository.one("SELECT ERROR_CD FROM MM_INIT_REPORT_LOG WHERE NAMESPACE = ? AND ERROR_YN = 'Y'", "NO_SUCH" + n));
	}

	/** Collecting one CM source leaves the relations and maps of another CM source as they were. */
	@Test
	public void collectingOneSourceKeepsTheMapsOfAnother() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		// Both repositories map the same program PG to the unprefixed table e. Each gets its own
		// PRDT_VER (n + i).
		String n = "" + System.nanoTime(), hr = "hr" + n, e = "E" + n;
		String hrE = ToolRepository.table(ToolRepository.strc(hr, "CM", null), hr, e)[0];
		String rel = "SELECT COUNT(*) FROM MM_ELEM_REL R JOIN MM_ELEM_INFO P ON P.ELEM_INFO_ID = R.PAR_ELEM_INFO_ID JOIN MM_REL_GRP_MAP M ON M.PAR_ELEM_INFO_ID = R.PAR_ELEM_INFO_ID"
			+ " AND M.ELEM_INFO_ID = R.ELEM_INFO_ID WHERE P.LNK_INFO_ID = ? AND R.ELEM_INFO_ID = ? AND R.REL_TP_CD = 'RELT_UserDefMeta' AND M.REL_GRP_ID = 'RELT_UDM_CM'";
		ToolRepository[] o = new ToolRepository[2];
		for (int i = 0; i < 2; i++) {
			o[i] = new ToolRepository("cm", "INSERT INTO CM_PROGRAM VALUES ('PG', 'Orders')", "INSERT INTO CM_PROGRAM_TABLE VALUES ('PG', NULL, '" + e + "', 'N', 'N')")
				.link("UserDefMeta", "CM");
			TestDb.sql("UPDATE MM_LNK_INFO SET PRDT_VER = ? WHERE LNK_INFO_ID = ?", n + i, o[i].id);
			assertEquals("JBST_F", o[i].collect(c).get("RUN_STAT_TP_CD"));
		}
		assertEquals("1", ToolRepository.one(rel, o[1].id, hrE));
		assertEquals("1", ToolRepository.one(rel, o[0].id, hrE));	// the first source's, after the second was collected
	}
}
