/*
 * Builds one hand-managed physical model in a @BeforeClass fixture, maps it to a freshly
 * registered structure, and then each test queries the elemInfo actions against that shared setup
 * and checks the returned tables. The fixture ids live in static fields, so the tests read them
 * but never rebuild them. login, regist, uniq, c, P and ROOT come from StructureAdminTest through
 * its static import.
 */
package com.ixdevia.mm.elements;

import static com.ixdevia.mm.elements.ElementFixtures.*;
import static com.ixdevia.mm.elements.StructureAdminTest.*;
import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Browsing a model managed by hand and mapped to a structure: its objects, subject areas, attributes, UDPs and relations. */
public class ModelBrowseTest {
	/**
	 * Package prefix of the element-info actions; each call appends a simple class name to it.
	 */
	static final String E = "com.ixdevia.mm.actions.elemInfo.";
	/**
	 * Ids of the fixture: the run suffix u, the model, its subject area, both entities, two
	 * attribute ids and the structure the model is mapped to.
	 */
	static String u, model, sa, emp, dept, empId, deptId, strc;

	/** Model (SA, EMP(EMP_ID, EMP_NM) in SA, DEPT(DEPT_ID)) mapped to a new structure. */
	@BeforeClass
	public static void model() throws Exception {
		// The shared admin client c is set by login, which is called here because
		// StructureAdminTest's own @BeforeClass fires only for that class.
		login();
		// A suffix from the nanosecond clock in base 36 keeps this run's names and namespaces
		// apart from rows left by earlier runs.
		u = uniq("");
		String l = lnk("N"), ns = "[물리]M" + u;
		// Every later element nests its namespace under ns, e.g. EMP_ID gets ns + ".EMP.EMP_ID",
		// which tableWithRequestedValues later matches by a LIKE suffix.
		model = Elems.add("Model", ns, ns, l, ns, null, "MODEL_NAME", ns, "MODEL_TYPE", "P");
		sa = Elems.add("SubjectArea", "SA" + u, "주제", l, ns + ".SA", model);
		emp = Elems.add("Entity", "EMP" + u, "사원", l, ns + ".EMP", model, "DEFINITION", "employees");
		dept = Elems.add("Entity", "DEPT" + u, "부서", l, ns + ".DEPT", model);
		empId = Elems.add("Attribute", "EMP_ID", "사원번호", l, ns + ".EMP.EMP_ID", emp, "TYPE_NAME", "NUMBER", "COLUMN_SIZE", "10");
		Elems.add("Attribute", "EMP_NM", "사원명", l, ns + ".EMP.EMP_NM", emp, "TYPE_NAME", "VARCHAR2", "COLUMN_SIZE", "50");
		deptId = Elems.add("Attribute", "DEPT_ID", "부서번호", l, ns + ".DEPT.DEPT_ID", dept, "TYPE_NAME", "NUMBER", "COLUMN_SIZE", "5");
		// Only EMP is tied to the subject area by an RLTP_L row and DEPT is left out, which is why
		// subjectArea sees Y for EMP and N for DEPT and lists only EMP's attributes.
		sql("INSERT INTO MM_ELEM_REL (PAR_ELEM_INFO_ID, ELEM_INFO_ID, REL_TP_CD, LNK_INFO_ID) VALUES (?, ?, 'RLTP_L', ?)", sa, emp, l);
		strc = regist(uniq("M2S"), ROOT, "1").get("DAT_STRC_ID");
		// Only the model is mapped, yet the lookups below expect its entities and attributes to
		// carry the structure id as well.
		ok(c.call(P + "DatStrcElemMapRegistAction", "DAT_STRC_ID", strc, "ELEM_INFO_ID[]", model, "ELEM_ALIAS[]", "", "REL_MODEL_NM[]", ""));
		// The mapping reaches the elements later, so this polls until DEPT_ID, the last element
		// added, holds the structure id; it gives up after 50 waits of 100 ms, about five seconds,
		// without failing.
		for (int i = 0; i < 50 && !strc.equals(one("SELECT DAT_STRC_ID FROM MM_ELEM_INFO WHERE ELEM_INFO_ID = ?", deptId)); i++) Thread.sleep(100);
	}

