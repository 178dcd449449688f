package com.ixdevia.mm.requests;

import static com.ixdevia.mm.requests.RequestFixtures.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** The older word-request screens (names per language, EN_ABBR on the request; UTWWorkItem) and the generic WFRequest. */
public class LegacyWordRequestTest {
	static final String D = "com.ixdevia.mm.actions.datadic.data.";

	/** A word request made on the older screen (UTWReqRegistAction) with its names per language; its id and request date. */
	static String[] legacy(Client c, String dic, String abbr, String name) throws Exception {
		ok(c.call(D + "UTWReqRegistAction", args("REQ_TP_CD", "WFGB_I", "APPR_STAT_TP_CD", "WFST_B", "UTW_DIC_ID", dic, "EN_ABBR", abbr, "UTW_DESC", "d",
			"UTW_TP_CD", "UTWC_NONE", grid("LANG_CD", "ko-KR", "en-US"), grid("UTW_NM", name, name + " en"))));
		String w = one("SELECT UTW_ID FROM MM_UTW_REQ WHERE UTW_DIC_ID = ? AND ABBR = ?", dic, abbr);
		return new String[] { w, one("SELECT REQ_DT FROM MM_UTW_REQ WHERE UTW_ID = ?", w) };
	}

	/** A fresh request turned into a request of type tp on the word w, dated 2099. */
	static void retarget(String req, String w, String tp) throws Exception {
		for (String t : new String[] { "MM_UTW_REQ", "MM_UTW_LANG_NM_REQ", "MM_UTW_TP_MAP_REQ" })
			sql("UPDATE " + t + " SET UTW_ID = ?, REQ_DT = '20990101000000' WHERE UTW_ID = ?", w, req);
		sql("UPDATE MM_UTW_REQ SET REQ_TP_CD = ? WHERE UTW_ID = ? AND REQ_DT = '20990101000000'", tp, w);
	}

	/** The dictionary's words as UTWListGet lists them (by name): name, abbreviation, type. */
	static List<String> listed(Client c, String dic) throws Exception {
		List<String> l = new ArrayList<String>();
		for (Map<String, String> m : ok(c.call(D + "UTWListGetAction", "UTW_DIC_ID", dic, "FIELD", "ALL", "KEYWORD[]", "%", "UTW_TP_CD", "ALL")).table("RETURN"))
			l.add(m.get("UTW_NM") + " " + m.get("ABBR") + " " + m.get("UTW_TP_CD"));
		return l;
	}

