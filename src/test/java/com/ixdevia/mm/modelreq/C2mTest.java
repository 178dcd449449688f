package com.ixdevia.mm.modelreq;

import static org.junit.Assert.*;

import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jspeed.base.jdbc.QueryHelper;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;
import com.ixdevia.mm.approvals.ApprovalFixtures;
import com.ixdevia.mm.approvals.ModelProcessTest;
import com.ixdevia.mm.approvals.ModelRequest;
import com.ixdevia.mm.common.util.SysHandler;

/** A collected schema against its managed model: alignment (AlignmentList4C2MGet), deletions (DeleteList4C2MGet), excluded objects. */
public class C2mTest {
	static final String E = "com.ixdevia.mm.actions.elemInfo.";

	static Map<String, String> byName(Reply r) {
		assertTrue(r.error(), r.ok());
		Map<String, String> m = new HashMap<String, String>();
		for (Map<String, String> row : r.table("RESULT"))
			assertNull(row.toString(), m.put(row.get("ELEM_PHSC_NM"), row.get("REQ_TP_CD") + "/" + (row.get("MNG_ELEM_INFO_ID") == null ? "" : row.get("MNG_ELEM_INFO_ID"))));
		return m;
	}

	/** A managed model m (MDL: EMP, OLD_TB) and a collection k of it (EMP with a changed, a new column and a PK, DEPT). */
	static class Pair {
		final ModelStructure m, k;
		final String mr, me, gone, same, chg, drop, ke, kd;

		Pair() throws Exception {
			m = new ModelStructure("oracle", "NamingRuleOracle");
			k = new ModelStructure("oracle", "NamingRuleOracle");
			mr = m.el(false, null, null, "Model", "MDL", "model", "MDL", null);
			String kr = k.el(false, null, null, "Model", "MDL", "model", "MDL", null);
			me = m.el(false, null, null, "Entity", "EMP", "employee", "MDL.EMP", mr);
			gone = m.el(false, null, null, "Entity", "OLD_TB", "old", "MDL.OLD_TB", mr);
			ke = k.el(false, null, null, "Entity", "EMP", "employee", "MDL.EMP", kr);
			kd = k.el(false, null, null, "Entity", "DEPT", "department", "MDL.DEPT", kr);
			same = at(m, me, "EMP_ID", "10");
			chg = at(m, me, "EMP_NM", "50");
			drop = at(m, me, "OLD_COL", "1");
			at(k, ke, "EMP_ID", "10");
			at(k, ke, "EMP_NM", "100");
			at(k, ke, "NEW_COL", "7");
			String pk = k.el(false, null, null, "ModelPK", "PK_EMP", "pk", "MDL.EMP.PK_EMP", ke);
			k.el(false, null, null, "ModelPKColumn", "EMP_ID", "pk col", "MDL.EMP.PK_EMP.EMP_ID", pk, "ORDINAL_POSITION", "1");
			String ix = k.el(false, null, null, "ModelIndex", "IX_EMP_01", "ix", "MDL.EMP.IX_EMP_01", ke);
			k.el(false, null, null, "ModelIndexColumn", "EMP_NM", "ix col", "MDL.EMP.IX_EMP_01.EMP_NM", ix, "ORDINAL_POSITION", "1", "ASC_OR_DESC", "DESC");
		}

		String[] in() {
			return new String[] { "MNG_LNK_INFO_ID", m.lnk, "MNG_MODEL_INFO_ID", mr, "DAT_STRC_ID", m.strc, "REQ_DT", m.reqDt,
				"ENTITIES[]", "WFGB_S\t" + ke + "\t" + me, "ENTITIES[]", "WFGB_I\t" + kd };
		}

		static String at(ModelStructure q, String ent, String name, String size) throws Exception {
			return q.el(false, null, null, "Attribute", name, name + " name", "MDL.EMP." + name, ent, "TYPE_NAME", "VARCHAR2", "COLUMN_SIZE", size);
		}
	}

	@Test
	public void differencesBecomeRequestTypes() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		Pair p = new Pair();
		ModelStructure m = p.m, k = p.k;
		String ke = p.ke, same = p.same, chg = p.chg, me = p.me, drop = p.drop, gone = p.gone;
		Reply r = c.call(E + "AlignmentList4C2MGetAction", "ELEM_TP_ID", "Attribute", "COLLECT_PAR_ELEM_INFO_ID", ke, "MNG_LNK_INFO_ID", m.lnk);
		Map<String, String> a = byName(r);
		assertEquals(3, a.size());
		assertEquals("WFGB_S/" + same, a.get("EMP_ID"));
		assertEquals("WFGB_U/" + chg, a.get("EMP_NM"));
		assertEquals("WFGB_I/", a.get("NEW_COL"));
		assertEquals(2, r.table("HEADER_LIST").size());
		assertEquals("100", r.table("RESULT").get(1).get("COLUMN_SIZE"));
		// entities: without a collected parent the whole collected link is compared
		a = byName(c.call(E + "AlignmentList4C2MGetAction", "ELEM_TP_ID", "Entity", "COLLECT_LNK_INFO_ID", k.lnk, "MNG_LNK_INFO_ID", m.lnk));
		assertEquals("WFGB_S/" + me, a.get("EMP"));
		assertEquals("WFGB_I/", a.get("DEPT"));
		assertEquals(2, a.size());
		// a keyword narrows the list
		a = byName(c.call(E + "AlignmentList4C2MGetAction", "ELEM_TP_ID", "Attribute", "COLLECT_PAR_ELEM_INFO_ID", ke, "MNG_LNK_INFO_ID", m.lnk,
			"KEYFIELD", "ELEM_PHSC_NM", "KEYWORD", "NEW%"));
		assertEquals("[NEW_COL]", a.keySet().toString());

