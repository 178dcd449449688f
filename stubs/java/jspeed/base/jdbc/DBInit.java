// Stand-in for the jspeed framework (jspeed.base.jdbc), written from its callers in this project.
package jspeed.base.jdbc;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashSet;

import jspeed.base.property.PropertyService;

/**
 * Builds a database that has no tables yet (no MM_CD) from the classpath scripts of jspeed.properties
 * db.init.scripts, in order, each skipped if absent. Done once per JVM and URL.
 */
public class DBInit {
	private static final HashSet done = new HashSet();

	static synchronized void ensure(String url, Connection c) throws Exception {
		if (done.contains(url)) return;
		if (!hasTable(c, "MM_CD")) {
			String list = PropertyService.getInstance().getProperty("jspeed.properties", "db.init.scripts");
			String[] scripts = list == null ? new String[0] : list.split(",");
			for (int i = 0; i < scripts.length; i++) {
				String name = scripts[i].trim();
				if (name.length() == 0) continue;
				InputStream in = DBInit.class.getClassLoader().getResourceAsStream(name);
				if (in == null) continue;
				try {
					runScript(c, name, new BufferedReader(new InputStreamReader(in, "UTF-8")));
				} finally {
					in.close();
				}
			}
		}
		done.add(url);
	}

	private static boolean hasTable(Connection c, String table) throws Exception {
		ResultSet rs = c.getMetaData().getTables(null, null, table, null);
		try {
			return rs.next();
		} finally {
			rs.close();
		}
	}

	/**
	 * Runs a script: a statement ends with ; at the end of a line, outside '...' literals and $$...$$ blocks
	 * (H2 CREATE ALIAS bodies); -- comments outside them are dropped.
	 */
	public static void runScript(Connection c, String name, BufferedReader r) throws Exception {
		boolean autoCommit = c.getAutoCommit();
		if (!autoCommit) c.setAutoCommit(true);
		Statement st = c.createStatement();
		try {
			StringBuffer sb = new StringBuffer();
			boolean quoted = false, dollar = false;
			String line;
			int lineNo = 0, startLine = 1;
			while ((line = r.readLine()) != null) {
				lineNo++;
				StringBuffer kept = new StringBuffer();
				for (int i = 0; i < line.length(); i++) {
					char ch = line.charAt(i);
					if (!quoted && ch == '$' && i + 1 < line.length() && line.charAt(i + 1) == '$') {
						dollar = !dollar;
						kept.append("$$");
						i++;
						continue;
					}
					if (!dollar && ch == '\'') quoted = !quoted;
					if (!dollar && !quoted && ch == '-' && i + 1 < line.length() && line.charAt(i + 1) == '-') break;
					kept.append(ch);
				}
				String text = kept.toString();
				if (sb.length() == 0 && text.trim().length() == 0) {
					startLine = lineNo + 1;
					continue;
				}
				sb.append(text).append('\n');
				String t = text.trim();
				if (!quoted && !dollar && t.endsWith(";")) {
					String sql = sb.toString().trim();
					sql = sql.substring(0, sql.length() - 1);
					execute(st, name, startLine, sql);
					sb.setLength(0);
					startLine = lineNo + 1;
				}
			}
			if (sb.toString().trim().length() > 0) execute(st, name, startLine, sb.toString().trim());
		} finally {
			st.close();
			if (!autoCommit) c.setAutoCommit(false);
		}
	}

	private static void execute(Statement st, String name, int line, String sql) throws Exception {
		if (sql.trim().length() == 0) return;
		try {
			st.execute(sql);
		} catch (Exception e) {
			String head = sql.length() > 200 ? sql.substring(0, 200) + "..." : sql;
			throw new java.sql.SQLException(name + " line " + line + ": " + e.getMessage() + "\n" + head, e);
		}
	}
}
