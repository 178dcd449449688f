// Stand-in for the jspeed framework (jspeed.base.log), written from its callers in this project.
package jspeed.base.log;

import java.io.PrintStream;
import java.util.HashMap;

import jspeed.base.property.PropertyService;

/**
 * Prints to System.out (level 1, errors, to System.err). Levels used by the code: 1 error, 4 info, 128 detail.
 * A message is printed when its level is at most jspeed.properties log.level (default 4).
 */
public class Logger {
	private final String name;

	public Logger(String name) {
		this.name = name;
	}

	private static int maxLevel() {
		try {
			return Integer.parseInt(PropertyService.getInstance().getProperty("jspeed.properties", "log.level"));
		} catch (Exception e) {
			return 4;
		}
	}

	private void write(int level, String msg, Throwable t) {
		if (level > maxLevel()) return;
		PrintStream out = level <= 1 ? System.err : System.out;
		out.println("[" + name + "] " + msg);
		if (t != null) t.printStackTrace(out);
	}

	public void println(int level, String msg) {
		write(level, msg, null);
	}

	public void println(int level, String msg, Exception e) {
		write(level, msg, e);
	}

	public void println(String msg) {
		write(4, msg, null);
	}

	public void print(int level, String msg) {
		write(level, msg, null);
	}

	public void print(int level, HashMap map) {
		write(level, String.valueOf(map), null);
	}

	public void print(String msg) {
		write(4, msg, null);
	}
}
