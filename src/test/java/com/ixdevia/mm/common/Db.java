package com.ixdevia.mm.common;

import java.sql.ResultSet;

import jspeed.base.jdbc.QueryHelper;

import com.ixdevia.mm.WebTestSupport;

/** Plain SQL on the test database: rows that other screens make, and checks. */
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
}