	@Test
	public void objectsOfModel() throws Exception {
		Reply r = ok(c.call(E + "ElemLowerDetailListByDatStrcIdGetAction", "DAT_STRC_ID", strc, "ELEM_TP_ID", "Entity", "SCR_ID", "NONE",
			"KEYWORD", "", "KEYFIELD", "ELEM_PHSC_NM"));
		// Rows come back ordered by physical name, so DEPT precedes EMP, and an entity's parent is
		// the model itself.
		assertEquals("DEPT" + u + " EMP" + u, col(r.table("RESULT"), "ELEM_PHSC_NM"));
		assertEquals(model, r.table("RESULT").get(0).get("PAR_ELEM_INFO_ID"));
		// Three attributes in all: EMP_ID, EMP_NM and DEPT_ID.
		assertEquals(3, ok(c.call(E + "ElemListByDatStrcGetAction", "DAT_STRC_ID", strc, "ELEM_TP_ID", "Attribute")).table("RETURN").size());
		// a structure without a model lists nothing
		assertTrue(ok(c.call(E + "ElemLowerDetailListByDatStrcIdGetAction", "DAT_STRC_ID", ROOT, "ELEM_TP_ID", "Entity", "SCR_ID", "NONE",
			"KEYWORD", "")).table("RESULT").isEmpty());
	}

	/** The subject areas of the model tell whether an entity is in them; a subject area lists its entities' attributes. */
	@Test
	public void subjectArea() throws Exception {
		// ENTITY_YN answers whether the target entity belongs to the subject area, which only the
		// RLTP_L row from the fixture decides.
		Map<String, String> s = ok(c.call(E + "SubjectAreaGetByCollectMAction", "ELEM_INFO_ID", model, "TRG_ELEM_INFO_ID", emp, "SCR_ID", "NONE"))
			.table("RESULT").get(0);
		assertEquals("SA" + u, s.get("ELEM_PHSC_NM"));
		assertEquals("Y", s.get("ENTITY_YN"));
		assertEquals("N", ok(c.call(E + "SubjectAreaGetByCollectMAction", "ELEM_INFO_ID", model, "TRG_ELEM_INFO_ID", dept)).table("RESULT")
			.get(0).get("ENTITY_YN"));
		// The % keyword matches every name; DEPT_ID is absent because DEPT is not in the subject
		// area.
		List<Map<String, String>> l = ok(c.call(E + "ElemLowerDetailListBySubjectAreaGetAction", "ELEM_INFO_ID", sa, "ELEM_TP_ID", "Attribute",
			"SCR_ID", "GRID_DS_0002_S", "KEYWORD", "%", "KEYFIELD", "ELEM_PHSC_NM")).table("RESULT");
		assertEquals("EMP_ID EMP_NM", col(l, "ELEM_PHSC_NM"));
		// TYPE_LEN joins the type name and the column size, e.g. NUMBER with 10 gives NUMBER(10).
		assertEquals("NUMBER(10) VARCHAR2(50)", col(l, "TYPE_LEN"));
		// Two keyword patterns: %NM matches EMP_NM and X% matches nothing, yet EMP_NM is returned,
		// so a row that matches any one pattern is kept.
		assertEquals("EMP_NM", col(ok(c.call(E + "ElemLowerDetailListBySubjectAreaGetAction", "ELEM_INFO_ID", sa, "ELEM_TP_ID", "Attribute",
			"SCR_ID", "GRID_DS_0002_S", "KEYWORD[]", "%NM", "KEYWORD[]", "X%", "KEYFIELD", "ELEM_PHSC_NM")).table("RESULT"), "ELEM_PHSC_NM"));
	}

