/*
 * Wraps a JDBC ResultSet as an Iterator whose elements are HashMaps keyed by upper-cased column
 * name. hasNext moves the cursor at most once per element and caches the answer in
 * runNext/hasNext, while next reads the current row and clears runNext so that the following
 * hasNext advances again. Callers must call hasNext before each next. The result set is closed
 * once rows run out or reading fails. String values are trimmed and can be re-encoded, and
 * changeField copies values under extra keys.
 */
package com.ixdevia.mm.common.util;

import java.io.Reader;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.websvc.WebServiceConfig;

public class ResultSetIterator implements Iterator {

	protected ResultSet rs;

	protected ResultSetMetaData meta;

	/**
	 * True once the cursor has been advanced for the pending element, so repeated hasNext calls do
	 * not skip rows.
	 */
	protected boolean runNext = false;

	protected boolean hasNext = false;

	/**
	 * Shared by every instance: each construction adds one, and each close that succeeds subtracts
	 * one.
	 */
	static int count = 0;

	/**
	 * Maps an upper-cased column name to an extra key that receives a copy of that column's value;
	 * the original key stays in the map.
	 */
	protected HashMap changeField = null;

	String charSet;

	public void setChangeField(final HashMap fieldMap) {
		changeField = fieldMap;
	}

	public void setCharSet(final String charSet) {
		this.charSet = charSet;
	}

	public ResultSetIterator(final ResultSet rs) throws Exception {
		this(rs, null, null);
	}

	public ResultSetIterator(final ResultSet rs, final String charSet) throws Exception {
		this(rs, null, charSet);
	}

	public ResultSetIterator(final ResultSet rs, final HashMap fieldMap) throws Exception {
		this(rs, fieldMap, null);
	}

	public ResultSetIterator(final ResultSet rs, final HashMap fieldMap, final String charSet) throws Exception {
		this.rs = rs;
		count++;
		meta = rs.getMetaData();
		setChangeField(fieldMap);
		this.charSet = charSet;
	}

	@Override
	public void remove() {

	}

	/**
	 * rs is nulled after closing, so a second call throws inside the try, prints the error and
	 * leaves count unchanged.
	 */
	public void close() {
		try {
			rs.close();
			rs = null;
			count--;
		} catch (final Exception ignore) {
			ignore.printStackTrace();
		}

	}

	@Override
	public boolean hasNext() {
		try {
			if (!runNext) {
				// The cursor is advanced only here, and only when the previous row has already
				// been consumed by next.
				hasNext = rs.next();
				runNext = true;
			}
			if (hasNext) {
			} else {
				// Running out of rows closes the set, so a full pass needs no explicit close.
				close();
			}
			return hasNext;
		} catch (final Exception e) {
			System.out.println("@@@@@@@@@@@@ hasNext Error " + e.getMessage());
			e.printStackTrace();
			close();
			throw new RuntimeException(e);
		}
	}

	private String getStringValue(final Reader reader) throws Exception {
		final StringBuffer sb = new StringBuffer();
		int c;
		while ((c = reader.read()) > 0) {
			sb.append(c);
		}
		return sb.toString();
	}

	/** A repeated column adds its value as text to the earlier one; after a null one it stands alone. */
	protected void appendValue(final HashMap info, final String field, final Object obj) {
		final Object prev = info.get(field);
		info.put(field, prev == null ? getValue(obj) : prev.toString() + getValue(obj).toString());
	}

	/**
	 * When charSet is set, the trimmed text is encoded as charSet bytes and decoded with
	 * db_convert_charset, or with the platform default charset when that is null. If conversion
	 * throws, the trimmed string is returned.
	 */
	protected Object getValue(Object obj) {

		if ((obj != null) && (obj instanceof String)) {
			obj = ((String) obj).trim();
		}

		if ((obj != null) && (obj instanceof String) && (charSet != null) && (charSet.length() > 0)) {
			try {
				// 문자셋 변환
				final String svrCharSet = WebServiceConfig.db_convert_charset;

				if (svrCharSet == null) {
					return new String(((String) obj).getBytes(charSet));
				}

				return new String(((String) obj).getBytes(charSet), svrCharSet);

			} catch (final Exception e) {
				e.printStackTrace();
			}

		}

		return obj;
	}

	protected HashMap convertMap() throws Exception {
		final HashMap info = new HashMap();

		for (int i = 0; i < meta.getColumnCount(); i++) {

			// Because names are upper-cased, columns that differ only in case share one key.
			final String field = meta.getColumnName(i + 1).toUpperCase();

			if (info.containsKey(field)) {

				// duplicate column names are concatenated into one value
				if (rs.getObject(i + 1) != null) {
					appendValue(info, field, rs.getObject(i + 1));
				}
			} else {
				// Text column types are read with getString; all other types are read with
				// getObject.
				if ((meta.getColumnType(i + 1) == Types.LONGVARCHAR) || (meta.getColumnType(i + 1) == Types.VARCHAR) || (meta.getColumnType(i + 1) == Types.CLOB)) {
					info.put(field, getValue(rs.getString(i + 1)));
				} else {
					info.put(field, getValue(rs.getObject(i + 1)));
				}

			}
		}

		// Example: with {"CUST_NM":"name"} and CUST_NM read as "A", both CUST_NM and name map to
		// "A". Null values are not copied.
		if (changeField != null) {
			final Iterator it = changeField.keySet().iterator();
			while (it.hasNext()) {
				final String field = (String) it.next();
				if (info.get(field) != null) {
					info.put(changeField.get(field), info.get(field));
				}
			}
			return info;
		} else {
			return info;
		}
	}

	@Override
	public Object next() {

		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss SS");

		sdf.format(new Date());

		try {
			// hasNext starts false, so next returns null unless a preceding hasNext returned true.
			if (hasNext) {
				runNext = false;
				System.out.print(".");
				HashMap info = new HashMap();

				for (int i = 0; i < meta.getColumnCount(); i++) {

					final String field = meta.getColumnName(i + 1).toUpperCase();

					if (info.containsKey(field)) {

						// duplicate column names are concatenated into one value
						if (rs.getObject(i + 1) != null) {
							appendValue(info, field, rs.getObject(i + 1));
						}
					} else {
						if ((meta.getColumnType(i + 1) == Types.LONGVARCHAR) || (meta.getColumnType(i + 1) == Types.VARCHAR) || (meta.getColumnType(i + 1) == Types.CLOB)) {
							info.put(field, getValue(rs.getString(i + 1)));
						} else {
							info.put(field, getValue(rs.getObject(i + 1)));
						}

					}
				}

				if (changeField != null) {
					final Iterator it = changeField.keySet().iterator();
					while (it.hasNext()) {
						final String field = (String) it.next();
						if (info.get(field) != null) {
							info.put(changeField.get(field), info.get(field));

						}
					}
				}

				System.out.print(".");

				return info;
			} else {
				return null;
			}
		} catch (final Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

}
