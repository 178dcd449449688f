/*
 * Tests the checks a model request goes through: the naming rules of each DBMS, the standard terms
 * of the structure's dictionary, the logical model, exceptions and elements left out of checks,
 * and index and storage-group naming. Mr builds one separate managed model per test, with its own
 * structure, link, dictionary, naming class and request date. On an Mr, req, attr and term add
 * request rows and terms, check runs ObservanceCheckModelReqAction, and valid reads the stored
 * check outcome. The tests differ in the naming class they pick and in the rows they add before
 * calling check.
 */
package com.ixdevia.mm.checks;

import static com.ixdevia.mm.checks.CheckFixtures.ok;
import static com.ixdevia.mm.checks.CheckFixtures.one;
import static com.ixdevia.mm.checks.CheckFixtures.row;
import static com.ixdevia.mm.checks.CheckFixtures.sql;
import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;
import com.ixdevia.mm.common.util.SysHandler;

/** A model request checked against its DBMS's naming rules, the standard terms and the logical model; index and storage-group names. */
public class ModelReqTest {

	/** A managed physical model (namespace ns) of a root structure with a naming class and a term dictionary, and a request of it at reqDt. */
	static class Mr {
		/**
		 * reqDt is 20000000000000 plus nanoTime modulo 9999999999999. That gives a 14-digit value
		 * from 20000000000000 to 29999999999998, so different runs get different request dates.
		 */
		final String strc = CheckFixtures.id(), lnk = CheckFixtures.id(), dic = CheckFixtures.id(), model = CheckFixtures.id(), reqDt = String.valueOf(20000000000000L + System.nanoTime() % 9999999999999L);
		final Client c;

		/**
		 * naming is a class name under the structure.impl package. It is registered as a JATP_NM
		 * Java class and mapped to the structure, and that mapping supplies the naming rule. The
		 * model exists both as a managed element and as a WFGB_U request at reqDt.
		 */
		Mr(String naming, String ns) throws Exception {
			c = new Client().login("admin", "admin1234");
			sql("INSERT INTO MM_UFW_DIC (UFW_DIC_ID, UFW_DIC_NM, DEL_YN) VALUES (?, ?, 'N')", dic, "mr " + dic);
			sql("INSERT INTO MM_DAT_STRC (DAT_STRC_ID, DAT_STRC_NM, HIER_LVL, ROOT_YN, DEL_YN, UFW_DIC_ID) VALUES (?, ?, 1, 'Y', 'N', ?)", strc, "mr " + strc, dic);
			sql("INSERT INTO MM_LNK_INFO (LNK_INFO_ID, LNK_INFO_NM, ROOT_ELEM_TP_ID, AUTO_COLLECT_YN) VALUES (?, ?, 'Model', 'N')", lnk, "mr " + lnk);
			String jc = CheckFixtures.id();
			sql("INSERT INTO MM_JAVA_CLASS_INFO (JAVACLASS_ID, JAVACLASS_NM, JAVACLASS_PKG_NM, JAVACLASS_TP_CD) VALUES (?, 'naming', ?, 'JATP_NM')", jc,
				"com.ixdevia.mm.server.structure.impl." + naming);
			sql("INSERT INTO MM_STRC_JAVA_CLASS_MAP (DAT_STRC_ID, JAVACLASS_ID) VALUES (?, ?)", strc, jc);
			sql("INSERT INTO MM_ELEM_INFO (ELEM_INFO_ID, ELEM_TP_ID, ELEM_PHSC_NM, LNK_INFO_ID, NAMESPACE, DEL_YN) VALUES (?, 'Model', ?, ?, ?, 'N')", model, ns, lnk, ns);
			sql("INSERT INTO MM_DAT_STRC_ELEM_MAP (DAT_STRC_ID, ELEM_INFO_ID) VALUES (?, ?)", strc, model);
			sql("INSERT INTO MM_ELEM_INFO_REQ (ELEM_INFO_ID, REQ_DT, ELEM_TP_ID, ELEM_PHSC_NM, LNK_INFO_ID, NAMESPACE, DAT_STRC_ID, REQ_TP_CD) VALUES (?, ?, 'Model', ?, ?, ?, ?, 'WFGB_U')",
				model, reqDt, ns, lnk, ns, strc);
		}

