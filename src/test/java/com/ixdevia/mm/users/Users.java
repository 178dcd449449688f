package com.ixdevia.mm.users;

import static org.junit.Assert.assertTrue;

import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Helpers of the users tests: fresh numeric user ids, stored password form, users made by the administrator. */
class Users {
	static final String U = "com.ixdevia.mm.actions.user.", A = "com.ixdevia.mm.actions.admin.";
	private static final AtomicInteger next = new AtomicInteger(700000000 + (int) (System.nanoTime() % 100000) * 1000);

	static String newId() {
		return String.valueOf(next.incrementAndGet());
	}

	static Reply ok(Reply r) {
		assertTrue(r.error(), r.ok());
		return r;
	}

	/** The stored form of a password (SHA-256 hex), which the clients send when they register one. */
	static String sha(String pwd) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-256").digest(pwd.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
		return sb.toString();
	}

	static Client admin() throws Exception {
		return new Client().login("admin", "admin1234");
	}

	/** A user the administrator registers in group 1 with the role; password "pw" + id. */
	static String newUser(Client admin, String name, String roleId) throws Exception {
		String id = newId();
		ok(admin.call(A + "user.MMUserRegistAction", "USER_ID", id, "USER_NM", name, "USER_PWD", sha("pw" + id),
			"ACTIVE_YN", "Y", "GROUP_ID", "1", "ROLE_ID", roleId));
		return id;
	}
}
