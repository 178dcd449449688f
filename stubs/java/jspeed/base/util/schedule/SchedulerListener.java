// Stand-in for the jspeed framework (jspeed.base.util.schedule), written from its callers in this project.
package jspeed.base.util.schedule;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Starts the application's scheduler "MMScheduler" with the web application (web.xml, after MMAppInit, so only
 * behind the licence check), which loads the saved schedules through the JobIniPlugin; stops it with the application.
 */
public class SchedulerListener implements ServletContextListener {
	public static final String NAME = "MMScheduler";

	public void contextInitialized(ServletContextEvent sce) {
		try {
			SchedulerUtil.getScheduler(NAME);
		} catch (Exception e) {
			throw new RuntimeException("The scheduler did not start: " + e.getMessage(), e);
		}
	}

	public void contextDestroyed(ServletContextEvent sce) {
		try {
			org.quartz.Scheduler s = org.quartz.impl.SchedulerRepository.getInstance().lookup(NAME);
			if (s != null) s.shutdown(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
