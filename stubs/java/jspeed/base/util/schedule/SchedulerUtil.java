// Stand-in for the jspeed framework (jspeed.base.util.schedule), written from its callers in this project.
package jspeed.base.util.schedule;

import java.util.Date;
import java.util.Properties;

import jspeed.base.property.PropertyService;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Named in-memory Quartz schedulers, created and started on first use. Each gets a RAMJobStore,
 * a SimpleThreadPool of THREAD_COUNT threads and a JobIniPlugin whose loader class is the
 * jspeed.properties key scheduler.jobInfoLoader (no key: no jobs are loaded at start).
 */
public class SchedulerUtil {
	public static final int THREAD_COUNT = 10;

	public static synchronized Scheduler getScheduler(String name) throws SchedulerException {
		Properties p = new Properties();
		p.setProperty("org.quartz.scheduler.instanceName", name);
		p.setProperty("org.quartz.scheduler.instanceId", "NON_CLUSTERED");
		p.setProperty("org.quartz.threadPool.class", "org.quartz.simpl.SimpleThreadPool");
		p.setProperty("org.quartz.threadPool.threadCount", String.valueOf(THREAD_COUNT));
		p.setProperty("org.quartz.threadPool.makeThreadsDaemons", "true");	// never keeps a JVM alive
		p.setProperty("org.quartz.scheduler.makeSchedulerThreadDaemon", "true");
		p.setProperty("org.quartz.jobStore.class", "org.quartz.simpl.RAMJobStore");
		p.setProperty("org.quartz.plugin.jobIni.class", JobIniPlugin.class.getName());
		String loader = PropertyService.getInstance().getProperty("jspeed.properties", "scheduler.jobInfoLoader");
		if (loader != null) p.setProperty("org.quartz.plugin.jobIni.jobInfoLoader", loader);
		// the factory returns the scheduler already registered under this name, if any
		Scheduler s = new StdSchedulerFactory(p).getScheduler();
		if (!s.isStarted() && !s.isShutdown()) s.start();
		return s;
	}

	/** The earliest next fire time of the job's triggers, or null. */
	public static Date getNextFireTime(Scheduler scheduler, String jobName, String group) throws SchedulerException {
		Trigger[] t = scheduler.getTriggersOfJob(jobName, group);
		Date next = null;
		for (int i = 0; t != null && i < t.length; i++) {
			Date d = t[i].getNextFireTime();
			if (d != null && (next == null || d.before(next))) next = d;
		}
		return next;
	}
}
