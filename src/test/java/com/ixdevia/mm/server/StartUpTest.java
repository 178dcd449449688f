/*
 * Checks application start-up in three ways. The context listener refuses to start without a
 * licence, and it stops before it changes the static WEB_INF_REAL_PATH. After
 * WebTestSupport.start, the code, system, message and tree handlers answer from the seed data. A
 * client calling an action through the web-service servlet gets the login info for user 1, a 500
 * with the handler's message for an unknown user, and a 403 when it has not logged in.
 */
package com.ixdevia.mm.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.junit.Test;

import com.ixdevia.mm.WebTestSupport;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.common.util.TreeHandler;

/** The start refuses without a licence; behind that check the handlers load the seed. */
public class StartUpTest {

	@Test
	public void startStopsWithoutLicence() {
		// A ServletContext proxy whose every call returns null, so the listener sees a context
		// with nothing configured.
		ServletContext ctx = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { ServletContext.class }, new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] a) {
					return null;
				}
			});
		// The static path is read first, so the assertion after the call can show that the
		// listener never reached the step that sets it.
		String before = MMAppInit.WEB_INF_REAL_PATH;
		try {
			new MMAppInit().contextInitialized(new ServletContextEvent(ctx));
			// fail throws an AssertionError, which is not a RuntimeException, so the catch below
			// cannot swallow it.
			fail("started without a licence");
		} catch (RuntimeException e) {
			assertEquals("It hasn't a valid license.", e.getMessage());
		}
		// It stops before it sets up anything after the check.
		assertEquals(before, MMAppInit.WEB_INF_REAL_PATH);
	}

	@Test
	public void handlersLoadTheSeed() throws Exception {
		// The handlers are singletons, so start must run before any of them is asked.
		WebTestSupport.start();
		assertEquals("Finished", CodeHandler.getInstance().getDisplayNm("JBST", "JBST_F", "en-US"));
		assertEquals("oracle", SysHandler.getInstance().getDefaultTargetDB());
		assertEquals("The user does not exist.", MessageHandler.getInstance().getMessage("SMSG_UM004", "en-US"));
		// The tree map is keyed by a 32-character object id, and the seeded root row carries
		// "Root" as its parent id.
		HashMap root = TreeHandler.getHashMapTree().get("00000000000000000000000000000001");
		assertNotNull(root);
		assertEquals("Root", root.get("PAR_OBJ_ID"));
	}

	/** An action through the web-service servlet: the own login, and an unknown id that its code refuses. */
	@Test
	public void actionRunsThroughTheServlet() throws Exception {
		WebTestSupport.Client client = new WebTestSupport.Client();
		WebTestSupport.Reply r = client.call("com.ixdevia.mm.actions.user.MMUserLoginInfoGetAction",
			"USER_ID", "1", "USER_PWD", "ac9689e2272427085e35b9d3e3e8bed88cb3434828b43b86fc0596cad4c6e270", "LANG_TYPE", "en-US");
		// The server's error text is the assertion message, so a failed call shows why it failed.
		assertTrue(r.error(), r.ok());
		List<Map<String, String>> rows = r.table("RETURN");
		assertEquals("Y", rows.get(0).get("ADMIN_YN"));
		assertEquals("en-US", rows.get(0).get("SESS_LANG_TYPE"));

		r = client.call("com.ixdevia.mm.actions.user.MMUserLoginInfoGetAction",
			"USER_ID", "999", "USER_PWD", "x", "LANG_TYPE", "en-US");
		// The same client is reused, and an unknown user id comes back as status 500 carrying the
		// same SMSG_UM004 text that MessageHandler returned above.
		assertEquals(500, r.status);
		assertEquals("The user does not exist.", r.error());

		// Without a login, other actions are refused.
		assertEquals(403, new WebTestSupport.Client().call("com.ixdevia.mm.actions.admin.sys.SysListGetAction").status);
	}
}
