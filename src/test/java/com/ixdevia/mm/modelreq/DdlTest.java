/*
 * Checks the DDL generated for requested table changes on db2, udb, sybaseiq, sybase and oracle,
 * including DDLSaveAction's files for db2. One client, logged in once for the class, is shared by
 * every test and helper. newTable, changed and altered build requests through ModelStructure, then
 * call the action with the structure's id, the element id and the request date. ddl turns the
 * reply's RESULT rows into single-spaced text, so each assertion compares whitespace-normalized
 * DDL.
 */
package com.ixdevia.mm.modelreq;

import static org.junit.Assert.*;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** DDL of a table change request per DBMS (DDLGenerateGet, DDLSave, DDLGenerateCollectGet). */
public class DdlTest {
	/**
	 * Package prefix for the action class names passed to Client.call.
	 */
	static final String S = "com.ixdevia.mm.actions.structure.";
	/**
	 * Set by login before any test runs; also used by the static helpers.
	 */
	static Client c;

	@BeforeClass
	public static void login() throws Exception {
		c = new Client().login("admin", "admin1234");
	}

	/**
	 * Turns a failed reply into an AssertionError that carries the reply's error, and returns the
	 * reply for chaining.
	 */
	static Reply ok(Reply r) {
		if (!r.ok()) throw new AssertionError(r.error());
		return r;
	}

	/** TTL -> DDL of the reply's rows (same titles joined). */
	static String ddl(Reply r, String ttl) {
		// Rows whose TTL differs from ttl are skipped, so an unmatched title gives an empty
		// string.
		StringBuilder b = new StringBuilder();
		for (Map<String, String> row : r.table("RESULT"))
			if (ttl.equals(row.get("TTL"))) b.append(row.get("DDL")).append('\n');
		// Every whitespace run, including the joining newline, becomes one space; "A;\nB;\n"
		// becomes "A; B; ", which is why the expected strings end with a space.
		return b.toString().replaceAll("\\s+", " ");
	}

	/** A new table TB_0012<name> requested with two columns, a primary key and an index; returns its id. */
	static String newTable(Client c, ModelStructure q, String name) throws Exception {
		// The expected DDL shows how col's arguments are read: type, size, nullability ("0" gives
		// NOT NULL), position, then name/value pairs such as COLUMN_DEF. The logical name comes
		// out as "<name> name".
		String t = q.add(true, null, "WFGB_I", "Entity", "TB_0012" + name, "Orders", null);
		String id = q.col(true, null, "WFGB_I", t, "ORD_ID", "DECIMAL", "10", "0", 1);
		q.col(true, null, "WFGB_I", t, "ORD_NM", "VARCHAR", "50", "1", 2, "COLUMN_DEF", "'X'");
		String pk = q.add(true, null, "WFGB_I", "ModelPK", "PK_" + name, null, t, "PK_NAME", "PK_" + name);
		q.add(true, null, "WFGB_I", "ModelPKColumn", "ORD_ID", null, pk, "KEY_SEQ", "1");
		// The index rows differ in the third field, N for IX_<name>_01 and Y for IX_<name>_02,
		// matching the plain and UNIQUE indexes expected. The COLUMN_INFO rows tie keys IX1 and
		// IX2 to the ORD_ID column id, in ASC and DESC order.
		ok(c.call("com.ixdevia.mm.actions.elemInfo.TableIndexReqRegistAction", "DAT_STRC_ID", q.strc, "REQ_ELEM_INFO_ID", t, "REQ_DT", q.reqDt,
			"TABLE_NAME", "TB_0012" + name,
			"INDEX_INFO", "IX1\tIX_" + name + "_01\tN\tN\t0\t0\t0\t0\t\tWFGB_I\t0\t0\t\t\t\t",
			"INDEX_INFO", "IX2\tIX_" + name + "_02\tY\tN\t0\t0\t0\t0\t\tWFGB_I\t0\t0\t\t\t\t",
			"COLUMN_INFO", "IX1\t" + id + "\t1\tASC\t10", "COLUMN_INFO", "IX2\t" + id + "\t1\tDESC\t10"));
		return t;
	}

