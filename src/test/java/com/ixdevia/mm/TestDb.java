package com.ixdevia.mm;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.ixdevia.mm.dao.structure.TlnkinfoDAO;

import jspeed.base.jdbc.QueryHelper;

/**
 * Plain SQL for the tests: on the test database (the application started first), for rows made elsewhere in the application and for checks,
 * and on the H2 databases tests make as collection sources. A package's helper class extends it to hand these on to its tests.
 */
public class TestDb {
	/** Runs an update with the bind values; the count of rows it changed. */
	public static int sql(String sql, Object... args) throws Exception {
		WebTestSupport.start();
		QueryHelper qh = new QueryHelper();
		try {
			return qh.executeUpdate(sql, args);
		} finally {
			qh.close();
		}
	}

	/** The first column of the first row, or null. */
	public static String one(String sql, Object... args) throws Exception {
		WebTestSupport.start();
		QueryHelper qh = new QueryHelper();
		try {
			ResultSet rs = qh.executeQuery(sql, args);
			return rs.next() ? rs.getString(1) : null;
		} finally {
			qh.close();
		}
	}

	/** The rows of a query, each as the texts of its columns. */
	public static List<String[]> rows(String sql, Object... args) throws Exception {
		WebTestSupport.start();
		List<String[]> l = new ArrayList<String[]>();
		QueryHelper qh = new QueryHelper();
		try {
			ResultSet rs = qh.executeQuery(sql, args);
			while (rs.next()) {
				String[] r = new String[rs.getMetaData().getColumnCount()];
				for (int i = 0; i < r.length; i++) r[i] = rs.getString(i + 1);
				l.add(r);
			}
			return l;
		} finally {
			qh.close();
		}
	}

	/**
	 * Saves a collection source as LnkInfoRegistAction does once its licence check passes (TlnkinfoDAO.insert):
	 * user sa, no password; extra name, value pairs add or replace columns.
	 */
	public static void saveLink(String id, String root, String prdt, String uri, String... extra) throws Exception {
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("LNK_INFO_ID", id);
		p.put("LNK_INFO_NM", prdt + " " + id);
		p.put("ROOT_ELEM_TP_ID", root);
		p.put("PRDT_CD", prdt);
		p.put("URI", uri);
		p.put("LNK_USER", "sa");
		p.put("LNK_PWD", "");
		for (int i = 0; i < extra.length; i += 2) p.put(extra[i], extra[i + 1]);
		TlnkinfoDAO dao = new TlnkinfoDAO();
		try {
			dao.insert(p);
		} finally {
			dao.close();
		}
	}

	/** Runs the statements, in turn, on the H2 database at url (user sa). */
	public static void exec(String url, String... sql) throws Exception {
		Connection c = DriverManager.getConnection(url, "sa", "");
		try {
			Statement st = c.createStatement();
			for (String s : sql) st.execute(s);
		} finally {
			c.close();
		}
	}
}
