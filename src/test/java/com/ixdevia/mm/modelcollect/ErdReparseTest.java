package com.ixdevia.mm.modelcollect;

import static com.ixdevia.mm.modelcollect.ErdParserTest.*;
import static com.ixdevia.mm.modelcollect.Tool.ok;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** An ERD re-parse of an earlier request (REQ_DT given) with index parsing on (the parsed indexes copied into the table index request). */
public class ErdReparseTest {
	/** The parse action with named fields (name=value) and the files after them (name=text). */
	static Reply post(Client c, String[] form, String... files) throws Exception {
		String b = "----mmre" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i < files.length; i++) form = append(form, files[i].substring(0, files[i].indexOf('=')) + "=x" + i + ".csv");
		for (String nv : form) {
			String[] p = nv.split("=", 2);
			body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"\r\n\r\n" + p[1] + "\r\n").getBytes("UTF-8"));
		}
		for (int i = 0; i < files.length; i++) {
			body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"f" + i + "\"; filename=\"x" + i + ".csv\"\r\n\r\n"
				+ files[i].substring(files[i].indexOf('=') + 1) + "\r\n").getBytes("UTF-8"));
		}
		body.write(("--" + b + "--\r\n").getBytes("UTF-8"));
		return c.post("/ws/" + S + "Action", "multipart/form-data; boundary=" + b, body.toByteArray());
	}

	static String[] append(String[] a, String s) {
		String[] r = java.util.Arrays.copyOf(a, a.length + 1);
		r[a.length] = s;
		return r;
	}

	@Test
	public void reparsesAnEarlierRequestWithItsIndexes() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		Tool t = shop(c);
		String strc = t.id, model = t.ids.get("[물리]Shop"), cust = t.ids.get("[물리]Shop.CUSTOMER");
		ok(c.call(S + "CheckAction", "DAT_STRC_ID", strc));
		String dt1 = ok(parse(c, strc, "erwin model", SHOP, FK, SA)).table("RESULT").get(0).get("REQ_DT");
		// a registered index of CUSTOMER the new extract leaves out; a parse registered again (the open request keeps users out)
		sql("INSERT INTO MM_TABLE_INDEX (ELEM_INFO_ID, INDEX_ID, INDEX_NM, UNIQ_YN) VALUES (?, ?, 'IX_OLD', 'N')", cust, "ix" + strc.substring(2));
		sql("UPDATE MM_DAT_STRC SET INDEX_PARSING_YN = 'Y' WHERE DAT_STRC_ID = ?", strc);
		String dt2 = "2096" + dt1.substring(4);
		sql("INSERT INTO MM_ERD_PARSE (ELEM_INFO_ID, DAT_STRC_ID, PARSE_DT, UPD_DT, INSERT_REQ_YN) VALUES (?, ?, ?, ?, 'N')", model, strc, dt2, dt2);
		String ix = "ORDERS,Order Cust,IX_ORD_CUST,Y,Customer Id,CUST_ID,DESC,1\nORDERS,Order Cust,IX_ORD_CUST,Y,Order Id,ORD_ID,ASC,2\n";
		Reply r = ok(post(c, new String[] { "DAT_STRC_ID=" + strc, "MODELING_TOOL_NM=ERwin", "REQ_DT=" + dt1, "ELEM_INFO_ID=" + model },
			"MODEL_ATTACH_FILE=erwin model", "PARSER_CONTENT_FILE=" + SHOP, "PARSER_FK_FILE=" + FK, "PARSER_SA_FILE=" + SA, "PARSER_INDEX_FILE=" + ix));
		assertEquals(dt2, r.table("RESULT").get(0).get("REQ_DT"));
		// the earlier request is gone with its values, relations and file
		assertEquals(0, request(t.id, dt1).size());
		for (String tb : new String[] { "MM_ELEM_VAR_COL_MAP_REQ", "MM_ELEM_VAR_COL_VAL_REQ", "MM_ELEM_REL_REQ" })
			assertEquals(tb, 0, sql("SELECT 1 FROM " + tb + " X JOIN MM_ELEM_INFO E ON E.ELEM_INFO_ID = X.ELEM_INFO_ID WHERE E.LNK_INFO_ID = ? AND X.REQ_DT = ?", strc, dt1).size());
		assertEquals(0, sql("SELECT 1 FROM MM_FILE_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", model, dt1).size());
		Map<String, String> e = request(t.id, dt2);
		assertEquals("ModelIndex WFGB_I", e.get("[물리]Shop.ORDERS.IX_ORD_CUST"));
		assertEquals("Entity WFGB_U", e.get("[물리]Shop.CUSTOMER"));	// unchanged but for its dropped index
		// the parsed index and its columns (by attribute) in the table index request; the left-out one requested for deletion
		assertEquals("IX_ORD_CUST Y WFGB_I CUST_ID 1 DESC|IX_ORD_CUST Y WFGB_I ORD_ID 2 ASC|IX_OLD N WFGB_D  0 ",
			join(sql("SELECT X.INDEX_NM || ' ' || X.UNIQ_YN || ' ' || X.REQ_TP_CD || ' ' || A.ELEM_PHSC_NM || ' ' || NVL(C.INDEX_ODR, 0) || ' ' || C.INDEX_SORT"
				+ " FROM MM_TABLE_INDEX_REQ X LEFT JOIN MM_TABLE_INDEX_COLUMN_REQ C ON C.INDEX_ID = X.INDEX_ID AND C.REQ_DT = X.REQ_DT"
				+ " LEFT JOIN MM_ELEM_INFO_REQ A ON A.ELEM_INFO_ID = C.COL_ELEM_INFO_ID AND A.REQ_DT = X.REQ_DT"
				+ " WHERE X.REQ_DT = ? AND X.ELEM_INFO_ID IN (SELECT ELEM_INFO_ID FROM MM_ELEM_INFO_REQ WHERE LNK_INFO_ID = ? AND REQ_DT = ?)"
				+ " ORDER BY X.REQ_TP_CD DESC, C.INDEX_ODR", dt2, strc, dt2)));
	}

	static String join(java.util.List<String[]> rows) {
		StringBuilder s = new StringBuilder();
		for (String[] r : rows) s.append(s.length() > 0 ? "|" : "").append(r[0]);
		return s.toString();
	}
}
