/*
 * Uploads a text file with a two-row term request in which only the first row names the file. It
 * checks that the file is recorded in MM_ATTACH_FILE under the term's id and stored under
 * upload/standard of MMAppInit.WEB_INF_REAL_PATH with the same bytes.
 */
package com.ixdevia.mm.requests;

import static com.ixdevia.mm.requests.RequestFixtures.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;
import com.ixdevia.mm.server.MMAppInit;

/** A term request sent with an attached document (FILE_TP_CD of the term's row), kept beside the request. */
public class RequestAttachmentTest {

	@Test
	public void aRequestedTermKeepsItsAttachedDocument() throws Exception {
		Client c = admin();
		String dic = StandardRequestTest.dic();
		Reply r = ok(c.upload(W + "NewWFRequestAction", "spec.txt", "the order date spec".getBytes("UTF-8"), args("TRG_TP_CD", "MM_UFW", "UFW_DIC_ID", dic,
			grid("REQ_TP_CD", "WFGB_I", "WFGB_I"), grid("UFW_NM", "order day", "customer name"), grid("PHSC_NM", "ORD_DAY", "CUST_NM"), grid("INFOTYPE_NM", "", ""),
			grid("FILE_TP_CD", "WFGB_I", ""), grid("USER_FILE_NM", "spec.txt", ""))));
		// The second row repeats the term that StandardRequestTest.dic seeds, so only the first
		// row gets an ID.
		assertEquals(Arrays.asList("Y", "N"), col(r, "RETURN", "VALD_CHECK_SUCC_YN"));
		String ufw = r.table("RETURN").get(0).get("ID");
		File f = new File(one("SELECT PHSC_FILE_NM FROM MM_ATTACH_FILE WHERE BOARD_ID = ? AND USER_FILE_NM = 'spec.txt'", ufw));
		assertTrue(f.getPath(), f.getPath().startsWith(new File(MMAppInit.WEB_INF_REAL_PATH, "upload/standard").getPath()));
		assertEquals("the order date spec", new String(Files.readAllBytes(f.toPath()), "UTF-8"));
		// The stored file is removed after the checks.
		f.delete();
	}
}
