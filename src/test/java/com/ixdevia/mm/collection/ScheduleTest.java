/*
 * Registers, fires, runs, interrupts and deletes collection schedules through the schedule
 * actions, and reaches the Quartz scheduler through MMScheduleUtil to fire a job at once. schd
 * builds each request as name, value pairs in fixed positions, and tests patch single values by
 * index, so that order must be kept. lastRun and interrupt poll the logs because fired and
 * background runs finish after the call that starts them returns. large makes a source of 600
 * tables so that a run is still going when the tests stop it.
 */
package com.ixdevia.mm.collection;

import static com.ixdevia.mm.collection.SourceDatabase.L;
import static com.ixdevia.mm.collection.SourceDatabase.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.server.schedule.MMScheduleUtil;

/** Schedules of a collection on Quartz ("MMScheduler"): registered, fired, run now, interrupted, dropped. */
public class ScheduleTest {
	/**
	 * Package prefix of the schedule actions; each call appends the action's class name.
	 */
	static final String S = "com.ixdevia.mm.actions.admin.schedule.";

	/**
	 * Value slots: 3 trigger id, 5 term, 7 year, 9 month, 11 day, 13 hour, 15 minute, 17 weekday,
	 * 19 ACTIVE_YN, 21 apply start, 23 apply end; the tests below overwrite these slots directly.
	 */
	static String[] schd(String id, String term, String dd, String hh, String mi, String ww, String... more) {
		String[] a = { "TRG_TP_CD", "TGTP_L", "TRG_ID", id, "SCHD_TERM", term, "SCHD_YYYY", "*", "SCHD_MM", "*", "SCHD_DD", dd,
			"SCHD_HH", hh, "SCHD_MI", mi, "SCHD_WW", ww, "ACTIVE_YN", "Y", "SCHD_APPLY_START_DT", "20200101000000",
			"SCHD_APPLY_END_DT", "99991231000000" };
		// Extra pairs go after the 24 fixed entries, so they never shift the slots the tests
		// patch.
		String[] r = new String[a.length + more.length];
		System.arraycopy(a, 0, r, 0, a.length);
		System.arraycopy(more, 0, r, a.length, more.length);
		return r;
	}

	static List<Map<String, String>> list(Client c, String id) throws Exception {
		return ok(c.call(S + "ScheduleListGetAction", "TRG_ID", id)).table("SCHEDULE-LIST");
	}

	/** Waits for the last run of the schedule to end. */
	static Map<String, String> lastRun(Client c, String schdId) throws Exception {
		// Up to 100 checks 200 ms apart, about 20 seconds; the sleep sits in the update clause, so
		// it runs only after a failed check.
		for (int i = 0; i < 100; i++, Thread.sleep(200)) {
			List<Map<String, String>> l = ok(c.call(S + "ScheduleLogListGetAction", "SCHD_ID", schdId)).table("LNK-LOG-LIST");
			// The first row is taken as the latest run; an empty list or a row still JBST_P means
			// keep waiting.
			if (!l.isEmpty() && !"JBST_P".equals(l.get(0).get("RUN_STAT_TP_CD"))) return l.get(0);
		}
		throw new AssertionError("no run of " + schdId);
	}

