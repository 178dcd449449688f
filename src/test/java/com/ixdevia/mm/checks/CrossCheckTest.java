/*
 * Compares collected metadata through the check actions. Two CheckFixtures each build their own H2
 * source from the same tables; the second is altered and collected again, and the two schemas are
 * compared first as counts per element type and then element by element. A model written directly
 * as rows is compared with a collected schema the same way, and the gap job is started on a model
 * mapped to a fixture's structure and then polled until it ends. Counts asserted here follow from
 * the fixture tables DEPT (2 columns) and EMP (3 columns).
 */
package com.ixdevia.mm.checks;

import static com.ixdevia.mm.checks.CheckFixtures.ok;
import static com.ixdevia.mm.checks.CheckFixtures.row;
import static com.ixdevia.mm.checks.CheckFixtures.sql;
import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** A collected schema compared per element type with a later state of it and with a model (counts, then the differing elements). */
public class CrossCheckTest {

	/** A managed model with entities EMP: EMP_ID (INTEGER), EMP_NM (VARCHAR2) and more (no attributes); its id. */
	static String model(String... more) throws Exception {
		// The namespace nests as ns, ns.EMP, ns.EMP.column, so attributes hang under EMP.
		String lnk = CheckFixtures.id(), m = CheckFixtures.id(), ns = "cc" + m;
		sql("INSERT INTO MM_LNK_INFO (LNK_INFO_ID, LNK_INFO_NM, ROOT_ELEM_TP_ID, AUTO_COLLECT_YN) VALUES (?, ?, 'Model', 'N')", lnk, ns);
		sql("INSERT INTO MM_ELEM_INFO (ELEM_INFO_ID, ELEM_TP_ID, ELEM_PHSC_NM, LNK_INFO_ID, NAMESPACE, DEL_YN) VALUES (?, 'Model', ?, ?, ?, 'N')", m, ns, lnk, ns);
		// The extra entities are added first and EMP last; only EMP gets attributes.
		for (String e : cat(more, "EMP"))
			sql("INSERT INTO MM_ELEM_INFO (ELEM_INFO_ID, ELEM_TP_ID, ELEM_PHSC_NM, LNK_INFO_ID, NAMESPACE, DEL_YN) VALUES (?, 'Entity', ?, ?, ?, 'N')", CheckFixtures.id(), e, lnk, ns + "." + e);
		String[][] a = { { "EMP_ID", "INTEGER" }, { "EMP_NM", "VARCHAR2" } };
		for (String[] x : a) {
			String id = CheckFixtures.id();
			sql("INSERT INTO MM_ELEM_INFO (ELEM_INFO_ID, ELEM_TP_ID, ELEM_PHSC_NM, LNK_INFO_ID, NAMESPACE, DEL_YN) VALUES (?, 'Attribute', ?, ?, ?, 'N')", id, x[0], lnk,
				ns + ".EMP." + x[0]);
			// TYPE_NAME holds the attribute's data type, which the checks compare with the column
			// type.
			sql("INSERT INTO MM_ELEM_VAR_COL_MAP (ELEM_INFO_ID, ELEM_TP_ID, COL_PHSC_NM, STR_VAL) VALUES (?, 'Attribute', 'TYPE_NAME', ?)", id, x[1]);
		}
		return m;
	}

	@Test
	public void comparesTwoSchemasPerType() throws Exception {
		CheckFixtures a = new CheckFixtures(), b = new CheckFixtures();
		// Changes on b only: EMP_NM widened to 80, EMAIL added, DEPT dropped, EMP's comment
		// changed.
		b.src("ALTER TABLE EMP ALTER COLUMN EMP_NM VARCHAR(80)", "ALTER TABLE EMP ADD EMAIL VARCHAR(100)", "DROP TABLE DEPT", "COMMENT ON TABLE EMP IS 'Staff'");
		b.collect();
		// Parameters shared by every call that follows.
		String[] both = { "ROOT_ELEM_TP_ID", "Schema", "SRC_ELEM_INFO_ID", a.schema, "TG_ELEM_INFO_ID", b.schema };
		List<Map<String, String>> t = ok(a.call("ElemTargetTypeAction", both)).table("ELEM-TYPE-COUNT");
		assertEquals("2", row(t, "ELEM_TP_ID", "Table").get("SRC_ALL_COUNT"));
		assertEquals("1", row(t, "ELEM_TP_ID", "Table").get("TG_ALL_COUNT"));
		// After the changes b has EMP alone, with EMP_ID, EMP_NM, DEPT_ID and EMAIL: four columns.
		assertEquals("4", row(t, "ELEM_TP_ID", "Column").get("TG_ALL_COUNT"));

		List<Map<String, String>> l = ok(a.call("ElemCheckAction", cat(both, "SRC_ELEM_TP_ID", "Table", "TG_ELEM_TP_ID", "Table", "ONLY_DIFF", "Y"))).table("RESULT");
		// Two differing tables: DEPT, absent from b, and EMP, whose comment changed.
		assertEquals(2, l.size());
		assertNull(row(l, "SRC_ELEM_PHSC_NM", "DEPT").get("TG_ELEM_PHSC_NM"));
		assertEquals("Staff", row(l, "SRC_ELEM_PHSC_NM", "EMP").get("TG_REMARKS"));
		// columns: one-sided (FULL) or source-led, within the tables of the same name
		String[] col = cat(both, "SRC_ELEM_TP_ID", "Column", "TG_ELEM_TP_ID", "Column", "ONLY_DIFF", "Y");
		// Both sides: DEPT_ID and DEPT_NM of DEPT, the widened EMP_NM and the new EMAIL give four
		// rows.
		l = ok(a.call("ElemCheckAction", cat(col, "BOTH_COMPARE_YN", "Y"))).table("RESULT");
		assertEquals(4, l.size());
		Map<String, String> nm = row(l, "SRC_ELEM_PHSC_NM", "EMP_NM");
		assertEquals("50", nm.get("SRC_COLUMN_SIZE"));
		assertEquals("80", nm.get("TG_COLUMN_SIZE"));
		assertEquals("EMP", row(l, "TG_ELEM_PHSC_NM", "EMAIL").get("TG_PAR_ELEM_PHSC_NM"));
		// Source-led, EMAIL exists only in b and drops out, leaving three.
		assertEquals(3, ok(a.call("ElemCheckAction", col)).table("RESULT").size());
		// no source type given
		assertFalse(a.call("ElemCheckAction", both).ok());
	}

