package com.ixdevia.mm.initdata;

import static com.ixdevia.mm.initdata.LoadFixtures.*;
import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.common.util.SysHandler;

public class RelationLoadTest {

	/** An element of structure s under parent par (null: a table); its id. */
	static String elem(String s, String par, String tp, String nm) throws Exception {
		String e = id("E");
		sql("INSERT INTO MM_ELEM_INFO (ELEM_INFO_ID, ELEM_TP_ID, ELEM_PHSC_NM, DAT_STRC_NM, TOP_DAT_STRC_NM, DEL_YN) VALUES (?, ?, ?, ?, ?, 'N')", e, tp, nm, s, s);
		if (par != null) sql("INSERT INTO MM_ELEM_REL (PAR_ELEM_INFO_ID, ELEM_INFO_ID, REL_TP_CD) VALUES (?, ?, 'RLTP_P')", par, e);
		return e;
	}

	/** Terms are related to a column and a table named by structure, table and column; an unknown column and a repeated row are logged; the wipe removes what was loaded. */
	@Test
	public void termElementRelationsLoadAndWipe() throws Exception {
		Client c = admin();
		String n = id("D"), f = n + "F", s = id("S"), dic = dics(n)[1], t1 = id("T"), t2 = id("T");
		String tb = elem(s, null, "Table", "CUSTOMER"), col = elem(s, tb, "Column", "CUST_NO");
		sql("INSERT INTO MM_UFW (UFW_ID, UFW_DIC_ID, UFW_NM, PHSC_NM, DEL_YN) VALUES (?, ?, '고객번호', 'CUST_NO', 'N'), (?, ?, '고객', 'CUST', 'N')", t1, dic, t2, dic);
		load(c, "INITLgclRelLoadAction", new String[][] { { f, "cust", "Table", "CUSTOMER", null, s }, { f, "CUST_NO", "Column", "CUSTOMER", "CUST_NO", s },
			{ f, "CUST_NO", "Column", "CUSTOMER", "NONE", s }, { f, "CUST_NO", "Column", "CUSTOMER", "CUST_NO", s } });
		assertEquals(t1 + ">" + col + "," + t2 + ">" + tb, one("SELECT LISTAGG(SRC_OBJ_ID || '>' || TRG_OBJ_ID, ',') WITHIN GROUP (ORDER BY SRC_OBJ_ID = ?) "
			+ "FROM MM_LGCL_REL WHERE SRC_OBJ_ID IN (?, ?) AND LGCL_REL_TP_CD = 'RELT_MEAN_UFW_STRC'", t2, t1, t2));
		assertEquals(2, count("MM_LGCL_REL_REQ WHERE SRC_OBJ_ID IN (?, ?) AND APPR_STAT_TP_CD = 'WFST_P'", t1, t2));
		List<Map<String, String>> log = ok(c.call(A + "PSAdminGetLogAction", "TABLE_NM", "MM_INIT_LGCL_REL", "ERROR_YN", "Y")).table("RETURN");
		assertEquals("ELEMENT IS NOT FOUND", log.get(0).get("ERROR_DESC"));
		assertEquals("LGCL_REL IS DUPLICATED", log.get(1).get("ERROR_DESC"));

		ok(c.call(A + "INITLgclRelDelAllAction"));
		assertEquals(0, count("MM_LGCL_REL WHERE SRC_OBJ_ID IN (?, ?)", t1, t2) + count("MM_LGCL_REL_REQ WHERE SRC_OBJ_ID IN (?, ?)", t1, t2));
	}

	/** A table row after a column row relates its term to the table, not to the column the row above named. */
	@Test
	public void tableRowAfterColumnRow() throws Exception {
		Client c = admin();
		String n = id("D"), f = n + "F", s = id("S"), dic = dics(n)[1], t1 = id("T"), t2 = id("T");
		String tb = elem(s, null, "Table", "ORDERS");
		elem(s, tb, "Column", "ORD_NO");
		sql("INSERT INTO MM_UFW (UFW_ID, UFW_DIC_ID, UFW_NM, PHSC_NM, DEL_YN) VALUES (?, ?, '주문번호', 'ORD_NO', 'N'), (?, ?, '주문', 'ORD', 'N')", t1, dic, t2, dic);
		load(c, "INITLgclRelLoadAction", new String[][] { { f, "ORD_NO", "Column", "ORDERS", "ORD_NO", s }, { f, "ORD", "Table", "ORDERS", null, s } });
		assertEquals(tb, one("SELECT TRG_OBJ_ID FROM MM_LGCL_REL WHERE SRC_OBJ_ID = ?", t2));
	}

