/*
 * Tests two groups of element-info actions, each test logging in as admin.
 * TableIndexInfoViewGetAction reads a registered table's stored indexes, their columns and their
 * partitions. The *LoadDll actions return, in FIELD-INFO.INS_ATTR, a form name chosen from the
 * structure's DBMS type. Each test first maps a registered Model element into its structure. The
 * form helper calls one action for a structure, fails on an error reply and returns that form
 * name.
 */
package com.ixdevia.mm.modelreq;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** The registered index design of a table (TableIndexInfoViewGet) and the DBA forms chosen by the structure's DBMS (*LoadDll). */
public class DesignFormTest {
	/**
	 * Package prefix of the element-info actions.
	 */
	static final String E = "com.ixdevia.mm.actions.elemInfo.";

	@Test
	public void registeredIndexDesignIsShown() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		ModelStructure q = new ModelStructure("db2", "NamingRuleOracle");
		// A registered (req false) Model element in namespace MDL, mapped into the DB2 structure.
		ModelStructure.sql("INSERT INTO MM_DAT_STRC_ELEM_MAP (DAT_STRC_ID, ELEM_INFO_ID, LNK_INFO_ID) VALUES (?, ?, ?)", q.strc,
			q.el(false, null, null, "Model", "MDL", "model", "MDL", null), q.lnk);
		// t is the registered Entity TB_VIEW; a and b are its attributes ID and NM, at positions 1
		// and 2.
		String t = q.add(false, null, null, "Entity", "TB_VIEW", "view table", null), a = q.col(false, null, null, t, "ID", "NUMBER", "10", "0", 1),
			b = q.col(false, null, null, t, "NM", "VARCHAR2", "20", "1", 2);
		// I1 (PK_VIEW) is unique and partitioned; I2 (IX_VIEW_01) is neither.
		ModelStructure.sql("INSERT INTO MM_TABLE_INDEX (ELEM_INFO_ID, INDEX_ID, INDEX_NM, UNIQ_YN, PART_YN) VALUES (?, 'I1', 'PK_VIEW', 'Y', 'Y'), (?, 'I2', 'IX_VIEW_01', 'N', 'N')", t, t);
		// I1 holds a; I2 holds b DESC, then a ASC: three column rows in all.
		ModelStructure.sql("INSERT INTO MM_TABLE_INDEX_COLUMN (ELEM_INFO_ID, INDEX_ID, COL_ELEM_INFO_ID, INDEX_ODR, INDEX_SORT) VALUES (?, 'I1', ?, 1, 'ASC'), (?, 'I2', ?, 1, 'DESC'), (?, 'I2', ?, 2, 'ASC')",
			t, a, t, b, t, a);
		ModelStructure.sql("INSERT INTO MM_TABLE_INDEX_PART (ELEM_INFO_ID, INDEX_ID, PART_SEQ, PART_NM, PART_VAL) VALUES (?, 'I1', 1, 'P2020', '2021')", t);
		Reply r = c.call(E + "TableIndexInfoViewGetAction", "DAT_STRC_ID", q.strc, "ELEM_INFO_ID", t);
		assertTrue(r.error(), r.ok());
		List<Map<String, String>> ix = r.table("INDEX_INFO"), col = r.table("INDEX_COLUMN_INFO");
		// Indexes come back ordered by name, so IX_VIEW_01 precedes PK_VIEW.
		assertEquals("IX_VIEW_01 N,PK_VIEW Y", ix.get(0).get("INDEX_NM") + " " + ix.get(0).get("UNIQ_YN") + "," + ix.get(1).get("INDEX_NM") + " " + ix.get(1).get("UNIQ_YN"));
		assertEquals(3, col.size());
		// Column rows follow that index order, so I2's first column, NM DESC, leads.
		assertEquals("NM DESC", col.get(0).get("ELEM_PHSC_NM") + " " + col.get(0).get("INDEX_SORT"));
		assertEquals("P2020", r.table("INDEX_PART_INFO").get(0).get("PART_NM"));	// DB2 index partitions
		// a table without a design: one default row
		r = c.call(E + "TableIndexInfoViewGetAction", "DAT_STRC_ID", q.strc, "ELEM_INFO_ID", ModelStructure.id());
		// An unknown table id still yields one default row, with BUFFERPOOL IXBF_BP1.
		assertEquals("IXBF_BP1", r.table("INDEX_INFO").get(0).get("BUFFERPOOL"));
	}

	@Test
	public void formsFollowTheDbms() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		// Both structures use the same naming class and differ only in DBMS type.
		ModelStructure o = new ModelStructure("oracle", "NamingRuleOracle"), d = new ModelStructure("db2", "NamingRuleOracle");
		for (ModelStructure q : new ModelStructure[] { o, d })
			ModelStructure.sql("INSERT INTO MM_DAT_STRC_ELEM_MAP (DAT_STRC_ID, ELEM_INFO_ID, LNK_INFO_ID) VALUES (?, ?, ?)", q.strc,
				q.el(false, null, null, "Model", "MDL", "model", "MDL", null), q.lnk);
		assertEquals("MM.Dll.TableIndexRead", form(c, "TableindexReadLoadDll", o));
		Reply r = c.call(E + "TableindexReqLoadDll", "DAT_STRC_ID", o.strc, "TABLE_NAME", "TB_A", "REQ_DT", o.reqDt, "DBMS_TP_CD", "oracle");
		assertEquals("MM.Dll.TableIndexReq", r.table("FIELD-INFO").get(0).get("INS_ATTR"));
		// The request form echoes the TABLE_NAME and DBMS_TP_CD it was given into MAIN_RESULT.
		assertEquals("TB_A oracle", r.table("MAIN_RESULT").get(0).get("TABLE_NAME") + " " + r.table("MAIN_RESULT").get(0).get("DBMS_TP_CD"));
		assertEquals("MM.Dll.TableIndexReadDb2", form(c, "TableindexReadLoadDll", d));
		assertEquals("MM.Dll.TablespaceReadDb2", form(c, "TablespaceReadLoadDll", d));
		assertEquals("MM.Dll.TablespaceReqDb2", form(c, "TablespaceReqLoadDll", d));
		// no tablespace form for oracle, none for an unknown structure
		assertNull(form(c, "TablespaceReqLoadDll", o));
		// For an unknown structure, FIELD-INFO still has a row, but its INS_ATTR is null.
		assertNull(c.call(E + "TableindexReadLoadDll", "DAT_STRC_ID", ModelStructure.id()).table("FIELD-INFO").get(0).get("INS_ATTR"));
	}

	/**
	 * Passes the reply's error text as the failure message, so a refused call shows why.
	 */
	static String form(Client c, String action, ModelStructure q) throws Exception {
		Reply r = c.call(E + action, "DAT_STRC_ID", q.strc);
		assertTrue(r.error(), r.ok());
		return r.table("FIELD-INFO").get(0).get("INS_ATTR");
	}
}
