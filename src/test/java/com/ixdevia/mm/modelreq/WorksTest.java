/*
 * Inserts six request rows, named W0 to W5, for a user created by ModelFormTest.user, with
 * different element types and approval statuses. It then logs in as that user and lists the works.
 * Only W0 (Model), W1 (Entity) and W2 (ModelView) appear. The Attribute row, the Entity with a
 * null status and the Entity with WFST_P are absent. The view is reported under target type
 * MM_ELEM_INFO_VIEW.
 */
package com.ixdevia.mm.modelreq;

import static org.junit.Assert.*;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;

/** A model request's models, entities and views are the requester's works (V_MM_WORKS), its attributes are not. */
public class WorksTest {

	@Test
	public void modelRequestRowsAreWorks() throws Exception {
		String u = ModelFormTest.user("5"), dt = "20240102030405";
		String[][] rows = { { "Model", "WFST_B" }, { "Entity", "WFST_D" }, { "ModelView", "WFST_B" }, { "Attribute", "WFST_B" }, { "Entity", null },
			{ "Entity", "WFST_P" } };
		for (int i = 0; i < rows.length; i++)
			ModelStructure.sql("INSERT INTO MM_ELEM_INFO_REQ (ELEM_INFO_ID, REQ_DT, ELEM_TP_ID, ELEM_PHSC_NM, REQ_TP_CD, APPR_STAT_TP_CD, UPD_ID) VALUES (?, ?, ?, ?, 'WFGB_U', ?, ?)",
				ModelStructure.id(), dt, rows[i][0], "W" + i, rows[i][1], u);
		Map<String, String> got = new TreeMap<String, String>();
		// The TreeMap sorts rows by name, so the final string comparison does not depend on the
		// order of the reply.
		for (Map<String, String> r : DdlTest.ok(new Client().login(u, "pw").call("com.ixdevia.mm.actions.worksbox.WorksList4MainGetAction")).table("RESULT"))
			got.put(r.get("TRG_NM"), r.get("TRG_TP_CD") + " " + r.get("PK_COLUMN") + " " + r.get("REQ_DT"));
		assertEquals("{W0=MM_ELEM_INFO ELEM_INFO_ID " + dt + ", W1=MM_ELEM_INFO ELEM_INFO_ID " + dt + ", W2=MM_ELEM_INFO_VIEW ELEM_INFO_ID " + dt + "}", got.toString());
	}
}