	@Test
	public void comparesASchemaWithAModel() throws Exception {
		CheckFixtures a = new CheckFixtures();
		// The model has EMP only, with two typed attributes.
		String[] p = { "ROOT_ELEM_TP_ID", "Schema", "SRC_ELEM_INFO_ID", a.schema, "TG_ELEM_INFO_ID", model() };
		List<Map<String, String>> t = ok(a.call("OtherElemTargetTypeAction", p)).table("ELEM-TYPE-COUNT");
		Map<String, String> tab = row(t, "SRC_ELEM_TP_ID", "Table"), col = row(t, "SRC_ELEM_TP_ID", "Column");
		assertEquals("Entity", tab.get("TG_ELEM_TP_ID"));
		assertEquals("1", tab.get("TG_ALL_COUNT"));
		// Five source columns: two of DEPT and three of EMP.
		assertEquals("5", col.get("SRC_ALL_COUNT"));
		assertEquals("2", col.get("TG_ALL_COUNT"));
		// columns against attributes: the type of EMP_NM differs, DEPT_ID and DEPT's columns are not modelled
		List<Map<String, String>> l = ok(a.call("ElemCheckAction", cat(p, "SRC_ELEM_TP_ID", "Column", "TG_ELEM_TP_ID", "Attribute", "ONLY_DIFF", "Y"))).table("RESULT");
		// DEPT_ID of EMP, both columns of DEPT and EMP_NM, whose type differs; EMP_ID matches
		// INTEGER and is not listed.
		assertEquals(4, l.size());
		assertEquals("VARCHAR2", row(l, "SRC_ELEM_PHSC_NM", "EMP_NM").get("TG_TYPE_NAME"));
		assertNull(row(l, "SRC_ELEM_PHSC_NM", "EMP_ID"));
	}

	@Test
	public void theGapJobComparesManagedModelsWithTheSchemasOfTheirStructure() throws Exception {
		CheckFixtures a = new CheckFixtures();
		// ORPHAN is an entity with no table; the mapping lets the job find the schemas of a's
		// structure.
		String m = model("ORPHAN");
		sql("INSERT INTO MM_DAT_STRC_ELEM_MAP (DAT_STRC_ID, ELEM_INFO_ID) VALUES (?, ?)", a.strc, m);
		String trg = CheckFixtures.id();
		// The schedule action sits in a package whose name differs from L only in that word; a
		// fresh random TRG_ID keeps this run's log rows apart.
		ok(a.call(CheckFixtures.L.replace("linkInfo", "schedule") + "ScheduleExecutionAction", "TRG_TP_CD", "TGTP_G", "TRG_ID", trg));
		assertEquals("JBST_F", CheckFixtures.run("TGTP_G", trg).get("STAT"));
		String q = "SELECT %s FROM MM_ELEM_INFO_GAP WHERE SRC_ROOT_ELEM_INFO_ID = ? AND COMP_TYPE = 'MGTMODEL_SCHEMA' AND RESULT_TYPE = ?";
		assertEquals("2", CheckFixtures.one(String.format(q, "COUNT(*)"), m, "NOT_TABLE"));
		// MIN skips null names, so ORPHAN, the one entity with no table, is the value returned.
		assertEquals("ORPHAN", CheckFixtures.one(String.format(q, "MIN(SRC_TABLE_NM)"), m, "NOT_TABLE"));
		assertEquals("DEPT_ID", CheckFixtures.one(String.format(q, "MIN(TG_COLUMN_NM)") + " AND TG_TABLE_NM = 'EMP'", m, "NOT_COLUMN"));
		assertEquals("VARCHAR2", CheckFixtures.one(String.format(q, "SRC_TYPE_NAME") + " AND SRC_COLUMN_NM = 'EMP_NM'", m, "NOT_ITEM"));
	}

	/**
	 * Returns a new array of a followed by b, used to extend a parameter list.
	 */
	static String[] cat(String[] a, String... b) {
		String[] r = new String[a.length + b.length];
		System.arraycopy(a, 0, r, 0, a.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}
}