		/** A requested element under par with its column values. */
		String req(String par, String tp, String reqTp, String phsc, String lgcl, String... cols) throws Exception {
			// Each requested element gets a fresh id and a relation under par at the same request
			// date. cols holds name/value pairs, so its length must be even.
			String id = CheckFixtures.id();
			sql("INSERT INTO MM_ELEM_INFO_REQ (ELEM_INFO_ID, REQ_DT, ELEM_TP_ID, ELEM_PHSC_NM, ELEM_LGCL_NM, LNK_INFO_ID, DAT_STRC_ID, REQ_TP_CD) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
				id, reqDt, tp, phsc, lgcl, lnk, strc, reqTp);
			sql("INSERT INTO MM_ELEM_REL_REQ (PAR_ELEM_INFO_ID, ELEM_INFO_ID, REQ_DT) VALUES (?, ?, ?)", par, id, reqDt);
			for (int i = 0; i < cols.length; i += 2)
				sql("INSERT INTO MM_ELEM_VAR_COL_MAP_REQ (ELEM_INFO_ID, REQ_DT, ELEM_TP_ID, COL_PHSC_NM, STR_VAL) VALUES (?, ?, ?, ?, ?)", id, reqDt, tp, cols[i], cols[i + 1]);
			return id;
		}

		/**
		 * Puts TYPE_NAME and COLUMN_SIZE first and any further pairs after them, and adds the
		 * element as an inserted Attribute.
		 */
		String attr(String ent, String phsc, String lgcl, String type, String size, String... more) throws Exception {
			String[] c = new String[4 + more.length];
			c[0] = "TYPE_NAME"; c[1] = type; c[2] = "COLUMN_SIZE"; c[3] = size;
			System.arraycopy(more, 0, c, 4, more.length);
			return req(ent, "Attribute", "WFGB_I", phsc, lgcl, c);
		}

		/**
		 * Adds a standard term to this model's dictionary, with prcs stored as PRCS.
		 */
		void term(String nm, String phsc, String type, int prcs) throws Exception {
			sql("INSERT INTO MM_UFW (UFW_ID, UFW_DIC_ID, UFW_NM, PHSC_NM, DATATYPE_TP_CD, PRCS, DEL_YN) VALUES (?, ?, ?, ?, ?, ?, 'N')", CheckFixtures.id(), dic, nm, phsc, type, prcs);
		}

		Reply check() throws Exception {
			// The fixed screen GRID_CK_004_L supplies the header list, which is expected to have
			// four entries.
			return c.call(CheckFixtures.K + "ObservanceCheckModelReqAction", "DAT_STRC_ID", strc, "REQ_DT", reqDt, "SCR_ID", "GRID_CK_004_L");
		}

		String valid() throws Exception {
			// Reads the check outcome flag from the model's own request row.
			return one("SELECT VALD_CHECK_SUCC_YN FROM MM_ELEM_INFO_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", model, reqDt);
		}
	}