	@Test
	public void olderWordRequestsAreReadChangedAndRegistered() throws Exception {
		Client c = admin();
		String dic = id("UD");
		String[] ra = legacy(c, dic, "ORD", "order"), rb = legacy(c, dic, "AMT", "amount");
		String a = ra[0], b = rb[0], DT = ra[1];
		Reply r = ok(c.call(D + "UTWReqGetAction", "UTW_ID", a, "REQ_DT", DT));
		assertEquals("ORD|d|WFGB_I", r.table("RETURN_1").get(0).get("EN_ABBR") + "|" + r.table("RETURN_1").get(0).get("UTW_DESC") + "|"
			+ r.table("RETURN_1").get(0).get("REQ_TP_CD"));
		assertEquals(Arrays.asList("en-US", "ko-KR"), col(r, "RETURN_2", "LANG_CD"));
		assertEquals(Arrays.asList("UTWC_NONE"), col(r, "RETURN_3", "UTW_TP_CD"));

		// a change re-registers the request under its date: names, type and meaning
		String dlgt = id("DW");
		ok(c.call(D + "UTWReqModifyAction", args("UTW_ID", a, "REQ_DT", DT, "EN_ABBR", "ORDR", "UTW_DESC", "an order", "UTW_TP_CD", "UTWC_QUALIFIER",
			"MEAN_TP_CD", "UTWM_S", "UTW_DLGT_ID", dlgt, grid("LANG_CD", "ko-KR", "en-US"), grid("UTW_NM", "order2", "order2 en"))));
		r = ok(c.call(D + "UTWReqGetAction", "UTW_ID", a, "REQ_DT", DT));
		assertEquals("ORDR|an order|WFST_B", r.table("RETURN_1").get(0).get("EN_ABBR") + "|" + r.table("RETURN_1").get(0).get("UTW_DESC") + "|"
			+ r.table("RETURN_1").get(0).get("APPR_STAT_TP_CD"));
		assertEquals(Arrays.asList("order2 en", "order2"), col(r, "RETURN_2", "UTW_NM"));
		assertEquals(Arrays.asList("UTWC_QUALIFIER"), col(r, "RETURN_3", "UTW_TP_CD"));
		assertEquals(dlgt, r.table("RETURN_4").get(0).get("UTW_DLGT_ID"));
		assertEquals(one("SELECT GET_MMCD_NAME('SMSG_WF001', 'ko-KR') FROM DUAL"), c.call(D + "UTWReqModifyAction", "UTW_ID", "NO_SUCH", "REQ_DT", DT).error());

		// the approved new words registered with their names and types; an unknown request is passed over
		assertEquals("1", ok(c.call(D + "UTWRegistAction", args(grid("REQ_DT", DT, rb[1], DT), grid("TRG_ID", a, b, "NO_SUCH")))).value("RETURN"));
		assertEquals(Arrays.asList("amount AMT UTWC_NONE", "order2 ORDR UTWC_QUALIFIER"), listed(c, dic));
		// the next approval sets the requests' status
		ok(c.call(D + "UTWReqNextApprRegistAction", args("APPR_STAT_TP_CD", "WFST_A", grid("UTW_ID", a, b), grid("REQ_DT", DT, rb[1]))));
		assertEquals("WFST_A,WFST_A", one("SELECT LISTAGG(APPR_STAT_TP_CD, ',') FROM MM_UTW_REQ WHERE UTW_ID IN (?, ?)", a, b));

		// an approved change replaces the word by the requested one, an approved deletion removes it
		retarget(legacy(c, dic, "ORDN", "order3")[0], a, "WFGB_U");
		retarget(legacy(c, dic, "AMTX", "amount")[0], b, "WFGB_D");
		ok(c.call(D + "UTWRegistAction", args(grid("REQ_DT", "20990101000000", "20990101000000"), grid("TRG_ID", a, b))));
		assertEquals(Arrays.asList("order3 ORDN UTWC_NONE"), listed(c, dic));
		assertEquals("0", one("SELECT COUNT(*) FROM MM_UTW WHERE UTW_ID = ?", b));

		// several words in one request, one named again after another: each name goes to its own word
		ok(c.call(D + "UTWReqRegistAction", args("REQ_TP_CD", "WFGB_I", "APPR_STAT_TP_CD", "WFST_B", "UTW_DIC_ID", dic, "UTW_TP_CD", "UTWC_NONE",
			grid("EN_ABBR", "QTY", "PRC", "QTY"), grid("UTW_NM", "quantity", "price", "quantity en"), grid("LANG_CD", "ko-KR", "ko-KR", "en-US"),
			grid("UTW_DESC", "q", "p", "q"), grid("UTW_RSTR_YN", "N", "N", "N"))));
		assertEquals("quantity,quantity en", one("SELECT LISTAGG(N.UTW_NM, ',') WITHIN GROUP (ORDER BY N.UTW_NM) FROM MM_UTW_LANG_NM_REQ N"
			+ " JOIN MM_UTW_REQ R ON R.UTW_ID = N.UTW_ID AND R.REQ_DT = N.REQ_DT WHERE R.UTW_DIC_ID = ? AND R.ABBR = 'QTY'", dic));
	}

	@Test
	public void aWordUsedInTermsKeepsItsAbbreviation() throws Exception {
		Client c = admin();
		String dic = id("UD"), ra[] = legacy(c, dic, "CUST", "customer"), a = ra[0];
		sql("INSERT INTO MM_UTW (UTW_ID, UTW_DIC_ID, EN_ABBR, DEL_YN) VALUES (?, ?, 'CUST', 'N')", a, dic);
		sql("INSERT INTO MM_UTW_CMPD (UFW_ID, SEQ, UTW_ID) VALUES (?, 1, ?)", id("UF"), a);
		sql("UPDATE MM_UTW_REQ SET REQ_TP_CD = 'WFGB_U' WHERE UTW_ID = ?", a);
		Reply r = c.call(D + "UTWReqModifyAction", args("UTW_ID", a, "REQ_DT", ra[1], "EN_ABBR", "CST", "LANG_CD", "ko-KR", "UTW_NM", "customer"));
		assertEquals(one("SELECT GET_MMCD_NAME('SMSG_UT003', 'ko-KR') FROM DUAL"), r.error());
		assertEquals("CUST", one("SELECT ABBR FROM MM_UTW_REQ WHERE UTW_ID = ?", a));
	}

	@Test
	public void genericRequestOfWordsGoesToTheWordWorkItem() throws Exception {
		Client c = admin();
		String dic = id("UD");
		sql("INSERT INTO MM_UTW_DIC (UTW_DIC_ID, UTW_DIC_NM, LANG_CD) VALUES (?, ?, 'ko-KR')", dic, dic);
		Reply r = ok(c.call(W + "WFRequestAction", args("TRG_TP_CD", "WFTG_W", "UTW_DIC_ID", dic, grid("REQ_TP_CD", "WFGB_I", "WFGB_I", "WFGB_I"),
			grid("UTW_NM", "price", "rate", "price"), grid("ABBR", "PRC", "RT", "PRC"), grid("EN_NM", "price", "rate", "price"))));
		assertEquals(Arrays.asList("Y", "Y", "N"), col(r, "RETURN", "VALD_CHECK_SUCC_YN"));
		assertEquals("price,rate", one("SELECT LISTAGG(UTW_NM, ',') WITHIN GROUP (ORDER BY UTW_NM) FROM MM_UTW_REQ WHERE UTW_DIC_ID = ?", dic));
	}
}
