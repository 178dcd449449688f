// Stand-in for the jspeed framework (jspeed.base.log), written from its callers in this project.
package jspeed.base.log;

import java.util.HashMap;

public class LogService {
	private static final LogService INSTANCE = new LogService();
	private final HashMap loggers = new HashMap();

	public static LogService getInstance() {
		return INSTANCE;
	}

	public Logger getLogger() {
		return getLogger("default");
	}

	public synchronized Logger getLogger(String name) {
		Logger l = (Logger) loggers.get(name);
		if (l == null) {
			l = new Logger(name);
			loggers.put(name, l);
		}
		return l;
	}
}
