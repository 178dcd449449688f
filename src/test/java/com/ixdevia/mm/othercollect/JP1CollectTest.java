/*
 * Checks JP1 collection. The input is a temporary folder of definition, config and batch files,
 * plus a program catalogue in the jp1.url database; the result is browsed through the jp1 web
 * actions. Each test calls files, writes a definition, fills the catalogue and then calls link,
 * which sets c and the link id that collect, ids, rels and jobs all read, so these helpers only
 * work after link. The field n suffixes names per instance, and dir is the link's folder. Later
 * runs rewrite the definition and collect again to check deletion, history and a failed parse.
 */
package com.ixdevia.mm.othercollect;

import static com.ixdevia.mm.othercollect.ToolRepository.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

import jspeed.base.property.PropertyService;

/** JP1 definition files, the program catalogue (jp1.url) and the batch files collected into jobs and relations, then browsed. */
public class JP1CollectTest {
	/**
	 * Prefix of the jp1 action class names.
	 */
	static final String JP = ToolRepository.A + "jp1.";
	final String n = "" + System.nanoTime();
	/**
	 * Root folder of the link, set by files. Its path is also written into each definition's wkp=
	 * line.
	 */
	File dir;
	String link;
	Client c;

	/** A source folder: config/JOBNET.config and sys.config, a work folder with the batch file load<n>.bat in its sub-folder bin (sc=bin\load<n>.bat). */
	void files() throws Exception {
		// The batch file calls JOBNET.config and runs q<n>.sql through sqlplus, which has no file
		// here. JOBNET.config maps P<n> to /NET<n>/JOBB, and etc starts empty.
		dir = Files.createTempDirectory("jp1").toFile();
		write("work/bin/load" + n + ".bat", "call JOBNET.config\r\nsqlplus @sptdir\\q" + n + ".sql\r\n");
		write("config/JOBNET.config", "P" + n + ",/NET" + n + "/JOBB\n");
		write("config/sys.config", "BatchKidoExePath,x\n");
		new File(dir, "etc").mkdirs();
	}

	/**
	 * Builds job net NET<n> with JOBA. JOBA's sc= points at bin\load<n>.bat under wkp=dir/work/,
	 * its prm= starts with P<n>, and evwid=EV<n> matches PGA's event in the catalogue. With withB
	 * it adds JOBB, whose report.bat is never written, and the ar= line JOBA->JOBB of kind seq.
	 */
	String def(boolean withB) {
		return "unit=NET" + n + ",,jp1admin,;\n{\nty=n;\ncm=\"nightly\";\nel=JOBA,j,+80+48;\n" + (withB ? "el=JOBB,j,+240+48;\nar=(f=JOBA,t=JOBB,seq);\n" : "")
			+ "unit=JOBA,,jp1admin,;\n{\nty=j;\ncm=\"load\";\nsc=bin\\load" + n + ".bat;\nprm=\"P" + n + " X\";\nwkp=" + dir + "/work/;\nevwid=EV" + n + ";\n}\n"
			+ (withB ? "unit=JOBB,,jp1admin,;\n{\nty=j;\ncm=\"report\";\nsc=report.bat;\n}\n" : "") + "}\n";
	}

	void write(String path, String text) throws Exception {
		File f = new File(dir, path);
		// Creates missing parent folders so that nested paths such as work/bin or definition can
		// be written directly.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
	}

	/** The program catalogue (jp1.url): two online programs, PGA started by the event of JOBA, PGB starting PGA. */
	void catalogue() throws Exception {
		// Both catalogue tables are emptied first, so rows from other runs cannot add programs or
		// links to this one.
		TestDb.exec(PropertyService.getInstance().getProperty("jp1.properties", "jp1.url"), "DELETE FROM JP1_PROGRAM", "DELETE FROM JP1_BATCH_RENKEI",
			"INSERT INTO JP1_PROGRAM VALUES ('PGA" + n + "', 'Orders', 'G1', 'SS" + n + "', 'online'), ('PGB" + n + "', 'Menu', NULL, 'SS" + n + "', 'online')",
			"INSERT INTO JP1_BATCH_RENKEI VALUES ('PGA" + n + "', '1', 'EV" + n + "', NULL), ('PGB" + n + "', '0', NULL, 'PGA" + n + "')");
	}

	void link() throws Exception {
		c = new Client().login("admin", "admin1234");
		// A new link id is saved as a JobRoot link of kind jp1 over dir.
		link = ToolRepository.uid();
		TestDb.saveLink(link, "JobRoot", "jp1", dir.getPath());
	}

