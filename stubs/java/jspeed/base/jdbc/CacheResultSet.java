// Stand-in for the jspeed framework (jspeed.base.jdbc), written from its callers in this project.
package jspeed.base.jdbc;

import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * A disconnected row set held in memory. Rows and columns are 1-based, the cursor starts before the first row.
 * Values read from JDBC: numbers as BigDecimal, CLOBs as String, BLOBs as byte[].
 */
public class CacheResultSet {
	private String[] columns;
	private HashMap index = new HashMap();
	private ArrayList rows = new ArrayList();
	private int cursor;
	private boolean closed;

	public CacheResultSet(String[] columnNames, ArrayList rowList) {
		setColumns(columnNames);
		for (int i = 0; rowList != null && i < rowList.size(); i++) {
			Object r = rowList.get(i);
			rows.add(r instanceof List ? toRow(((List) r).toArray()) : toRow((Object[]) r));
		}
	}

	public CacheResultSet(ResultSet rs) throws Exception {
		this(rs, 0, -1);
	}

	/** Reads rs, skipping start rows and keeping at most count rows (count &lt; 0: all). */
	public CacheResultSet(ResultSet rs, int start, int count) throws Exception {
		ResultSetMetaData md = rs.getMetaData();
		String[] names = new String[md.getColumnCount()];
		for (int i = 0; i < names.length; i++) names[i] = md.getColumnLabel(i + 1).toUpperCase();
		setColumns(names);
		int skipped = 0;
		while ((count < 0 || rows.size() < count) && rs.next()) {
			if (skipped < start) {
				skipped++;
				continue;
			}
			Object[] row = new Object[names.length];
			for (int i = 0; i < row.length; i++) row[i] = fromJdbc(rs.getObject(i + 1));
			rows.add(row);
		}
	}

	public CacheResultSet(CacheResultSet src) {
		setColumns(src.columns);
		for (int i = 0; i < src.rows.size(); i++) rows.add(((Object[]) src.rows.get(i)).clone());
	}

	private void setColumns(String[] names) {
		columns = names.clone();
		for (int i = columns.length - 1; i >= 0; i--) index.put(columns[i].toUpperCase(), new Integer(i));
	}

	private Object[] toRow(Object[] values) {
		Object[] row = new Object[columns.length];
		for (int i = 0; values != null && i < row.length && i < values.length; i++) row[i] = values[i];
		return row;
	}

	/** A JDBC value as the set keeps it: numbers as BigDecimal, a CLOB as its text, a BLOB as its bytes. */
	public static Object fromJdbc(Object v) throws Exception {
		if (v == null || v instanceof String || v instanceof BigDecimal) return v;
		if (v instanceof Double || v instanceof Float) return BigDecimal.valueOf(((Number) v).doubleValue());
		if (v instanceof Number) return new BigDecimal(v.toString());
		if (v instanceof Clob) {
			Reader r = ((Clob) v).getCharacterStream();
			StringBuffer sb = new StringBuffer();
			char[] buf = new char[4096];
			int n;
			while ((n = r.read(buf)) > 0) sb.append(buf, 0, n);
			r.close();
			return sb.toString();
		}
		if (v instanceof Blob) return ((Blob) v).getBytes(1, (int) ((Blob) v).length());
		return v;
	}

	// ---- cursor

	public boolean next() {
		if (cursor < rows.size()) cursor++;
		else cursor = rows.size() + 1;
		return cursor <= rows.size();
	}

	public void initRow() {
		cursor = 0;
	}

	public boolean first() {
		return absolute(1);
	}

	/** Positions on a 1-based row (negative: from the end); 0 is before the first row. */
	public boolean absolute(int row) {
		if (row < 0) row = rows.size() + 1 + row;
		if (row < 0) row = 0;
		cursor = Math.min(row, rows.size() + 1);
		return cursor >= 1 && cursor <= rows.size();
	}

	public int getRow() {
		return cursor;
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return columns.length;
	}

	public String getColumnName(int col) {
		return columns[col - 1];
	}

	public int getDataSize() {
		return rows.size();
	}

	// ---- values of the current row

	private Object[] current() {
		if (cursor < 1 || cursor > rows.size()) throw new IllegalStateException("CacheResultSet: no current row (row " + cursor + " of " + rows.size() + ")");
		return (Object[]) rows.get(cursor - 1);
	}

