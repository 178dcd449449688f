// Stand-in for the jspeed framework (jspeed.base.util.schedule), written from its callers in this project.
package jspeed.base.util.schedule;

import java.util.List;
import java.util.Properties;

import org.quartz.JobDetail;
import org.quartz.JobListener;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerListener;
import org.quartz.spi.SchedulerPlugin;
import org.quartz.xml.JobSchedulingBundle;

/**
 * Quartz plugin (property org.quartz.plugin.NAME.jobInfoLoader = IJobInfoLoader class name): on
 * scheduler start it asks the loader for its jobs and schedules them.
 */
public class JobIniPlugin implements SchedulerPlugin {
	public static final String THREAD_COUNT_KEY = "JobIniPlugin.JobThreadPool.Count";

	private String name;
	private Scheduler scheduler;
	private String jobInfoLoader;
	private IJobInfoLoader loader;

	public void setJobInfoLoader(String className) {
		this.jobInfoLoader = className;
	}

	public void initialize(String name, Scheduler scheduler) throws SchedulerException {
		this.name = name;
		this.scheduler = scheduler;
		if (jobInfoLoader == null || jobInfoLoader.trim().length() == 0) return;
		try {
			loader = (IJobInfoLoader) Class.forName(jobInfoLoader.trim()).newInstance();
		} catch (Exception e) {
			throw new SchedulerException("JobIniPlugin " + name + ": cannot create loader " + jobInfoLoader, e);
		}
	}

	/** A job that fails to schedule is reported and skipped. */
	public void start() {
		if (loader == null) return;
		try {
			Properties prop = new Properties();
			loader.init(prop);
			String count = prop.getProperty(THREAD_COUNT_KEY);
			if (count != null && Integer.parseInt(count) > scheduler.getMetaData().getThreadPoolSize()) {
				System.out.println("[JobIniPlugin] " + name + ": " + count + " job threads wanted, the pool has "
						+ scheduler.getMetaData().getThreadPoolSize());
			}
			List l = loader.getJobListeners();
			for (int i = 0; l != null && i < l.size(); i++) scheduler.addGlobalJobListener((JobListener) l.get(i));
			l = loader.getTriggerListeners();
			for (int i = 0; l != null && i < l.size(); i++) scheduler.addGlobalTriggerListener((TriggerListener) l.get(i));
			l = loader.getJobsToSchedule();
			for (int i = 0; l != null && i < l.size(); i++) {
				JobSchedulingBundle b = (JobSchedulingBundle) l.get(i);
				try {
					scheduleJob(scheduler, b, true);
				} catch (Exception e) {
					System.out.println("[JobIniPlugin] " + name + ": job " + b.getFullName() + " not scheduled: " + e.getMessage());
				}
			}
			loader.afterSchedule();
		} catch (Exception e) {
			System.out.println("[JobIniPlugin] " + name + ": loading the jobs failed: " + e);
			e.printStackTrace();
		}
	}

	public void shutdown() {
		if (loader != null) loader.shutdown();
	}

	/**
	 * Registers the bundle's job and triggers. With replace an existing job of the same name is
	 * deleted first (with its triggers); without it, only the triggers that don't exist yet are added.
	 */
	public static void scheduleJob(Scheduler scheduler, JobSchedulingBundle bundle, boolean replace) throws SchedulerException {
		JobDetail detail = bundle.getJobDetail();
		List triggers = bundle.getTriggers();
		boolean exists = scheduler.getJobDetail(detail.getName(), detail.getGroup()) != null;
		if (exists && replace) {
			scheduler.deleteJob(detail.getName(), detail.getGroup());
			exists = false;
		}
		for (int i = 0; triggers != null && i < triggers.size(); i++) {
			Trigger t = (Trigger) triggers.get(i);
			t.setJobName(detail.getName());
			t.setJobGroup(detail.getGroup());
			if (scheduler.getTrigger(t.getName(), t.getGroup()) != null) {
				if (replace) scheduler.rescheduleJob(t.getName(), t.getGroup(), t);
			} else if (!exists) {
				scheduler.scheduleJob(detail, t);
				exists = true;
			} else {
				scheduler.scheduleJob(t);
			}
		}
		if (!exists) {
			detail.setDurability(true);		// a job without a trigger must be durable to be stored
			scheduler.addJob(detail, replace);
		}
	}
}
