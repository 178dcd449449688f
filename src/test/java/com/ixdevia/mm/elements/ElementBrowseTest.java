/*
 * Checks the element-browsing actions against one schema tree that schema builds before the tests
 * run. The tree is a schema with tables EMP and DEPT, three EMP columns, and a view V_EMP whose
 * two columns are added out of ordinal order and whose source is stored as two pieces. Each test
 * calls an action by its class name, unwraps the reply with ok, which throws an AssertionError on
 * an error reply, and compares reply tables, mostly as space-joined column values from col. The
 * tests read the shared tree, except that longValuesAndHistory also adds a history row for the
 * view's source.
 */
package com.ixdevia.mm.elements;

import static com.ixdevia.mm.elements.ElementFixtures.*;
import static com.ixdevia.mm.elements.StructureAdminTest.*;
import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Reply;

/** Browsing elements (actions.elemInfo, ScreenInfoGet) of a collected schema and of a model managed by hand. */
public class ElementBrowseTest {
	/**
	 * Package prefix; each action is called by this prefix plus its class name.
	 */
	static final String E = "com.ixdevia.mm.actions.elemInfo.";
	/**
	 * Ids of the fixture elements, set once by schema and read by the tests; lnk is the collected
	 * link that all of them belong to.
	 */
	static String lnk, sc, emp, empNm, view, strc;

	@BeforeClass
	public static void schema() throws Exception {
		login();
		// lnk("Y") marks the link as collected, so these elements stand for a collected schema and
		// not for a model managed by hand.
		lnk = lnk("Y");
		String s = uniq("SC");
		// Elems.add takes type, physical name, logical name, link, namespace, parent id (null for
		// a top element) and name/value pairs stored as column values; the schema has no parent.
		sc = Elems.add("Schema", s, s, lnk, s, null, "TABLE_SCHEM", s);
		emp = Elems.add("Table", "EMP", "Employees", lnk, s + ".EMP", sc, "TABLE_TYPE", "TABLE", "REMARKS", "Employees");
		Elems.add("Table", "DEPT", "Departments", lnk, s + ".DEPT", sc, "TABLE_TYPE", "TABLE");
		// EMP_ID and DEPT_ID are the two INTEGER columns that keywordSearch counts by TYPE_NAME;
		// EMP_NM alone gets size 50 and NULLABLE.
		Elems.add("Column", "EMP_ID", "Id", lnk, s + ".EMP.EMP_ID", emp, "TYPE_NAME", "INTEGER", "COLUMN_SIZE", "10", "ORDINAL_POSITION", "1");
		empNm = Elems.add("Column", "EMP_NM", "Name", lnk, s + ".EMP.EMP_NM", emp, "TYPE_NAME", "VARCHAR", "COLUMN_SIZE", "50",
			"NULLABLE", "1", "ORDINAL_POSITION", "2");
		Elems.add("Column", "DEPT_ID", "Dept", lnk, s + ".EMP.DEPT_ID", emp, "TYPE_NAME", "INTEGER", "COLUMN_SIZE", "10", "ORDINAL_POSITION", "3");
		view = Elems.add("View", "V_EMP", "Employee view", lnk, s + ".V_EMP", sc);
		// EMP_NM is added before EMP_ID, so the EMP_ID EMP_NM order expected in
		// longValuesAndHistory cannot come from insertion order.
		Elems.add("ViewColumn", "EMP_NM", "Name", lnk, s + ".V_EMP.EMP_NM", view, "TYPE_NAME", "VARCHAR", "ORDINAL_POSITION", "2");
		Elems.add("ViewColumn", "EMP_ID", "Id", lnk, s + ".V_EMP.EMP_ID", view, "TYPE_NAME", "INTEGER", "ORDINAL_POSITION", "1");
		// SRC is stored as pieces with SEQ 1 and 2; the readers join them with a newline after
		// each piece, giving "SELECT EMP_ID,\n EMP_NM FROM EMP\n".
		big(view, "View", "SRC", "SELECT EMP_ID,", " EMP_NM FROM EMP");
	}

	/**
	 * Lists EMP's columns through ElemLowerDetailListGetAction, searching the column named by
	 * field, with the keyword pairs in more added to the fixed parameters; returns the RESULT
	 * rows.
	 */
	static List<Map<String, String>> columns(String field, String... more) throws Exception {
		return ok(c.call(E + "ElemLowerDetailListGetAction", cat(new String[] { "ELEM_INFO_ID", emp, "ELEM_TP_ID", "Column",
			"SCR_ID", "GRID_DS_0003_S", "KEYFIELD", field }, more))).table("RESULT");
	}