	String collect() throws Exception {
		// Waits 1.1 s, so successive runs within one test start more than a second apart.
		Thread.sleep(1100);
		// After the run, the state in the first row of the link's log list is taken as this run's
		// result.
		ok(c.call(ToolRepository.L + "LnkInfoExecutionAction", "LNK_INFO_ID", link, "IS_THREAD", "N"));
		return ok(c.call(ToolRepository.L + "LnkInfoLogListGetAction", "LNK_INFO_ID", link)).table("LINK-LOG-LIST").get(0).get("RUN_STAT_TP_CD");
	}

	/**
	 * Returns an empty list instead of null when the reply has no such table, so size checks and
	 * loops still work.
	 */
	static List<Map<String, String>> rows(Reply r, String t) {
		List<Map<String, String>> l = ok(r).table(t);
		return l == null ? new ArrayList<Map<String, String>>() : l;
	}

	/** name -> id of the link's live elements of a type. */
	Map<String, String> ids(String tp) throws Exception {
		Map<String, String> m = new HashMap<String, String>();
		// Maps the link's elements of type tp by physical name. A repeated name keeps the id of
		// the last row.
		for (Map<String, String> r : rows(c.call(JP + "JP1AppListGetAction", "SCR_ID", "GRID_JP1_APP", "ELEM_TP_ID", tp, "LNK_INFO_ID", link), "RESULT"))
			m.put(r.get("ELEM_PHSC_NM"), r.get("ELEM_INFO_ID"));
		return m;
	}

	TreeSet<String> rels(String... nv) throws Exception {
		TreeSet<String> s = new TreeSet<String>();
		// The first six entries are fixed name/value pairs: screen, element type Job and link. The
		// caller's pairs follow, so rels("SRC_OBJ_TP_CD", "AppFile", "TRG_KEYWORD", "load") sends
		// ten entries.
		String[] a = new String[nv.length + 6];
		System.arraycopy(new String[] { "SCR_ID", "GRID_JP1_REL", "ELEM_TP_ID", "Job", "LNK_INFO_ID", link }, 0, a, 0, 6);
		System.arraycopy(nv, 0, a, 6, nv.length);
		for (Map<String, String> r : rows(c.call(JP + "JP1RelListGetAction", a), "RESULT"))
			s.add(r.get("SRC_ELEM_PHSC_NM").replaceAll(".*/", "") + ">" + r.get("TRG_ELEM_PHSC_NM").replaceAll(".*/", "") + " " + r.get("REL_TP_CD"));
		return s;
	}

	/** Job name (logical) -> row of the definition file's job list. */
	Map<String, Map<String, String>> jobs() throws Exception {
		Map<String, Map<String, String>> m = new HashMap<String, Map<String, String>>();
		// The job list is read for the definition file, found among the JobFile elements as
		// N<n>.txt. Rows are keyed by logical name, such as JOBA, JOBB and NET<n>.
		for (Map<String, String> r : rows(c.call(JP + "JP1JobListGetAction", "SCR_ID", "GRID_JP1_JOB", "ELEM_TP_ID", "Job", "ELEM_INFO_ID",
				ids("JobFile").get("N" + n + ".txt")), "RESULT"))
			m.put(r.get("ELEM_LGCL_NM"), r);
		return m;
	}

	/** The ELEM_PHSC_NM of the rows, sorted, file paths cut to the name. */
	static TreeSet<String> names(List<Map<String, String>> l, String col) {
		TreeSet<String> s = new TreeSet<String>();
		for (Map<String, String> r : l) s.add(r.get(col).replaceAll(".*/", ""));
		return s;
	}

	static TreeSet<String> set(String... v) {
		return new TreeSet<String>(Arrays.asList(v));
	}

