// Stand-in for the jspeed framework (jspeed.websvc), written from its callers in this project.
package jspeed.websvc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MessageFactory;

import jspeed.base.http.DownLoadServlet;
import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.base.util.StringHelper;

/**
 * The web-service host. GET or POST .../<action class name> (or parameter ACTION) runs that
 * jspeed.websvc.Action subclass:
 * - every parameter is a String in `in`; a parameter sent more than once, or whose name ends in
 *   "[]" (stored without it), is a grid: an ArrayList of rows, one per value, each an ArrayList
 *   of the value's tab-separated cells;
 * - multipart/form-data file parts become the action's attachments, in body order;
 * - request parameters named SESS_* are dropped; the session login (WebServiceConfig) supplies
 *   SESS_USER_ID and the other SESS_* values, SESS_LANG_TYPE defaulting to default.LangType;
 * - without a login only the classes listed in jspeed.properties websvc.publicActions run (403).
 * The reply is the returned map as UTF-8 XML (see writeValue), or, when the action called
 * addAttach once, that file. A failure is an XML error reply with status 500 (404 for an
 * unknown action or a missing download).
 */
public class WebServiceServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private static final int MAX_BODY = 256 * 1024 * 1024;
	private static final Pattern DISP_PARAM = Pattern.compile(";\\s*(name|filename)\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
	private static MessageFactory messageFactory;
	/** The request this thread serves; a WSParam made while serving it carries it. */
	static final ThreadLocal SERVING = new ThreadLocal();

	static class WSException extends Exception {
		private static final long serialVersionUID = 1L;
		int status;

		WSException(int status, String msg) {
			super(msg);
			this.status = status;
		}
	}

	protected void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		Action action = null;
		SERVING.set(req);
		try {
			LinkedHashMap params = new LinkedHashMap();	// name -> ArrayList of String values
			ArrayList files = new ArrayList();
			String ct = req.getContentType();
			if (ct != null && ct.toLowerCase().startsWith("multipart/form-data")) {
				addParams(params, req);	// the query string
				parseMultipart(req, ct, params, files);
			} else {
				if (req.getCharacterEncoding() == null) req.setCharacterEncoding("UTF-8");
				addParams(params, req);
			}
			String name = req.getPathInfo();
			name = name != null && name.length() > 1 ? name.substring(1) : first(params.get("ACTION"));
			params.remove("ACTION");
			Class cls = actionClass(name);

			HashMap in = new HashMap();
			for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				String key = (String) e.getKey();
				ArrayList values = (ArrayList) e.getValue();
				boolean grid = key.endsWith("[]");
				if (grid) key = key.substring(0, key.length() - 2);
				if (key.startsWith("SESS_")) continue;
				if (grid || values.size() > 1) {
					ArrayList rows = new ArrayList();
					for (int i = 0; i < values.size(); i++) rows.add(new ArrayList(Arrays.asList(((String) values.get(i)).split("\t", -1))));
					in.put(key, rows);
				} else {
					in.put(key, values.get(0));
				}
			}

			HttpSession session = req.getSession(true);
			WSLogin login = WebServiceConfig.getInstance().getLoginObj(session);
			if (login.isLogin()) {
				for (Iterator it = login.getLoginInfo().entrySet().iterator(); it.hasNext();) {
					Map.Entry e = (Map.Entry) it.next();
					if (String.valueOf(e.getKey()).startsWith("SESS_") && e.getValue() != null) in.put(e.getKey(), e.getValue());
				}
				in.put("SESS_USER_ID", login.getUserId().toPlainString());
			} else if (StringHelper.indexOf(StringHelper.split(property("websvc.publicActions"), ',', true, true), cls.getName()) < 0) {
				throw new WSException(HttpServletResponse.SC_FORBIDDEN, "Not logged in.");
			}
			if (StringHelper.isNull((String) in.get("SESS_LANG_TYPE"))) in.put("SESS_LANG_TYPE", property("default.LangType"));

			action = (Action) cls.newInstance();
			action.setRequest(req);
			action.setSession(session);
			action.setAttachment((AttachmentPart[]) files.toArray(new AttachmentPart[files.size()]));
			HashMap out = action.execute(in);

			ArrayList downloads = action.getAttachFiles();
			if (downloads.size() == 1) {
				sendFile(res, (String[]) downloads.get(0));
				return;
			}
			StringBuffer xml = new StringBuffer("<response status=\"ok\">");
			for (Iterator it = out == null ? null : out.entrySet().iterator(); it != null && it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				writeValue(xml, String.valueOf(e.getKey()), e.getValue(), action);
			}
			for (int i = 0; i < downloads.size(); i++) {
				String[] d = (String[]) downloads.get(i);
				xml.append("<attachment name=\"").append(esc(d[1] != null ? d[1] : new File(String.valueOf(d[0])).getName())).append("\"/>");
			}
			reply(res, HttpServletResponse.SC_OK, xml.append("</response>"));
		} catch (Throwable t) {
			while ((t instanceof InvocationTargetException || t instanceof ServletException) && t.getCause() != null) t = t.getCause();
			int status = t instanceof WSException ? ((WSException) t).status : HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
			if (status == HttpServletResponse.SC_INTERNAL_SERVER_ERROR) t.printStackTrace();
			String msg = t.getMessage() != null ? t.getMessage() : t.getClass().getName();
			if (res.isCommitted()) return;
			res.reset();
			reply(res, status, new StringBuffer("<response status=\"error\"><error type=\"").append(esc(t.getClass().getName()))
					.append("\">").append(esc(msg)).append("</error></response>"));
		} finally {
			SERVING.remove();
		}
	}

	private static Class actionClass(String name) throws WSException {
		if (name == null || name.length() == 0) throw new WSException(HttpServletResponse.SC_NOT_FOUND, "No action given.");
		try {
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			Class c = Class.forName(name, false, cl != null ? cl : WebServiceServlet.class.getClassLoader());
			if (Action.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers()) && Modifier.isPublic(c.getModifiers())) return c;
		} catch (ClassNotFoundException e) {
			// reported below
		} catch (LinkageError e) {
			// reported below
		}
		throw new WSException(HttpServletResponse.SC_NOT_FOUND, "Unknown action: " + name);
	}

	private static String property(String key) {
		return PropertyService.getInstance().getProperty("jspeed.properties", key);
	}

	private static String first(Object values) {
		return values == null || ((ArrayList) values).isEmpty() ? null : (String) ((ArrayList) values).get(0);
	}

	private static void addParams(LinkedHashMap params, HttpServletRequest req) {
		for (Enumeration en = req.getParameterNames(); en.hasMoreElements();) {
			String n = (String) en.nextElement();
			addParam(params, n, req.getParameterValues(n));
		}
	}

	private static void addParam(LinkedHashMap params, String name, String[] values) {
		ArrayList l = (ArrayList) params.get(name);
		if (l == null) params.put(name, l = new ArrayList());
		l.addAll(Arrays.asList(values));
	}

	/** Text parts (UTF-8) go to params, file parts (those with a filename) to files as AttachmentParts. */
	private static void parseMultipart(HttpServletRequest req, String ct, LinkedHashMap params, ArrayList files) throws Exception {
		Matcher bm = Pattern.compile("boundary=(\"?)([^\";]+)\\1", Pattern.CASE_INSENSITIVE).matcher(ct);
		if (!bm.find()) throw new WSException(HttpServletResponse.SC_BAD_REQUEST, "multipart without boundary");
		byte[] body = readAll(req.getInputStream());
		byte[] delim = ("\r\n--" + bm.group(2)).getBytes("ISO-8859-1");
		int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
		while (pos >= 0) {
			pos += delim.length - 2;
			if (pos + 2 > body.length || (body[pos] == '-' && body[pos + 1] == '-')) break;
			pos += 2;	// CRLF after the delimiter
			int hEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), pos);
			int next = hEnd < 0 ? -1 : indexOf(body, delim, hEnd + 4);
			if (next < 0) throw new WSException(HttpServletResponse.SC_BAD_REQUEST, "Malformed multipart body");
			String name = null, fileName = null, type = null;
			String[] headers = new String(body, pos, hEnd - pos, "UTF-8").split("\r\n");
			for (int i = 0; i < headers.length; i++) {
				String h = headers[i].toLowerCase();
				if (h.startsWith("content-disposition:")) {
					Matcher m = DISP_PARAM.matcher(headers[i]);
					while (m.find()) {
						if (m.group(1).equalsIgnoreCase("name")) name = m.group(2);
						else fileName = m.group(2);
					}
				} else if (h.startsWith("content-type:")) {
					type = headers[i].substring(13).trim();
				}
			}
			byte[] content = Arrays.copyOfRange(body, hEnd + 4, next);
			if (fileName != null) {
				if (fileName.length() > 0 || content.length > 0) files.add(attachment(name, fileName, type, content));
			} else if (name != null) {
				addParam(params, name, new String[] { new String(content, "UTF-8") });
			}
			pos = next + 2;
		}
	}

	private static synchronized AttachmentPart attachment(String field, String fileName, String type, byte[] content) throws Exception {
		if (messageFactory == null) messageFactory = MessageFactory.newInstance();
		AttachmentPart ap = messageFactory.createMessage().createAttachmentPart();
		ap.setRawContentBytes(content, 0, content.length, type == null ? "application/octet-stream" : type);
		ap.setContentLocation(fileName);
		ap.setMimeHeader("Content-Disposition", "form-data; name=\"" + field + "\"; filename=\"" + fileName + "\"");
		return ap;
	}

	private static byte[] readAll(InputStream in) throws IOException, WSException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			bo.write(buf, 0, n);
			if (bo.size() > MAX_BODY) throw new WSException(HttpServletResponse.SC_REQUEST_ENTITY_TOO_LARGE, "Request too large");
		}
		return bo.toByteArray();
	}

	private static int indexOf(byte[] a, byte[] p, int from) {
		outer: for (int i = Math.max(from, 0); i <= a.length - p.length; i++) {
			for (int j = 0; j < p.length; j++) {
				if (a[i + j] != p[j]) continue outer;
			}
			return i;
		}
		return -1;
	}

	/** A relative path is taken from jspeed.properties websvc.downloadDir (itself relative to WEB-INF). */
	private void sendFile(HttpServletResponse res, String[] d) throws Exception {
		File f = d[0] == null ? null : new File(d[0]);
		if (f != null && !f.isAbsolute()) {
			String dir = property("websvc.downloadDir");
			if (dir == null) {
				f = null;
			} else {
				File base = new File(dir);
				if (!base.isAbsolute() && getServletConfig() != null) base = new File(getServletContext().getRealPath("/WEB-INF"), dir);
				f = new File(base, d[0]);
			}
		}
		if (f == null || !f.isFile()) throw new WSException(HttpServletResponse.SC_NOT_FOUND, "File not found: " + (d[1] != null ? d[1] : d[0]));
		String name = d[1] != null ? d[1] : f.getName();
		String type = URLConnection.guessContentTypeFromName(name);
		DownLoadServlet.send(res, f, name, type);
	}

	/**
	 * <value name="N">text</value> (null: <value name="N" null="true"/>);
	 * tables (genOutputHash, or a CacheResultSet/ResultSet/HashMap[] put as is):
	 * <table name="N" columns="A,A_DNM"><row><col name="A">v</col>...</row></table>;
	 * other maps <map name="N">...</map>; lists and arrays <list name="N"><value>..</value>...</list>.
	 */
	private static void writeValue(StringBuffer xml, String name, Object v, Action action) throws Exception {
		String attr = name == null ? "" : " name=\"" + esc(name) + "\"";
		if (v instanceof CacheResultSet || v instanceof java.sql.ResultSet || v instanceof HashMap[]) {
			HashMap tmp = new HashMap();
			if (v instanceof CacheResultSet) action.genOutputHash(tmp, (CacheResultSet) v, "T");
			else if (v instanceof HashMap[]) action.genOutputHash(tmp, (HashMap[]) v, "T");
			else action.genOutputHash(tmp, (java.sql.ResultSet) v, "T");
			v = tmp.get("T");
		}
		if (v == null) {
			xml.append("<value").append(attr).append(" null=\"true\"/>");
		} else if (v instanceof OutputTable) {
			OutputTable t = (OutputTable) v;
			xml.append("<table").append(attr).append(" columns=\"").append(esc(StringHelper.join(t.getColumns()))).append("\">");
			for (int i = 0; i < t.size(); i++) {
				xml.append("<row>");
				for (Iterator it = ((Map) t.get(i)).entrySet().iterator(); it.hasNext();) {
					Map.Entry e = (Map.Entry) it.next();
					xml.append("<col name=\"").append(esc(String.valueOf(e.getKey()))).append('"');
					if (e.getValue() == null) xml.append(" null=\"true\"/>");
					else xml.append('>').append(esc(String.valueOf(e.getValue()))).append("</col>");
				}
				xml.append("</row>");
			}
			xml.append("</table>");
		} else if (v instanceof Map) {
			xml.append("<map").append(attr).append('>');
			for (Iterator it = ((Map) v).entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				writeValue(xml, String.valueOf(e.getKey()), e.getValue(), action);
			}
			xml.append("</map>");
		} else if (v instanceof Collection || v instanceof Object[]) {
			Collection c = v instanceof Collection ? (Collection) v : Arrays.asList((Object[]) v);
			xml.append("<list").append(attr).append('>');
			for (Iterator it = c.iterator(); it.hasNext();) writeValue(xml, null, it.next(), action);
			xml.append("</list>");
		} else {
			xml.append("<value").append(attr).append('>').append(esc(Action.toText(v))).append("</value>");
		}
	}

	/** XML text/attribute escape; characters XML 1.0 cannot carry are dropped. */
	static String esc(String s) {
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\t': sb.append("&#9;"); break;
			case '\n': sb.append("&#10;"); break;
			case '\r': sb.append("&#13;"); break;
			default:
				if (c >= 0x20 && c != 0xFFFE && c != 0xFFFF) sb.append(c);
			}
		}
		return sb.toString();
	}

	private static void reply(HttpServletResponse res, int status, StringBuffer xml) throws IOException {
		byte[] b = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes("UTF-8");
		res.setStatus(status);
		res.setContentType("text/xml; charset=UTF-8");
		res.setContentLength(b.length);
		OutputStream out = res.getOutputStream();
		out.write(b);
		out.flush();
	}
}
