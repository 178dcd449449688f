/*
 * Checks MicroStrategy collection. An MSTR structure with table S<n> and columns AMT and QTY is
 * created, and an mstr tool repository holds one project, reports R1 and R2, and their source
 * lines, one of which names an unknown table. After the first run, each report's logical name and
 * its RLTP_REPORT children are checked through SRCS. The tool data is then changed, giving R2 a
 * new description and MOD_TIME and moving its source column from QTY to AMT. A second run must
 * remap R2 and leave R1 as it was.
 */
package com.ixdevia.mm.othercollect;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

/** MicroStrategy projects and reports collected; the tables and columns a report reads become RLTP_REPORT relations (full, then change run). */
public class MstrCollectTest {
	/**
	 * Lists the RLTP_REPORT children of the report given by link id and namespace, each followed
	 * by its group id, or nothing when it has no group row (left join). Tables sort before columns
	 * because ELEM_TP_ID is ordered descending, which gives for example
	 * "S<n>RELT_UDM_REPORT,AMTRELT_UDM_REPORT".
	 */
	static final String SRCS = "SELECT LISTAGG(C.ELEM_PHSC_NM || M.REL_GRP_ID, ',') WITHIN GROUP (ORDER BY C.ELEM_TP_ID DESC, C.ELEM_PHSC_NM) FROM MM_ELEM_REL R"
		+ " JOIN MM_ELEM_INFO P ON P.ELEM_INFO_ID = R.PAR_ELEM_INFO_ID JOIN MM_ELEM_INFO C ON C.ELEM_INFO_ID = R.ELEM_INFO_ID"
		+ " LEFT JOIN MM_REL_GRP_MAP M ON M.PAR_ELEM_INFO_ID = R.PAR_ELEM_INFO_ID AND M.ELEM_INFO_ID = R.ELEM_INFO_ID"
		+ " WHERE P.LNK_INFO_ID = ? AND P.NAMESPACE = ? AND R.REL_TP_CD = 'RLTP_REPORT'";

	@Test
	public void reportsAndTheirSourcesAreCollectedThenAChangedReportIsRemapped() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		// src formats a source row of project p: report name, table, the structure dw, and a
		// column that is either quoted or the bare NULL.
		String n = "" + System.nanoTime(), dw = "dw" + n, s = "S" + n, p = "P" + n, src = "INSERT INTO MSTR_REPORT_SOURCE VALUES ('" + p + "', '%s', '" + dw + "', '%s', %s)";
		String strc = ToolRepository.strc(dw, "MSTR", null), t = ToolRepository.elem(strc, dw, "Table", s, null);
		ToolRepository.elem(strc, dw + "." + s, "Column", "AMT", t);
		ToolRepository.elem(strc, dw + "." + s, "Column", "QTY", t);
		ToolRepository o = new ToolRepository("mstr", "INSERT INTO MSTR_PROJECT VALUES ('" + p + "')",
			"INSERT INTO MSTR_REPORT VALUES ('" + p + "', 'R1', 'Sales', '20000101000000'), ('" + p + "', 'R2', 'Stock', '20000101000000')",
			String.format(src, "R1", s, "'AMT'"), String.format(src, "R2", s, "'QTY'"), String.format(src, "R2", "NO_SUCH" + n, "NULL")).link("ReportProject", "MSTR");
		assertEquals("JBST_F", o.collect(c).get("RUN_STAT_TP_CD"));
		assertEquals("Sales", ToolRepository.one("SELECT ELEM_LGCL_NM FROM MM_ELEM_INFO WHERE LNK_INFO_ID = ? AND NAMESPACE = ?", o.id, p + ".R1"));
		assertEquals(s + "RELT_UDM_REPORT,AMTRELT_UDM_REPORT", ToolRepository.one(SRCS, o.id, p + ".R1"));
		assertEquals(s + "RELT_UDM_REPORT,QTYRELT_UDM_REPORT", ToolRepository.one(SRCS, o.id, p + ".R2"));
		// The unknown table's line is logged under its name with TableItem:Not Found.
		assertEquals("TableItem:Not Found", ToolRepository.one("SELECT ERROR_CD FROM MM_INIT_REPORT_LOG WHERE NAMESPACE = ?", "NO_SUCH" + n));

		o.sql("UPDATE MSTR_REPORT SET REPORT_DESC = 'Stock2', MOD_TIME = '99991231235959' WHERE REPORT_NAME = 'R2'",
			"UPDATE MSTR_REPORT_SOURCE SET COLUMN_NAME = 'AMT' WHERE COLUMN_NAME = 'QTY'");
		assertEquals("JBST_F", o.collect(c).get("RUN_STAT_TP_CD"));
		assertEquals("Stock2", ToolRepository.one("SELECT ELEM_LGCL_NM FROM MM_ELEM_INFO WHERE LNK_INFO_ID = ? AND NAMESPACE = ?", o.id, p + ".R2"));
		assertEquals(s + "RELT_UDM_REPORT,AMTRELT_UDM_REPORT", ToolRepository.one(SRCS, o.id, p + ".R2"));
		assertEquals(s + "RELT_UDM_REPORT,AMTRELT_UDM_REPORT", ToolRepository.one(SRCS, o.id, p + ".R1"));
	}
}