	private int col(String name) {
		Integer i = name == null ? null : (Integer) index.get(name.toUpperCase());
		if (i == null) throw new IllegalArgumentException("CacheResultSet: no column " + name);
		return i.intValue();
	}

	private int col(int col1) {
		if (col1 < 1 || col1 > columns.length) throw new IllegalArgumentException("CacheResultSet: no column " + col1);
		return col1 - 1;
	}

	public Object getObject(String col) {
		return current()[col(col)];
	}

	public Object getObject(int col) {
		return current()[col(col)];
	}

	public String getString(String col) {
		return text(getObject(col));
	}

	public String getString(int col) {
		return text(getObject(col));
	}

	public int getInt(String col) {
		return (int) number(getObject(col)).longValue();
	}

	public int getInt(int col) {
		return (int) number(getObject(col)).longValue();
	}

	public long getLong(String col) {
		return number(getObject(col)).longValue();
	}

	public long getLong(int col) {
		return number(getObject(col)).longValue();
	}

	public double getDouble(String col) {
		return number(getObject(col)).doubleValue();
	}

	public double getDouble(int col) {
		return number(getObject(col)).doubleValue();
	}

	public BigDecimal getBigDecimal(String col) {
		Object v = getObject(col);
		return v == null ? null : number(v);
	}

	private static String text(Object v) {
		if (v == null) return null;
		if (v instanceof BigDecimal) {
			BigDecimal d = (BigDecimal) v;
			return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
		}
		if (v instanceof Double || v instanceof Float) return text(BigDecimal.valueOf(((Number) v).doubleValue()));
		if (v instanceof byte[]) return new String((byte[]) v);
		return v.toString();
	}

	/** Null or blank is 0, like JDBC getInt on SQL NULL. */
	private static BigDecimal number(Object v) {
		if (v == null) return BigDecimal.ZERO;
		if (v instanceof BigDecimal) return (BigDecimal) v;
		if (v instanceof Number) return new BigDecimal(v.toString());
		String s = v.toString().trim();
		if (s.length() == 0) return BigDecimal.ZERO;
		return new BigDecimal(s);
	}

	/** The current row as a new HashMap column name to value. */
	public HashMap getMap() {
		Object[] row = current();
		HashMap m = new HashMap();
		for (int i = 0; i < columns.length; i++) m.put(columns[i], row[i]);
		return m;
	}

	public Object[] getObjectArr() {
		return current().clone();
	}

	// ---- editing

	public void setObject(String col, Object value) {
		current()[col(col)] = value;
	}

	/** Removes the current row; the row after it becomes current without next(). */
	public void removeRow() {
		current();
		rows.remove(cursor - 1);
	}

	public void addRow(Object[] values) {
		rows.add(toRow(values));
	}

	/** Appends the rows of other, matched by column name. */
	public void addAll(CacheResultSet other) {
		for (int r = 0; r < other.rows.size(); r++) {
			Object[] src = (Object[]) other.rows.get(r);
			Object[] row = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				Integer j = (Integer) other.index.get(columns[i].toUpperCase());
				if (j != null) row[i] = src[j.intValue()];
			}
			rows.add(row);
		}
	}

	/** Sorts by a column, order 1 ascending, otherwise descending; numbers compare as numbers; nulls last. */
	public void sort(String col, int order) {
		final int c = col(col);
		final int sign = order == 1 ? 1 : -1;
		Collections.sort(rows, new Comparator() {
			public int compare(Object a, Object b) {
				Object x = ((Object[]) a)[c], y = ((Object[]) b)[c];
				if (x == null || y == null) return x == y ? 0 : (x == null ? 1 : -1);
				BigDecimal nx = asNumber(x), ny = asNumber(y);
				int r = nx != null && ny != null ? nx.compareTo(ny) : x.toString().compareTo(y.toString());
				return sign * r;
			}
		});
		cursor = 0;
	}

	private static BigDecimal asNumber(Object v) {
		if (v instanceof Number) return number(v);
		try {
			return new BigDecimal(v.toString().trim());
		} catch (Exception e) {
			return null;
		}
	}

	public boolean isClosed() {
		return closed;
	}

	public void close() {
		closed = true;
		rows = new ArrayList();
		cursor = 0;
	}
}