	/** The relation sheet is staged with its repeated lines flagged; the SC sheet (system and database per side) is staged and applied by the relation ETL:
	 *  a group with its column-to-column relation, a line with an unknown column refused; the SC log shows the sheet's names; the DF wipe removes what was applied. */
	@Test
	public void dataFlowRelationsStageApplyAndWipe() throws Exception {
		Client c = admin();
		String s = id("S"), g = id("G"), g2 = id("G");
		String tb = elem(s, null, "Table", "SRC_T"), c1 = elem(s, tb, "Column", "C1"), t2 = elem(s, null, "Table", "TRG_T"), c3 = elem(s, t2, "Column", "C3");
		String[] line = { g, "RGTP_E", null, "1", s, "TRG_T", "C3", null, s, "SRC_T", "C1" };
		load(c, "INITRelLoadAction", new String[][] { line, line, { g, "RGTP_E", null, "2", s, "TRG_T", "C3", null, s, "SRC_T", "C9" } });
		List<Map<String, String>> log = ok(c.call(A + "PSAdminGetLogAction", "TABLE_NM", "MM_INIT_REL", "ERROR_YN", "Y")).table("RETURN");
		assertEquals(2, log.size());
		assertEquals("C1", log.get(1).get("SRC_COL_FILED_NM"));
		assertEquals("C9", ok(c.call(A + "PSAdminLogInfo", "TABLE_NM", "MM_INIT_REL", "SEQ", "3")).table("RETURN").get(0).get("SRC_COL_FILED_NM"));

		load(c, "INITSCBankLoadAction", new String[][] { { g2, s, "DB1", "TRG_T", "C3", s, "DB1", "SRC_T", "C1", "c1 to c3" }, { g2, s, "DB1", "TRG_T", "C9", s, "DB1", "SRC_T", "C1" } });
		String grp = one("SELECT REL_GRP_ID FROM MM_LGCL_REL_GRP WHERE REL_GRP_NM = ?", g2);
		assertEquals(c1 + ">" + c3 + ":c1 to c3", one("SELECT LISTAGG(SRC_OBJ_ID || '>' || TRG_OBJ_ID || ':' || LGCL_REL_DTL) FROM MM_LGCL_REL WHERE REL_GRP_ID = ?", grp));
		assertEquals("TRG_OBJ", one("SELECT ERROR_CD FROM MM_INIT_REL WHERE REL_GRP_NM = ? AND TRG_COL_FILED_NM = 'C9'", g2));
		sql("UPDATE MM_SYS SET FIELD_VALUE = ? WHERE FIELD_NAME = 'DATAFLOW_BATCH_ACTION'", A + "INITSCBankLoadAction");
		SysHandler.getInstance().reload();
		try {
			log = ok(c.call(A + "PSAdminGetLogAction", "TABLE_NM", "MM_INIT_REL", "ERROR_YN", "Y")).table("RETURN");
			assertEquals("DB1:TRG_OBJ", log.get(0).get("TRG_DB_NM") + ":" + log.get(0).get("ERROR_DESC"));
		} finally {
			sql("UPDATE MM_SYS SET FIELD_VALUE = ? WHERE FIELD_NAME = 'DATAFLOW_BATCH_ACTION'", A + "INITRelLoadAction");
			SysHandler.getInstance().reload();
		}

		ok(c.call(A + "INITRelDelAllAction"));
		assertEquals(0, count("MM_LGCL_REL WHERE REL_GRP_ID = ?", grp) + count("MM_LGCL_REL_GRP WHERE REL_GRP_ID = ?", grp)
			+ count("MM_LGCL_REL_GRP_MAP WHERE REL_GRP_ID = ?", grp) + count("MM_LGCL_REL_REQ WHERE REL_GRP_ID = ?", grp));
	}
}