	@Test
	public void aScheduleFiresItsCollectionAndIsDropped() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		SourceDatabase s = new SourceDatabase(c);
		// no time given at all: refused, nothing saved
		assertEquals(MessageHandler.getInstance().getMessage("SMSG_AD01", null),
			c.call(S + "ScheduleRegistAction", schd(s.id, "TERM_DD", "*", "*", "*", "*")).error());
		assertEquals(0, list(c, s.id).size());
		// daily at 02:30 and monthly on the 15th at 03:00
		ok(c.call(S + "ScheduleRegistAction", schd(s.id, "TERM_DD", "*", "2", "30", "*")));
		ok(c.call(S + "ScheduleRegistAction", schd(s.id, "TERM_MM", "15", "3", "0", "*")));
		List<Map<String, String>> l = list(c, s.id);
		assertEquals(2, l.size());
		String daily = null;
		for (Map<String, String> r : l) {
			assertEquals(s.id, r.get("TRG_ID"));
			if ("TERM_DD".equals(r.get("SCHD_TERM"))) {
				daily = r.get("SCHD_ID");
				// NEXT_FIRE_DT reads as yyyyMMddHHmmss: the daily 2:30 schedule ends in 023000,
				// and the monthly one is a year and month followed by 15, 03, 00, 00.
				assertTrue(r.get("NEXT_FIRE_DT").endsWith("023000"));
			} else assertTrue(r.get("NEXT_FIRE_DT").matches("\\d{6}15030000"));
		}
		// the scheduler fires it now (rather than at 02:30): the collection runs and logs under the schedule
		MMScheduleUtil.getScheduler().triggerJob(daily, "TGTP_L");
		// The job is keyed by the schedule id in group TGTP_L, and its run is logged under that
		// schedule id.
		Map<String, String> run = lastRun(c, daily);
		assertEquals("JBST_F", run.get("RUN_STAT_TP_CD"));
		assertEquals("WFGB_I", s.elems(c).get("EMP"));
		// The schedule's LAST_START_DT must equal the logged run's START_DT.
		assertEquals(run.get("START_DT"), ok(c.call(S + "ScheduleInfoGetAction", "SCHD_ID", daily)).table("SCHEDULE-INFO").get(0).get("LAST_START_DT"));
		// run now, outside its time
		Thread.sleep(1100);
		// The one-second wait before this call gives the run its own start second, so it logs as a
		// second row instead of colliding with the fired run.
		ok(c.call(S + "ScheduleExecutionAction", "TRG_TP_CD", "TGTP_L", "TRG_ID", s.id, "SCHD_ID", daily));
		assertEquals("JBST_F", lastRun(c, daily).get("RUN_STAT_TP_CD"));
		assertEquals(2, ok(c.call(S + "ScheduleLogListGetAction", "SCHD_ID", daily)).table("LNK-LOG-LIST").size());
		// switched off: no next fire; deleted: gone
		String[] off = schd(s.id, "TERM_DD", "*", "2", "30", "*", "SCHD_ID", daily);
		// Slot 19 is ACTIVE_YN's value; the extra SCHD_ID pair makes the register call address the
		// existing daily schedule.
		off[19] = "N";
		ok(c.call(S + "ScheduleRegistAction", off));
		ok(c.call(S + "ScheduleDeleteAction", "SCHD_ID", daily, "TRG_TP_CD", "TGTP_L"));
		l = list(c, s.id);
		assertEquals(1, l.size());
		assertEquals("TERM_MM", l.get(0).get("SCHD_TERM"));
		// Deletion also removes the Quartz job, so no detail is found under the schedule id and
		// group.
		assertNull(MMScheduleUtil.getScheduler().getJobDetail(daily, "TGTP_L"));
	}

	/** A source of many tables, whose collection runs long enough to be stopped. */
	static SourceDatabase large(Client c) throws Exception {
		// The filter T\d+ takes T0 to T599 and neither DEPT nor EMP.
		SourceDatabase s = new SourceDatabase(c, "T\\d+");
		String[] ddl = new String[600];
		// Each table has a primary key and four columns, giving the collector many elements to
		// write.
		for (int i = 0; i < ddl.length; i++) ddl[i] = "CREATE TABLE T" + i + " (A INT PRIMARY KEY, B VARCHAR(9), C DATE, D INT)";
		s.sql(ddl);
		return s;
	}

	/** Stops the running collection of s: it ends JBST_E, "User Interrupt". */
	static void interrupt(Client c, SourceDatabase s) throws Exception {
		ok(c.call(S + "ScheduleInterruptAction", "LNK_INFO_ID", s.id));
		Map<String, String> run = null;
		// Allows about ten seconds for the run to leave JBST_P; the assertion message below shows
		// the actual RESULT_MSG if it differs.
		for (int i = 0; i < 100 && "JBST_P".equals((run = SourceDatabase.log(c, s.id).get(0)).get("RUN_STAT_TP_CD")); i++) Thread.sleep(100);
		assertEquals("JBST_E", run.get("RUN_STAT_TP_CD"));
		assertTrue(run.get("RESULT_MSG"), run.get("RESULT_MSG").startsWith("User Interrupt"));
	}

	@Test
	public void aRunningCollectionRunsOnceAndCanBeInterrupted() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		SourceDatabase s = large(c);
		// Without IS_THREAD N the action returns while the run goes on, so the loop below waits
		// for its log row; it spins without sleeping and fails after 100 checks.
		ok(c.call(L + "LnkInfoExecutionAction", "LNK_INFO_ID", s.id));
		for (int i = 0; SourceDatabase.log(c, s.id).isEmpty(); i++) assertTrue(i < 100);
		// A short wait so the run is underway before it is started again and stopped.
		Thread.sleep(300);
		// a second start while it runs is refused
		assertEquals(MessageHandler.getInstance().getMessage("100003", null),
			c.call(L + "LnkInfoExecutionAction", "LNK_INFO_ID", s.id).error());
		interrupt(c, s);
		assertTrue(s.elems(c).isEmpty());	// rolled back
	}

	@Test
	public void aFiredRunCanBeInterrupted() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		SourceDatabase s = large(c);
		ok(c.call(S + "ScheduleRegistAction", schd(s.id, "TERM_DD", "*", "2", "30", "*")));
		// Fires the only schedule at once; its SCHD_ID is also the Quartz job name.
		MMScheduleUtil.getScheduler().triggerJob(list(c, s.id).get(0).get("SCHD_ID"), "TGTP_L");
		// Waits up to about five seconds, 50 ms apart, for the fired run's first log row.
		for (int i = 0; SourceDatabase.log(c, s.id).isEmpty(); i++, Thread.sleep(50)) assertTrue(i < 100);
		Thread.sleep(300);
		interrupt(c, s);
	}

	@Test
	public void pastTimesAreRefused() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		SourceDatabase s = new SourceDatabase(c);
		String[] ended = schd(s.id, "TERM_DD", "*", "2", "30", "*");
		// Slot 23 is the apply end, set to a value already past, which gives SMSG_AD02.
		ended[23] = "20200102000000";
		assertEquals(MessageHandler.getInstance().getMessage("SMSG_AD02", null), c.call(S + "ScheduleRegistAction", ended).error());
		// TERM_CU with day 01, hour 10 and minute 00; slot 7 takes the year and slot 9 the month,
		// making a single time, and a year already past is refused.
		String[] once = schd(s.id, "TERM_CU", "01", "10", "00", "*");
		once[7] = "2020";
		once[9] = "01";
		assertNotNull(c.call(S + "ScheduleRegistAction", once).error());
		assertEquals(0, list(c, s.id).size());
		// once, next year: fires then, on that day
		String y = "" + (Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) + 1);
		once[7] = y;
		ok(c.call(S + "ScheduleRegistAction", once));
		// Year y, month 01, day 01, 10:00:00, in the yyyyMMddHHmmss form.
		assertEquals(y + "0101100000", list(c, s.id).get(0).get("NEXT_FIRE_DT"));
	}

	/**
	 * Truncating schd to 22 entries drops the SCHD_APPLY_END_DT pair entirely; slot 23 of the once
	 * schedule holds a past apply end, yet both schedules are saved.
	 */
	@Test
	public void anOpenEndAndAOnceScheduleOutsideItsWindowAreKept() throws Exception {
		Client c = new Client().login("admin", "admin1234");
		SourceDatabase s = new SourceDatabase(c);
		// daily, no apply end
		ok(c.call(S + "ScheduleRegistAction", java.util.Arrays.copyOf(schd(s.id, "TERM_DD", "*", "2", "30", "*"), 22)));
		// once, next year: its apply end, already past, does not hold for it
		String y = "" + (Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) + 1);
		String[] once = schd(s.id, "TERM_CU", "01", "10", "00", "*");
		once[7] = y;
		once[9] = "01";
		once[23] = "20200102000000";
		ok(c.call(S + "ScheduleRegistAction", once));
		assertEquals(2, list(c, s.id).size());
	}
}