	@Test
	public void browseTableAndColumns() throws Exception {
		// An empty KEYWORD lists all three EMP columns; HEADER_LIST gives the eight grid columns
		// of GRID_DS_0003_S in display order.
		Reply r = ok(c.call(E + "ElemLowerDetailListGetAction", "ELEM_INFO_ID", emp, "ELEM_TP_ID", "Column", "SCR_ID", "GRID_DS_0003_S",
			"KEYWORD", ""));
		assertEquals("ELEM_PHSC_NM ELEM_LGCL_NM TYPE_NAME COLUMN_SIZE TYPE_LEN NULLABLE ORDINAL_POSITION REMARKS", col(r.table("HEADER_LIST"), "COL_NM"));
		List<Map<String, String>> l = r.table("RESULT");
		assertEquals(3, l.size());
		for (Map<String, String> m : l)
			if ("EMP_NM".equals(m.get("ELEM_PHSC_NM"))) {
				// TYPE_LEN is derived from TYPE_NAME and COLUMN_SIZE: VARCHAR with 50 gives
				// VARCHAR(50).
				assertEquals("VARCHAR(50)", m.get("TYPE_LEN"));
				assertEquals("50", m.get("COLUMN_SIZE"));
				assertEquals(empNm, m.get("ELEM_INFO_ID"));
			}
		// Detail of the table on screen GRID_DS_0001_S: the stored column values come back as
		// fields of one row, next to the type's display name.
		Reply g = ok(c.call(E + "ElemInfoGetAction", "ELEM_INFO_ID", emp, "ELEM_TP_ID", "Table", "SCR_ID", "GRID_DS_0001_S"));
		Map<String, String> t = g.table("RESULT").get(0);
		assertEquals("Employees", t.get("REMARKS"));
		assertEquals("TABLE", t.get("TABLE_TYPE"));
		assertEquals("테이블", t.get("ELEM_TP_NM"));
		assertEquals(4, g.table("HEADER_LIST").size());
		assertEquals("N", g.table("AUTH_YN").get(0).get("AUTH_YN"));
		assertEquals("Employees", ok(c.call(E + "TableInfoGetAction", "ELEM_INFO_ID", emp)).table("RESULT").get(0).get("REMARKS"));
		// an unknown element gives no row
		assertTrue(ok(c.call(E + "ElemInfoGetAction", "ELEM_INFO_ID", "nosuchelem", "ELEM_TP_ID", "Table", "SCR_ID", "GRID_DS_0001_S")).table("RESULT").isEmpty());
	}

	/** A keyword with % at an end is a pattern, else an exact value; several keywords are patterns; case is ignored. */
	@Test
	public void keywordSearch() throws Exception {
		// EMP% ends in %, so it matches by prefix: EMP_ID and EMP_NM, but not DEPT_ID.
		assertEquals("EMP_ID EMP_NM", col(columns("ELEM_PHSC_NM", "KEYWORD", "EMP%"), "ELEM_PHSC_NM"));
		// Without %, lower-case emp_nm still matches EMP_NM exactly.
		assertEquals("EMP_NM", col(columns("ELEM_PHSC_NM", "KEYWORD", "emp_nm"), "ELEM_PHSC_NM"));
		// EMP without % must equal a whole name, and no column is named EMP, so nothing is found.
		assertEquals("", col(columns("ELEM_PHSC_NM", "KEYWORD", "EMP"), "ELEM_PHSC_NM"));
		// Two KEYWORD[] values give one result: dept% finds DEPT_ID and EMP_ID matches itself.
		assertEquals("DEPT_ID EMP_ID", col(columns("ELEM_PHSC_NM", "KEYWORD[]", "dept%", "KEYWORD[]", "EMP_ID"), "ELEM_PHSC_NM"));
		// KEYFIELD may also name a value column: TYPE_NAME INTEGER matches EMP_ID and DEPT_ID.
		assertEquals(2, columns("TYPE_NAME", "KEYWORD", "INTEGER").size());
		// a search field that is no column name is refused
		assertFalse(c.call(E + "ElemLowerDetailListGetAction", "ELEM_INFO_ID", emp, "ELEM_TP_ID", "Column", "SCR_ID", "GRID_DS_0003_S",
			"KEYWORD", "X", "KEYFIELD", "1 OR 1=1").ok());
		// the siblings of a column, found from the column
		assertEquals(3, ok(c.call(E + "ParentElemLowerDetailListGetAtion", "ELEM_INFO_ID", empNm, "ELEM_TP_ID", "Column",
			"PAR_ELEM_TP_ID", "Table", "SCR_ID", "GRID_DS_0003_S", "KEYWORD", "")).table("RESULT").size());
	}

