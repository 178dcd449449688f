package com.ixdevia.mm.initdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Helpers of the initial-load tests: sheets made with POI, uploads, unique names, plain SQL for rows made elsewhere in the application. */
class LoadFixtures extends TestDb {
	static final String A = "com.ixdevia.mm.action.admin.initdata.";
	private static int seq;

	static Client admin() throws Exception {
		return new Client().login("admin", "admin1234");
	}

	static synchronized String id(String p) {
		return p + Long.toString(System.nanoTime(), 36).toUpperCase() + (++seq);
	}

	/** Uploads a sheet (a header row, then rows; null: no cell; a Number: a numeric cell) to the load action; deletes the saved file after. */
	static Reply load(Client c, String action, Object[][] rows, String... nameValues) throws Exception {
		Reply r = send(c, action, rows, nameValues);
		assertEquals("1", r.value("RETURN"));
		return r;
	}

	/** As load, without asking that the action reports success. */
	static Reply send(Client c, String action, Object[][] rows, String... nameValues) throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sh = wb.createSheet("s");
		sh.createRow(0).createCell(0).setCellValue("head");
		for (int i = 0; i < rows.length; i++) {
			HSSFRow r = sh.createRow(i + 1);
			for (int j = 0; j < rows[i].length; j++) if (rows[i][j] instanceof Number) r.createCell(j).setCellValue(((Number) rows[i][j]).doubleValue());
				else if (rows[i][j] != null) r.createCell(j).setCellValue((String) rows[i][j]);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		wb.write(out);
		String file = id("f") + ".xls";
		String[] nv = new String[nameValues.length + 2];
		nv[0] = "FILES[]";
		nv[1] = "C:\\sheets\\" + file;
		System.arraycopy(nameValues, 0, nv, 2, nameValues.length);
		try {
			Reply r = c.upload(A + action, file, out.toByteArray(), nv);
			assertTrue(r.error(), r.ok());
			return r;
		} finally {
			new File("src/main/webapp/WEB-INF/upload/initdata/" + file).delete();
		}
	}

	static Reply ok(Reply r) {
		assertTrue(r.error(), r.ok());
		return r;
	}

	static int count(String sql, Object... args) throws Exception {
		return Integer.parseInt(one("SELECT COUNT(*) FROM " + sql, args));
	}

	/** A word dictionary and a term dictionary on it, written straight to the database; {word dic id, term dic id}. */
	static String[] dics(String name) throws Exception {
		String utw = id("UD"), ufw = id("FD");
		sql("INSERT INTO MM_UTW_DIC (UTW_DIC_ID, UTW_DIC_NM, DEL_YN) VALUES (?, ?, 'N')", utw, name + "W");
		sql("INSERT INTO MM_UFW_DIC (UFW_DIC_ID, UFW_DIC_NM, UTW_DIC_ID, DEL_YN) VALUES (?, ?, ?, 'N')", ufw, name + "F", utw);
		return new String[] { utw, ufw };
	}
}