	@Test
	public void db2CreateTableIndexesAndSave() throws Exception {
		ModelStructure q = new ModelStructure("db2", "NamingRuleDB2");
		String t = newTable(c, q, "ORDER");
		Reply r = ok(c.call(S + "DDLGenerateGetAction", "DAT_STRC_ID", q.strc, "ELEM_INFO_ID", t, "REQ_DT", q.reqDt));
		assertEquals("CREATE TABLE APP.TB_0012ORDER ( ORD_ID DECIMAL(10) NOT NULL , ORD_NM VARCHAR(50) DEFAULT 'X' ); "
			+ "COMMENT ON TABLE APP.TB_0012ORDER IS 'Orders'; COMMENT ON APP.TB_0012ORDER ( ORD_ID IS 'ORD_ID name', ORD_NM IS 'ORD_NM name' ); ",
			ddl(r, "Table"));
		assertEquals("CREATE INDEX APP.IX_ORDER_01 ON APP.TB_0012ORDER ( ORD_ID ASC ); CREATE UNIQUE INDEX APP.IX_ORDER_02 ON APP.TB_0012ORDER ( ORD_ID DESC ); ",
			ddl(r, "Index"));
		assertTrue(ddl(r, "DML"), ddl(r, "DML").contains("INSERT INTO TABLE_INFO (OWNER, TABLE_NAME, TABLE_DESC) VALUES ('APP', 'TB_0012ORDER', 'Orders')"));
		// the same saved as files under DDL_SAVE_DIR/<today>: one per named row
		int files = Integer.parseInt(ok(c.call(S + "DDLSaveAction", "DAT_STRC_ID", q.strc, "ELEM_INFO_ID", t, "REQ_DT", q.reqDt)).value("RESULT"));
		assertTrue(files >= 4);
		// The directory name is today's date as yyyyMMdd, taken when the test runs.
		File dir = new File("target/ddl/" + new SimpleDateFormat("yyyyMMdd").format(new Date()));
		assertTrue(new File(dir, "IX_ORDER_02.sql").exists());
		// an unknown structure is refused
		assertFalse(c.call(S + "DDLGenerateGetAction", "DAT_STRC_ID", ModelStructure.id(), "ELEM_INFO_ID", t, "REQ_DT", q.reqDt).ok());
	}

	/** A registered table T<name> (A VARCHAR(20) default 'a' at 1, B DECIMAL(5) NOT NULL at 2) and its WFGB_U request; returns {table, A, B}. */
	static String[] changed(ModelStructure q, String name) throws Exception {
		// The first three elements are added as registered (false, no request type). The Entity
		// added after them is the WFGB_U request on that same table id t.
		String t = q.add(false, null, null, "Entity", "T" + name, "Tab", null);
		String a = q.col(false, null, null, t, "A", "VARCHAR", "20", "1", 1, "COLUMN_DEF", "'a'");
		String b = q.col(false, null, null, t, "B", "DECIMAL", "5", "0", 2);
		q.add(true, t, "WFGB_U", "Entity", "T" + name, "Tab", null);
		return new String[] { t, a, b };
	}

