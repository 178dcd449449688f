/*
 * Exercises the drawing actions of model collection. These cover a repository model's subject-area
 * view, viewer URLs that point either at the repository viewer or at uploaded SVG drawings, and
 * the history view by request date. They also cover per-subject-area drawings and the model file
 * of a structure. upload builds a multipart body by hand, url takes the URL from a reply, and pos
 * reads a stored file position from MM_FILE_REQ. The first test collects a repository model with
 * Tool and maps its physical model to a structure, then compares each URL with the positions
 * written by the uploads.
 */
package com.ixdevia.mm.modelcollect;

import static com.ixdevia.mm.modelcollect.Tool.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.List;

import org.junit.Test;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** The drawings of a repository model (ModelMart: its viewer, its subject areas, uploaded SVG drawings, their history) and a structure's model file. */
public class ErdDrawingTest {
	/**
	 * E is shared with ErdViewTest; S is the structure action package used for the uploads.
	 */
	static final String E = ErdViewTest.E, S = "com.ixdevia.mm.actions.structure.";

	/** The action with the name, value pairs (repeated names form a grid) and one uploaded SVG per file name, in order. */
	static Reply upload(Client c, String action, String[] files, String... nv) throws Exception {
		// The nano time makes the boundary unlikely to occur inside a field or file body.
		String b = "----mmtest" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Each name, value pair becomes a plain form field; a name sent twice, such as
		// SUBJECTAREA_SVG_FILE, yields two fields.
		for (int i = 0; i < nv.length; i += 2)
			body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + nv[i] + "\"\r\n\r\n" + nv[i + 1] + "\r\n").getBytes("UTF-8"));
		// Every file goes under the field name f with the body <svg>name</svg>, so the content
		// tells which file it was.
		for (String f : files)
			body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"f\"; filename=\"" + f + "\"\r\n\r\n<svg>" + f + "</svg>\r\n").getBytes("UTF-8"));
		// The closing boundary carries two trailing dashes to end the multipart body.
		body.write(("--" + b + "--\r\n").getBytes("UTF-8"));
		return c.post("/ws/" + action, "multipart/form-data; boundary=" + b, body.toByteArray());
	}

	static String url(Reply r, String table) {
		return ok(r).table(table).get(0).get("URL");
	}

	static String pos(String elem, String reqDt, String seq) throws Exception {
		// First column of the first row; FILE_SEQ is passed as text, e.g. 2 or 3.
		return ErdParserTest.sql("SELECT FILE_POS FROM MM_FILE_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ? AND FILE_SEQ = ?", elem, reqDt, seq).get(0)[0];
	}

	@Test
	public void showsTheDrawingsOfAModelMartModel() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String repo = ModelMartTest.shop();
		// Adds a library holding the model and two drawn rectangles, the second starting at x 200.
		TestDb.exec(repo, "INSERT INTO MART_LIBRARY VALUES (51, 'Lib'); INSERT INTO MART_LIBRARY_MODEL VALUES (51, 1);"
			+ " INSERT INTO MART_DRAW_RECT VALUES (41, 11, 10, 10, 110, 60), (41, 12, 200, 10, 300, 60)");
		Tool t = new Tool("Model", "ModelMart", "", repo, "sa");
		// JBST_F is the run state the collection must end in before its elements are read.
		assertEquals("JBST_F", t.collect(c).get("RUN_STAT_TP_CD"));
		t.elems(c);
		String p = t.ids.get("[물리]Shop"), l = t.ids.get("[논리]Shop");
		// Maps the physical model to the structure with REL_MODEL_NM Lib.Shop, which the expected
		// viewer URL shows as libraryNM=Lib and modelNM=Shop.
		ErdParserTest.sql("INSERT INTO MM_DAT_STRC_ELEM_MAP (DAT_STRC_ID, ELEM_INFO_ID, REL_MODEL_NM, LNK_INFO_ID) VALUES (?, ?, 'Lib.Shop', ?)", t.id, p, t.id);

		// the subject area drawn from the repository
		Reply r = ok(c.call(E + "ErdViewCustForModelMart", "MODEL_ELEM_INFO_ID", l, "SUBJECT_NM", "Sales"));
		assertEquals(2, r.table("RETURN_ENTITY").size());
		assertEquals(4, r.table("RETURN_ATTRIBUTE").size());
		assertEquals("11 12", r.table("RETURN_RELATION").get(0).get("PARENT_ID") + " " + r.table("RETURN_RELATION").get(0).get("CHILD_ID"));
		assertEquals("200", r.table("RETURN_DRAW_RECT").get(1).get("X1"));
		// An unknown subject area gives an empty entity table, not an error.
		assertTrue(ok(c.call(E + "ErdViewCustForModelMart", "MODEL_ELEM_INFO_ID", l, "SUBJECT_NM", "Nowhere")).table("RETURN_ENTITY").isEmpty());

		// no drawings uploaded: the viewer of the repository
		String v = "http://localhost:8080/erd?libraryNM=Lib&modelNM=Shop&subjectNM=";
		// A physical subject area puts its own name in subjectNM with pl=Physical; the logical
		// model as a whole uses the encoded <Main Subject Area> and pl=Logical.
		assertEquals(v + "Sales&pl=Physical&MODEL_ELEM_INFO_ID=" + p + "&ELEM_INFO_ID=" + t.ids.get("[물리]Shop.Sales"),
			url(c.call(E + "ErdViewForModelMart", "MODEL_ELEM_INFO_ID", p, "ELEM_INFO_ID", t.ids.get("[물리]Shop.Sales"), "MODEL_TYPE", "P"), "RESULT"));
		assertEquals(v + "%3CMain+Subject+Area%3E&pl=Logical&MODEL_ELEM_INFO_ID=" + l + "&ELEM_INFO_ID=" + l,
			url(c.call(E + "ErdViewForModelMart", "MODEL_ELEM_INFO_ID", l, "ELEM_INFO_ID", l, "MODEL_TYPE", "L"), "RESULT"));
		// An unknown model id is an error with the text URL NOT FOUND.
		assertEquals("URL NOT FOUND", c.call(E + "ErdViewForModelMart", "MODEL_ELEM_INFO_ID", "none", "MODEL_TYPE", "P").error());

		// the physical and logical drawings uploaded to the physical model: shown in place of the viewer, and by their date
		String day = "2031" + t.id.substring(0, 6).replaceAll("[^0-9]", "1") + "0000";
		// An upload with no file is refused with FILE COUNT ERROR.
		assertEquals("FILE COUNT ERROR", upload(c, S + "DatStrcSVGFileUploadAction", new String[0], "ELEM_INFO_ID", p, "REQ_DT", day).error());
		// The two drawings land at FILE_SEQ 2 and 3; the logical one at 3 is named from the last
		// part of MODEL_ATTACH_FILE plus _L.svg.
		assertEquals("1", ok(upload(c, S + "DatStrcSVGFileUploadAction", new String[] { "a.svg", "b.svg" }, "ELEM_INFO_ID", p, "REQ_DT", day,
			"MODEL_ATTACH_FILE", "C:\\models\\shop" + t.id)).value("RESULT"));
		assertTrue(pos(p, day, "3").endsWith("shop" + t.id + "_L.svg"));
		// Once drawings exist, the physical view points at the URL-encoded FILE_SEQ 2 file with
		// the date and the physical model id.
		assertTrue(url(c.call(E + "ErdViewForModelMart", "MODEL_ELEM_INFO_ID", p, "ELEM_INFO_ID", p, "MODEL_TYPE", "P"), "RESULT")
			.contains("?ERD_SGV_FILENAME=" + URLEncoder.encode(pos(p, day, "2")) + "&MODEL_TYPE=P&REQ_DT=" + day + "&ELEM_INFO_ID=" + p));
		// The logical model finds its drawing on the physical model's request, at FILE_SEQ 3.
		assertTrue(url(c.call(E + "ErdViewForModelMart", "MODEL_ELEM_INFO_ID", l, "ELEM_INFO_ID", l, "MODEL_TYPE", "L"), "RESULT")
			.contains("?ERD_SGV_FILENAME=" + URLEncoder.encode(pos(p, day, "3")) + "&MODEL_TYPE=L"));
		assertTrue(url(c.call(E + "ErdViewHisForModelMart", "MODEL_ELEM_INFO_ID", l, "REQ_DT", day, "MODEL_TYPE", "L"), "RESULT")
			.contains(URLEncoder.encode(pos(p, day, "3"))));
		// A request date with no upload gives URL NOT FOUND.
		assertEquals("URL NOT FOUND", c.call(E + "ErdViewHisForModelMart", "MODEL_ELEM_INFO_ID", l, "REQ_DT", "20000101000000", "MODEL_TYPE", "L").error());

		// the drawings of each subject area, uploaded later
		String later = day.substring(0, 12) + "99";
		// later keeps the first twelve characters of day and ends in 99, so it sorts after day;
		// the two SUBJECTAREA_SVG_FILE values name the physical and logical files, the second
		// given with a path.
		assertEquals("1", ok(upload(c, S + "DatStrcSVGSAFileUploadAction", new String[] { "x.svg", "y.svg" }, "ELEM_INFO_ID", p, "REQ_DT", later,
			"SUBJECTAREA_SVG_FILE", t.id + "_Sales_P.svg", "SUBJECTAREA_SVG_FILE", "C:\\d\\" + t.id + "_Sales_L.svg")).value("RETURN"));
		// The logical subject-area view points at FILE_SEQ 3 of the later request, stored on the
		// physical model.
		assertTrue(url(c.call(E + "ErdViewForSubjectArea", "MODEL_ELEM_INFO_ID", l, "SUBJECTAREA_NM", "Sales", "MODEL_TYPE", "L"), "RETURN")
			.contains(URLEncoder.encode(pos(p, later, "3")) + "&MODEL_TYPE=L&REQ_DT=" + later + "&ELEM_INFO_ID=" + p));
		assertTrue(pos(p, later, "3").endsWith(t.id + "_Sales_L.svg"));
		assertEquals("URL NOT FOUND", c.call(E + "ErdViewForSubjectArea", "MODEL_ELEM_INFO_ID", "none", "SUBJECTAREA_NM", "Sales", "MODEL_TYPE", "P").error());
	}

	@Test
	public void sendsTheModelFileOfAStructure() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		// shop collects the model and makes a structure for it; CheckAction opens the parse, and
		// parse sends the pd model as the first attachment, the model file.
		String strc = ErdParserTest.shop(c).id;
		ok(c.call(ErdParserTest.S + "CheckAction", "DAT_STRC_ID", strc));
		ok(ErdParserTest.parse(c, strc, "the pd model", ErdParserTest.SHOP, ErdParserTest.FK, ErdParserTest.SA));
		Reply r = c.call(E + "ErdViewForPowerDesigner", "DAT_STRC_ID", strc);
		// The view answers with that stored model file as plain text.
		assertEquals("the pd model", r.text());
		// An unknown structure is answered with an error.
		assertTrue(c.call(E + "ErdViewForPowerDesigner", "DAT_STRC_ID", "none").error() != null);
	}
}