	@Test
	public void checksAModelRequestWithTheNamingRuleAndTheTerms() throws Exception {
		// Two terms are added: CUST_ID as VARCHAR 10 and ORD_NO as NUMBER 8.
		Mr m = new Mr("NamingRuleOracle", "mr " + CheckFixtures.id());
		m.term("Customer id", "CUST_ID", "VARCHAR", 10);
		m.term("Order no", "ORD_NO", "NUMBER", 8);
		String cust = m.req(m.model, "Entity", "WFGB_I", "TB_CUST", "Customer");
		m.attr(cust, "CUST_ID", "Customer id", "VARCHAR", "10", "ORDINAL_POSITION", "1");
		m.attr(cust, "CUST_NICK", "Customer nick", "VARCHAR", "20", "ORDINAL_POSITION", "2");
		m.attr(m.req(m.model, "Entity", "WFGB_I", "ORDERS", "Order"), "ORD_NO", "Order no", "NUMBER", "8");
		// An index request on TB_CUST, which INDEX_RESULT is expected to return.
		sql("INSERT INTO MM_TABLE_INDEX_REQ (ELEM_INFO_ID, REQ_DT, INDEX_ID, INDEX_NM, REQ_TP_CD) VALUES (?, ?, ?, 'IX_CUST_01', 'WFGB_I')", cust, m.reqDt, CheckFixtures.id());

		Reply r = ok(m.check());
		List<Map<String, String>> l = r.table("RESULT");
		// One row is expected per requested attribute. CUST_ID matches its term and its table name
		// passes. CUST_NICK has no term, so COL_PHSC_C is 0 and FLAG is 0. ORD_NO matches its
		// term, but its table ORDERS fails the table-name check with a message starting "ORDERS :
		// ".
		assertEquals(3, l.size());
		Map<String, String> id = row(l, "T_COL_PHSC_NM", "CUST_ID"), nick = row(l, "T_COL_PHSC_NM", "CUST_NICK"), ord = row(l, "T_COL_PHSC_NM", "ORD_NO");
		assertEquals("1", id.get("FLAG"));
		assertEquals("1", id.get("TBL_NM_C"));
		assertEquals("VARCHAR(10)", id.get("V_COL_TP_NM"));
		assertEquals("0", nick.get("FLAG"));
		assertEquals("0", nick.get("COL_PHSC_C"));
		assertEquals("1", ord.get("FLAG"));
		assertEquals("0", ord.get("TBL_NM_C"));
		assertTrue(ord.get("ERR_MSG"), ord.get("ERR_MSG").startsWith("ORDERS : "));
		assertEquals("IX_CUST_01", r.table("INDEX_RESULT").get(0).get("INDEX_NM"));
		assertEquals(4, r.table("HEADER_LIST").size());
		// Because a row failed, the stored outcome is N.
		assertEquals("N", m.valid());
		// with the collected model leading, a check of the whole request stores its outcome too
		sql("UPDATE MM_ELEM_INFO_REQ SET VALD_CHECK_SUCC_YN = NULL WHERE ELEM_INFO_ID = ?", m.model);
		sql("UPDATE MM_SYS SET FIELD_VALUE = 'collectModel' WHERE FIELD_NAME = 'PRIOR_MODELING_TOOL'");
		SysHandler.getInstance().reload();
		try {
			ok(m.check());
		} finally {
			sql("UPDATE MM_SYS SET FIELD_VALUE = 'manageModel' WHERE FIELD_NAME = 'PRIOR_MODELING_TOOL'");
			SysHandler.getInstance().reload();
		}
		assertEquals("N", m.valid());
		// a structure without a naming rule cannot be checked
		assertFalse(m.c.call(CheckFixtures.K + "ObservanceCheckModelReqAction", "DAT_STRC_ID", CheckFixtures.id(), "REQ_DT", m.reqDt).ok());
	}

	@Test
	public void exceptionsLeftOutTablesAndChangedTablesPass() throws Exception {
		Mr m = new Mr("NamingRuleOracle", "mr " + CheckFixtures.id());
		// A_X is marked as a standard exception with the reason "legacy".
		m.attr(m.req(m.model, "Entity", "WFGB_I", "TB_A", "A"), "A_X", "A x", "CHAR", "1", "STD_OBEY_EXCEPT_YN", "Y", "STD_OBEY_EXCEPT_RSN", "legacy");
		String b = m.req(m.model, "Entity", "WFGB_I", "TB_B", "B");
		m.attr(b, "B_X", "B x", "CHAR", "1");
		// TB_B is registered as left out of checks, and its attribute is expected to come back
		// with NOT_CHK_YN 1.
		sql("INSERT INTO MM_NOT_CHK_ELEM (ELEM_INFO_ID) VALUES (?)", b);
		// OLDTAB is requested as a change and has no attributes yet, so it adds no row. That
		// leaves two rows, and the stored outcome is Y.
		m.req(m.model, "Entity", "WFGB_U", "OLDTAB", "Old");
		List<Map<String, String>> l = ok(m.check()).table("RESULT");
		assertEquals(2, l.size());
		assertEquals("legacy", row(l, "T_COL_PHSC_NM", "A_X").get("STD_OBEY_EXCEPT_RSN"));
		assertEquals("1", row(l, "T_COL_PHSC_NM", "B_X").get("NOT_CHK_YN"));
		assertEquals("Y", m.valid());
		// the changed table's attribute (same request) is checked, its name is not
		m.attr(CheckFixtures.one("SELECT ELEM_INFO_ID FROM MM_ELEM_INFO_REQ WHERE ELEM_PHSC_NM = 'OLDTAB' AND REQ_DT = ?", m.reqDt), "O_X", "O x", "CHAR", "1",
			"STD_OBEY_EXCEPT_YN", "Y");
		assertEquals("1", row(ok(m.check()).table("RESULT"), "T_COL_PHSC_NM", "O_X").get("TBL_NM_C"));
	}

