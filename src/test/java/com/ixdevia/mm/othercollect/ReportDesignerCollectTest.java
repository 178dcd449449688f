/*
 * Checks Report Designer collection, whose input is an .xls sheet written with POI and named by
 * the link's URI. Each test builds a structure with table T<n> and columns AMT and QTY, writes the
 * sheet, links a trs repository, points its URI at the sheet and collects. COLS then lists a live
 * report's columns. Later runs rewrite the same sheet and collect again to check deletion,
 * renaming and remapping, a one-line sheet, and a sheet spanning two projects.
 */
package com.ixdevia.mm.othercollect;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** A Report Designer sheet's reports and the columns they read collected as RLTP_ReportDesigner relations (full, then change run). */
public class ReportDesignerCollectTest {
	/**
	 * Sorted column names of a report with DEL_YN = N, given by link id and namespace. Only
	 * relations mapped into group RELT_UDM_ReportDesigner count, because the inner join drops
	 * unmapped ones.
	 */
	static final String COLS = "SELECT LISTAGG(C.ELEM_PHSC_NM, ',') WITHIN GROUP (ORDER BY C.ELEM_PHSC_NM) FROM MM_ELEM_REL R"
		+ " JOIN MM_ELEM_INFO P ON P.ELEM_INFO_ID = R.PAR_ELEM_INFO_ID JOIN MM_ELEM_INFO C ON C.ELEM_INFO_ID = R.ELEM_INFO_ID"
		+ " JOIN MM_REL_GRP_MAP M ON M.PAR_ELEM_INFO_ID = R.PAR_ELEM_INFO_ID AND M.ELEM_INFO_ID = R.ELEM_INFO_ID AND M.REL_GRP_ID = 'RELT_UDM_ReportDesigner'"
		+ " WHERE P.LNK_INFO_ID = ? AND P.NAMESPACE = ? AND P.DEL_YN = 'N' AND R.REL_TP_CD = 'RLTP_ReportDesigner'";