	/** Lower elements, the parent, the elements of a link, the type model and the screen columns. */
	@Test
	public void navigateAndTypes() throws Exception {
		// Without ELEM_TP_ID the schema's lower elements are both tables and the view; with Table,
		// as below, only DEPT and EMP.
		assertEquals("DEPT EMP V_EMP", col(ok(c.call(E + "ElemLowerListGetAction", "ELEM_INFO_ID", sc, "SCR_ID", "GRID_DS_0001_S"))
			.table("RESULT"), "ELEM_PHSC_NM"));
		assertEquals("DEPT EMP", col(ok(c.call(E + "ElemLowerListGetAction", "ELEM_INFO_ID", sc, "ELEM_TP_ID", "Table")).table("RESULT"),
			"ELEM_PHSC_NM"));
		// From a column, the parent action returns its table's id and type in the RETURN table.
		Map<String, String> p = ok(c.call(E + "ParElemInfoGetAction", "ELEM_INFO_ID", empNm)).table("RETURN").get(0);
		assertEquals(emp, p.get("PAR_ELEM_INFO_ID"));
		assertEquals("Table", p.get("PAR_ELEM_TP_ID"));
		// Two elements of type Table belong to the link; the schema and the view are of other
		// types.
		assertEquals(2, ok(c.call(E + "ElemListByLinkInfoGetAction", "LNK_INFO_ID", lnk, "ELEM_TP_ID", "Table")).table("ELEM-LIST-BY-LINK").size());
		String types = "";
		for (Map<String, String> m : ok(c.call(E + "ElemTypeListGetAction")).table("RETURN"))
			if ("Schema".equals(m.get("ROOT_ELEM_TP_ID"))) types += m.get("ELEM_TP_ID") + " ";
		// Only the start of the order is checked: Schema, Table and Column come first among the
		// types under the Schema root.
		assertTrue(types, types.startsWith("Schema Table Column"));
		assertTrue(ok(c.call(E + "ElemTypeFieldGetAction", "ELEM_TP_ID", "Column")).table("ELEM-TYPE-META").size() >= 10);
		boolean found = false;
		for (Map<String, String> m : ok(c.call(E + "ElemVarColTypeListGetAction")).table("RETURN"))
			found |= "Column".equals(m.get("ELEM_TP_ID")) && "TYPE_NAME".equals(m.get("COL_PHSC_NM")) && "String".equals(m.get("COL_TP"));
		assertTrue(found);
		// The same eight header columns that browseTableAndColumns reads from HEADER_LIST.
		assertEquals(8, ok(c.call("com.ixdevia.mm.actions.common.ScreenInfoGetAction", "SCR_ID", "GRID_DS_0003_S")).table("HEADER_LIST").size());
	}

	/** Long values: a view's source in pieces, its columns in order, and the version before a change. */
	@Test
	public void longValuesAndHistory() throws Exception {
		// One call returns the view's columns in RESULT and its joined source in VIEW_SRC.
		Reply v = ok(c.call(E + "ViewColumeListGetAction", "ELEM_INFO_ID", view, "ELEM_TP_ID", "ViewColumn"));
		assertEquals("EMP_ID EMP_NM", col(v.table("RESULT"), "ELEM_PHSC_NM"));
		assertEquals("SELECT EMP_ID,\n EMP_NM FROM EMP\n", v.table("VIEW_SRC").get(0).get("SRC"));
		assertEquals("SELECT EMP_ID,\n EMP_NM FROM EMP\n", ok(c.call(E + "ElemSrcGetAction", "ELEM_INFO_ID", view)).table("RESULT").get(0).get("SRC"));
		// The CLOB reader returns the raw pieces, one row per stored SEQ, so two rows here.
		assertEquals(2, ok(c.call(E + "ElemVarColValClobGetAction", "ELEM_INFO_ID", view, "COL_PHSC_NM", "SRC")).table("RESULT").size());
		// History row for SRC, valid from 20240101000000 to 20240301000000; an ST_DT inside that
		// range reads this old value and not the current pieces.
		sql("INSERT INTO MM_ELEM_VAR_COL_VAL_HIST (ELEM_INFO_ID, ELEM_TP_ID, COL_PHSC_NM, SEQ, STR_VAL, UPD_DT, END_DT) VALUES"
			+ " (?, 'View', 'SRC', 1, 'SELECT 1', '20240101000000', '20240301000000')", view);
		assertEquals("SELECT 1\n", ok(c.call(E + "ElemSrcGetAction", "ELEM_INFO_ID", view, "ST_DT", "20240201000000")).table("RESULT")
			.get(0).get("SRC"));
		// With ST_DT after the history row's END_DT, the test expects an empty SRC.
		assertEquals("", ok(c.call(E + "ElemSrcGetAction", "ELEM_INFO_ID", view, "ST_DT", "20240401000000")).table("RESULT").get(0).get("SRC"));
		// The history listing reports the END_DT of the row inserted above.
		assertEquals("20240301000000", ok(c.call(E + "ElemVarColValHistoryGetAction", "ELEM_INFO_ID", view, "COL_PHSC_NM", "SRC"))
			.table("ELEM-VAR-COL-VAL-HIST").get(0).get("END_DT"));
	}
}