	@Test
	public void udbAltersInPlaceOrRebuilds() throws Exception {
		ModelStructure q = new ModelStructure("udb", "NamingRuleUDB");
		String[] t = changed(q, "U1");
		// the first column widened, its default kept: altered in place
		q.col(true, t[1], "WFGB_U", t[0], "A", "VARCHAR", "40", "1", 1, "COLUMN_DEF", "'a'");
		q.col(true, t[2], "WFGB_S", t[0], "B", "DECIMAL", "5", "0", 2);
		String d = ddl(ok(c.call(S + "DDLGenerateGetAction", "DAT_STRC_ID", q.strc, "ELEM_INFO_ID", t[0], "REQ_DT", q.reqDt)), "Table");
		assertTrue(d, d.startsWith("ALTER TABLE APP.TU1 ALTER COLUMN A SET DATA TYPE VARCHAR(40);"));
		assertTrue(d, d.contains("COMMENT ON COLUMN TU1.A IS 'A name';"));
		// a shrunk column: dropped and created again
		ModelStructure q2 = new ModelStructure("udb", "NamingRuleUDB");
		t = changed(q2, "U2");
		q2.col(true, t[1], "WFGB_S", t[0], "A", "VARCHAR", "20", "1", 1, "COLUMN_DEF", "'a'");
		// B shrinks from DECIMAL(5) to DECIMAL(3); the expected DDL rebuilds the whole table
		// instead of altering it.
		q2.col(true, t[2], "WFGB_U", t[0], "B", "DECIMAL", "3", "0", 2);
		d = ddl(ok(c.call(S + "DDLGenerateGetAction", "DAT_STRC_ID", q2.strc, "ELEM_INFO_ID", t[0], "REQ_DT", q2.reqDt)), "Table");
		assertTrue(d, d.startsWith("DROP TABLE APP.TU2; CREATE TABLE APP.TU2 ( A VARCHAR(20) DEFAULT 'a', B DECIMAL(3) NOT NULL );"));
	}

	@Test
	public void sybaseIqAddsColumnsAndComments() throws Exception {
		ModelStructure q = new ModelStructure("sybaseiq", "NamingRuleSybase");
		String[] t = changed(q, "S1");
		q.col(true, t[1], "WFGB_S", t[0], "A", "VARCHAR", "20", "1", 1, "COLUMN_DEF", "'a'");
		q.col(true, t[2], "WFGB_S", t[0], "B", "DECIMAL", "5", "0", 2);
		// C has no size, and the expected DDL adds it as plain INT.
		q.col(true, null, "WFGB_I", t[0], "C", "INT", null, "1", 3);
		String d = ddl(ok(c.call(S + "DDLGenerateGetAction", "DAT_STRC_ID", q.strc, "ELEM_INFO_ID", t[0], "REQ_DT", q.reqDt)), "Table");
		assertTrue(d, d.startsWith("ALTER TABLE APP.TS1 ADD C INT"));
		assertTrue(d, d.endsWith("COMMENT ON COLUMN APP.TS1.C IS 'C name'; "));
		// a new table: created with its comments
		String n = q.add(true, null, "WFGB_I", "Entity", "TS2", "Tab", null);
		q.col(true, null, "WFGB_I", n, "X", "CHAR", "1", "0", 1);
		d = ddl(ok(c.call(S + "DDLGenerateGetAction", "DAT_STRC_ID", q.strc, "ELEM_INFO_ID", n, "REQ_DT", q.reqDt)), "Table");
		assertEquals("CREATE TABLE APP.TS2 ( X CHAR(1) NOT NULL ); COMMENT ON COLUMN APP.TS2.X IS 'X name'; ", d);
	}

	/** A changed column without a default, current or requested, is altered in place, not dropped and created again. */
	@Test
	public void columnsWithoutDefaultAlterInPlace() throws Exception {
		ModelStructure q = new ModelStructure("sybaseiq", "NamingRuleSybase");
		String[] t = changed(q, "S3");
		q.col(true, t[1], "WFGB_S", t[0], "A", "VARCHAR", "20", "1", 1, "COLUMN_DEF", "'a'");
		// B's only change is nullability, 0 to 1, which on sybaseiq becomes MODIFY B NULL.
		q.col(true, t[2], "WFGB_U", t[0], "B", "DECIMAL", "5", "1", 2);
		String d = ddl(ok(c.call(S + "DDLGenerateGetAction", "DAT_STRC_ID", q.strc, "ELEM_INFO_ID", t[0], "REQ_DT", q.reqDt)), "Table");
		assertTrue(d, d.startsWith("ALTER TABLE APP.TS3 MODIFY B NULL;"));
		ModelStructure q2 = new ModelStructure("udb", "NamingRuleUDB");
		t = changed(q2, "U3");
		q2.col(true, t[1], "WFGB_S", t[0], "A", "VARCHAR", "20", "1", 1, "COLUMN_DEF", "'a'");
		// B grows from DECIMAL(5) to DECIMAL(7) with no default. Unlike TU2's shrink, this is
		// altered in place.
		q2.col(true, t[2], "WFGB_U", t[0], "B", "DECIMAL", "7", "0", 2);
		d = ddl(ok(c.call(S + "DDLGenerateGetAction", "DAT_STRC_ID", q2.strc, "ELEM_INFO_ID", t[0], "REQ_DT", q2.reqDt)), "Table");
		assertTrue(d, d.startsWith("ALTER TABLE APP.TU3 ALTER COLUMN B SET DATA TYPE DECIMAL(7);"));
	}

