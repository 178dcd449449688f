/*
 * Checks that a code domain request's values can be read by the request's id and REQ_DT, and also
 * through a deployment request that names it. The domain is made with CodeDomainRequestTest's
 * dic() and req(), which give each code an en-US name of the form code-en.
 */
package com.ixdevia.mm.requests;

import static com.ixdevia.mm.requests.RequestFixtures.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** The values of a requested code domain, looked up by the request or by a deployment request of it. */
public class CodeDeployValTest {

	/**
	 * A TreeSet sorts the column and merges repeats, so the checks do not depend on the order of
	 * the reply.
	 */
	static List<String> sorted(Reply r, String table, String col) {
		return Arrays.asList(new TreeSet<String>(col(r, table, col)).toArray(new String[0]));
	}

	@Test
	public void requestedValuesAreListedByRequestAndByDeployment() throws Exception {
		Client c = admin();
		String dic = CodeDomainRequestTest.dic()[0];
		Reply r = ok(c.call(W + "NewWFRequestAction", args(CodeDomainRequestTest.req(dic, "WFGB_I", "", "Region", "N\tS\tW"))));
		String a = r.table("RETURN").get(0).get("ID"), dt = r.table("RETURN").get(0).get("REQ_DT");

		r = ok(c.call(S + "CODEDeployValListGetAction", "CODE_DOM_ID", a, "REQ_DT", dt));
		assertEquals(Arrays.asList("N", "S", "W"), sorted(r, "RETURN_CODE_DOM_VAL", "CODE_VAL"));
		assertEquals(Arrays.asList("N-en", "S-en", "W-en"), sorted(r, "RETURN_CODE_VAL_LANG", "CD_VAL_ITEM_TP_VAL"));
		// The right id with another date finds no values.
		assertEquals(0, ok(c.call(S + "CODEDeployValListGetAction", "CODE_DOM_ID", a, "REQ_DT", "20000101000000")).table("RETURN_CODE_DOM_VAL").size());

		r = ok(c.call(W + "NewWFRequestAction", args("TRG_TP_CD", "MM_CODE_DEPLOY", grid("REQ_EDIT_TYPE", ""), grid("DEPLOY_OBJ_ID", a),
			grid("DEPLOY_OBJ_REQ_DT", dt), grid("DEPLOY_TP_CD", "MM_CODE_DOM_REQ"), grid("DEPLOY_TRG_CD", "DPCD_TST"))));
		String mgt = r.table("RETURN").get(0).get("ID"), mdt = r.table("RETURN").get(0).get("REQ_DT");
		// The values are found through the deployment request's own id and date, not through the
		// domain's.
		r = ok(c.call(S + "CODEDeployValWorkListGetAction", "DEPLOY_MGT_ID", mgt, "REQ_DT", mdt));
		assertEquals(Arrays.asList("N", "S", "W"), sorted(r, "RETURN_CODE_DOM_VAL", "CODE_VAL"));
		// an unknown deployment request finds nothing
		assertEquals(0, ok(c.call(S + "CODEDeployValWorkListGetAction", "DEPLOY_MGT_ID", "NO_SUCH", "REQ_DT", mdt)).table("RETURN_CODE_DOM_VAL").size());
	}
}
