/*
 * Tests sequence requests on a model that has a registered and a requested row plus two registered
 * sequences, SEQ_OLD and SEQ_KEEP. Requests are registered, registered again, listed, read and
 * deleted through the action names under E. ok appends each call's own parameters to the shared
 * base. names joins the listed names with commas, so one assertion can check both membership and
 * order.
 */
package com.ixdevia.mm.modelreq;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** The DBA's sequences of a model request (ModelSequenceReqRegist, ModelSequenceReqDelete, ElemInfoReqSequenceListGet, ElemInfoReqSequenceGet). */
public class SequenceTest {
	/**
	 * This is a package prefix; each call appends an action's simple class name to it.
	 */
	static final String E = "com.ixdevia.mm.actions.elemInfo.";

	@Test
	public void sequencesAreRequestedChangedAndDropped() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		ModelStructure q = new ModelStructure("oracle", "NamingRuleOracle");
		String mr = q.el(false, null, null, "Model", "MDL", "model", "MDL", null);
		q.el(true, mr, "WFGB_U", "Model", "MDL", "model", "MDL", null);
		// SEQ_OLD's registered start and increment, 1 and 1, come back later as its ASIS values.
		String old = q.el(false, null, null, "ModelSequence", "SEQ_OLD", "SEQ_OLD", "MDL.SEQ_OLD", mr, "START_WITH", "1", "INCREMENT_BY", "1");
		q.el(false, null, null, "ModelSequence", "SEQ_KEEP", "SEQ_KEEP", "MDL.SEQ_KEEP", mr, "START_WITH", "7");
		// Every call sends these keys first, so each call only needs to give the sequence's own
		// fields.
		String[] base = { "DAT_STRC_ID", q.strc, "MODEL_ELEM_INFO_ID", mr, "REQ_DT", q.reqDt, "LNK_INFO_ID", q.lnk, "ELEM_TP_ID", "ModelSequence" };
		// An empty ELEM_INFO_ID together with WFGB_I requests a sequence that has no registered
		// element yet.
		assertTrue(ok(c, "ModelSequenceReqRegistAction", base, "ELEM_INFO_ID", "", "SEQUENCE_NAME", "SEQ_ORD", "REQ_TP_CD", "WFGB_I", "START_WITH", "100",
			"CYCLE_YN", "N"));
		assertTrue(ok(c, "ModelSequenceReqRegistAction", base, "ELEM_INFO_ID", old, "SEQUENCE_NAME", "SEQ_OLD", "REQ_TP_CD", "WFGB_U", "INCREMENT_BY", "5"));
		// registering again replaces the request's values
		assertTrue(ok(c, "ModelSequenceReqRegistAction", base, "ELEM_INFO_ID", old, "SEQUENCE_NAME", "SEQ_OLD", "REQ_TP_CD", "WFGB_U", "INCREMENT_BY", "10"));
		// The new request's id is found through its namespace, model name plus sequence name.
		String ord = C2mTest.one("SELECT ELEM_INFO_ID FROM MM_ELEM_INFO_REQ WHERE LNK_INFO_ID = ? AND NAMESPACE = 'MDL.SEQ_ORD' AND REQ_DT = ?", q.lnk, q.reqDt);
		assertNotNull(ord);

		List<Map<String, String>> l = list(c, q, mr);
		// The list shows registered and requested sequences together, sorted by name.
		assertEquals("SEQ_KEEP,SEQ_OLD,SEQ_ORD", names(l));
		// SEQ_KEEP has no request, so it is listed as WFGB_S with its registered START_WITH of 7.
		assertEquals("WFGB_S 7", l.get(0).get("REQ_TP_CD") + " " + l.get(0).get("START_WITH"));
		// SEQ_OLD shows the second registration's 10, not the first's 5.
		assertEquals("WFGB_U 10", l.get(1).get("REQ_TP_CD") + " " + l.get(1).get("INCREMENT_BY"));
		assertEquals("WFGB_I 100 N", l.get(2).get("REQ_TP_CD") + " " + l.get(2).get("START_WITH") + " " + l.get(2).get("CYCLE_YN"));

		Reply r = c.call(E + "ElemInfoReqSequenceGetAction", "DAT_STRC_ID", q.strc, "ELEM_INFO_ID", old, "REQ_DT", q.reqDt);
		Map<String, String> d = r.table("RESULT").get(0);
		// The requested increment (10) is read beside the registered increment and start, both 1.
		assertEquals("10 1 1", d.get("INCREMENT_BY") + " " + d.get("ASIS_INCREMENT_BY") + " " + d.get("ASIS_START_WITH"));

		// Deleting SEQ_ORD's request removes it from the list, while SEQ_OLD's request stays.
		assertTrue(ok(c, "ModelSequenceReqDeleteAction", base, "ELEM_INFO_ID", ord));
		assertEquals("SEQ_KEEP,SEQ_OLD", names(list(c, q, mr)));
		// a maximum beyond the int range is a number too
		assertTrue(ok(c, "ModelSequenceReqRegistAction", base, "ELEM_INFO_ID", "", "SEQUENCE_NAME", "SEQ_BIG", "REQ_TP_CD", "WFGB_I", "MAX_VALUE", "9999999999"));
		// an unknown element type is refused
		assertFalse(ok(c, "ModelSequenceReqRegistAction", base, "ELEM_TP_ID", "NoSuchType", "SEQUENCE_NAME", "SEQ_X"));
	}

	/**
	 * Copies base and then more into one array and returns only the reply's ok flag.
	 */
	static boolean ok(Client c, String action, String[] base, String... more) throws Exception {
		String[] a = new String[base.length + more.length];
		System.arraycopy(base, 0, a, 0, base.length);
		System.arraycopy(more, 0, a, base.length, more.length);
		return c.call(E + action, a).ok();
	}

	static List<Map<String, String>> list(Client c, ModelStructure q, String mr) throws Exception {
		return c.call(E + "ElemInfoReqSequenceListGetAction", "DAT_STRC_ID", q.strc, "MODEL_ELEM_INFO_ID", mr, "REQ_DT", q.reqDt).table("RESULT");
	}

	static String names(List<Map<String, String>> rows) {
		StringBuilder b = new StringBuilder();
		for (Map<String, String> row : rows)
			b.append(b.length() == 0 ? "" : ",").append(row.get("SEQUENCE_NAME"));
		return b.toString();
	}
}
