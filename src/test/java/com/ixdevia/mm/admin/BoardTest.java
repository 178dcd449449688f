/*
 * Drives the board actions over HTTP as the administrator. multipart builds a multipart/form-data
 * body by hand so notices can be posted with attachments, and files and list wrap the get and list
 * actions. Every physical file path a test learns is added to saved, and the After method deletes
 * those files. Each test first posts, then reads back, downloads, changes and removes, and each
 * step checks what the one before left in the database and on disk. Each test uses a board type
 * made from System.nanoTime, so filtering by it sees only that test's notices.
 */
package com.ixdevia.mm.admin;

import static com.ixdevia.mm.admin.CodeTest.ok;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;
import com.ixdevia.mm.server.MMAppInit;

/** Notices with attachments, saved under board.uploadDir and downloaded through FileDownload. */
public class BoardTest {
	/**
	 * Package prefix of the board actions; call and multipart are given the full class name.
	 */
	static final String P = "com.ixdevia.mm.actions.admin.community.";
	/**
	 * JUnit makes a new instance for each test, so this list starts empty every time.
	 */
	final List<String> saved = new ArrayList<String>();

	/** An action call with several files (multipart/form-data): files are name, bytes pairs after the fields. */
	static Reply multipart(Client c, String action, String[] fields, Object... files) throws Exception {
		// The nanoTime suffix gives each call its own boundary.
		String b = "----mmadmin" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// fields must hold name, value pairs in turn.
		for (int i = 0; i < fields.length; i += 2)
			body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1] + "\r\n").getBytes("UTF-8"));
		// Each file part is named file plus its index in files, so two files give file0 and file2.
		for (int i = 0; i < files.length; i += 2) {
			body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"file" + i + "\"; filename=\"" + files[i]
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			// The second item of each file pair must be a byte[], or the cast throws.
			body.write((byte[]) files[i + 1]);
			body.write("\r\n".getBytes("UTF-8"));
		}
		// The closing delimiter is the boundary followed by two dashes.
		body.write(("--" + b + "--\r\n").getBytes("UTF-8"));
		// The boundary in the content type must match the one written in the body.
		return c.post("/ws/" + action, "multipart/form-data; boundary=" + b, body.toByteArray());
	}

	/**
	 * Reads a notice's attachment rows and records each PHSC_FILE_NM, so every file this reveals
	 * is deleted after the test.
	 */
	List<Map<String, String>> files(Client c, String id) throws Exception {
		List<Map<String, String>> f = ok(c.call(P + "BoardGetAction", "BOARD_ID", id)).table("RETURN_FILE");
		for (Map<String, String> r : f) saved.add(r.get("PHSC_FILE_NM"));
		return f;
	}

	/**
	 * more is passed on to call as name, value pairs.
	 */
	List<Map<String, String>> list(Client c, String... more) throws Exception {
		return ok(c.call(P + "BoardListGetAction", more)).table("RETURN");
	}

	@After
	public void removeSavedFiles() {
		// The result of delete is ignored, so a path whose file is already gone does not fail the
		// test.
		for (String f : saved) new File(f).delete();
	}

	@Test
	public void noticeWithTwoAttachmentsIsPostedReadAndDownloaded() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String tp = "T" + System.nanoTime(), title = "Notice " + tp;
		// The two USER_FILE_NM fields match the two file parts, in the same order.
		ok(multipart(c, P + "BoardRegistAction", new String[] { "BOARD_TP_CD", tp, "BOARD_TITLE", title, "BOARD_CONTENT", "Body",
			"USER_FILE_NM", "a.txt", "USER_FILE_NM", "b.bin" }, "a.txt", "first".getBytes(), "b.bin", new byte[] { 0, 1, 2, (byte) 255 }));
		List<Map<String, String>> rows = list(c, "BOARD_TP_CD", tp, "ADMIN_YN", "Y");
		assertEquals(1, rows.size());
		// FILE_CNT counts both attachments of the one notice.
		assertEquals("2", rows.get(0).get("FILE_CNT"));
		assertEquals("Administrator", rows.get(0).get("CRE_NM"));
		String id = rows.get(0).get("BOARD_ID");
		Reply r = ok(c.call(P + "BoardGetAction", "BOARD_ID", id));
		assertEquals("Body", r.table("RETURN").get(0).get("BOARD_CONTENT"));
		List<Map<String, String>> f = files(c, id);
		// Attachments come back in the order they were sent, so index 1 is b.bin.
		assertEquals("b.bin", f.get(1).get("USER_FILE_NM"));
		assertEquals("upload/board", f.get(1).get("FILE_POS"));
		assertTrue(new File(f.get(1).get("PHSC_FILE_NM")).isFile());
		// FILE_SEQ numbers the attachments from 1 in send order, and the binary one must come back
		// byte for byte, the 255 byte included.
		assertArrayEquals(new byte[] { 0, 1, 2, (byte) 255 }, c.get("/FileDownload?BOARD_ID=" + id + "&FILE_SEQ=2").bytes);
		assertEquals("first", c.get("/FileDownload?BOARD_ID=" + id + "&FILE_SEQ=1").text());
		assertEquals("1", ok(c.call("com.ixdevia.mm.actions.common.BoardDownloadAction", "BOARD_ID", id, "FILE_SEQ", "1")).value("RETURN"));

		// two file names but one file sent: refused, and nothing of the notice is kept
		assertFalse(multipart(c, P + "BoardRegistAction", new String[] { "BOARD_TP_CD", tp, "BOARD_TITLE", "Half",
			"USER_FILE_NM", tp + ".txt", "USER_FILE_NM", "y.txt" }, tp + ".txt", "x".getBytes()).ok());
		// The refused upload may have written its file under this name, so the path is recorded
		// for the After method.
		saved.add(MMAppInit.WEB_INF_REAL_PATH + "/upload/board/" + tp + ".txt");
		// Still one notice of this type, so the refused post left no row.
		assertEquals(1, list(c, "BOARD_TP_CD", tp, "ADMIN_YN", "Y").size());
	}

	@Test
	public void periodTypeEditAndRemove() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String tp = "P" + System.nanoTime();
		// Now has no dates, Later starts far in the future, and Over ended long ago.
		ok(c.call(P + "BoardRegistAction", "BOARD_TP_CD", tp, "BOARD_TITLE", "Now"));
		ok(c.call(P + "BoardRegistAction", "BOARD_TP_CD", tp, "BOARD_TITLE", "Later", "START_DT", "29990101000000"));
		ok(c.call(P + "BoardRegistAction", "BOARD_TP_CD", tp, "BOARD_TITLE", "Over", "START_DT", "20000101000000", "END_DT", "20010101000000"));
		// users see what is posted now, the administrator everything
		assertEquals(1, list(c, "BOARD_TP_CD", tp).size());
		// ADMIN_YN Y lifts the date filter, so all three notices are listed.
		assertEquals(3, list(c, "BOARD_TP_CD", tp, "ADMIN_YN", "Y").size());
		int seen = 0;
		// ALL lists notices of every type, and among them only the current one of this type
		// appears.
		for (Map<String, String> r : list(c, "BOARD_TP_CD", "ALL")) seen += tp.equals(r.get("BOARD_TP_CD")) ? 1 : 0;
		assertEquals(1, seen);
		// a quote in the type stays inside the literal
		assertEquals(0, list(c, "BOARD_TP_CD", "x' OR '1'='1", "ADMIN_YN", "Y").size());

		// The only notice users see is Now.
		String id = list(c, "BOARD_TP_CD", tp).get(0).get("BOARD_ID");
		// FILE_TP_CD INSERT goes with the USER_FILE_NM before it and adds old.txt.
		ok(multipart(c, P + "BoardModifyAction", new String[] { "BOARD_ID", id, "BOARD_TITLE", "Now 2",
			"USER_FILE_NM", "old.txt", "FILE_TP_CD", "INSERT" }, "old.txt", "o".getBytes()));
		// One call deletes old.txt and adds new.txt, and each FILE_TP_CD goes with the
		// USER_FILE_NM listed just before it.
		ok(multipart(c, P + "BoardModifyAction", new String[] { "BOARD_ID", id, "BOARD_TITLE", "Now 3",
			"USER_FILE_NM", "old.txt", "FILE_TP_CD", "DELETE", "USER_FILE_NM", "new.txt", "FILE_TP_CD", "INSERT" }, "new.txt", "n".getBytes()));
		List<Map<String, String>> f = files(c, id);
		assertEquals(1, f.size());
		assertEquals("new.txt", f.get(0).get("USER_FILE_NM"));
		assertEquals("Now 3", c.call(P + "BoardGetAction", "BOARD_ID", id).table("RETURN").get(0).get("BOARD_TITLE"));

		assertEquals("1", ok(c.call(P + "BoardRemoveAction", "BOARD_ID", id)).value("RETURN"));
		// Removing the notice also removes its attachment rows.
		assertEquals(0, files(c, id).size());
		// The download for the removed notice now answers 404.
		assertEquals(404, c.get("/FileDownload?BOARD_ID=" + id + "&FILE_SEQ=2").status);
		// an unknown notice: nothing removed
		assertEquals("0", ok(c.call(P + "BoardRemoveAction", "BOARD_ID", "nosuchboard")).value("RETURN"));
		// MM_BOARD is read directly, so the row itself must be gone, not only hidden from the
		// actions.
		assertNull(AdminFixtures.one("SELECT BOARD_ID FROM MM_BOARD WHERE BOARD_ID = ?", id));
	}
}
