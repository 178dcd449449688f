// Stand-in for the jspeed framework (jspeed.base.property), written from its callers in this project.
package jspeed.base.property;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

/**
 * Named property sets read from the classpath folder properties/ (UTF-8), cached per set.
 * For jspeed.properties a Java system property of the same key wins, so tests can point db.url elsewhere.
 */
public class PropertyService {
	private static final PropertyService INSTANCE = new PropertyService();
	private final HashMap sets = new HashMap();

	public static PropertyService getInstance() {
		return INSTANCE;
	}

	public String getProperty(String set, String key) {
		if (set == null || key == null) return null;
		String file = set.endsWith(".properties") ? set : set + ".properties";
		if ("jspeed.properties".equals(file)) {
			String sys = System.getProperty(key);
			if (sys != null) return sys;
		}
		String value = getSet(file).getProperty(key);
		return value == null ? null : value.trim();
	}

	private synchronized Properties getSet(String file) {
		Properties p = (Properties) sets.get(file);
		if (p == null) {
			p = new Properties();
			ClassLoader cl = PropertyService.class.getClassLoader();
			InputStream in = cl == null ? null : cl.getResourceAsStream("properties/" + file);
			if (in != null) {
				try {
					p.load(new InputStreamReader(in, "UTF-8"));
				} catch (Exception e) {
					System.err.println("PropertyService: cannot read properties/" + file + ": " + e);
				} finally {
					try { in.close(); } catch (Exception e) { }
				}
			}
			sets.put(file, p);
		}
		return p;
	}
}
