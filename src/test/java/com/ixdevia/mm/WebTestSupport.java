/*
 * Starts the application once per JVM in an embedded Jetty server and drives its web-service
 * actions over HTTP, as a browser would. start sets up the application state, registers the
 * servlets and records the base URL in static fields that every Client reads. A Client encodes
 * name/value pairs as a form or multipart POST, or sends a GET, and carries its session cookies
 * between calls. Each response is wrapped in a Reply, which parses a text/xml body into a DOM and
 * reads the status, the error text, named values and table rows from it.
 */
package com.ixdevia.mm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.common.util.TreeHandler;
import com.ixdevia.mm.server.MMAppInit;
import com.ixdevia.mm.server.servlet.FileDownload;
import com.ixdevia.mm.server.servlet.UDMFileDownload;

import jspeed.websvc.WebServiceServlet;

/**
 * The tests begin behind the licence check: this sets up what MMAppInit would (the database, the
 * handlers, WEB_INF_REAL_PATH) and serves the servlets of web.xml from an embedded Jetty on a free
 * loopback port. A Client keeps its own session cookie.
 */
public class WebTestSupport {
	private static Server server;
	private static String base;

	/**
	 * Synchronized with a null check so that only the first caller builds the server; every later
	 * call just returns the stored base URL.
	 */
	public static synchronized String start() throws Exception {
		if (server == null) {
			// The real WEB-INF path is set before the handler singletons below are created and
			// before any servlet runs.
			MMAppInit.WEB_INF_REAL_PATH = new File("src/main/webapp/WEB-INF").getAbsolutePath();
			CodeHandler.getInstance();
			SysHandler.getInstance();
			TreeHandler.getInstance();
			server = new Server();
			ServerConnector connector = new ServerConnector(server);
			connector.setHost("127.0.0.1");
			// Port 0 lets the operating system choose a free port. The actual port is only known
			// after server.start(), which is why base is built last.
			connector.setPort(0);
			server.addConnector(connector);
			// SESSIONS turns on HTTP sessions, so a login made through a Client persists via its
			// session cookie.
			ServletContextHandler ctx = new ServletContextHandler(ServletContextHandler.SESSIONS);
			ctx.setContextPath("/mm");
			ctx.setResourceBase(new File("src/main/webapp").getAbsolutePath());
			// Actions are reached as base + "/ws/" + the action class name, the path that call and
			// upload build.
			ctx.addServlet(WebServiceServlet.class, "/ws/*");
			ctx.addServlet(FileDownload.class, "/FileDownload");
			ctx.addServlet(UDMFileDownload.class, "/UDMFileDownload");
			server.setHandler(ctx);
			server.start();
			base = "http://127.0.0.1:" + connector.getLocalPort() + "/mm";
		}
		return base;
	}

	/** A user agent with its own session. */
	public static class Client {
		/**
		 * Each Client has its own cookie store, so two Clients hold two separate sessions.
		 */
		private final CookieManager cookies = new CookieManager();
		/**
		 * Holds the HTTP status of the most recent request and is overwritten by every send.
		 */
		public int status;

		public Client() throws Exception {
			start();
		}

		/** Logs in through the common library's login action with the seeded password. */
		public Client login(String loginId, String password) throws Exception {
			Reply r = call("com.ixdevia.common.actions.login.LoginAction", "LOGIN_ID", loginId, "PASSWORD", password);
			// An AssertionError fails the test at once and carries the server's error text.
			if (!r.ok()) throw new AssertionError("login failed: " + r.error());
			return this;
		}

		/** Runs the action; nameValues are name, value pairs (a name may repeat: a grid). */
		public Reply call(String action, String... nameValues) throws Exception {
			StringBuilder body = new StringBuilder();
			// Arguments are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException.
			// For example, ("A","1","A","2") becomes "A=1&A=2", which sends a repeated name as
			// grid rows.
			for (int i = 0; i < nameValues.length; i += 2) {
				if (body.length() > 0) body.append('&');
				body.append(URLEncoder.encode(nameValues[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
			}
			return post("/ws/" + action, "application/x-www-form-urlencoded", body.toString().getBytes("UTF-8"));
		}

		/** Runs the action with one uploaded file (multipart/form-data) beside the name, value pairs. */
		public Reply upload(String action, String fileName, byte[] content, String... nameValues) throws Exception {
			// nanoTime makes a boundary that is unlikely to appear in the content. Field values
			// are written as raw UTF-8 without encoding.
			String boundary = "----mmtest" + System.nanoTime();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int i = 0; i < nameValues.length; i += 2)
				body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + nameValues[i] + "\"\r\n\r\n"
					+ nameValues[i + 1] + "\r\n").getBytes("UTF-8"));
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			body.write(content);
			// The final boundary ends with "--" to close the multipart body.
			body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			return post("/ws/" + action, "multipart/form-data; boundary=" + boundary, body.toByteArray());
		}

