/*
 * Tests several model request actions. An uploaded .xls requirement form is read into MM_TBL_TEMP
 * and MM_COL_TEMP rows keyed by the uploader. A saved form can be re-read, and duplicate tables
 * are refused. Model requests are mapped to workflow requirement instances, and the NotifyModelMap
 * check is switched through MM_SYS. ModelMart entities are read over a link to a separate H2
 * database. Helpers build the workbook (form), add a login user (user), render a user's temp rows
 * as one string for regex checks (tables) and add requirement instances (inst).
 */
package com.ixdevia.mm.modelreq;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;
import com.ixdevia.mm.common.util.SysHandler;

/** A model requirement form (.xls) read into requirement tables and columns; model requests mapped to requirement instances. */
public class ModelFormTest {
	/**
	 * Package prefix of the check actions.
	 */
	static final String K = "com.ixdevia.mm.actions.check.";
	/**
	 * Maps the i-th value of a form row to a zero-based cell index. For example, the 7th value
	 * (size) goes to cell 9, and cells 7 and 10 stay empty.
	 */
	static final int[] CELLS = { 2, 3, 4, 5, 6, 8, 9, 11, 14 };

	/** A form: sheet 2 from row 12 on, one row per column: table logical, physical name, column logical, physical name, order, type, size, digits, PK order. */
	static byte[] form(String[]... rows) throws Exception {
		// The first sheet is only a cover; the data go on the second.
		HSSFWorkbook wb = new HSSFWorkbook();
		wb.createSheet("cover");
		HSSFSheet s = wb.createSheet("tables");
		// Rows 0 to 10 get a header cell, so data start at index 11, the form's row 12.
		for (int i = 0; i < 11; i++) s.createRow(i).createCell(0).setCellValue("head");
		for (int r = 0; r < rows.length; r++) {
			// An empty array leaves row 11+r uncreated (a blank row), while later rows keep their
			// offsets.
			if (rows[r].length == 0) continue;
			HSSFRow row = s.createRow(11 + r);
			// Digit-and-dot strings become numeric cells ("12.7" becomes 12.7), "=" strings become
			// formulas without the "=", and the rest become text. An empty string is stored as
			// text, because [0-9.]+ needs at least one character.
			for (int i = 0; i < rows[r].length; i++)
				if (rows[r][i].matches("[0-9.]+")) row.createCell(CELLS[i]).setCellValue(Double.parseDouble(rows[r][i]));
				else if (rows[r][i].startsWith("=")) row.createCell(CELLS[i]).setCellFormula(rows[r][i].substring(1));
				else row.createCell(CELLS[i]).setCellValue(rows[r][i]);
		}
		// Stores each formula's result in the file, so "=5*2" is saved with the value 10.
		HSSFFormulaEvaluator.evaluateAllFormulaCells(wb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		wb.write(out);
		return out.toByteArray();
	}

	static String user(String roleId) throws Exception {
		// For example, a nanoTime remainder of 123456 gives 700000000 + 12345600 = 712345600.
		String id = String.valueOf(700000000 + (int) (System.nanoTime() % 1000000) * 100);
		StringBuilder pwd = new StringBuilder();
		// The stored password is the lowercase hex SHA-256 of "pw", the password that callers pass
		// to login.
		for (byte b : MessageDigest.getInstance("SHA-256").digest("pw".getBytes("UTF-8"))) pwd.append(String.format("%02x", b));
		ModelStructure.sql("INSERT INTO CUSER (USER_ID, LOGIN_ID, USER_NM, USER_PWD, ACTIVE_YN, DEL_YN) VALUES (?, ?, ?, ?, 'Y', 'N')", id, id, "U" + id, pwd.toString());
		// A null role adds no group-role row.
		if (roleId != null) ModelStructure.sql("INSERT INTO CUSERGROUPROLE (USER_ID, GROUP_ID, ROLE_ID) VALUES (?, 1, ?)", id, roleId);
		return id;
	}

	static String tables(String user) throws Exception {
		// Gives one string per user: tables ordered by physical name and separated by spaces, each
		// as NAME:CHG_TP_ID:REQ_DT:columns. Columns are ordered by COL_ODR as NAME/TYPE/SIZE/PK,
		// with "-" when there is no PK order.
		return RequestTest.one("SELECT LISTAGG(T.TBL_PHSC_NM || ':' || T.CHG_TP_ID || ':' || T.REQ_DT || ':' || (SELECT LISTAGG(C.COL_PHSC_NM || '/' || C.COL_TP_NM"
			+ " || '/' || C.COL_SIZE || '/' || NVL(C.PK_ODR, '-'), ',') WITHIN GROUP (ORDER BY C.COL_ODR) FROM MM_COL_TEMP C WHERE C.ELEM_INFO_ID = T.ELEM_INFO_ID), ' ')"
			+ " WITHIN GROUP (ORDER BY T.TBL_PHSC_NM) FROM MM_TBL_TEMP T WHERE T.INST_ID = ?", user);
	}

	@Test
	public void requirementFormIsReadIntoTablesAndColumns() throws Exception {
		ModelStructure q = new ModelStructure("oracle", "NamingRuleOracle");
		// the structure's model, collected: its elements carry no structure id, the model is in the structure's element map
		String m = ModelStructure.id();
		// A collected model Shop with entity TB_CUST on the structure's link, inserted without any
		// structure id column.
		ModelStructure.sql("INSERT INTO MM_ELEM_INFO (ELEM_INFO_ID, ELEM_TP_ID, ELEM_PHSC_NM, ELEM_LGCL_NM, LNK_INFO_ID, NAMESPACE, DEL_YN) VALUES (?, 'Model', 'Shop', NULL, ?, 'Shop', 'N'),"
			+ " (?, 'Entity', 'TB_CUST', 'Customer', ?, 'Shop.TB_CUST', 'N')", m, q.lnk, ModelStructure.id(), q.lnk);
		ModelStructure.sql("INSERT INTO MM_DAT_STRC_ELEM_MAP (DAT_STRC_ID, ELEM_INFO_ID, LNK_INFO_ID, NAMESPACE) VALUES (?, ?, ?, 'Shop')", q.strc, m, q.lnk);
		// The user id is also the INST_ID under which the upload's temp rows are stored, which
		// tables(u) reads.
		String u = user("5");
		Client c = new Client().login(u, "pw");
		// TB_ORDER has a fractional size and AMT has no digits or PK order. TB_CUST's name column
		// stops at size.
		byte[] f = form(new String[] { "Order", "TB_ORDER", "Order id", "ORD_ID", "1", "NUMBER", "10", "0", "1" },
			new String[] { "Order", "TB_ORDER", "Amount", "AMT", "2", "NUMBER", "12.7", "2" },
			new String[] { "Customer", "TB_CUST", "Customer id", "CUST_ID", "1", "VARCHAR2", "20", "", "1" },
			new String[] { "Customer", "TB_CUST", "Name", "CUST_NM", "2", "VARCHAR2", "100" });
		Reply r = DdlTest.ok(c.upload(K + "ModelExcelFiletInsertAction", "req.xls", f, "APPR_FILE", "C:\\forms\\req.xls", "DAT_STRC_ID", q.strc));
		assertEquals("1", r.table("RESULT").get(0).get("RST_FLAG"));
		String saved = r.value("MODEL_REQ_FORM_FILE");
		// Backslashes are turned into slashes so the check holds whichever separator the saved
		// path uses.
		assertTrue(saved, saved.replace('\\', '/').contains("upload/approval/req"));
		// a table the structure has is a change, another one new; numbers are cut to whole ones
		String t = tables(u);
		// TB_CUST is in the collected model, so it is a change (WFGB_U). TB_ORDER is new (WFGB_I),
		// and size 12.7 is stored as 12.
		assertTrue(t, t.matches("TB_CUST:WFGB_U:\\d{14}:CUST_ID/VARCHAR2/20/1,CUST_NM/VARCHAR2/100/- TB_ORDER:WFGB_I:\\d{14}:ORD_ID/NUMBER/10/1,AMT/NUMBER/12/-"));

		// read again from the saved form with a given request date: the uploader's earlier rows are replaced
		DdlTest.ok(c.call(K + "ModelRequestInsertAction", "MODEL_REQ_FORM_FILE", saved, "REQ_DT", "2024-05-01 10:00:00", "INST_ID", u, "DAT_STRC_ID", q.strc));
		// Splitting on the date and subtracting one counts its occurrences: two tables carry it,
		// so the upload's rows were replaced.
		assertEquals(2, tables(u).split("20240501100000").length - 1);
		// a table that comes back after another one is a duplicate: refused, and the earlier rows stay
		f = form(new String[] { "Order", "TB_ORDER", "Order id", "ORD_ID", "1", "NUMBER", "10" },
			new String[] { "Customer", "TB_CUST", "Name", "CUST_NM", "1", "VARCHAR2", "100" },
			new String[] { "Order", "TB_ORDER", "Amount", "AMT", "2", "NUMBER", "12" },
			new String[] { "Order", "TB_ORDER", "Note", "NOTE", "3", "VARCHAR2", "200" });
		// The error names the table as logical:physical.
		String e = c.upload(K + "ModelExcelFiletInsertAction", "dup.xls", f, "APPR_FILE", "dup.xls", "DAT_STRC_ID", q.strc).error();
		assertTrue(e, e.contains("Order:TB_ORDER"));
		assertEquals(2, tables(u).split("20240501100000").length - 1);
		// no file, no request date, no Excel file
		assertNotNull(c.call(K + "ModelRequestInsertAction", "REQ_DT", "2024-05-01 10:00:00").error());
		assertNotNull(c.call(K + "ModelRequestInsertAction", "MODEL_REQ_FORM_FILE", saved).error());
		// Bytes that are not a workbook are refused, with an error text containing the word
		// checked here.
		assertTrue(c.upload(K + "ModelExcelFiletInsertAction", "x.xls", "no sheet".getBytes(), "APPR_FILE", "x.xls").error().contains("엑셀"));
		// a one-column table on the form's last row is stored too
		f = form(new String[] { "Book", "TB_BOOK", "Book id", "BOOK_ID", "1", "NUMBER", "10", "0", "1" },
			new String[] { "Book", "TB_BOOK", "Title", "TITLE", "2", "VARCHAR2", "200" },
			new String[] { "Loan", "TB_LOAN", "Loan id", "LOAN_ID", "1", "NUMBER", "10" });
		DdlTest.ok(c.upload(K + "ModelExcelFiletInsertAction", "loan.xls", f, "APPR_FILE", "loan.xls", "DAT_STRC_ID", q.strc));
		t = tables(u);
		// Only TB_BOOK and TB_LOAN remain, so this upload replaced the user's earlier rows.
		// LOAN_ID has no PK order and shows "-".
		assertTrue(t, t.matches("TB_BOOK:WFGB_I:\\d{14}:BOOK_ID/NUMBER/10/1,TITLE/VARCHAR2/200/- TB_LOAN:WFGB_I:\\d{14}:LOAN_ID/NUMBER/10/-"));
	}

	/** A blank row between the columns and a size worked out by a formula are read like the rest of the form. */
	@Test
	public void blankRowAndFormulaOnTheFormAreRead() throws Exception {
		ModelStructure q = new ModelStructure("oracle", "NamingRuleOracle");
		String u = user("5");
		Client c = new Client().login(u, "pw");
		byte[] f = form(new String[] { "Order", "TB_ORDER", "Order id", "ORD_ID", "1", "NUMBER", "=5*2", "0", "1" }, new String[0],
			new String[] { "Order", "TB_ORDER", "Amount", "AMT", "2", "NUMBER", "12" });
		DdlTest.ok(c.upload(K + "ModelExcelFiletInsertAction", "gap.xls", f, "APPR_FILE", "gap.xls", "DAT_STRC_ID", q.strc));
		String t = tables(u);
		// The blank row is skipped, and the formula's cached 10 is read as ORD_ID's size.
		assertTrue(t, t.matches("TB_ORDER:WFGB_I:\\d{14}:ORD_ID/NUMBER/10/1,AMT/NUMBER/12/-"));
	}

	/** A requirement instance of the model request process started at dt, its request form in state st. */
	static String inst(String dt, String st) throws Exception {
		// Takes the next value of WF_INST_SEQ as the instance id.
		String id = RequestTest.one("SELECT NEXT VALUE FOR WF_INST_SEQ FROM DUAL");
		// Started by user 1 under process 2 at the given dt.
		ModelStructure.sql("INSERT INTO WF_PROC_INSTANCE (INST_ID, PROC_ID, INST_NAME, INST_STATUS_CD, INST_START_USER_ID, INST_START_DT) VALUES (?, 2, ?, 'ACTIVE', 1, ?)", id, "Req " + id, dt);
		ModelStructure.sql("INSERT INTO MM_APPR_REQUEST (INST_ID, REQ_TTL, APPR_STAT_TP_CD) VALUES (?, ?, ?)", id, "Req " + id, st);
		return id;
	}

	@Test
	public void modelRequestIsMappedToRequirements() throws Exception {
		ModelStructure q = new ModelStructure("oracle", "NamingRuleOracle");
		String[] x = RequestTest.model(q);
		// Both instances fall on 1999-01-01: the finished one at 09:00 and the open one at 10:00.
		String done = inst("19990101090000", "WFST_F"), open = inst("19990101100000", "WFST_I");
		Client c = new Client().login("admin", "admin1234");
		// The period covers the whole of 1999-01-01.
		String[] key = { "DAT_STRC_ID", q.strc, "REQ_DT", q.reqDt, "ST_DT", "19990101000000", "END_DT", "19990101235959" };
		// Three INFO rows: T to done, N to open, and a blank row. RST_CNT counts all three.
		Reply r = DdlTest.ok(c.call(K + "ModelRequestMapInsertAction", "DAT_STRC_ID", q.strc, "REQ_DT", q.reqDt,
			"INFO[]", x[1] + "\t" + done + "\t" + q.reqDt, "INFO[]", x[5] + "\t" + open + "\t" + q.reqDt, "INFO[]", "\t\t"));
		assertEquals("3", r.table("RESULT").get(0).get("RST_CNT"));
		// mapped again: the earlier mapping is replaced
		DdlTest.ok(c.call(K + "ModelRequestMapInsertAction", "DAT_STRC_ID", q.strc, "REQ_DT", q.reqDt, "INFO[]", x[1] + "\t" + done + "\t" + q.reqDt));
		// After mapping again, only one mapping row is left under the model x[0].
		assertEquals("1", RequestTest.one("SELECT COUNT(*) FROM MM_MODEL_REQ_MAP WHERE PAR_ELEM_INFO_ID = ?", x[0]));
		// an EDA user sees every requirement of the period
		r = DdlTest.ok(c.call(K + "ModelRequestMapGetListAction", key));
		assertEquals("Y", r.table("AUTH_YN").get(0).get("AUTH_YN"));
		List<Map<String, String>> l = r.table("RESULT");
		assertEquals(2, l.size());
		// The newer, open instance is listed first and is unmapped; the finished one is mapped.
		assertEquals(open + "N", l.get(0).get("INST_ID") + l.get(0).get("MAP_YN"));
		assertEquals(done + "Y", l.get(1).get("INST_ID") + l.get(1).get("MAP_YN"));
		// another user, not the requester: only the finished ones
		r = DdlTest.ok(new Client().login(user("5"), "pw").call(K + "ModelRequestMapGetListAction", key));
		assertEquals("N", r.table("AUTH_YN").get(0).get("AUTH_YN"));
		assertEquals(done, r.table("RESULT").get(0).get("INST_ID"));
		assertEquals(1, r.table("RESULT").size());
		// Without REQ_DT, the mapping insert returns an error.
		assertNotNull(c.call(K + "ModelRequestMapInsertAction", "DAT_STRC_ID", q.strc, "INFO[]", x[1] + "\t" + done + "\t" + q.reqDt).error());

		// a request is sent on without a mapping unless ModelMappingCheckYN says so
		String n = "com.ixdevia.mm.actions.elemInfo.NotifyModelMap";
		// With the switch off, the check answers Y even for a date that has no mapping.
		assertEquals("Y", DdlTest.ok(c.call(n, "DAT_STRC_ID", q.strc, "REQ_DT", "19990101000000")).table("CHECK_YN").get(0).get("CHECK_YN"));
		try {
			ModelStructure.sql("UPDATE MM_SYS SET FIELD_VALUE = 'Y' WHERE FIELD_NAME = 'ModelMappingCheckYN'");
			SysHandler.getInstance().reload();
			// With the switch on, the mapped request date gives Y and an unmapped date gives N.
			assertEquals("Y", DdlTest.ok(c.call(n, "DAT_STRC_ID", q.strc, "REQ_DT", q.reqDt)).table("CHECK_YN").get(0).get("CHECK_YN"));
			assertEquals("N", DdlTest.ok(c.call(n, "DAT_STRC_ID", q.strc, "REQ_DT", "19990101000000")).table("CHECK_YN").get(0).get("CHECK_YN"));
		} finally {
			ModelStructure.sql("UPDATE MM_SYS SET FIELD_VALUE = 'N' WHERE FIELD_NAME = 'ModelMappingCheckYN'");
			SysHandler.getInstance().reload();
		}
	}

	@Test
	public void modelMartEntitiesAreReadOverTheLink() throws Exception {
		// A uniquely named in-memory H2 database in Oracle mode. DB_CLOSE_DELAY=-1 keeps it alive
		// after close, so the action can reach it later through the URL stored on the link.
		String url = "jdbc:h2:mem:mart" + System.nanoTime() + ";MODE=Oracle;DB_CLOSE_DELAY=-1";
		Connection db = DriverManager.getConnection(url, "sa", "");
		db.createStatement().execute("RUNSCRIPT FROM 'classpath:sql/modelmart.sql'");
		// Two entities of model 1, with one attribute for CUSTOMER and two for ORDERS.
		db.createStatement().execute("INSERT INTO MART_ENTITY (OBJECTID, MODEL_OBJECTID, LORP, ENTITY_TYPE, LOGICAL_NAME, PHYSICAL_NAME) VALUES (11, 1, 'B', 'Entity', 'Customer', 'CUSTOMER'),"
			+ " (12, 1, 'B', 'Entity', 'Order', 'ORDERS')");
		db.createStatement().execute("INSERT INTO MART_ATTRIBUTE (OBJECTID, ENTITY_OBJECTID, LORP, LOGICAL_NAME, PHYSICAL_NAME, LOGICAL_POSITION) VALUES"
			+ " (21, 11, 'B', 'Customer Id', 'CUST_ID', 1), (22, 12, 'B', 'Order Id', 'ORD_ID', 1), (23, 12, 'B', 'Amount', 'AMT', 2)");
		db.close();
		ModelStructure q = new ModelStructure("oracle", "NamingRuleOracle");
		Client c = new Client().login("admin", "admin1234");
		RequestTest.model(q);
		// only a link managed by hand: refused
		assertNotNull(c.call(K + "ModelMartEntityListGetAction", "DAT_STRC_ID", q.strc).error());
		String l = ModelStructure.id(), m = ModelStructure.id();
		// An auto-collected ModelMart link to the H2 URL. The model element m and the map row
		// attach it to the structure.
		ModelStructure.sql("INSERT INTO MM_LNK_INFO (LNK_INFO_ID, LNK_INFO_NM, ROOT_ELEM_TP_ID, PRDT_CD, URI, LNK_USER, AUTO_COLLECT_YN) VALUES (?, ?, 'Model', 'ModelMart', ?, 'sa', 'Y')", l, "mart " + l, url);
		ModelStructure.sql("INSERT INTO MM_ELEM_INFO (ELEM_INFO_ID, ELEM_TP_ID, ELEM_PHSC_NM, LNK_INFO_ID, NAMESPACE, DEL_YN) VALUES (?, 'Model', 'Shop', ?, 'Shop', 'N')", m, l);
		ModelStructure.sql("INSERT INTO MM_DAT_STRC_ELEM_MAP (DAT_STRC_ID, ELEM_INFO_ID, LNK_INFO_ID, NAMESPACE) VALUES (?, ?, ?, 'Shop')", q.strc, m, l);
		Reply r = DdlTest.ok(c.call(K + "ModelMartEntityListGetAction", "DAT_STRC_ID", q.strc));
		// ORDERS comes second, and its AMT is the third attribute.
		assertEquals("ORDERS", r.table("ENTITY").get(1).get("PHYSICAL_ENTITY_NAME"));
		assertEquals(3, r.table("ATTRIBUTE").size());
		assertEquals("AMT", r.table("ATTRIBUTE").get(2).get("PHYSICAL_ATTRIBUTE_NAME"));
	}
}
