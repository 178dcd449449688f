// Stand-in for the jspeed framework (jspeed.base.jdbc), written from its callers in this project.
package jspeed.base.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import jspeed.base.property.PropertyService;

/**
 * One JDBC connection. Settings come from jspeed.properties: db.url, db.user, db.password, db.driver for the
 * main database, &lt;name&gt;.url etc. for a named data source (its url unset: the main database).
 * Statements auto-commit until begin(); commit() and rollback() end the transaction.
 */
public class QueryHelper {
	private Connection conn;
	private boolean closed;

	public QueryHelper() throws Exception {
		this(null);
	}

	public QueryHelper(String dataSourceName) throws Exception {
		conn = open(dataSourceName);
	}

	public static Connection open(String dataSourceName) throws Exception {
		String p = "db.";
		if (dataSourceName != null && setting(dataSourceName + ".url") != null) p = dataSourceName + ".";
		String url = setting(p + "url");
		if (url == null) throw new IllegalStateException("jspeed.properties has no " + p + "url");
		// An H2 database is kept open for the JVM's life, so an in-memory one survives its last connection.
		if (url.startsWith("jdbc:h2:") && url.toUpperCase().indexOf("DB_CLOSE_DELAY") < 0) url = url + ";DB_CLOSE_DELAY=-1";
		String driver = setting(p + "driver");
		if (driver != null && driver.length() > 0) Class.forName(driver);
		String user = setting(p + "user");
		String password = setting(p + "password");
		Connection c = DriverManager.getConnection(url, user == null ? "" : user, password == null ? "" : password);
		if ("db.".equals(p)) {
			try {
				DBInit.ensure(url, c);
			} catch (Exception e) {
				try { c.close(); } catch (Exception e2) { }
				throw e;
			}
		}
		return c;
	}

	private static String setting(String key) {
		return PropertyService.getInstance().getProperty("jspeed.properties", key);
	}

	public Connection getConnection() {
		return conn;
	}

	/** Raw SQL with ? markers bound by position; the live ResultSet closes its statement when closed. */
	public ResultSet executeQuery(String sql, Object[] args) throws Exception {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			PreparedParameter.bindAll(ps, args);
			ResultSet rs = ps.executeQuery();
			ps.closeOnCompletion();
			return rs;
		} catch (Exception e) {
			ps.close();
			throw e;
		}
	}

	public int executeUpdate(String sql, Object[] args) throws Exception {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			PreparedParameter.bindAll(ps, args);
			return ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	public void begin() throws Exception {
		if (conn.getAutoCommit()) conn.setAutoCommit(false);
	}

	/** The transaction goes on after a commit or rollback until close (callers begin once, then commit per row). */
	public void commit() throws Exception {
		if (!conn.getAutoCommit()) conn.commit();
	}

	public void rollback() throws Exception {
		if (!isClosed() && !conn.getAutoCommit()) conn.rollback();
	}

	/** Closing commits what is still open, as the repository database's driver does. */
	public void close() {
		if (closed) return;
		closed = true;
		try {
			if (!conn.getAutoCommit()) conn.commit();
		} catch (Exception e) {
		}
		try {
			conn.close();
		} catch (Exception e) {
		}
	}

	public boolean isClosed() {
		try {
			return closed || conn.isClosed();
		} catch (Exception e) {
			return true;
		}
	}
}
