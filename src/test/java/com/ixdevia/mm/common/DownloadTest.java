package com.ixdevia.mm.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;
import com.ixdevia.mm.server.MMAppInit;

/** Files of elements' properties through UDMFileDownload, uploaded files through the download actions. */
public class DownloadTest {
	static final String P = "com.ixdevia.mm.actions.";

	static File file(File dir, String name, String text) throws Exception {
		dir.mkdirs();
		File f = new File(dir, name);
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		f.deleteOnExit();
		return f;
	}

	@Test
	public void elementFilesAreServedAndUnknownOnesRefused() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String e = "E" + System.nanoTime();
		File dir = Files.createTempDirectory("elemfile").toFile();
		dir.deleteOnExit();
		for (String col : new String[] { "SPEC", "ERD" })
			TestDb.sql("INSERT INTO MM_ELEM_FILE (ELEM_INFO_ID, ELEM_TP_ID, COL_PHSC_NM, FILE_NM, FILE_PHSC_NM) VALUES (?, 'Table', ?, ?, ?)",
				e, col, col.toLowerCase() + ".txt", file(dir, e + col, "content of " + col).getPath());
		Reply r = c.get("/UDMFileDownload?ELEM_INFO_ID=" + e + "&ELEM_TP_ID=Table&COL_PHSC_NM=SPEC");
		assertEquals("content of SPEC", r.text());
		assertTrue(r.contentType.startsWith("text/plain"));
		assertEquals("content of ERD", c.get("/UDMFileDownload?ELEM_INFO_ID=" + e + "&ELEM_TP_ID=Table&COL_PHSC_NM=ERD").text());

		// an unknown element column, or a board file that does not exist, is not served
		c.get("/UDMFileDownload?ELEM_INFO_ID=" + e + "&ELEM_TP_ID=Table&COL_PHSC_NM=NONE");
		assertEquals(404, c.status);
		c.get("/FileDownload?BOARD_ID=" + e + "&FILE_SEQ=1");
		assertEquals(404, c.status);
		// a file row without a name fails with an error status, not an empty success
		TestDb.sql("INSERT INTO MM_ELEM_FILE (ELEM_INFO_ID, ELEM_TP_ID, COL_PHSC_NM, FILE_NM, FILE_PHSC_NM) VALUES (?, 'Table', 'DOC', NULL, ?)",
			e, file(dir, e + "DOC", "content of DOC").getPath());
		c.get("/UDMFileDownload?ELEM_INFO_ID=" + e + "&ELEM_TP_ID=Table&COL_PHSC_NM=DOC");
		assertEquals(500, c.status);
	}

	@Test
	public void downloadActionsServeUploadedFilesOnly() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String n = "g" + System.nanoTime() + ".txt";
		File f = file(new File(MMAppInit.WEB_INF_REAL_PATH, "upload/metamap"), n, "metamap file");
		try {
			// FileGet takes a bare name in the upload folder: a path is refused (no file in the reply), an unknown name
			// is not found
			Reply r = c.call(P + "common.FileGetAction", "FILE_POS", "../", "FILE_PHSC_NM", n, "FILE_NM", "map.txt");
			assertTrue(r.ok());
			assertNull(r.value("FILE_NM"));
			c.call(P + "common.FileGetAction", "FILE_POS", "", "FILE_PHSC_NM", "x" + n, "FILE_NM", "map.txt");
			assertEquals(404, c.status);

			// UserDefObjImageDownload: the stored path of an object type's image
			assertEquals("metamap file", c.call(P + "metamap.userdef.UserDefObjImageDownloadAction", "PHSC_FILE_NM", f.getPath()).text());
			c.call(P + "metamap.userdef.UserDefObjImageDownloadAction", "PHSC_FILE_NM", f.getPath() + ".none");
			assertEquals(404, c.status);
		} finally {
			f.delete();
		}
		// the common and report downloads only acknowledge
		assertEquals("1", c.call(P + "common.CommonDownloadAction", "FILE_NM", "a.xls").value("RETURN"));
		assertNull(c.call(P + "common.CommonDownloadAction").value("RETURN"));
		assertEquals("1", c.call(P + "common.ReportDownloadAction").value("RETURN"));
	}
}