	@Test
	public void checksRequestedTablesAgainstTheLogicalModel() throws Exception {
		String tag = CheckFixtures.id();
		// The physical model's name and the logical model's name share the tag.
		Mr m = new Mr("NamingRuleOracle", "Ord 물리 " + tag);
		String lnk = CheckFixtures.id(), lg = "Ord 논리 " + tag;
		// The logical model and its entity CUST, whose logical name is Customer, sit on a separate
		// link.
		sql("INSERT INTO MM_ELEM_INFO (ELEM_INFO_ID, ELEM_TP_ID, ELEM_PHSC_NM, LNK_INFO_ID, NAMESPACE, DEL_YN) VALUES (?, 'Model', ?, ?, ?, 'N')", CheckFixtures.id(), lg, lnk, lg);
		sql("INSERT INTO MM_ELEM_INFO (ELEM_INFO_ID, ELEM_TP_ID, ELEM_PHSC_NM, ELEM_LGCL_NM, LNK_INFO_ID, NAMESPACE, DEL_YN) VALUES (?, 'Entity', 'CUST', 'Customer', ?, ?, 'N')",
			CheckFixtures.id(), lnk, lg + ".CUST");
		m.req(m.model, "Entity", "WFGB_I", "TB_CUST", "Customer");
		m.req(m.model, "Entity", "WFGB_I", "TB_LOG", "Log");
		// TB_CUST, whose logical name is Customer, is expected to match CUST. TB_LOG has no
		// matching entity and gets HIER_YN N.
		List<Map<String, String>> l = ok(m.c.call(CheckFixtures.K + "HierCheckModelReqAction", "DAT_STRC_ID", m.strc, "REQ_DT", m.reqDt)).table("RETURN");
		assertEquals(2, l.size());
		assertEquals("CUST", row(l, "ELEM_PHSC_NM", "TB_CUST").get("LGCL_ELEM_PHSC_NM"));
		assertEquals("N", row(l, "ELEM_PHSC_NM", "TB_LOG").get("HIER_YN"));
		// another request date: nothing requested
		assertTrue(ok(m.c.call(CheckFixtures.K + "HierCheckModelReqAction", "DAT_STRC_ID", m.strc, "REQ_DT", "19990101000000")).table("RETURN").isEmpty());
	}

	@Test
	public void namesIndexesAndStorageGroupsPerDbmsAndValidates() throws Exception {
		// Two models, one using the Oracle naming class and one the DB2 naming class. Each call
		// picks its structure through DAT_STRC_ID, so ora's client can query db2's structure.
		Mr ora = new Mr("NamingRuleOracle", "mr " + CheckFixtures.id()), db2 = new Mr("NamingRuleDB2", "mr " + CheckFixtures.id());
		String s = "com.ixdevia.mm.actions.structure.";
		// The Oracle rule gives the index prefix "IX_", and the DB2 rule gives "".
		assertEquals("IX_", ok(ora.c.call(s + "GetIndexNamingRuleAction", "DAT_STRC_ID", ora.strc)).value("RETURN"));
		assertEquals("", ok(ora.c.call(s + "GetIndexNamingRuleAction", "DAT_STRC_ID", db2.strc)).value("RETURN"));
		assertEquals("TU????S?", ok(ora.c.call(s + "GetStogroupNamingRuleAction", "DAT_STRC_ID", db2.strc)).value("RETURN"));
		// A structure with no naming class is expected to fail the storage-group call.
		assertFalse(ora.c.call(s + "GetStogroupNamingRuleAction", "DAT_STRC_ID", CheckFixtures.id()).ok());
		// the configured validator (the default one) over the requested elements; one without its date is passed too
		String v = "com.ixdevia.mm.actions.elemInfo.ModelValidationCheckAction";
		// Both calls return "1", including the second one, where db2.model has no REQ_DT of its
		// own.
		assertEquals("1", ok(ora.c.call(v, "ELEM_INFO_ID[]", ora.model, "REQ_DT[]", ora.reqDt)).value("RETURN"));
		assertEquals("1", ok(ora.c.call(v, "ELEM_INFO_ID[]", ora.model, "ELEM_INFO_ID[]", db2.model, "REQ_DT[]", ora.reqDt)).value("RETURN"));
	}
}
