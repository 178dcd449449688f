// Stand-in for the jspeed framework (jspeed.base.query), written from its callers in this project.
package jspeed.base.query;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jspeed.base.jdbc.PreparedParameter;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.record.JDTORecord;

/**
 * Holds one connection (a QueryHelper) for a DAO and every DAO that shares it, so their statements fall in one
 * transaction. The connection is opened at first use (again if it was closed). A helper given with
 * setQueryHelper belongs to the giver and is not closed here.
 */
public class DBAssistant {
	private final Object owner;
	private QueryHelper helper;
	private boolean ownsHelper;

	public DBAssistant(Object owner) {
		this.owner = owner;
	}

	public Object getOwner() {
		return owner;
	}

	public synchronized void setQueryHelper(QueryHelper qh) {
		if (helper != null && ownsHelper && helper != qh) helper.close();
		helper = qh;
		ownsHelper = false;
	}

	public synchronized QueryHelper getQueryHelper() throws Exception {
		if (helper == null || (ownsHelper && helper.isClosed())) {
			helper = new QueryHelper();
			ownsHelper = true;
		}
		return helper;
	}

	/** There is one data source: every id runs on this assistant's connection. */
	public QueryHelper getQueryHelperBySqlId(String id) throws Exception {
		return getQueryHelper();
	}

	/** The SQL of id with its {NAME} fragments filled from map (missing: empty); an unknown id is an error. */
	public static String sqlOf(String id, HashMap map) throws QueryServiceException {
		String sql = QueryService.getInstance().getSQL(id, map);
		if (sql == null) throw new QueryServiceException("Unknown query id: " + id);
		return sql;
	}

	/** The bind values of id in ? order, taken from map by name (a missing name binds null). */
	public static Object[] createParam(String id, HashMap map) throws Exception {
		Object[] names = QueryService.getInstance().getSQLParam(id);
		if (names == null) throw new QueryServiceException("Unknown query id: " + id);
		Object[] values = new Object[names.length];
		for (int i = 0; map != null && i < names.length; i++) values[i] = map.get(names[i]);
		return values;
	}

	public ResultSet executeQueryUsingId(String id, Object[] args) throws Exception {
		return executeQueryUsingId(id, sqlOf(id, null), args);
	}

	public ResultSet executeQueryUsingId(String id, String sql, Object[] args) throws Exception {
		return getQueryHelper().executeQuery(sql, args);
	}

	/** record: a JDTORecord or HashMap bound by name, or an Object[] bound by position. */
	public int executeUpdateUsingId(String id, Object record) throws Exception {
		HashMap map = null;
		if (record instanceof JDTORecord) map = ((JDTORecord) record).getMap();
		else if (record instanceof HashMap) map = (HashMap) record;
		Object[] args = map != null ? createParam(id, map) : (Object[]) record;
		return executeUpdateUsingId(id, sqlOf(id, map), args);
	}

	public int executeUpdateUsingId(String id, String sql, Object[] args) throws Exception {
		return getQueryHelper().executeUpdate(sql, args);
	}

	private static final Pattern LOB_SELECT = Pattern.compile(
			"(?is)\\s*SELECT\\s+(.+?)\\s+FROM\\s+([\\w.$]+)(\\s+(?!WHERE\\b)\\w+)?\\s+WHERE\\s+(.+?)(\\s+FOR\\s+UPDATE.*)?");

	/**
	 * Runs exeId with exeParams, then writes lobData (CLOB text) into the columns that selId selects.
	 * selId must read "SELECT COL_A[, COL_B] FROM TABLE [alias] WHERE ... [FOR UPDATE]": its WHERE clause and
	 * selParams pick the rows, which get UPDATE TABLE SET COL_A = ?, ... WHERE .... Returns exeId's row count.
	 */
	public int executeUpdateLOBUsingId(String exeId, Object[] exeParams, String selId, Object[] selParams, Object[] lobData) throws Exception {
		int count = executeUpdateUsingId(exeId, sqlOf(exeId, null), exeParams);
		String sel = sqlOf(selId, null).trim();
		Matcher m = LOB_SELECT.matcher(sel);
		if (!m.matches()) throw new QueryServiceException(selId + " is not of the form SELECT cols FROM table WHERE ...");
		String[] cols = m.group(1).split(",");
		String alias = m.group(3) == null ? "" : m.group(3);
		StringBuffer sql = new StringBuffer("UPDATE ").append(m.group(2)).append(alias).append(" SET ");
		for (int i = 0; i < cols.length; i++) {
			String c = cols[i].trim();
			if (c.indexOf('.') >= 0) c = c.substring(c.lastIndexOf('.') + 1);
			sql.append(i == 0 ? "" : ", ").append(c).append(" = ?");
		}
		sql.append(" WHERE ").append(m.group(4));
		PreparedStatement ps = getQueryHelper().getConnection().prepareStatement(sql.toString());
		try {
			int pos = 1;
			for (int i = 0; i < cols.length; i++) {
				Object v = lobData != null && i < lobData.length ? lobData[i] : null;
				PreparedParameter.bind(ps, pos++, v == null ? null : v.toString());
			}
			for (int i = 0; selParams != null && i < selParams.length; i++) PreparedParameter.bind(ps, pos++, selParams[i]);
			ps.executeUpdate();
		} finally {
			ps.close();
		}
		return count;
	}

	/** Releases the connection if this assistant opened it; harmless when repeated. */
	public synchronized void close() {
		if (helper != null && ownsHelper) helper.close();
	}
}
