// Stand-in for the jspeed framework (jspeed.base.util.schedule), written from its callers in this project.
package jspeed.base.util.schedule;

import java.util.List;
import java.util.Properties;

/**
 * Supplies the jobs that JobIniPlugin schedules when the scheduler starts.
 */
public interface IJobInfoLoader {
	/** Loads the jobs; may put JobIniPlugin.THREAD_COUNT_KEY into prop. */
	void init(Properties prop) throws Exception;

	/** org.quartz.xml.JobSchedulingBundle items. */
	List getJobsToSchedule();

	/** org.quartz.JobListener items, added as global listeners. */
	List getJobListeners();

	/** org.quartz.TriggerListener items, added as global listeners. */
	List getTriggerListeners();

	void afterSchedule() throws Exception;

	void shutdown();
}
