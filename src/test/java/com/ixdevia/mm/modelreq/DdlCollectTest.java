/*
 * Checks the DDL built from a collected table's history rather than from a change request. The
 * test creates table TC1 with three current attributes and writes history rows that end at
 * `later`: A as it was then, a VARCHAR(20), and a column D that is no longer current. Each
 * attribute's REQ_DT is then set directly, so the start date passed to the collect action decides
 * which columns count as changed. The static ddl helper calls the action and keeps only the
 * "Table" rows, through DdlTest.ddl.
 */
package com.ixdevia.mm.modelreq;

import static org.junit.Assert.*;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

/** DDL of a collected table's change since an earlier collection (DDLGenerateCollectGet). */
public class DdlCollectTest {
	@Test
	public void collectedChangesBecomeAlterDdl() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		ModelStructure q = new ModelStructure("db2", "NamingRuleDB2");
		String st = "20200101000000", later = "20210101000000";
		String t = q.el(false, null, null, "Entity", "TC1", "Tab", "M.TC1", null);
		String a = q.el(false, null, null, "Attribute", "A", "A name", "M.TC1.A", t, "TYPE_NAME", "VARCHAR", "COLUMN_SIZE", "40", "NULLABLE", "1", "ORDINAL_POSITION", "1");
		String b = q.el(false, null, null, "Attribute", "B", "B name", "M.TC1.B", t, "TYPE_NAME", "DECIMAL", "COLUMN_SIZE", "5", "NULLABLE", "0", "ORDINAL_POSITION", "2");
		String n = q.el(false, null, null, "Attribute", "C", "C name", "M.TC1.C", t, "TYPE_NAME", "INT", "NULLABLE", "1", "ORDINAL_POSITION", "3");
		// The REQ_DT values place the columns against the start dates used below: A at 2021, C at
		// 2022 and B at 2019. From 2020 on, A and C are newer; from mid-2021 on, only C is.
		ModelStructure.sql("UPDATE MM_ELEM_INFO SET REQ_DT = ? WHERE ELEM_INFO_ID = ?", later, a);
		ModelStructure.sql("UPDATE MM_ELEM_INFO SET REQ_DT = '20220101000000' WHERE ELEM_INFO_ID = ?", n);
		ModelStructure.sql("UPDATE MM_ELEM_INFO SET REQ_DT = '20190101000000' WHERE ELEM_INFO_ID = ?", b);
		// A as collected at st: VARCHAR(20)
		ModelStructure.sql("INSERT INTO MM_ELEM_INFO_HIST (ELEM_INFO_ID, ELEM_TP_ID, ELEM_PHSC_NM, ELEM_LGCL_NM, LNK_INFO_ID, NAMESPACE, REQ_DT, DEL_YN, END_DT)"
			+ " VALUES (?, 'Attribute', 'A', 'A name', ?, 'M.TC1.A', '20190101000000', 'N', ?), (?, 'Attribute', 'D', 'D name', ?, 'M.TC1.D', '20190101000000', 'N', ?)",
			a, q.lnk, later, ModelStructure.id(), q.lnk, later);
		// Links A's history row to the table, ending at `later`, so A's earlier state belongs to
		// TC1.
		ModelStructure.sql("INSERT INTO MM_ELEM_REL_HIST (PAR_ELEM_INFO_ID, ELEM_INFO_ID, END_DT) VALUES (?, ?, ?)", t, a, later);
		// A's attribute values as of that history row; these give the old VARCHAR(20) that the
		// current VARCHAR(40) is compared with.
		ModelStructure.sql("INSERT INTO MM_ELEM_VAR_COL_MAP_HIST (ELEM_INFO_ID, ELEM_TP_ID, COL_PHSC_NM, STR_VAL, END_DT) VALUES (?, 'Attribute', 'TYPE_NAME', 'VARCHAR', ?),"
			+ " (?, 'Attribute', 'COLUMN_SIZE', '20', ?), (?, 'Attribute', 'NULLABLE', '1', ?), (?, 'Attribute', 'ORDINAL_POSITION', '1', ?)", a, later, a, later, a, later, a, later);
		// since st: A widened, C added, D dropped: the table is made again
		String d = ddl(c, q, t, st);
		// startsWith lets further rows, such as comments, follow the rebuilt table.
		assertTrue(d, d.startsWith("DROP TABLE APP.TC1; CREATE TABLE APP.TC1 ( A VARCHAR(40) , B DECIMAL(5) NOT NULL , C INT );"));
		// since mid-2021 only C was added: altered
		d = ddl(c, q, t, "20210601000000");
		assertTrue(d, d.startsWith("ALTER TABLE APP.TC1 ADD C INT"));
		// an unknown structure is refused
		assertFalse(c.call(DdlTest.S + "DDLGenerateCollectGetAction", "DAT_STRC_ID", ModelStructure.id(), "ELEM_INFO_ID", t, "REQ_TP_CD", "WFGB_U").ok());
	}

	/**
	 * REQ_DT 2023 is later than every date set above, and ST_DT_HIST is the start of the compared
	 * period. A failed reply becomes an AssertionError through DdlTest.ok.
	 */
	static String ddl(Client c, ModelStructure q, String t, String since) throws Exception {
		return DdlTest.ddl(DdlTest.ok(c.call(DdlTest.S + "DDLGenerateCollectGetAction", "DAT_STRC_ID", q.strc, "ELEM_INFO_ID", t, "REQ_DT", "20230101000000",
			"REQ_TP_CD", "WFGB_U", "ST_DT_HIST", since)), "Table");
	}
}