	/** An attribute's detail with its entity owner's right (EDA on a modify screen), the attributes of entities, related attributes. */
	@Test
	public void attributes() throws Exception {
		Reply r = ok(c.call(E + "AttributeDetailGetAction", "ELEM_INFO_ID", empId, "ELEM_TP_ID", "Attribute", "SCR_ID", "GRID_DS_0002_S"));
		assertEquals("NUMBER", r.table("ELEM_INFO_DETAIL").get(0).get("TYPE_NAME"));
		assertEquals(4, r.table("HEADER_LIST").size());
		// For the same admin and attribute, the screen GRID_DS_0002_S gives N and GRID_DS_0002_M
		// gives Y.
		assertEquals("N", r.table("AUTH_YN").get(0).get("AUTH_YN"));
		assertEquals("Y", ok(c.call(E + "AttributeDetailGetAction", "ELEM_INFO_ID", empId, "ELEM_TP_ID", "Attribute", "SCR_ID", "GRID_DS_0002_M"))
			.table("AUTH_YN").get(0).get("AUTH_YN"));
		// The attributes of both entities come back in one list sorted by physical name, so
		// DEPT_ID comes first and carries NUMBER(5).
		List<Map<String, String>> l = ok(c.call(E + "AttributeOfEntityListForViewGetAction", "ELEM_INFO_ID[]", emp, "ELEM_INFO_ID[]", dept))
			.table("RESULT");
		assertEquals("DEPT_ID EMP_ID EMP_NM", col(l, "ELEM_PHSC_NM"));
		assertEquals("NUMBER(5)", l.get(0).get("TYPE_LEN"));
		// A logical relation of type LRTP_M from EMP_ID to DEPT_ID; looking it up by its target
		// must give back the source attribute and the name of its entity.
		sql("INSERT INTO MM_LGCL_REL (LGCL_REL_ID, SRC_OBJ_ID, TRG_OBJ_ID, LGCL_REL_TP_CD, DEL_YN) VALUES (?, ?, ?, 'LRTP_M', 'N')", uniq("R"),
			empId, deptId);
		Map<String, String> rel = ok(c.call(E + "RelAttributeListByTrgGetAction", "TRG_OBJ_ID", deptId, "SCR_ID", "NONE")).table("RESULT").get(0);
		assertEquals("EMP_ID", rel.get("ELEM_PHSC_NM"));
		assertEquals("EMP" + u, rel.get("PAR_ELEM_PHSC_NM"));
	}

	/** Properties defined for the structure's top, with an entity's value. */
	@Test
	public void userDefinedProperties() throws Exception {
		// The fresh id serves as both UDP_ID and field name, so the lookups below can pick this
		// definition out among others.
		String id = uniq("UDP");
		// The definition hangs on ROOT, not on strc, with a select input whose options are written
		// as value|label pairs; EMP gets the value B.
		sql("INSERT INTO MM_UDP_DEF (UDP_ID, UDP_TRG_TP_CD, TRG_ID, FILED_NM, FILED_INPUT_TP_CD, FILED_INPUT_ATTR, FILED_SEQ) VALUES"
			+ " (?, 'UDTP_TB_INFO', ?, ?, 'select', 'A|a,B|b', 900)", id, ROOT, id);
		sql("INSERT INTO MM_UDP_VAL (UDP_ID, TRG_ID, UDP_VAL) VALUES (?, ?, 'B')", id, emp);
		// The finally block removes the definition even when an assertion fails, so it does not
		// show up for the structure in later runs.
		try {
			String vals = "";
			// All name=value pairs are gathered into one string, which also serves as the failure
			// message.
			for (Map<String, String> m : ok(c.call(E + "ElemUdpListGetAction", "ELEM_INFO_ID", emp)).table("RESULT"))
				vals += m.get("FILED_NM") + "=" + m.get("UDP_VAL") + " ";
			assertTrue(vals, vals.contains(id + "=B"));
			Map<String, String> f = null;
			// Asked through strc, the definition on ROOT is still returned because strc sits under
			// ROOT; FILED_INPUT_TP_CD comes back as INS_TP_CD.
			for (Map<String, String> m : ok(c.call(E + "UdpDefGetAction", "DAT_STRC_ID", strc, "UDP_TRG_TP_CD", "UDTP_TB_INFO")).table("FILED-INFO"))
				if (id.equals(m.get("UDP_ID"))) f = m;
			assertEquals("select", f.get("INS_TP_CD"));
		} finally {
			sql("DELETE FROM MM_UDP_DEF WHERE UDP_ID = ?", id);
		}
	}