		a = byName(c.call(E + "DeleteList4C2MGetAction", "ELEM_TP_ID", "Attribute", "COLLECT_PAR_ELEM_INFO_ID", ke, "MNG_LNK_INFO_ID", m.lnk));
		assertEquals("{OLD_COL=WFGB_D/" + drop + "}", a.toString());
		a = byName(c.call(E + "DeleteList4C2MGetAction", "ELEM_TP_ID", "Entity", "COLLECT_LNK_INFO_ID", k.lnk, "MNG_LNK_INFO_ID", m.lnk));
		assertEquals("{OLD_TB=WFGB_D/" + gone + "}", a.toString());
		// an unknown element type is refused
		assertFalse(c.call(E + "AlignmentList4C2MGetAction", "ELEM_TP_ID", "NoSuchType", "MNG_LNK_INFO_ID", m.lnk).ok());
	}

	@Test
	public void collectedEntitiesBecomeOneRequest() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		Pair p = new Pair();
		String dt = p.m.reqDt;
		String[] in = p.in();
		Reply r = c.call(E + "EntityInsert4C2MAction", in);
		assertTrue(r.error(), r.ok());
		assertEquals(2, r.table("RESULT").size());
		Map<String, String> q = reqs(p.m.lnk, dt);
		assertEquals("WFGB_U/" + p.me, q.get("Entity EMP"));
		assertTrue(q.get("Entity DEPT").startsWith("WFGB_I/"));
		assertEquals("WFGB_S/" + p.same, q.get("Attribute EMP_ID"));
		assertEquals("WFGB_U/" + p.chg, q.get("Attribute EMP_NM"));
		assertTrue(q.get("Attribute NEW_COL").startsWith("WFGB_I/"));
		assertTrue(q.get("ModelPK PK_EMP").startsWith("WFGB_I/"));
		assertEquals(7, q.size());
		String newCol = q.get("Attribute NEW_COL").substring(7), pkCol = q.get("ModelPKColumn EMP_ID").substring(7);
		// the collected values are copied, the PK column points at the managed attribute, the entity hangs under the model
		assertEquals("100", one("SELECT STR_VAL FROM MM_ELEM_VAR_COL_MAP_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ? AND COL_PHSC_NM = 'COLUMN_SIZE'", p.chg, dt));
		assertEquals(p.same, one("SELECT REF_VAL_ID FROM MM_ELEM_VAR_COL_MAP_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ? AND COL_PHSC_NM = 'ATTRIBUTE_ID'", pkCol, dt));
		assertEquals(p.me, one("SELECT PAR_ELEM_INFO_ID FROM MM_ELEM_REL_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", newCol, dt));
		assertEquals(p.mr, one("SELECT PAR_ELEM_INFO_ID FROM MM_ELEM_REL_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", p.me, dt));
		// the requested entity's attributes for the index design
		r = c.call(E + "AttributeListByEntityReqGetAction", "DAT_STRC_ID", p.m.strc, "REQ_ELEM_INFO_ID", p.me, "REQ_DT", dt);
		assertTrue(r.error(), r.ok());
		assertEquals("EMP_ID,EMP_NM,NEW_COL", names(r.table("RESULT")));
		assertEquals("100", r.table("RESULT").get(1).get("COLUMN_SIZE"));
		assertEquals(0, c.call(E + "AttributeListByEntityReqGetAction", "DAT_STRC_ID", p.m.strc, "REQ_ELEM_INFO_ID", ModelStructure.id(), "REQ_DT", dt).table("RESULT").size());
		// the same entities on the same date again: refused, nothing added
		r = c.call(E + "EntityInsert4C2MAction", in);
		assertTrue(r.error(), r.error().contains("MDL.EMP"));
		assertEquals(7, reqs(p.m.lnk, dt).size());
		// a new entity whose last request is still open is locked
		in[7] = "20991231235959";
		in[9] = "WFGB_I\t" + p.kd;
		assertFalse(c.call(E + "EntityInsert4C2MAction", in).ok());
		assertEquals(0, reqs(p.m.lnk, in[7]).size());
	}

	/** With the collected model leading, a new entity of the collected model MallDev becomes a request on the managed model Mall (a
	 * ModelMart model, the collected namespace kept), that is checked, put in a works box, names its owner for agreement, is submitted in
	 * the model process, agreed by the owner, approved by a DBA and deployed. */
	@Test
	public void aCollectedEntityIsRequestedCheckedAndSubmitted() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String w = "com.ixdevia.mm.actions.worksbox.", wf = "com.ixdevia.wf.actions.runtime.WFEngineAction", dba = ModelFormTest.user("3");
		ModelRequest m = new ModelRequest("29991231000000");
		ModelStructure k = new ModelStructure("oracle", "NamingRuleOracle");
		String kns = "[물리]" + m.name + "Dev", kd = k.el(false, null, null, "Entity", "TB_COUPON", "coupon", kns + ".TB_COUPON",
			k.el(false, null, null, "Model", kns, "model", kns, null));
		ModelStructure.sql("UPDATE MM_SYS SET FIELD_VALUE = 'collectModel' WHERE FIELD_NAME = 'PRIOR_MODELING_TOOL'");
		SysHandler.getInstance().reload();
		try {
			ModelStructure.sql("UPDATE MM_ELEM_INFO SET DAT_STRC_ID = ? WHERE LNK_INFO_ID = ?", m.strc, k.lnk);	// the collected model mapped to the structure too
			String dt = k.reqDt, d = c.call(E + "EntityInsert4C2MAction", "MNG_LNK_INFO_ID", m.lnk, "MNG_MODEL_INFO_ID", m.model, "DAT_STRC_ID", m.strc,
				"REQ_DT", dt, "ENTITIES[]", "WFGB_I\t" + kd).table("RESULT").get(0).get("ELEM_INFO_ID"), item = "MM_ELEM_INFO\t" + d;
			assertEquals("1", c.call(E + "TableInfoReqRegistAction", "REQ_ELEM_INFO_ID", d, "ELEM_TP_ID", "Entity", "REQ_DT", dt, "MAINOWNER_ID", m.o1,
				"DEFINITION", "coupons").value("RESULT"));
			assertTrue(c.call("com.ixdevia.mm.actions.check.ObservanceCheckModelReqAction", "DAT_STRC_ID", m.strc, "REQ_DT", dt, "TRG_IDS[]", item).ok());
			assertEquals("Y", one("SELECT VALD_CHECK_SUCC_YN FROM MM_ELEM_INFO_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", d, dt));
			String box = c.call(w + "WorksBoxRegistModifyAction", "WORKS_BOX_NM", "c2m " + dt).value("RESULT");
			assertTrue(c.call(w + "WorksMoveAction", "TRG_IDS[]", item, "SRC_WORKS_BOX_ID", "", "TRG_WORKS_BOX_ID", box, "ALL_KUBUN", "").ok());
			// the form of the box's chosen items lists the entity's owner for agreement
			Reply f = c.call(wf, "PROC_ID", "2", "WORKS_BOX_ID", box, "DAT_STRC_ID", m.strc, "TRG_IDS[]", item);
			assertTrue(f.error(), f.ok());
			assertTrue(f.table("AGREE_USER_INFO").toString(), f.table("AGREE_USER_INFO").toString().contains("USER_ID=" + m.o1 + ","));
			Reply r = c.call(wf, "INST_CLASS_CD", "CREATE", "PROC_ID", "2", "REQ_TTL", "c2m", "DAT_STRC_ID", m.strc, "WORKS_BOX_ID", box, "APPR_USER_IDS", m.o1,
				"APP_FLAG", "WFST_R");
			assertTrue(r.error(), r.ok());
			assertEquals("WFST_I", one("SELECT APPR_STAT_TP_CD FROM MM_ELEM_INFO_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", d, dt));
			// the owner agrees, the DBA approves (the model found through the request's parent), the table is deployed
			String inst = r.table("RESULT").get(0).get("INST_ID");
			for (Client u : new Client[] { new Client().login(m.o1, "pw"), new Client().login(dba, "pw") }) {
				r = ApprovalFixtures.decide(u, ModelProcessTest.work(inst), "WFST_A");
				assertTrue(r.error(), r.ok());
			}
			assertEquals("FINISHED", r.table("RESULT").get(0).get("INST_STATUS_CD"));
			assertEquals(m.lnk + " N", one("SELECT LNK_INFO_ID || ' ' || DEL_YN FROM MM_ELEM_INFO WHERE ELEM_INFO_ID = ?", d));
		} finally {
			ModelStructure.sql("UPDATE MM_SYS SET FIELD_VALUE = 'manageModel' WHERE FIELD_NAME = 'PRIOR_MODELING_TOOL'");
			SysHandler.getInstance().reload();
		}
	}

	@Test
	public void removedElementsFallBackToTheModel() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		Pair p = new Pair();
		String dt = p.m.reqDt;
		assertTrue(c.call(E + "EntityInsert4C2MAction", p.in()).ok());
		Map<String, String> q = reqs(p.m.lnk, dt);
		String newCol = q.get("Attribute NEW_COL").substring(7), dept = q.get("Entity DEPT").substring(7);
		// a registered attribute goes back to its registered form; the PK column pointing at it goes with it
		assertEquals("1", c.call(E + "DeleteElem4C2MAction", "ELEM_TP_ID", "Attribute", "ELEM_INFO_ID", p.same, "REQ_DT", dt).value("RESULT"));
		// a new attribute and a new entity simply leave the request
		assertTrue(c.call(E + "DeleteElem4C2MAction", "ELEM_TP_ID", "Attribute", "ELEM_INFO_ID", newCol, "REQ_DT", dt).ok());
		assertTrue(c.call(E + "DeleteElem4C2MAction", "ELEM_TP_ID", "Entity", "ELEM_INFO_ID", dept, "REQ_DT", dt).ok());
		// an unknown id changes nothing
		assertTrue(c.call(E + "DeleteElem4C2MAction", "ELEM_TP_ID", "Entity", "ELEM_INFO_ID", ModelStructure.id(), "REQ_DT", dt).ok());
		q = reqs(p.m.lnk, dt);
		assertEquals("[Attribute EMP_ID, Attribute EMP_NM, Entity EMP, ModelPK PK_EMP]", new java.util.TreeSet<String>(q.keySet()).toString());
		assertEquals("WFGB_S/" + p.same, q.get("Attribute EMP_ID"));
		assertEquals("10", one("SELECT STR_VAL FROM MM_ELEM_VAR_COL_MAP_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ? AND COL_PHSC_NM = 'COLUMN_SIZE'", p.same, dt));
		assertEquals(p.me, one("SELECT PAR_ELEM_INFO_ID FROM MM_ELEM_REL_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", p.same, dt));
		assertNull(one("SELECT ELEM_INFO_ID FROM MM_ELEM_REL_REQ WHERE ELEM_INFO_ID IN (?, ?) AND REQ_DT = ?", newCol, dept, dt));
	}

	@Test
	public void registeredEntitiesAreTakenIntoARequest() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		Pair p = new Pair();
		ModelStructure.sql("INSERT INTO MM_DAT_STRC_ELEM_MAP (DAT_STRC_ID, ELEM_INFO_ID, LNK_INFO_ID) VALUES (?, ?, ?)", p.m.strc, p.mr, p.m.lnk);
		// with index parsing on, the entity's registered index design comes along
		ModelStructure.sql("UPDATE MM_DAT_STRC SET INDEX_PARSING_YN = 'Y' WHERE DAT_STRC_ID = ?", p.m.strc);
		ModelStructure.sql("INSERT INTO MM_TABLE_INDEX (ELEM_INFO_ID, INDEX_ID, INDEX_NM, UNIQ_YN) VALUES (?, 'IX1', 'IX_EMP_01', 'Y')", p.me);
		ModelStructure.sql("INSERT INTO MM_TABLE_INDEX_COLUMN (ELEM_INFO_ID, INDEX_ID, COL_ELEM_INFO_ID, INDEX_ODR) VALUES (?, 'IX1', ?, 1), (?, 'IX1', ?, 2)", p.me, p.same, p.me, p.chg);
		ModelStructure.sql("INSERT INTO MM_TABLE_INDEX_PART (ELEM_INFO_ID, INDEX_ID, PART_SEQ, PART_NM) VALUES (?, 'IX1', 1, 'P1')", p.me);
		Reply r = c.call(E + "EntityInsert4EtcModifyAction", "DAT_STRC_ID", p.m.strc, "ENTITIES[]", p.me + "\t" + p.gone);
		assertTrue(r.error(), r.ok());
		String dt = r.table("RESULT").get(0).get("REQ_DT");
		Map<String, String> q = reqs(p.m.lnk, dt);
		assertEquals("[Attribute EMP_ID, Attribute EMP_NM, Attribute OLD_COL, Entity EMP, Entity OLD_TB, Model MDL]", new java.util.TreeSet<String>(q.keySet()).toString());
		assertEquals("WFGB_U/" + p.mr, q.get("Model MDL"));
		assertEquals("WFGB_S/" + p.chg, q.get("Attribute EMP_NM"));
		assertEquals("50", one("SELECT STR_VAL FROM MM_ELEM_VAR_COL_MAP_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ? AND COL_PHSC_NM = 'COLUMN_SIZE'", p.chg, dt));
		assertEquals("1", one("SELECT COUNT(*) FROM MM_ELEM_REL_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ? AND PAR_ELEM_INFO_ID = ?", p.me, dt, p.mr));
		assertEquals(p.me, one("SELECT PAR_ELEM_INFO_ID FROM MM_ELEM_REL_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", p.drop, dt));
		assertEquals("IX_EMP_01", one("SELECT INDEX_NM FROM MM_TABLE_INDEX_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", p.me, dt));
		assertEquals("2", one("SELECT COUNT(*) FROM MM_TABLE_INDEX_COLUMN_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", p.me, dt));
		assertEquals("P1", one("SELECT PART_NM FROM MM_TABLE_INDEX_PART_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", p.me, dt));
		// a second request while the first is open is refused
		r = c.call(E + "EntityInsert4EtcModifyAction", "DAT_STRC_ID", p.m.strc, "ENTITIES[]", p.me);
		assertFalse(r.ok());
		assertTrue(r.error(), r.error().contains("Administrator"));
	}

	@Test
	public void chosenAttributesAreAddedAndTakenOut() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		Pair p = new Pair();
		String dt = p.m.reqDt, kNew = one("SELECT ELEM_INFO_ID FROM MM_ELEM_INFO WHERE LNK_INFO_ID = ? AND NAMESPACE = 'MDL.EMP.NEW_COL'", p.k.lnk),
			kNm = one("SELECT ELEM_INFO_ID FROM MM_ELEM_INFO WHERE LNK_INFO_ID = ? AND NAMESPACE = 'MDL.EMP.EMP_NM'", p.k.lnk);
		String kIx = one("SELECT ELEM_INFO_ID FROM MM_ELEM_INFO WHERE LNK_INFO_ID = ? AND NAMESPACE = 'MDL.EMP.IX_EMP_01'", p.k.lnk);
		String[] in = { "MNG_LNK_INFO_ID", p.m.lnk, "MNG_ENTITY_ID", p.me, "DAT_STRC_ID", p.m.strc, "REQ_DT", dt,
			"ATTRIBUTES[]", "WFGB_I\t" + kNew + "\t\tNEW_COL\tnew", "ATTRIBUTES[]", "WFGB_U\t" + kNm + "\t" + p.chg + "\tEMP_NM\tname",
			"INDEXES[]", "WFGB_I\t" + kIx + "\t\tIX_EMP_01\tix" };
		assertEquals("1", c.call(E + "AttributeIndexInsert4C2MAction", in).value("RESULT"));
		Map<String, String> q = reqs(p.m.lnk, dt);
		assertEquals(4, q.size());
		String ixCol = q.get("ModelIndexColumn EMP_NM").substring(7);
		assertEquals(p.chg, one("SELECT REF_VAL_ID FROM MM_ELEM_VAR_COL_MAP_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ? AND COL_PHSC_NM = 'ATTRIBUTE_ID'", ixCol, dt));
		// the index also becomes the table's requested index design
		assertEquals("IX_EMP_01", one("SELECT INDEX_NM FROM MM_TABLE_INDEX_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", p.me, dt));
		assertEquals(p.chg + " DESC", one("SELECT COL_ELEM_INFO_ID || ' ' || INDEX_SORT FROM MM_TABLE_INDEX_COLUMN_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", p.me, dt));
		assertEquals("WFGB_U/" + p.chg, q.get("Attribute EMP_NM"));
		String n = q.get("Attribute NEW_COL").substring(7);
		assertEquals("7", one("SELECT STR_VAL FROM MM_ELEM_VAR_COL_MAP_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ? AND COL_PHSC_NM = 'COLUMN_SIZE'", n, dt));
		assertEquals(p.me, one("SELECT PAR_ELEM_INFO_ID FROM MM_ELEM_REL_REQ WHERE ELEM_INFO_ID = ? AND REQ_DT = ?", n, dt));
		// the same attributes again on that date: refused
		assertFalse(c.call(E + "AttributeIndexInsert4C2MAction", in).ok());
		// a deletion row takes the attribute out of the request
		assertTrue(c.call(E + "AttributeIndexInsert4C2MAction", "MNG_LNK_INFO_ID", p.m.lnk, "MNG_ENTITY_ID", p.me, "REQ_DT", dt,
			"ATTRIBUTES[]", "WFGB_D\t\t" + p.chg).ok());
		assertEquals("[Attribute NEW_COL, ModelIndex IX_EMP_01, ModelIndexColumn EMP_NM]", new java.util.TreeSet<String>(reqs(p.m.lnk, dt).keySet()).toString());
	}

	/** A model collected from ModelMart has two sides, [물리] and [논리], whose entity, columns and key share type and physical name: a
	 * collected element meets only the managed element of its own side, and a changed table with a key is requested with each element once. */
	@Test
	public void eachSideMeetsItsOwnSide() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String m = mart(c, "Shop", 1, "50", "", "INSERT INTO MART_ENTITY VALUES (61, 1, 'B', 'Entity', 'Order', 'TB_ORD', NULL, NULL, NULL, NULL)"),
			k = mart(c, "ShopDev", 5, "60", ", (45, 15, 'B', 'Email', 'EMAIL', 3, 3, 'VARCHAR2', 100, NULL, 1, 'N', NULL, NULL)");
		String p = "[물리]Shop.TB_CUSTOMER", kp = id(k, "[물리]ShopDev.TB_CUSTOMER"), dt = "20300101000000";
		assertEquals("{[논리]ShopDev.Customer=" + id(m, "[논리]Shop.Customer") + ", [물리]ShopDev.TB_CUSTOMER=" + id(m, p) + "}",
			byNs(c.call(E + "AlignmentList4C2MGetAction", "ELEM_TP_ID", "Entity", "COLLECT_LNK_INFO_ID", k, "MNG_LNK_INFO_ID", m)));
		assertEquals("{[물리]ShopDev.TB_CUSTOMER.CUST_ID=" + id(m, p + ".CUST_ID") + ", [물리]ShopDev.TB_CUSTOMER.CUST_NM=" + id(m, p + ".CUST_NM")
			+ ", [물리]ShopDev.TB_CUSTOMER.EMAIL=null}",
			byNs(c.call(E + "AlignmentList4C2MGetAction", "ELEM_TP_ID", "Attribute", "COLLECT_PAR_ELEM_INFO_ID", kp, "MNG_LNK_INFO_ID", m)));
		// under the collected model of another name, its tables meet their twins and the table it lacks is listed for deletion
		assertEquals("{[물리]ShopDev.TB_CUSTOMER=" + id(m, p) + "}", byNs(c.call(E + "AlignmentList4C2MGetAction", "ELEM_TP_ID", "Entity",
			"COLLECT_PAR_ELEM_INFO_ID", id(k, "[물리]ShopDev"), "MNG_LNK_INFO_ID", m)));
		assertEquals("{[물리]Shop.TB_ORD=" + id(m, "[물리]Shop.TB_ORD") + "}", byNs(c.call(E + "DeleteList4C2MGetAction", "ELEM_TP_ID", "Entity",
			"COLLECT_PAR_ELEM_INFO_ID", id(k, "[물리]ShopDev"), "MNG_LNK_INFO_ID", m)));
		// the model's name (ShopDev, not Shop) aside, the unchanged table and column are the same, the widened column changed
		for (Map<String, String> row : c.call(E + "AlignmentList4C2MGetAction", "ELEM_TP_ID", "Entity", "COLLECT_LNK_INFO_ID", k, "MNG_LNK_INFO_ID", m).table("RESULT"))
			assertEquals(row.get("NAMESPACE"), "WFGB_S", row.get("REQ_TP_CD"));
		Map<String, String> a = byName(c.call(E + "AlignmentList4C2MGetAction", "ELEM_TP_ID", "Attribute", "COLLECT_PAR_ELEM_INFO_ID", kp, "MNG_LNK_INFO_ID", m));
		assertEquals("WFGB_S/" + id(m, p + ".CUST_ID") + " WFGB_U/" + id(m, p + ".CUST_NM"), a.get("CUST_ID") + " " + a.get("CUST_NM"));
		Reply r = c.call(E + "EntityInsert4C2MAction", "MNG_LNK_INFO_ID", m, "MNG_MODEL_INFO_ID", id(m, "[물리]Shop"), "REQ_DT", dt,
			"ENTITIES[]", "WFGB_U\t" + kp + "\t" + id(m, p));
		assertTrue(r.error(), r.ok());
		Map<String, String> q = reqs(m, dt);
		assertEquals("[Attribute CUST_ID, Attribute CUST_NM, Attribute EMAIL, Entity TB_CUSTOMER, ModelPK PK_TB_CUSTOMER, ModelPKColumn CUST_ID]",
			new java.util.TreeSet<String>(q.keySet()).toString());
		assertEquals("6", one("SELECT COUNT(*) FROM MM_ELEM_INFO_REQ WHERE LNK_INFO_ID = ? AND REQ_DT = ?", m, dt));
		assertEquals(id(m, p + ".CUST_NM"), q.get("Attribute CUST_NM").substring(7));
	}

	/** A changed table of the subject area Main, requested from the collected model and deployed, keeps its link to Main beside its model. */
	@Test
	public void deployedTableKeepsItsSubjectArea() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String m = mart(c, "Shop", 1, "50", "", "INSERT INTO MART_SUBJECT_AREA VALUES (71, 1, 'Main')", "INSERT INTO MART_SUBJECT_AREA_MEMBER VALUES (71, 11)"),
			k = mart(c, "Shop", 5, "120", ""), p = "[물리]Shop.TB_CUSTOMER", t = id(m, p), dt = "20300101000000";
		assertTrue(c.call(E + "EntityInsert4C2MAction", "MNG_LNK_INFO_ID", m, "MNG_MODEL_INFO_ID", id(m, "[물리]Shop"), "REQ_DT", dt,
			"ENTITIES[]", "WFGB_U\t" + id(k, p) + "\t" + t).ok());
		RequestTest.deploy("MM_ELEM_INFO", t, dt, "WFGB_U");
		assertEquals("120", RequestTest.col(id(m, p + ".CUST_NM"), "COLUMN_SIZE"));
		assertEquals(id(m, "[물리]Shop") + " RLTP_P," + id(m, "[물리]Shop.Main") + " RLTP_L", one("SELECT LISTAGG(PAR_ELEM_INFO_ID || ' ' || REL_TP_CD, ',')"
			+ " WITHIN GROUP (ORDER BY REL_TP_CD DESC) FROM MM_ELEM_REL WHERE ELEM_INFO_ID = ?", t));
	}

	/** The deletion list under a collected table of one side lists only managed elements of that side: the logical table is unchanged, the
	 * physical one lost its physical-only EMAIL, and the logical-only Note stays out of it. */
	@Test
	public void deletionsKeepToTheirSide() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String note = ", (4%d, 1%<d, 'L', 'Note', 'NOTE', 3, 3, 'VARCHAR2', 10, NULL, 1, 'N', NULL, NULL)";
		String m = mart(c, "Shop", 1, "50", String.format(note, 1) + ", (51, 11, 'P', 'Email', 'EMAIL', 4, 3, 'VARCHAR2', 100, NULL, 1, 'N', NULL, NULL)"),
			k = mart(c, "ShopDev", 5, "50", String.format(note, 5));
		assertEquals("{}", byNs(c.call(E + "DeleteList4C2MGetAction", "ELEM_TP_ID", "Attribute", "COLLECT_PAR_ELEM_INFO_ID", id(k, "[논리]ShopDev.Customer"),
			"MNG_LNK_INFO_ID", m)));
		assertEquals("{[물리]Shop.TB_CUSTOMER.EMAIL=" + id(m, "[물리]Shop.TB_CUSTOMER.EMAIL") + "}", byNs(c.call(E + "DeleteList4C2MGetAction",
			"ELEM_TP_ID", "Attribute", "COLLECT_PAR_ELEM_INFO_ID", id(k, "[물리]ShopDev.TB_CUSTOMER"), "MNG_LNK_INFO_ID", m)));
	}

	/** A model with a subject area Sales holding its tables (Customer on both sides, Item described otherwise on the collected side, Stock
	 * only there, Order only on the managed side, Loose only on the collected side, Bin only on the managed side) gives each table once per side
	 * in the whole-model alignment and deletion list, and under either side's collected Sales its tables of that side, once, each met by its
	 * twin wherever that stands in the managed model. */
	@Test
	public void subjectAreaListsEachTableOnce() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		String sa = "INSERT INTO MART_SUBJECT_AREA VALUES (7%d, %<d, 'Sales')", in = "INSERT INTO MART_SUBJECT_AREA_MEMBER VALUES (7%d, %d)",
			ent = "INSERT INTO MART_ENTITY VALUES (6%d, %d, 'B', 'Entity', '%s', '%s', '%s', NULL, NULL, NULL)";
		String m = mart(c, "Mall", 1, "50", "", String.format(sa, 1), String.format(in, 1, 11), String.format(in, 1, 61), String.format(in, 1, 62),
			String.format(ent, 1, 1, "Order", "TB_ORD", ""), String.format(ent, 2, 1, "Item", "TB_ITEM", "items"), String.format(ent, 3, 1, "Loose", "TB_LOOSE", ""),
			String.format(ent, 4, 1, "Bin", "TB_BIN", ""), String.format(in, 1, 64));
		String k = mart(c, "Mall", 5, "50", "", String.format(sa, 5), String.format(in, 5, 15), String.format(in, 5, 65), String.format(in, 5, 66),
			String.format(ent, 5, 5, "Item", "TB_ITEM", "goods"), String.format(ent, 6, 5, "Stock", "TB_STOCK", ""), String.format(ent, 7, 5, "Loose", "TB_LOOSE", ""),
			String.format(ent, 8, 5, "Bin", "TB_BIN", ""), String.format(in, 5, 67));
		String l = "[논리]Mall.", p = "[물리]Mall.";
		assertEquals("{" + l + "Bin=" + id(m, l + "Bin") + ", " + l + "Customer=" + id(m, l + "Customer") + ", " + l + "Item=" + id(m, l + "Item") + ", " + l
			+ "Loose=" + id(m, l + "Loose") + ", " + l + "Stock=null, " + p + "TB_BIN=" + id(m, p + "TB_BIN") + ", " + p + "TB_CUSTOMER=" + id(m, p + "TB_CUSTOMER")
			+ ", " + p + "TB_ITEM=" + id(m, p + "TB_ITEM") + ", " + p + "TB_LOOSE=" + id(m, p + "TB_LOOSE") + ", " + p + "TB_STOCK=null}",
			byNs(c.call(E + "AlignmentList4C2MGetAction", "ELEM_TP_ID", "Entity", "COLLECT_LNK_INFO_ID", k, "MNG_LNK_INFO_ID", m)));
		assertEquals("{[논리]Mall.Order=" + id(m, "[논리]Mall.Order") + ", [물리]Mall.TB_ORD=" + id(m, "[물리]Mall.TB_ORD") + "}",
			byNs(c.call(E + "DeleteList4C2MGetAction", "ELEM_TP_ID", "Entity", "COLLECT_LNK_INFO_ID", k, "MNG_LNK_INFO_ID", m)));
		for (String s : new String[] { l, p }) {
			String[] t = s == l ? new String[] { "Customer", "Item", "Order", "Loose" } : new String[] { "TB_CUSTOMER", "TB_ITEM", "TB_ORD", "TB_LOOSE" };
			String par = id(k, s + "Sales");
			assertEquals("{TB_CUSTOMER=WFGB_S/" + id(m, s + t[0]) + ", TB_ITEM=WFGB_U/" + id(m, s + t[1]) + ", TB_LOOSE=WFGB_S/" + id(m, s + t[3])
				+ ", TB_STOCK=WFGB_I/}", new java.util.TreeMap<String, String>(
				byName(c.call(E + "AlignmentList4C2MGetAction", "ELEM_TP_ID", "Entity", "COLLECT_PAR_ELEM_INFO_ID", par, "MNG_LNK_INFO_ID", m))).toString());
			assertEquals("{TB_ORD=WFGB_D/" + id(m, s + t[2]) + "}",
				byName(c.call(E + "DeleteList4C2MGetAction", "ELEM_TP_ID", "Entity", "COLLECT_PAR_ELEM_INFO_ID", par, "MNG_LNK_INFO_ID", m)).toString());
		}
	}

	/** A ModelMart model (objects o, 1o, 2o...) with Customer (TB_CUSTOMER, key CUST_ID, CUST_NM of the size) on both sides and the
	 * statements sql, collected. */
	static String mart(Client c, String name, int o, String size, String more, String... sql) throws Exception {
		String url = "jdbc:h2:mem:mart" + System.nanoTime() + ";MODE=Oracle;DB_CLOSE_DELAY=-1", lnk = ModelStructure.id();
		com.ixdevia.mm.TestDb.exec(url, "RUNSCRIPT FROM 'classpath:sql/modelmart.sql'", "INSERT INTO MART_MODEL VALUES (" + o + ", '" + name + "')",
			"INSERT INTO MART_ENTITY VALUES (1" + o + ", " + o + ", 'B', 'Entity', 'Customer', 'TB_CUSTOMER', NULL, 1" + o + ", NULL, 'PK_TB_CUSTOMER')",
			"INSERT INTO MART_ATTRIBUTE VALUES (2" + o + ", 1" + o + ", 'B', 'Customer Id', 'CUST_ID', 1, 1, 'NUMBER', 10, 0, 0, 'Y', NULL, NULL), (3" + o
				+ ", 1" + o + ", 'B', 'Customer Name', 'CUST_NM', 2, 2, 'VARCHAR2', " + size + ", NULL, 1, 'N', NULL, NULL)" + more);
		com.ixdevia.mm.TestDb.exec(url, sql);
		com.ixdevia.mm.TestDb.saveLink(lnk, "Model", "ModelMart", url, "PRDT_VER", "");
		Reply r = c.call("com.ixdevia.mm.actions.admin.linkInfo.LnkInfoExecutionAction", "LNK_INFO_ID", lnk, "IS_THREAD", "N");
		assertTrue(r.error(), r.ok());
		return lnk;
	}

	static String id(String lnk, String ns) throws Exception {
		return one("SELECT ELEM_INFO_ID FROM MM_ELEM_INFO WHERE LNK_INFO_ID = ? AND NAMESPACE = ? AND DEL_YN = 'N'", lnk, ns);
	}

	/** The alignment's rows, namespace -> MNG_ELEM_INFO_ID; a namespace listed twice fails. */
	static String byNs(Reply r) {
		assertTrue(r.error(), r.ok());
		Map<String, String> m = new java.util.TreeMap<String, String>();
		for (Map<String, String> row : r.table("RESULT"))
			assertNull(row.toString(), m.put(row.get("NAMESPACE"), String.valueOf(row.get("MNG_ELEM_INFO_ID"))));
		return m.toString();
	}

	static String names(List<Map<String, String>> rows) {
		StringBuilder b = new StringBuilder();
		for (Map<String, String> row : rows)
			b.append(b.length() == 0 ? "" : ",").append(row.get("ELEM_PHSC_NM"));
		return b.toString();
	}

	static Map<String, String> reqs(String lnk, String dt) throws Exception {
		Map<String, String> m = new HashMap<String, String>();
		QueryHelper qh = new QueryHelper();
		try {
			ResultSet rs = qh.executeQuery("SELECT ELEM_TP_ID, ELEM_PHSC_NM, REQ_TP_CD, ELEM_INFO_ID FROM MM_ELEM_INFO_REQ WHERE LNK_INFO_ID = ? AND REQ_DT = ?",
				new Object[] { lnk, dt });
			while (rs.next())
				m.put(rs.getString(1) + " " + rs.getString(2), rs.getString(3) + "/" + rs.getString(4));
			return m;
		} finally {
			qh.close();
		}
	}

	static String one(String sql, Object... a) throws Exception {
		QueryHelper qh = new QueryHelper();
		try {
			ResultSet rs = qh.executeQuery(sql, a);
			return rs.next() ? rs.getString(1) : null;
		} finally {
			qh.close();
		}
	}

	@Test
	public void objectsAreExcludedFromChecksAndTakenBack() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		ModelStructure m = new ModelStructure("oracle", "NamingRuleOracle");
		String a = m.add(false, null, null, "Entity", "EX_A", "a", null), b = m.add(false, null, null, "Entity", "EX_B", "b", null);
		assertTrue(c.call(E + "NotChkObjRegistDeleteAction", "ELEM_INFO_ID[]", a, "ELEM_INFO_ID[]", b, "DEL_YN", "N").ok());
		assertEquals(2, count(a, b));
		// registering again keeps one row each
		assertTrue(c.call(E + "NotChkObjRegistDeleteAction", "ELEM_INFO_ID", a, "DEL_YN", "N").ok());
		assertEquals(2, count(a, b));
		assertTrue(c.call(E + "NotChkObjRegistDeleteAction", "ELEM_INFO_ID[]", a, "ELEM_INFO_ID[]", b, "DEL_YN", "Y").ok());
		assertEquals(0, count(a, b));
	}

	static int count(String a, String b) throws Exception {
		QueryHelper qh = new QueryHelper();
		try {
			ResultSet rs = qh.executeQuery("SELECT COUNT(*) N FROM MM_NOT_CHK_ELEM WHERE ELEM_INFO_ID IN (?, ?)", new Object[] { a, b });
			rs.next();
			return rs.getInt(1);
		} finally {
			qh.close();
		}
	}
}