		/** A GET of a servlet path with query parameters, e.g. a download. */
		public Reply get(String pathAndQuery) throws Exception {
			return send(pathAndQuery, null, null);
		}

		public Reply post(String path, String contentType, byte[] body) throws Exception {
			return send(path, contentType, body);
		}

		private Reply send(String path, String contentType, byte[] body) throws Exception {
			URL url = new URL(base + path);
			HttpURLConnection c = (HttpURLConnection) url.openConnection();
			// Gets the Cookie header(s) stored for this URI and adds them to the request before it
			// is sent.
			Map<String, List<String>> sent = cookies.get(url.toURI(), new LinkedHashMap<String, List<String>>());
			for (Map.Entry<String, List<String>> e : sent.entrySet())
				for (String v : e.getValue()) c.addRequestProperty(e.getKey(), v);
			// Without a body, the connection keeps its default method, GET.
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestMethod("POST");
				c.setRequestProperty("Content-Type", contentType);
				OutputStream out = c.getOutputStream();
				out.write(body);
				out.close();
			}
			// getResponseCode sends the request and waits for the response.
			status = c.getResponseCode();
			// Stores the response's Set-Cookie headers so the next request sends the session back.
			cookies.put(url.toURI(), c.getHeaderFields());
			// HttpURLConnection throws from getInputStream for an error status, so the error
			// stream is read instead. That stream may be null, which the loop guards against.
			InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			// The loop stops when read returns -1 at the end of the stream, and also on a 0-byte
			// read.
			for (int n; in != null && (n = in.read(b)) > 0;) buf.write(b, 0, n);
			return new Reply(status, c.getContentType(), buf.toByteArray());
		}
	}

	/** The servlet's reply: the XML document, or the bytes of a streamed file. */
	public static class Reply {
		public final int status;
		public final String contentType;
		public final byte[] bytes;
		private Document doc;

		Reply(int status, String contentType, byte[] bytes) throws Exception {
			this.status = status;
			this.contentType = contentType;
			this.bytes = bytes;
			// Only text/xml replies are parsed. For anything else doc stays null, so ok() returns
			// false and error() returns null.
			if (contentType != null && contentType.startsWith("text/xml"))
				doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new java.io.ByteArrayInputStream(bytes));
		}

		public boolean ok() {
			// Success means the root element's status attribute is exactly "ok".
			return doc != null && "ok".equals(doc.getDocumentElement().getAttribute("status"));
		}

		public String error() {
			NodeList l = doc == null ? null : doc.getElementsByTagName("error");
			// Takes the first <error> element found anywhere in the document.
			return l == null || l.getLength() == 0 ? null : l.item(0).getTextContent();
		}

		public String value(String name) {
			// Only direct children of the root named value are searched. A null="true" attribute
			// yields null, so it can be told apart from empty text.
			NodeList l = doc.getDocumentElement().getChildNodes();
			for (int i = 0; i < l.getLength(); i++)
				if (l.item(i) instanceof Element && "value".equals(l.item(i).getNodeName())
						&& name.equals(((Element) l.item(i)).getAttribute("name")))
					return "true".equals(((Element) l.item(i)).getAttribute("null")) ? null : l.item(i).getTextContent();
			return null;
		}

		/** The rows of a table of the reply, each a column to text map; null when absent. */
		public List<Map<String, String>> table(String name) {
			// The first table whose name attribute matches is read, and every row element under it
			// becomes one row map.
			NodeList tables = doc.getElementsByTagName("table");
			for (int i = 0; i < tables.getLength(); i++) {
				Element t = (Element) tables.item(i);
				if (!name.equals(t.getAttribute("name"))) continue;
				List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				NodeList rl = t.getElementsByTagName("row");
				for (int r = 0; r < rl.getLength(); r++) {
					Map<String, String> row = new LinkedHashMap<String, String>();
					NodeList cl = ((Element) rl.item(r)).getElementsByTagName("col");
					for (int c = 0; c < cl.getLength(); c++) {
						Element col = (Element) cl.item(c);
						row.put(col.getAttribute("name"), "true".equals(col.getAttribute("null")) ? null : col.getTextContent());
					}
					rows.add(row);
				}
				return rows;
			}
			return null;
		}

		public String text() throws Exception {
			// Decodes the body as UTF-8 whatever the content type says, for example for a
			// downloaded text file.
			return new String(bytes, "UTF-8");
		}
	}
}