	/** Entities and attributes of models: all for an EDA, for another user only in the structures granted to him. */
	@Test
	public void attributesInModels() throws Exception {
		// No structure is named here: the admin searches every model by entity name, and the
		// suffix u narrows the search to this run's EMP.
		List<Map<String, String>> l = ok(c.call(E + "ElemInfoListByDatStrcInModelGetAction", "KEYWORD", "EMP" + u, "KEYFIELD", "ENTITY_PHSC_NM"))
			.table("RESULT");
		assertEquals("EMP_ID EMP_NM", col(l, "ATTRIBUTE_PHSC_NM"));
		assertEquals(strc, l.get(0).get("DAT_STRC_ID"));
		// A numeric user id from the clock, e.g. a remainder of 12345678 gives 822345678.
		String uid = String.valueOf(810000000 + (int) (System.nanoTime() % 100000000));
		ok(c.call("com.ixdevia.mm.actions.admin.user.MMUserRegistAction", "USER_ID", uid, "USER_NM", "M2" + uid, "USER_PWD",
			StructureBrowseTest.sha("pw" + uid), "ACTIVE_YN", "Y", "GROUP_ID", "1", "ROLE_ID", "4"));
		Client user = new Client().login(uid, "pw" + uid);
		// Before any grant, the new role-4 user finds nothing, even though the keyword matches
		// both entities of this run.
		assertTrue(ok(user.call(E + "ElemInfoListByDatStrcInModelGetAction", "KEYWORD", "%" + u, "KEYFIELD", "ENTITY_PHSC_NM")).table("RESULT").isEmpty());
		ok(c.call("com.ixdevia.mm.actions.admin.acl.MMUserBizAuthRegistAction", "USER_ID", uid, "TRG_ID", strc, "AUTH_TP_CD", "BIZA_R",
			"TRG_TP_CD", "BZTG_DS"));
		// After the read grant on the structure, the same search returns all three attributes of
		// EMP and DEPT.
		assertEquals(3, ok(user.call(E + "ElemInfoListByDatStrcInModelGetAction", "KEYWORD", "%" + u, "KEYFIELD", "ENTITY_PHSC_NM")).table("RESULT").size());
	}

	/** A table's attributes beside their last request: a "same" request whose nullability differs counts as an update. */
	@Test
	public void tableWithRequestedValues() throws Exception {
		// EMP_NM's id is found by its namespace suffix, since the name alone also matches other
		// runs.
		String nm = one("SELECT ELEM_INFO_ID FROM MM_ELEM_INFO WHERE ELEM_PHSC_NM = 'EMP_NM' AND NAMESPACE LIKE ?", "%M" + u + ".EMP.EMP_NM");
		// A stored WFGB_S request for EMP_NM with a fixed request time, followed by its requested
		// NULLABLE of 0.
		sql("INSERT INTO MM_ELEM_INFO_REQ (ELEM_INFO_ID, REQ_DT, ELEM_TP_ID, REQ_TP_CD) VALUES (?, '20240101000000', 'Attribute', 'WFGB_S')", nm);
		sql("INSERT INTO MM_ELEM_VAR_COL_MAP_REQ (ELEM_INFO_ID, REQ_DT, COL_PHSC_NM, STR_VAL) VALUES (?, '20240101000000', 'NULLABLE', '0')", nm);
		Reply r = ok(c.call(E + "TableEveryInfoGetAction", "ELEM_INFO_ID", emp, "REQ_TP_CD", "WFGB_U"));
		assertEquals("employees", r.table("TABLE_BASE_INFO").get(0).get("DEFINITION"));
		List<Map<String, String>> a = r.table("TABLE_ATTRIBUTE_INFO");
		assertEquals("EMP_ID EMP_NM", col(a, "ELEM_PHSC_NM"));
		// EMP_ID has no request row and shows WFGB_S, while EMP_NM's stored WFGB_S request shows
		// as WFGB_U with the requested nullability beside it.
		assertEquals("WFGB_S WFGB_U", col(a, "REQ_TP_CD"));
		assertEquals("0", a.get(1).get("REQ_NULLABLE"));
		// The display name belongs to the WFGB_U code.
		assertEquals("수정", a.get(1).get("REQ_TP_CD_DNM"));
		// An unknown element id, passed without REQ_TP_CD, yields an empty attribute table rather
		// than an error.
		assertTrue(ok(c.call(E + "TableEveryInfoGetAction", "ELEM_INFO_ID", "nosuchelem")).table("TABLE_ATTRIBUTE_INFO").isEmpty());
	}
}