	@Test
	public void jobsProgramsAndTheirRelationsAreCollected() throws Exception {
		files();
		write("definition/N" + n + ".txt", def(true));
		catalogue();
		link();
		assertEquals("JBST_F", collect());
		Map<String, String> app = ids("AppFile");
		// The two catalogue programs, PGA and PGB.
		assertEquals(2, app.size());
		// KEYWORD %G1% matches only PGA, the one program whose third field is G1.
		List<Map<String, String>> l = rows(c.call(JP + "JP1AppListGetAction", "SCR_ID", "GRID_JP1_APP", "ELEM_TP_ID", "AppFile", "LNK_INFO_ID", link,
			"KEYWORD", "%G1%"), "RESULT");
		assertEquals(1, l.size());
		assertEquals("Orders", l.get(0).get("ELEM_LGCL_NM"));
		assertEquals("SS" + n, l.get(0).get("SUBSYSTEMID"));
		assertEquals(set("JOBNET.config", "sys.config"), new TreeSet<String>(ids("EtcFile").keySet()));

		Map<String, Map<String, String>> jobs = jobs();
		// The job net plus JOBA and JOBB.
		assertEquals(3, jobs.size());
		assertEquals("P" + n + " X", jobs.get("JOBA").get("JOB_PARAM"));
		// JOBA's batch file exists under work/bin, while JOBB's report.bat was never written.
		assertEquals("Y", jobs.get("JOBA").get("JOB_EXIST_BATFILE"));
		assertEquals("N", jobs.get("JOBB").get("JOB_EXIST_BATFILE"));
		assertEquals("n", jobs.get("NET" + n).get("OBJ_TP_CD"));

		// The ar= line gives RLTP_R, PGA's event gives RLTP_420 and PGB starting PGA gives
		// RLTP_410. The load job contributes two RLTP_300_J pairs.
		assertEquals(set("load>report RLTP_R", "load>report RLTP_300_J", "load>JOBNET.config RLTP_300_J", "PGA" + n + ">load RLTP_420",
			"PGB" + n + ">PGA" + n + " RLTP_410"), rels());
		// The extra pairs narrow the list to relations from AppFile elements whose target matches
		// load.
		assertEquals(set("PGA" + n + ">load RLTP_420"), rels("SRC_OBJ_TP_CD", "AppFile", "TRG_KEYWORD", "load"));
		assertEquals("q" + n + ".sql", ToolRepository.one("SELECT SQL_FILE_NM FROM MM_TMP_JP1_SQL_REPORT WHERE LNK_INFO_ID = ?", link));	// no such sql file

		// The batch source is read by its full path inside the link's folder.
		assertTrue(c.call(JP + "JP1SourceGetAction", "LNK_INFO_ID", link, "ELEM_TP_ID", "Job", "FILE_PHSC_NM", dir + "/work/bin/load" + n + ".bat").text().startsWith("call JOBNET"));
		// a source file outside the link's folder is refused
		File other = File.createTempFile("load", ".bat");
		other.deleteOnExit();
		Reply o = c.call(JP + "JP1SourceGetAction", "LNK_INFO_ID", link, "ELEM_TP_ID", "Job", "FILE_PHSC_NM", other.getPath());
		assertEquals("FILE NOT FOUND", o.error());
		// the definition file is sent; a name outside the definition folder is refused
		Reply f = c.call(JP + "JP1DefFileGetAction", "LNK_INFO_ID", link, "ELEM_PHSC_NM", "N" + n + ".txt");
		assertTrue(f.text().startsWith("unit=NET" + n));
		assertFalse(c.call(JP + "JP1DefFileGetAction", "LNK_INFO_ID", link, "ELEM_PHSC_NM", "../config/sys.config").ok());

		// an ar= line without its relation kind: the relation is still collected
		write("definition/N" + n + ".txt", def(true).replace(",seq);", ");"));
		assertEquals("JBST_F", collect());
		// The set is printed as the failure message.
		assertTrue(rels().toString(), rels().contains("load>report RLTP_R"));
	}

	@Test
	public void aBatchFileIsRelatedToItsSqlFile() throws Exception {
		files();
		// Replaces the batch file with one that only runs ext.sql, which this time exists in etc.
		write("work/bin/load" + n + ".bat", "sqlplus @sptdir\\ext.sql\r\n");
		write("etc/ext.sql", "SELECT 1 FROM DUAL;\n");
		write("definition/N" + n + ".txt", def(false));
		catalogue();
		link();
		assertEquals("JBST_F", collect());
		// The batch file's SQL file is related to it with kind RLTP_300_Q.
		assertTrue(rels().toString(), rels().contains("load>ext.sql RLTP_300_Q"));
	}

