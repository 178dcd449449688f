package com.ixdevia.mm.admin;

import com.ixdevia.mm.TestDb;

/** Plain SQL on the test database, for rows a test needs that other screens make and for checks. */
class AdminFixtures extends TestDb {
	/** A new CUSER row; its USER_ID. */
	static String user(String name) throws Exception {
		String id = String.valueOf(500000000 + new java.util.Random().nextInt(1000000000));
		sql("INSERT INTO CUSER (USER_ID, LOGIN_ID, USER_NM) VALUES (?, ?, ?)", Integer.valueOf(id), "u" + id + "_" + System.nanoTime(), name);
		return id;
	}
}
