/*
 * Checks logging in through the library login action and through MMUserLoginInfoGetAction, and the
 * flags each puts in the session. It also covers the ID duplicate check, the account request, the
 * password check and log out, with its access log. Most calls need a logged-in client. new
 * Client() starts a session with no login, and admin() starts one logged in as the administrator.
 * The second test lists the refusal messages for a wrong password and for unknown, inactive and
 * deleted users.
 */
package com.ixdevia.mm.users;

import static com.ixdevia.mm.users.Users.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Login and its session flags, ID check, account request, password check, log out. */
public class LoginTest {
	static final String LOGIN = "com.ixdevia.common.actions.login.LoginAction";

	/**
	 * Logs c in and returns the first RETURN row, which holds the session flags.
	 */
	static Map<String, String> login(Client c, String loginId, String pwd) throws Exception {
		return ok(c.call(LOGIN, "LOGIN_ID", loginId, "PASSWORD", pwd)).table("RETURN").get(0);
	}

	@Test
	public void accountRequestLoginAndLogout() throws Exception {
		Map<String, String> a = login(new Client(), "admin", "admin1234");
		// The administrator's session user id is "1".
		assertEquals("1", a.get("SESS_USER_ID"));
		assertEquals("Y", a.get("ADMIN_YN"));
		assertEquals("Y", a.get("EDA_YN")); // role 2 = EDA_ROLE_ID
		assertEquals("N", a.get("DBA_YN"));
		// A wrong password gives an error whose text begins "Login failed".
		assertTrue(new Client().call(LOGIN, "LOGIN_ID", "admin", "PASSWORD", "wrong").error().startsWith("Login failed"));

		Client c = admin();
		String tag = "Req" + newId(), id1 = newId(), id2 = newId();
		// "true" means the id is still free.
		assertEquals("true", ok(c.call(U + "MMUserDuplicateCheckGetAction", "USER_ID", id1)).value("RETURN"));
		// Registration is sent the sha form of the password, while the later login sends the plain
		// text "pw" plus id.
		for (String id : new String[] { id1, id2 })
			assertEquals("1", ok(c.call(U + "MMUserIDReqRegistAction", "USER_ID", id, "USER_NM", tag + id, "USER_PWD", sha("pw" + id),
				"EMAIL", id + "@x")).value("RETURN"));
		assertEquals("false", ok(c.call(U + "MMUserDuplicateCheckGetAction", "USER_ID", id1)).value("RETURN"));
		// A request for an id that already exists is refused.
		assertFalse(c.call(U + "MMUserIDReqRegistAction", "USER_ID", id1, "USER_NM", "again", "USER_PWD", "x").ok());

		// This action returns its rows in RESULT, not RETURN.
		List<Map<String, String>> rows = ok(c.call(U + "UserListByKeyfieldGetAction", "KEYFIELD", "USER_NM", "KEYWORD", tag + "%")).table("RESULT");
		assertEquals(2, rows.size());
		assertEquals(id1 + "@x", rows.get(0).get("EMAIL"));
		assertEquals(id2, rows.get(1).get("LOGIN_ID"));
		assertEquals("1", ok(c.call(U + "UserPasswordValidCheckAction", "USER_PWD", "abc")).value("RETURN"));

		// the new user logs in with the text of his id and the password he chose, and logs out
		Client u = new Client();
		Map<String, String> s = login(u, id1, "pw" + id1);
		assertEquals(id1, s.get("SESS_USER_ID"));
		assertEquals("N", s.get("ADMIN_YN"));
		assertEquals("N", s.get("EDA_YN"));
		// With no USER_ID the action returns the caller's own account.
		assertEquals(id1 + "@x", ok(u.call(U + "MMUserGetAction")).table("RETURN").get(0).get("EMAIL")); // his own account
		ok(u.call(U + "MMUserLogOutGetAction", "USER_ID", id1, "ACCESS_DATE", "20240102", "ACCESS_TIME", "090000"));
		Reply after = u.call(U + "MMUserDuplicateCheckGetAction", "USER_ID", id1);
		// After log out, the same client is refused with status 403.
		assertEquals(403, after.status);
		assertEquals("1", ok(c.call(A + "user.IsExistUserAccessLogAction", "USER_ID", id1)).value("RETURN"));
		// Only id1 logged in, so only id1 has an access log entry.
		assertEquals("0", ok(c.call(A + "user.IsExistUserAccessLogAction", "USER_ID", id2)).value("RETURN"));
	}

	/** MMUserLoginInfoGetAction: the login by user id and stored password form, and each refusal. */
	@Test
	public void loginInfoByUserIdAndItsRefusals() throws Exception {
		Client c = new Client();
		// The password goes in stored form. A successful call also logs the session in.
		Map<String, String> r = ok(c.call(U + "MMUserLoginInfoGetAction", "USER_ID", "1", "USER_PWD", sha("admin1234"),
			"LANG_TYPE", "en-US")).table("RETURN").get(0);
		assertEquals("Y", r.get("ADMIN_YN"));
		assertEquals("Administrator", r.get("SESS_USER_NM"));
		ok(c.call(U + "MMUserGetAction")); // the session is logged in now

		Client a = admin();
		// Three users: one registered inactive, one registered and then removed, and a plain one
		// from newUser.
		String inactive = newId(), deleted = newId(), plain = newUser(a, "Plain", "5");
		ok(a.call(U + "MMUserIDReqRegistAction", "USER_ID", inactive, "USER_NM", "Off", "USER_PWD", sha("p"), "ACTIVE_YN", "N"));
		ok(a.call(U + "MMUserIDReqRegistAction", "USER_ID", deleted, "USER_NM", "Gone", "USER_PWD", sha("p")));
		ok(a.call(A + "user.MMUserRemoveAction", "USER_ID", deleted));
		// Each case gives the user id, the password to hash and the message expected with
		// LANG_TYPE en-US. A deleted user gets the same message as an unknown one.
		String[][] cases = { { "1", "bad", "The password is incorrect." }, { newId(), "p", "The user does not exist." },
			{ inactive, "p", "The user is inactive." }, { deleted, "p", "The user does not exist." } };
		for (String[] k : cases) // the client sends the stored form of the password
			assertEquals(k[0], k[2], new Client().call(U + "MMUserLoginInfoGetAction", "USER_ID", k[0], "USER_PWD", sha(k[1]), "LANG_TYPE", "en-US").error());
		// newUser gives its user the password "pw" plus id.
		r = ok(new Client().call(U + "MMUserLoginInfoGetAction", "USER_ID", plain, "USER_PWD", sha("pw" + plain), "LANG_TYPE", "en-US"))
			.table("RETURN").get(0);
		assertEquals("N", r.get("ADMIN_YN"));
		// the library login refuses the same users
		assertTrue(new Client().call(LOGIN, "LOGIN_ID", inactive, "PASSWORD", "p").error().contains("not active"));
		assertTrue(new Client().call(LOGIN, "LOGIN_ID", deleted, "PASSWORD", "p").error().startsWith("Login failed"));
	}
}
