package com.ixdevia.mm.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import jspeed.base.jdbc.QueryHelper;

import com.ixdevia.mm.TestDb;

/**
 * The user batch's main, started in its working copy with the shipped job.properties (APP_DIR set to this test's
 * folder), while the application holds its file database: the shipped db.url and driver, in a folder laid out as the
 * project (the application's working directory, ./data/mm) with the working copy under src/main/resources/batch/userinfo.
 * sqlldr can't be had: the test loads the temp tables as sqlldr would, and the batch records the failed load and runs
 * the merge procedures.
 */
public class UserBatchTest {
	static String url;
	static File root, work;
	static QueryHelper held;
	String k = Long.toString(System.nanoTime() % 100000000L);
	File app;

	@BeforeClass
	public static void open() throws Exception {
		TestDb.one("SELECT 1 FROM DUAL");
		root = Files.createTempDirectory("userbatch").toFile();
		work = new File(root, "src/main/resources/batch/userinfo");
		work.mkdirs();
		Properties p = new Properties();	// the shipped db.url (the tests' system property overrides it)
		InputStream in = UserBatchTest.class.getResourceAsStream("/properties/jspeed.properties");
		p.load(in);
		in.close();
		url = System.getProperty("db.url");
		System.setProperty("db.url", p.getProperty("db.url").replace("file:./", "file:" + root.getPath() + "/"));
		held = new QueryHelper();	// the application's connection, open while the batch runs
	}

	@AfterClass
	public static void close() throws Exception {
		try {
			held.executeUpdate("SHUTDOWN", null);
		} finally {
			System.setProperty("db.url", url);
			Files.walk(root.toPath()).sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		}
	}

	/** The working copy's job.properties naming a new APP_DIR, with the control templates, the three EDW files and, if asked, the marker. */
	void prepare(boolean marker, String... pers) throws Exception {
		app = Files.createTempDirectory(root.toPath(), "app").toFile();
		Properties p = new Properties();
		InputStream in = getClass().getResourceAsStream("/batch/userinfo/job.properties");
		p.load(in);
		in.close();
		p.setProperty("dir", app.getPath());
		p.setProperty("db", "meta/pw" + k + "@mm");	// a login with a password, which the log must not show
		p.store(Files.newOutputStream(new File(work, "job.properties").toPath()), null);
		new File(app, "data").mkdirs();
		Path pgm = Paths.get(getClass().getResource("/batch/userinfo/pgm").toURI());	// the shipped working copy, with ctl/
		for (Path f : (Iterable<Path>) Files.walk(pgm)::iterator) Files.copy(f, new File(app, "pgm/" + pgm.relativize(f)).toPath());
		for (String f : new String[] { "126", "215", "210" }) Files.write(new File(app, "data/EDW_D_DU" + f + "_MWS.DAT").toPath(), "x".getBytes());
		if (marker) new File(app, "data/EDW_D_DU210_MWS.END").createNewFile();
		// what sqlldr would load (REPLACE)
		TestDb.sql("DELETE FROM MM_INF_EDW_ORGZ");
		TestDb.sql("DELETE FROM MM_INF_EDW_PPOS");
		TestDb.sql("DELETE FROM MM_INF_EDW_PERS");
		TestDb.sql("INSERT INTO MM_INF_EDW_ORGZ VALUES (?, 'Sales', NULL), (?, 'Sales East', ?)", k + "1", k + "2", k + "1");
		TestDb.sql("INSERT INTO MM_INF_EDW_PPOS VALUES (?, 'en-US', 'Manager')", "P" + k);
		for (int i = 0; i < pers.length; i++)
			TestDb.sql("INSERT INTO MM_INF_EDW_PERS VALUES (?, ?, NULL, NULL, ?, ?)", "b" + k + "_" + i, pers[i], k + "2", "P" + k);
	}

	void run() throws Exception {
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
			System.getProperty("java.class.path"), "com.ixdevia.mm.batch.userinfo.JobSchedule").directory(work)
			.redirectErrorStream(true).redirectOutput(new File(app, "run.log")).start();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
	}

	String user(int i, String col) throws Exception {
		return TestDb.one("SELECT " + col + " FROM CUSER WHERE LOGIN_ID = ?", "b" + k + "_" + i);
	}

	@Test
	public void markerStartsLoadAndMergeOfOrganisationsPositionsAndPeople() throws Exception {
		prepare(true, "Kim", "Lee");
		run();
		assertFalse(new File(app, "data/EDW_D_DU210_MWS.END").exists());
		String ctl = new String(Files.readAllBytes(new File(app, "pgm/ctl/MM_INF_EDW_PERS.ctl").toPath()), "UTF-8");
		assertTrue(ctl, ctl.contains("INFILE '" + new File(app, "data/EDW_D_DU210_MWS.DAT").getPath() + "'")
			&& ctl.contains("INTO TABLE MM_INF_EDW_PERS") && ctl.contains("LOGIN_ID, USER_NM, EMAIL, PHONE, DEP_ID, POSITION_CD"));
		assertEquals(0, new File(app, "data").list().length); // the files moved to complete/yyyyMM
		assertEquals(3, new File(app, "complete").listFiles()[0].list().length);
		assertEquals("Y", new String(Files.readAllBytes(new File(app, "pgm/SQLLDR_LOAD_ERROR").toPath()))); // no sqlldr here
		assertEquals("Sales East", TestDb.one("SELECT DEP_TITLE FROM CDEP WHERE DEP_ID = ? AND UPPER_DEP_ID = ?", k + "2", k + "1"));
		assertEquals("Manager", TestDb.one("SELECT POSITION_CODE_NM FROM CPOSITION WHERE POSITION_CD = ?", "P" + k));
		assertEquals("Kim", user(0, "USER_NM"));
		assertEquals("Lee", user(1, "USER_NM"));
		assertEquals(k + "2", user(1, "DEP_ID"));
		assertEquals("Y", user(1, "ACTIVE_YN"));
		assertFalse(new String(Files.readAllBytes(new File(app, "run.log").toPath()), "UTF-8").contains("pw" + k));
	}

	@Test
	public void withoutMarkerNothingRunsAndKnownPeopleAreUpdated() throws Exception {
		prepare(false, "Park");
		run();
		assertNull(user(0, "USER_NM"));
		assertEquals(3, new File(app, "data").list().length);

		// again with the marker, one control template missing: the control error is recorded, the merge still runs
		prepare(true, "Park", "Choi");
		String id = "5" + k;
		TestDb.sql("INSERT INTO CUSER (USER_ID, LOGIN_ID, USER_NM) VALUES (?, ?, 'Old')", id, "b" + k + "_0");
		new File(app, "pgm/MM_INF_EDW_ORGZ").delete();
		run();
		assertTrue(new File(app, "pgm/SQLLDR_CTRL_ERROR").exists());
		assertFalse(new File(app, "pgm/ctl/MM_INF_EDW_ORGZ.ctl").exists());
		assertEquals("Sales East", TestDb.one("SELECT DEP_TITLE FROM CDEP WHERE DEP_ID = ?", k + "2"));
		assertEquals(id, user(0, "USER_ID"));
		assertEquals("Park", user(0, "USER_NM"));
		assertEquals("Choi", user(1, "USER_NM"));
		assertEquals("1", TestDb.one("SELECT COUNT(*) FROM CUSER WHERE LOGIN_ID = ?", "b" + k + "_0"));
	}
}