	/** The sheet: a heading row, then report, order, structure, table, column, date, path, description. */
	static void sheet(File f, String[]... rows) throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		// Only the first heading cell is filled, and data rows start at row 1.
		wb.createSheet().createRow(0).createCell(0).setCellValue("RPT_NM");
		for (int i = 0; i < rows.length; i++) {
			HSSFRow r = wb.getSheetAt(0).createRow(i + 1);
			// Cells are written in the given order and as strings, including the order number.
			for (int j = 0; j < rows[i].length; j++) r.createCell(j).setCellValue(rows[i][j]);
		}
		FileOutputStream out = new FileOutputStream(f);
		wb.write(out);
		out.close();
	}

	@Test
	public void reportsAndTheirColumnsAreCollectedAndAnUnknownColumnIsMarked() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String n = "" + System.nanoTime(), rd = "rd" + n, t = "T" + n, p = "RD" + n;
		String strc = ToolRepository.strc(rd, "ReportDesigner", null), tbl = ToolRepository.elem(strc, rd, "Table", t, null);
		ToolRepository.elem(strc, rd + "." + t, "Column", "AMT", tbl);
		ToolRepository.elem(strc, rd + "." + t, "Column", "QTY", tbl);
		File f = File.createTempFile("rdsheet", ".xls");
		// The seventh cell is the project, giving namespaces such as RD<n>.R1. R1 reads AMT and
		// QTY, while R2 reads AMT and NO_SUCH, which is not a column of the table.
		sheet(f, new String[] { "R1", "1", rd, t, "AMT", "20240101000000", p, "Sales" }, new String[] { "R1", "2", rd, t, "QTY", "20240101000000", p, "Sales" },
			new String[] { "R2", "1", rd, t, "AMT", "20240101000000", p, "Stock" }, new String[] { "R2", "2", rd, t, "NO_SUCH", "20240101000000", p, "Stock" });
		ToolRepository o = new ToolRepository("trs").link("ReportProject", "ReportDesigner");	// its URI: the sheet
		// The link's URI is set to the sheet file.
		TestDb.sql("UPDATE MM_LNK_INFO SET URI = ? WHERE LNK_INFO_ID = ?", f.getPath(), o.id);
		assertEquals("JBST_F", o.collect(c).get("RUN_STAT_TP_CD"));
		assertEquals("Stock", ToolRepository.one("SELECT ELEM_LGCL_NM FROM MM_ELEM_INFO WHERE LNK_INFO_ID = ? AND NAMESPACE = ?", o.id, p + ".R2"));
		assertEquals("AMT,QTY", ToolRepository.one(COLS, o.id, p + ".R1"));
		assertEquals("AMT", ToolRepository.one(COLS, o.id, p + ".R2"));
		// The unknown column's line is flagged as an error with code SRC_OBJ's counterpart
		// SRC_COL.
		assertEquals("SRC_COL", ToolRepository.one("SELECT ERROR_CD FROM MM_INIT_REPORTDESIGNER WHERE SRC_COL_FILED_NM = 'NO_SUCH' AND ERROR_YN = 'Y'"));

		// the next sheet: R1 gone, R2 reads QTY (a line twice); a change run takes it
		sheet(f, new String[] { "R2", "1", rd, t, "QTY", "20240101000000", p, "Stock2" }, new String[] { "R2", "2", rd, t, "QTY", "20240101000000", p, "Stock2" });
		assertEquals("JBST_F", o.collect(c).get("RUN_STAT_TP_CD"));
		// The report gone from the sheet is flagged DEL_YN = Y.
		assertEquals("Y", ToolRepository.one("SELECT DEL_YN FROM MM_ELEM_INFO WHERE LNK_INFO_ID = ? AND NAMESPACE = ?", o.id, p + ".R1"));
		assertEquals("Stock2", ToolRepository.one("SELECT ELEM_LGCL_NM FROM MM_ELEM_INFO WHERE LNK_INFO_ID = ? AND NAMESPACE = ?", o.id, p + ".R2"));
		// The two identical QTY lines give one column.
		assertEquals("QTY", ToolRepository.one(COLS, o.id, p + ".R2"));
		// the project's map shows the report kept, not the one gone
		String project = ToolRepository.one("SELECT ELEM_INFO_ID FROM MM_ELEM_INFO WHERE LNK_INFO_ID = ? AND NAMESPACE = ?", o.id, p);
		// The project id is passed as a pair with itself.
		Reply d = c.call("com.ixdevia.mm.actions.metamap.userdef.UdmMapTrgGetAction", "TRG_ELEM_REL[]", project + "," + project);
		// The first row's name and the row count are checked together: one row, R2.
		assertEquals("R2 1", d.table("RETURN").get(0).get("OBJ_PHSC_NM") + " " + d.table("RETURN").size());

		// a sheet of a single line (no third row) is read by a full and a change run
		sheet(f, new String[] { "R3", "1", rd, t, "AMT", "20240101000000", p + "1", "One" });
		// A separate link for the one-line sheet, whose project RD<n>1 gives namespace RD<n>1.R3.
		ToolRepository one = new ToolRepository("trs").link("ReportProject", "ReportDesigner");
		TestDb.sql("UPDATE MM_LNK_INFO SET URI = ? WHERE LNK_INFO_ID = ?", f.getPath(), one.id);
		// The first pass is a full run and the second a change run; both must give the same
		// column.
		for (int run = 0; run < 2; run++) {
			assertEquals("JBST_F", one.collect(c).get("RUN_STAT_TP_CD"));
			assertEquals("AMT", ToolRepository.one(COLS, one.id, p + "1.R3"));
		}
		f.delete();
	}

	/** Each report of a two-project sheet once, under its own project, with its own columns (full, then change run). */
	@Test
	public void aSheetOfTwoProjectsKeepsEachReportUnderItsOwnProject() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String n = "" + System.nanoTime(), rd = "rd" + n, t = "T" + n, fin = "Fin" + n, ops = "Ops" + n;
		String strc = ToolRepository.strc(rd, "ReportDesigner", null), tbl = ToolRepository.elem(strc, rd, "Table", t, null);
		ToolRepository.elem(strc, rd + "." + t, "Column", "AMT", tbl);
		ToolRepository.elem(strc, rd + "." + t, "Column", "QTY", tbl);
		File f = File.createTempFile("rdsheet", ".xls");
		// Sales belongs to Fin<n> and reads AMT. Stock belongs to Ops<n> and has two lines, QTY
		// and AMT.
		sheet(f, new String[] { "Sales", "1", rd, t, "AMT", "20240101000000", fin, "S" }, new String[] { "Stock", "1", rd, t, "QTY", "20240101000000", ops, "S" },
			new String[] { "Stock", "2", rd, t, "AMT", "20240101000000", ops, "S" });
		ToolRepository o = new ToolRepository("trs").link("ReportProject", "ReportDesigner");
		TestDb.sql("UPDATE MM_LNK_INFO SET URI = ? WHERE LNK_INFO_ID = ?", f.getPath(), o.id);
		// Each live Report of the link, shown as its ReportProject parent's name and the report's
		// namespace.
		String reports = "SELECT LISTAGG(P.ELEM_PHSC_NM || '/' || C.NAMESPACE, ',') WITHIN GROUP (ORDER BY C.NAMESPACE) FROM MM_ELEM_INFO C"
			+ " JOIN MM_ELEM_REL R ON R.ELEM_INFO_ID = C.ELEM_INFO_ID JOIN MM_ELEM_INFO P ON P.ELEM_INFO_ID = R.PAR_ELEM_INFO_ID AND P.ELEM_TP_ID = 'ReportProject'"
			+ " WHERE C.LNK_INFO_ID = ? AND C.ELEM_TP_ID = 'Report' AND C.DEL_YN = 'N'";
		// One entry per project-to-report group map row, so a repeated link would show a namespace
		// twice.
		String links = "SELECT LISTAGG(C.NAMESPACE, ',') WITHIN GROUP (ORDER BY C.NAMESPACE) FROM MM_REL_GRP_MAP M JOIN MM_ELEM_INFO C ON C.ELEM_INFO_ID = M.ELEM_INFO_ID"
			+ " JOIN MM_ELEM_INFO P ON P.ELEM_INFO_ID = M.PAR_ELEM_INFO_ID AND P.ELEM_TP_ID = 'ReportProject' WHERE P.LNK_INFO_ID = ? AND M.REL_GRP_ID = 'RELT_UDM_ReportDesigner'";
		for (int run = 0; run < 2; run++) {	// a first run, then a change run
			assertEquals("JBST_F", o.collect(c).get("RUN_STAT_TP_CD"));
			// Each report appears once, and only under its own project.
			assertEquals(fin + "/" + fin + ".Sales," + ops + "/" + ops + ".Stock", ToolRepository.one(reports, o.id));
			assertEquals(fin + ".Sales," + ops + ".Stock", ToolRepository.one(links, o.id));	// the group's project → report links, each once
			assertEquals("AMT", ToolRepository.one(COLS, o.id, fin + ".Sales"));
			assertEquals("AMT,QTY", ToolRepository.one(COLS, o.id, ops + ".Stock"));
		}
		f.delete();
	}
}
