package com.ixdevia.mm.admin;

import java.sql.ResultSet;

import jspeed.base.jdbc.QueryHelper;

import com.ixdevia.mm.WebTestSupport;

/** Plain SQL on the test database, for rows a test needs that other screens make and for checks. */
class Db {
	static int update(String sql, Object... args) throws Exception {
		WebTestSupport.start();
		QueryHelper qh = new QueryHelper();
		try {
			return qh.executeUpdate(sql, args);
		} finally {
			qh.close();
		}
	}

	/** The first column of the first row, or null. */
	static String one(String sql, Object... args) throws Exception {
		WebTestSupport.start();
		QueryHelper qh = new QueryHelper();
		try {
			ResultSet rs = qh.executeQuery(sql, args);
			return rs.next() ? rs.getString(1) : null;
		} finally {
			qh.close();
		}
	}

	/** A new CUSER row; its USER_ID. */
	static String user(String name) throws Exception {
		String id = String.valueOf(500000000 + new java.util.Random().nextInt(1000000000));
		update("INSERT INTO CUSER (USER_ID, LOGIN_ID, USER_NM) VALUES (?, ?, ?)", Integer.valueOf(id), "u" + id + "_" + System.nanoTime(), name);
		return id;
	}
}