	@Test
	public void mapsFollowTheRelationsAndARecollectDropsAGoneJob() throws Exception {
		files();
		write("definition/N" + n + ".txt", def(true));
		catalogue();
		link();
		assertEquals("JBST_F", collect());
		Map<String, Map<String, String>> j = jobs();
		String net = j.get("NET" + n).get("ELEM_INFO_ID"), a = j.get("JOBA").get("ELEM_INFO_ID"), b = j.get("JOBB").get("ELEM_INFO_ID");
		String pga = ids("AppFile").get("PGA" + n), pgb = ids("AppFile").get("PGB" + n);
		assertEquals("load", ok(c.call(JP + "JP1DetailGetAction", "SCR_ID", "GRID_JP1_JOB", "ELEM_TP_ID", "Job", "ELEM_INFO_ID", a)).table("RESULT").get(0).get("JOB_PHSC_NAME"));

		// a job net's map: its units and the ar= relation with its kind
		Reply r = c.call(JP + "JP1JobMapGetAction", "ELEM_INFO_ID", net);
		// The net's map holds its two jobs, whose physical names are load and report.
		assertEquals(set("load", "report"), names(rows(r, "RESULT"), "ELEM_PHSC_NM"));
		assertEquals("seq", rows(r, "RESULT_REL").get(0).get("RLTP_R_KIND"));
		// The ar= relation's kind is kept as STR_VAL of the pair JOBA, JOBB.
		assertEquals("seq", rows(c.call(JP + "JP1RelMapDetailGetAction", "PAR_ELEM_INFO_ID", a, "ELEM_INFO_ID", b), "RESULT").get(0).get("STR_VAL"));

		// relation maps: chosen units with their targets; all a program reaches, with the containers; one step up or down
		r = c.call(JP + "JP1RelMapGetAction", "ELEM_INFO_ID[]", a);
		// Starting from JOBA alone, its targets report and JOBNET.config appear with it, linked by
		// three relations.
		assertEquals(set("load", "report", "JOBNET.config"), names(rows(r, "RESULT"), "ELEM_PHSC_NM"));
		assertEquals(3, rows(r, "RESULT_REL").size());
		r = c.call(JP + "JP1RelMapGrpGetAction", "ELEM_INFO_ID", pgb);
		// Starting from PGB, the map reaches PGA, the jobs and JOBNET.config. RESULT_GRP holds the
		// containers, among them the net shown by its comment nightly.
		assertEquals(set("PGA" + n, "PGB" + n, "load", "report", "JOBNET.config"), names(rows(r, "RESULT"), "ELEM_PHSC_NM"));
		assertEquals(set("nightly", "작업 파일"), names(rows(r, "RESULT_GRP"), "ELEM_PHSC_NM"));
		assertEquals(5, rows(r, "RESULT_REL").size());
		assertEquals(set("PGA" + n), names(rows(c.call(JP + "JP1RelMapSrcGetAction", "ELEM_INFO_ID", a), "RESULT"), "ELEM_PHSC_NM"));
		// Once the pair JOBA, PGA is given as already shown, no further source is returned for
		// JOBA.
		assertEquals(0, rows(c.call(JP + "JP1RelMapSrcGetAction", "ELEM_INFO_ID", a, "SRC_ELEM_REL[]", a + "," + pga), "RESULT").size());
		assertEquals(set("report", "JOBNET.config"), names(rows(c.call(JP + "JP1RelMapTrgGetAction", "ELEM_INFO_ID", a), "RESULT"), "ELEM_PHSC_NM"));
		Map<String, String> exp = new HashMap<String, String>();
		for (Map<String, String> x : rows(c.call(JP + "JP1RelMapExpSearchAction", "SRC_ELEM_REL[]", a + "," + pga), "RESULT"))
			exp.put(x.get("ELEM_INFO_ID"), x.get("SRC_EXP_YN") + x.get("TRG_EXP_YN"));
		assertEquals("NY", exp.get(a));	// shown: PGA > load
		assertEquals("YN", exp.get(pga));
		// the relation tree down from the job net (jobs only), up from a job
		assertEquals(set("load", "report"), names(rows(c.call(JP + "JP1StrcRelListGetAction", "ELEM_INFO_ID", net, "OBJ_TP_CD", "j"), "RESULT"), "ELEM_PHSC_NM"));
		// Going up from JOBB also returns the definition file, the net and the catalogue programs.
		assertEquals(set("report", "load", "nightly", "N" + n + ".txt", "작업", "PGA" + n, "PGB" + n, "작업 파일"),
			names(rows(c.call(JP + "JP1StrcRelListGetAction", "ELEM_INFO_ID", b, "SEARCH_PRIOR", "POST_PRIOR"), "RESULT"), "ELEM_PHSC_NM"));

		// JOBB and its ar= line are gone: the job is deleted, the relation and its kind go to the history
		write("definition/N" + n + ".txt", def(false));
		assertEquals("JBST_F", collect());
		assertEquals(set("JOBA", "NET" + n), new TreeSet<String>(jobs().keySet()));
		// The gone job's element is flagged DEL_YN = Y, not removed.
		assertEquals("Y", ToolRepository.one("SELECT DEL_YN FROM MM_ELEM_INFO WHERE ELEM_INFO_ID = ?", b));
		assertEquals("seq", ToolRepository.one("SELECT STR_VAL FROM MM_ELEM_REL_VAR_COL_MAP_HIST WHERE PAR_ELEM_INFO_ID = ? AND ELEM_INFO_ID = ?", a, b));
		assertEquals(set("load>JOBNET.config RLTP_300_J", "PGA" + n + ">load RLTP_420", "PGB" + n + ">PGA" + n + " RLTP_410"), rels());
		// JOBA keeps its element id across the run.
		assertEquals(a, jobs().get("JOBA").get("ELEM_INFO_ID"));

		// a unit= line not at a line's start: the run fails and changes nothing
		write("definition/N" + n + ".txt", def(true).replace("ty=j;\ncm=\"load\"", "ty=j;\nrem unit=X;\ncm=\"load\""));
		assertEquals("JBST_E", collect());
		// The failed run leaves the job list as it was after the previous run.
		assertEquals(set("JOBA", "NET" + n), new TreeSet<String>(jobs().keySet()));
	}
}