	/** An apostrophe in a column's logical name is doubled in its comment (Oracle and DB2 create, UDB alter). */
	@Test
	public void commentsDoubleApostrophes() throws Exception {
		// Each row gives the DBMS, its naming rule and the expected comment fragment. DB2's
		// fragment ends with ")" because its column comments are grouped inside one COMMENT ON
		// table ( ... ) statement.
		for (String[] db : new String[][] { { "oracle", "NamingRuleOracle", "COMMENT ON COLUMN APP.TQ1.A IS 'Owner''s name';" },
				{ "db2", "NamingRuleDB2", "A IS 'Owner''s name' );" } }) {
			ModelStructure q = new ModelStructure(db[0], db[1]);
			String t = q.add(true, null, "WFGB_I", "Entity", "TQ1", "Tab", null);
			q.add(true, null, "WFGB_I", "Attribute", "A", "Owner's name", t, "TYPE_NAME", "CHAR", "COLUMN_SIZE", "1", "NULLABLE", "1", "ORDINAL_POSITION", "1");
			String d = ddl(ok(c.call(S + "DDLGenerateGetAction", "DAT_STRC_ID", q.strc, "ELEM_INFO_ID", t, "REQ_DT", q.reqDt)), "Table");
			assertTrue(d, d.contains(db[2]));
		}
		ModelStructure q = new ModelStructure("udb", "NamingRuleUDB");
		String[] t = changed(q, "U4");
		// q.add is used instead of q.col so that A's logical name can be set; col always gives
		// "<name> name".
		q.add(true, t[1], "WFGB_U", "Attribute", "A", "Owner's name", t[0], "TYPE_NAME", "VARCHAR", "COLUMN_SIZE", "40", "NULLABLE", "1", "ORDINAL_POSITION", "1", "COLUMN_DEF", "'a'");
		q.col(true, t[2], "WFGB_S", t[0], "B", "DECIMAL", "5", "0", 2);
		String d = ddl(ok(c.call(S + "DDLGenerateGetAction", "DAT_STRC_ID", q.strc, "ELEM_INFO_ID", t[0], "REQ_DT", q.reqDt)), "Table");
		assertTrue(d, d.contains("COMMENT ON COLUMN TU4.A IS 'Owner''s name';"));
	}

	/** A changed table's DDL reads the request: Oracle widens A and adds C with their requested sizes, Sybase with their requested nullability. */
	@Test
	public void changedTablesAlterAsRequested() throws Exception {
		// Oracle case: A widens from 20 to 40 and stays nullable, and C is added as nullable.
		Reply r = altered(new ModelStructure("oracle", "NamingRuleOracle"), "B_DEPT", "40", "1");
		String d = ddl(r, "Table");
		assertTrue(d, d.startsWith("ALTER TABLE APP.TB_DEPT MODIFY A VARCHAR(40) DEFAULT 'a'; ALTER TABLE APP.TB_DEPT ADD C VARCHAR(30) NULL;"));
		// The first RESULT row's file name ends in _ALT for an altered table, where newTable's
		// created table gets _CRT.
		assertEquals("TB_DEPT_ALT.sql", r.table("RESULT").get(0).get("FILE_NAME"));
		// Sybase case: A keeps size 20 but becomes NOT NULL, so only its nullability is modified.
		d = ddl(altered(new ModelStructure("sybase", "NamingRuleSybase"), "B_EMP", "20", "0"), "Table");
		assertTrue(d, d.startsWith("ALTER TABLE APP.TB_EMP MODIFY A NOT NULL; ALTER TABLE APP.TB_EMP ADD C VARCHAR(30) NOT NULL;"));
	}

