// Stand-in for the workflow engine (com.ixdevia.wf), written from its callers in this project.
package com.ixdevia.wf.internal;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;

/**
 * Plain JDBC helpers of the engine (its tables are WF_*), and the conversions of request values.
 */
public class WfDB {
	private static final Pattern NAMED = Pattern.compile("#(\\w+)#");
	private static final Pattern IDENT = Pattern.compile("[A-Za-z_][A-Za-z0-9_$]*");

	public static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	public static CacheResultSet query(QueryHelper qh, String sql, Object[] args) throws Exception {
		ResultSet rs = qh.executeQuery(sql, args);
		try {
			return new CacheResultSet(rs);
		} finally {
			rs.close();
		}
	}

	/** On a connection of its own: definitions and committed run-time rows. */
	public static CacheResultSet query(String sql, Object[] args) throws Exception {
		QueryHelper qh = new QueryHelper();
		try {
			return query(qh, sql, args);
		} finally {
			qh.close();
		}
	}

	public static int update(QueryHelper qh, String sql, Object[] args) throws Exception {
		return qh.executeUpdate(sql, args);
	}

	/** SQL whose #NAME# markers are bound from values by name (a missing name binds null). */
	public static CacheResultSet queryNamed(QueryHelper qh, String sql, Map values) throws Exception {
		ArrayList args = new ArrayList();
		StringBuffer sb = new StringBuffer();
		Matcher m = NAMED.matcher(sql);
		while (m.find()) {
			args.add(values == null ? null : text(values.get(m.group(1))));
			m.appendReplacement(sb, "?");
		}
		m.appendTail(sb);
		return query(qh, sb.toString(), args.toArray());
	}

	public static long nextId(QueryHelper qh, String sequence) throws Exception {
		CacheResultSet rs = query(qh, "SELECT " + ident(sequence) + ".NEXTVAL FROM DUAL", new Object[0]);
		rs.next();
		return rs.getLong(1);
	}

	/** A table or column name from the definitions, refused unless it is a plain identifier. */
	public static String ident(String name) {
		if (name == null || !IDENT.matcher(name).matches()) throw new IllegalArgumentException("WF: bad identifier " + name);
		return name;
	}

	/** One text value: the first cell of a grid or array, a number without exponent; null stays null. */
	public static String text(Object v) {
		while (v instanceof ArrayList) v = ((ArrayList) v).isEmpty() ? null : ((ArrayList) v).get(0);
		if (v instanceof Object[]) v = ((Object[]) v).length == 0 ? null : ((Object[]) v)[0];
		if (v instanceof BigDecimal) return ((BigDecimal) v).toPlainString();
		return v == null ? null : v.toString();
	}

	/** Every value: array elements, the first cell of each grid row, or the items of a comma list. */
	public static ArrayList list(Object v) {
		ArrayList out = new ArrayList();
		if (v instanceof Object[]) {
			Object[] a = (Object[]) v;
			for (int i = 0; i < a.length; i++) add(out, text(a[i]));
		} else if (v instanceof ArrayList) {
			ArrayList a = (ArrayList) v;
			for (int i = 0; i < a.size(); i++) add(out, text(a.get(i)));
		} else if (v != null) {
			String[] parts = text(v).split(",");
			for (int i = 0; i < parts.length; i++) add(out, parts[i]);
		}
		return out;
	}

	private static void add(ArrayList out, String s) {
		if (s != null && s.trim().length() > 0) out.add(s.trim());
	}

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static int toInt(Object v) {
		String s = text(v);
		return isEmpty(s) ? 0 : new BigDecimal(s.trim()).intValue();
	}

	public static Integer integer(CacheResultSet rs, String col) {
		return rs.getObject(col) == null ? null : Integer.valueOf(rs.getInt(col));
	}
}
