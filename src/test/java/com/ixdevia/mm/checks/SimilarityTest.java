package com.ixdevia.mm.checks;

import static com.ixdevia.mm.checks.CheckFixtures.ok;
import static com.ixdevia.mm.checks.CheckFixtures.row;
import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** The tables of a requirement form compared with the collected tables of the structure by their columns. */
public class SimilarityTest {
	static CheckFixtures k;

	@BeforeClass
	public static void collect() throws Exception {
		k = new CheckFixtures();
	}

	@Test
	public void uploadedTablesAreMatchedWithTheTablesOfTheStructure() throws Exception {
		String h = "TABLE_NM\tENTITY_NM\tCOL_LGCL_NM\tCOL_PHSC_NM\tPK_YN\tCOL_LGCL_ODR\tCOL_TP_NM\tDFLT_SCAL";
		String sessions = "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS", open = CheckFixtures.one(sessions);
		// one entity name for two tables is refused, and the next upload still runs
		assertFalse(k.call("SelectEntityListInsertAction", "DAT_STRC_ID", k.strc, "HEADER_INFO[]", h, "COLUMN_INFO[]", "T1\tSame\tA\tA\tY\t1\tINTEGER\t32",
			"COLUMN_INFO[]", "T2\tSame\tB\tB\tY\t1\tINTEGER\t32").ok());
		ok(k.call("SelectEntityListInsertAction", "DAT_STRC_ID", k.strc, "HEADER_INFO[]", h, "COLUMN_INFO[]", "STAFF\tStaff\tEmployee id\tEMP_ID\tY\t1\tINTEGER\t32",
			"COLUMN_INFO[]", "STAFF\tStaff\tEmployee name\tEMP_NM\t\t2\tCHARACTER VARYING\t50", "COLUMN_INFO[]", "STAFF\tStaff\tGrade\tGRADE_CD\t\t3\tCHAR\t2",
			"COLUMN_INFO[]", "ORG\tOrg\tDept id\tDEPT_ID\tY\t1\tINTEGER\t32", "COLUMN_INFO[]", "ORG\tOrg\tDept name\tDEPT_NM\t\t2\tCHARACTER VARYING\t50"));
		assertEquals(open, CheckFixtures.one(sessions)); // neither upload leaves its connection open
		// STAFF is like EMP (names and types of two of three columns, the key), ORG like DEPT (types, the key); ORG and EMP share DEPT_ID only
		List<Map<String, String>> l = ok(k.call("AnalyzingTablesAction", "DAT_STRC_ID", k.strc, "RATIO", "50")).table("RESULT");
		assertEquals(2, l.size());
		Map<String, String> staff = row(l, "NEW_ENTITY_NAME", "STAFF"), org = row(l, "NEW_ENTITY_NAME", "ORG");
		assertEquals("EMP 84 chk " + k.strc, staff.get("AS_ENTITY_NAME") + " " + staff.get("RATIO") + " " + staff.get("AS_ENTITY_PATH"));
		assertEquals("DEPT 75", org.get("AS_ENTITY_NAME") + " " + org.get("RATIO"));
		assertEquals(3, ok(k.call("AnalyzingTablesAction", "DAT_STRC_ID", k.strc, "RATIO", "")).table("RESULT").size());

		// the detail of STAFF against EMP: its columns, then EMP's column it lacks
		List<Map<String, String>> d = ok(k.call("AnalyzedTableDetailAction", "ELEM_INFO_ID", staff.get("NEW_ELEM_INFO_ID"), "AS_ELEM_INFO_ID",
			staff.get("AS_ELEM_INFO_ID"))).table("RESULT");
		assertEquals(4, d.size());
		assertEquals("EMP_NM Y Y", d.get(1).get("TG_COL_PHSC_NM") + " " + d.get(1).get("LGCL_SAME_YN") + " " + d.get(1).get("TYPE_LEN_SAME_YN"));
		assertNull(d.get(2).get("TG_COL_PHSC_NM"));
		assertEquals("DEPT_ID", d.get(3).get("TG_COL_PHSC_NM"));
		// a ratio that is not a number
		assertEquals("NumberFormatException!", k.call("AnalyzingTablesAction", "DAT_STRC_ID", k.strc, "RATIO", "half").error());
	}

	/** A model request adding PERSON (EMP_ID, EMP_NM, keyed by EMP_ID) to the model of the structure's link: like EMP. */
	@Test
	public void entitiesAddedByAModelRequestAreMatchedToo() throws Exception {
		String p = CheckFixtures.id(), dt = "20240302101010";
		CheckFixtures.sql("INSERT INTO MM_ELEM_INFO_REQ (ELEM_INFO_ID, REQ_DT, ELEM_TP_ID, ELEM_PHSC_NM, LNK_INFO_ID, REQ_TP_CD) VALUES (?, ?, 'Entity', 'PERSON', ?, 'WFGB_I')",
			p, dt, k.lnk);
		String[][] a = { { "EMP_ID", "Employee id", "INTEGER", "32", "Y" }, { "EMP_NM", "Employee name", "CHARACTER VARYING", "50", "N" } };
		for (String[] x : a) {
			String id = CheckFixtures.id();
			CheckFixtures.sql("INSERT INTO MM_ELEM_INFO_REQ (ELEM_INFO_ID, REQ_DT, ELEM_TP_ID, ELEM_PHSC_NM, ELEM_LGCL_NM, REQ_TP_CD) VALUES (?, ?, 'Attribute', ?, ?, 'WFGB_I')",
				id, dt, x[0], x[1]);
			CheckFixtures.sql("INSERT INTO MM_ELEM_REL_REQ (PAR_ELEM_INFO_ID, ELEM_INFO_ID, REQ_DT) VALUES (?, ?, ?)", p, id, dt);
			CheckFixtures.sql("INSERT INTO MM_ELEM_VAR_COL_MAP_REQ (ELEM_INFO_ID, REQ_DT, COL_PHSC_NM, STR_VAL) VALUES (?, ?, 'TYPE_NAME', ?), (?, ?, 'COLUMN_SIZE', ?),"
				+ " (?, ?, 'PK_YN', ?)", id, dt, x[2], id, dt, x[3], id, dt, x[4]);
		}
		List<Map<String, String>> l = ok(k.call("ModelReqMapTblAnalyzedAction", "DAT_STRC_ID", k.strc, "REQ_DT", dt, "RATIO", "90")).table("RESULT");
		assertEquals(1, l.size());
		assertEquals("PERSON EMP 100 " + dt, l.get(0).get("NEW_ENTITY_NAME") + " " + l.get(0).get("AS_ENTITY_NAME") + " " + l.get(0).get("RATIO") + " "
			+ l.get(0).get("REQ_DT"));
		List<Map<String, String>> d = ok(k.call("ModelReqMapTblDetailAnalyzedAction", "ELEM_INFO_ID", p, "REQ_DT", dt, "AS_ELEM_INFO_ID",
			l.get(0).get("AS_ELEM_INFO_ID"))).table("RESULT");
		assertEquals("EMP_ID Y", d.get(0).get("TG_COL_PHSC_NM") + " " + d.get(0).get("TG_PK_YN"));
		assertEquals("DEPT_ID", d.get(2).get("TG_COL_PHSC_NM"));
		assertEquals("NumberFormatException!", k.call("ModelReqMapTblAnalyzedAction", "DAT_STRC_ID", k.strc, "REQ_DT", dt, "RATIO", "most").error());
	}
}