	/** The DDL of a request on changed(q, name) that sets A to VARCHAR(size) and adds C VARCHAR(30), both of the nullability given. */
	static Reply altered(ModelStructure q, String name, String size, String nullable) throws Exception {
		// A is requested under WFGB_U, B is repeated unchanged under WFGB_S, and C is inserted at
		// position 3.
		String[] t = changed(q, name);
		q.col(true, t[1], "WFGB_U", t[0], "A", "VARCHAR", size, nullable, 1, "COLUMN_DEF", "'a'");
		q.col(true, t[2], "WFGB_S", t[0], "B", "DECIMAL", "5", "0", 2);
		q.col(true, null, "WFGB_I", t[0], "C", "VARCHAR", "30", nullable, 3);
		return ok(c.call(S + "DDLGenerateGetAction", "DAT_STRC_ID", q.strc, "ELEM_INFO_ID", t[0], "REQ_DT", q.reqDt));
	}

	@Test
	public void oracleForeignKeysAndDrop() throws Exception {
		ModelStructure q = new ModelStructure("oracle", "NamingRuleOracle");
		String t = newTable(c, q, "ORA");
		// The foreign key maps ORD_NM to DEPT.DEPT_NM, giving the ADD CONSTRAINT expected below.
		String fk = q.add(true, null, "WFGB_I", "ModelFK", "FK_ORA", null, t, "FK_NAME", "FK_ORA", "FKENTITY_NAME", "TB_0012ORA", "PKENTITY_NAME", "DEPT");
		q.add(true, null, "WFGB_I", "ModelFKColumn", "ORD_NM", null, fk, "FKATTRIBUTE_NAME", "ORD_NM", "PKATTRIBUTE_NAME", "DEPT_NM", "KEY_SEQ", "1");
		Reply r = ok(c.call(S + "DDLGenerateGetAction", "DAT_STRC_ID", q.strc, "ELEM_INFO_ID", t, "REQ_DT", q.reqDt));
		// the table with its comments, filed under the naming rule's names
		assertEquals("CREATE TABLE APP.TB_0012ORA ( ORD_ID DECIMAL(10) NOT NULL , ORD_NM VARCHAR(50) NULL DEFAULT 'X' ); "
			+ "COMMENT ON TABLE APP.TB_0012ORA IS 'Orders'; COMMENT ON COLUMN APP.TB_0012ORA.ORD_ID IS 'ORD_ID name'; COMMENT ON COLUMN APP.TB_0012ORA.ORD_NM IS 'ORD_NM name'; ", ddl(r, "Table"));
		String files = "";
		// Lists the rows in reply order as TTL=FILE_NAME pairs, so the assertion checks both the
		// order and the names.
		for (Map<String, String> row : r.table("RESULT")) files += row.get("TTL") + "=" + row.get("FILE_NAME") + ";";
		assertTrue(files, files.startsWith("Table=TB_0012ORA_CRT.sql;Foreign Key=FK_TB_0012ORA_CRT.sql;"));
		assertEquals("ALTER TABLE APP.TB_0012ORA ADD CONSTRAINT FK_ORA FOREIGN KEY ( ORD_NM) REFERENCES APP.DEPT ( DEPT_NM); ", ddl(r, "Foreign Key"));
		assertTrue(ddl(r, "Index"), ddl(r, "Index").startsWith("CREATE INDEX APP.IX_ORA_01 ON APP.TB_0012ORA ( ORD_ID ASC );"));
		// a registered table without a request: its DROP
		String reg = q.add(false, null, null, "Entity", "OLD_T", "Old", null);
		r = ok(c.call(S + "DDLGenerateGetAction", "DAT_STRC_ID", q.strc, "ELEM_INFO_ID", reg, "REQ_DT", q.reqDt));
		assertEquals("DROP TABLE APP.OLD_T; ", ddl(r, "Table"));
	}
}
