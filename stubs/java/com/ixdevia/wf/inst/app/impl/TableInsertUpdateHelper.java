// Stand-in for the workflow engine (com.ixdevia.wf), written from its callers in this project.
package com.ixdevia.wf.inst.app.impl;

import com.ixdevia.wf.internal.WfDB;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.websvc.WSParam;

/**
 * The form of the request's process (PROC_ID): its tables (WF_TABLE, TABLE_SEQ 1 the main table, one row
 * per instance keyed by PK_COL; the others sub tables with one row per value) and their fields (WF_FIELD).
 */
public class TableInsertUpdateHelper {
	private WSParam param;
	private CacheResultSet tables;
	private CacheResultSet fields;

	public TableInsertUpdateHelper(WSParam param) throws Exception {
		this.param = param;
		int procId = WfDB.toInt(param.getHashMap().get("PROC_ID"));
		tables = WfDB.query("SELECT TABLE_ID, TABLE_NAME, PK_COL FROM WF_TABLE WHERE PROC_ID = ? ORDER BY TABLE_SEQ", new Object[] { Integer.valueOf(procId) });
		fields = getFields(procId);
	}

	/** The field descriptors of a process's form, in table and field order. */
	public static CacheResultSet getFields(int procId) throws Exception {
		return WfDB.query("SELECT F.FIELD_ID, F.TABLE_ID, T.TABLE_NAME, F.FIELD_NAME, F.FIELD_SEQ, F.DISPLAY_NAME, F.DISPLAY_DESC, F.INS_TP_CD, F.INS_ATTR,"
				+ " F.DATA_TP_CD, F.DATA_SIZE, F.FIELD_MIN \"MIN\", F.FIELD_MAX \"MAX\", F.NULL_YN, F.DEFAULT_VAL, F.IN_OUT_TP_CD, F.PK_YN, F.HIDDEN_YN"
				+ " FROM WF_FIELD F JOIN WF_TABLE T ON T.TABLE_ID = F.TABLE_ID WHERE T.PROC_ID = ? ORDER BY T.TABLE_SEQ, F.FIELD_SEQ",
				new Object[] { Integer.valueOf(procId) });
	}

	/** The names of the form's file fields (INS_TP_CD file). */
	public String[] getFileFieldNames() {
		ArrayList names = new ArrayList();
		fields.initRow();
		while (fields.next())
			if ("file".equals(fields.getString("INS_TP_CD"))) names.add(fields.getString("FIELD_NAME"));
		return (String[]) names.toArray(new String[names.size()]);
	}

	/** The main table's row of this instance (column to value), or null. */
	public HashMap loadMainRow(QueryHelper qh) throws Exception {
		if (!tables.first()) return null;
		String pk = WfDB.ident(tables.getString("PK_COL"));
		CacheResultSet rs = WfDB.query(qh, "SELECT * FROM " + WfDB.ident(tables.getString("TABLE_NAME")) + " WHERE " + pk + " = ?",
				new Object[] { WfDB.text(param.getHashMap().get(pk)) });
		return rs.next() ? rs.getMap() : null;
	}

	/**
	 * Writes the request's values: the main row is inserted (absent values take DEFAULT_VAL, NULL_YN N
	 * fields must have one) or updated (only the fields present in the request); a sub table gets one
	 * row per value of its fields when any of them is present. OUT fields are never written.
	 */
	public void save(QueryHelper qh) throws Exception {
		HashMap m = param.getHashMap();
		tables.initRow();
		for (boolean main = true; tables.next(); main = false) {
			String table = WfDB.ident(tables.getString("TABLE_NAME")), pk = WfDB.ident(tables.getString("PK_COL"));
			String pkVal = WfDB.text(m.get(pk));
			if (WfDB.isEmpty(pkVal)) throw new Exception("WF: no " + pk + " for the form table " + table);
			ArrayList cols = new ArrayList(), vals = new ArrayList();
			boolean insert = !main || WfDB.query(qh, "SELECT 1 FROM " + table + " WHERE " + pk + " = ?", new Object[] { pkVal }).getRowCount() == 0;
			fields.initRow();
			while (fields.next()) {
				if (fields.getInt("TABLE_ID") != tables.getInt("TABLE_ID") || "OUT".equals(fields.getString("IN_OUT_TP_CD"))) continue;
				String name = WfDB.ident(fields.getString("FIELD_NAME"));
				if (name.equalsIgnoreCase(pk)) continue;
				Object v;
				if (!main) {
					if (!m.containsKey(name)) continue;
					v = WfDB.list(m.get(name));
				} else if (m.containsKey(name)) {
					v = value(m.get(name));
				} else if (insert) {
					v = fields.getString("DEFAULT_VAL");
				} else {
					continue;
				}
				if (main && insert && "N".equals(fields.getString("NULL_YN")) && WfDB.isEmpty((String) v))
					throw new Exception("WF: the field " + fields.getString("DISPLAY_NAME") + " (" + name + ") is required");
				if (main && v != null && "NUMBER".equals(fields.getString("DATA_TP_CD")))
					v = WfDB.isEmpty((String) v) ? null : new BigDecimal(((String) v).trim());
				cols.add(name);
				vals.add(v);
			}
			if (main && insert) {
				cols.add(0, pk);
				vals.add(0, pkVal);
				WfDB.update(qh, insertSql(table, cols), vals.toArray());
			} else if (main && cols.size() > 0) {
				StringBuffer sql = new StringBuffer("UPDATE ").append(table).append(" SET ");
				for (int i = 0; i < cols.size(); i++) sql.append(i == 0 ? "" : ", ").append(cols.get(i)).append(" = ?");
				vals.add(pkVal);
				WfDB.update(qh, sql.append(" WHERE ").append(pk).append(" = ?").toString(), vals.toArray());
			} else if (!main && cols.size() > 0) {
				cols.add(0, pk);
				int rows = 0;
				for (int i = 0; i < vals.size(); i++) rows = Math.max(rows, ((ArrayList) vals.get(i)).size());
				for (int r = 0; r < rows; r++) {
					Object[] row = new Object[cols.size()];
					row[0] = pkVal;
					for (int i = 0; i < vals.size(); i++) {
						ArrayList l = (ArrayList) vals.get(i);
						row[i + 1] = r < l.size() ? l.get(r) : null;
					}
					WfDB.update(qh, insertSql(table, cols), row);
				}
			}
		}
	}

	/** A request value as one column value: lists and arrays are joined with commas. */
	private static String value(Object raw) {
		if (raw instanceof ArrayList || raw instanceof Object[]) {
			ArrayList l = WfDB.list(raw);
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < l.size(); i++) sb.append(i == 0 ? "" : ",").append(l.get(i));
			return sb.toString();
		}
		return WfDB.text(raw);
	}

	private static String insertSql(String table, ArrayList cols) {
		StringBuffer sql = new StringBuffer("INSERT INTO ").append(table).append(" (");
		StringBuffer marks = new StringBuffer();
		for (int i = 0; i < cols.size(); i++) {
			sql.append(i == 0 ? "" : ", ").append(cols.get(i));
			marks.append(i == 0 ? "?" : ", ?");
		}
		return sql.append(") VALUES (").append(marks).append(")").toString();
	}
}
