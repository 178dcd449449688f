// Stand-in for the jspeed framework (jspeed.base.query), written from its callers in this project.
package jspeed.base.query;

import java.io.File;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The query catalogue: every *.xml under the classpath folder query/ (all roots, folders and jars), loaded at
 * first use. A file is &lt;queries&gt;&lt;query id="..."&gt;SQL&lt;/query&gt;...&lt;/queries&gt;. #NAME# becomes a ?
 * bound by name, {NAME} is raw text pasted by getSQL(id, map).
 */
public class QueryService {
	private static QueryService instance;
	private static final Pattern FRAGMENT = Pattern.compile("\\{([A-Za-z_][A-Za-z0-9_.]*)\\}");

	private final HashMap sqls = new HashMap();
	private final HashMap params = new HashMap();

	public static synchronized QueryService getInstance() {
		if (instance == null) {
			QueryService qs = new QueryService();
			qs.loadAll();
			instance = qs;
		}
		return instance;
	}

	/** The SQL of id with ? markers and {..} untouched; null for an unknown id. */
	public String getSQL(String id) {
		return (String) sqls.get(id);
	}

	/** The SQL of id with each {NAME} replaced by the raw text in fragments (missing key: empty). */
	public String getSQL(String id, HashMap fragments) {
		String sql = getSQL(id);
		if (sql == null) return null;
		Matcher m = FRAGMENT.matcher(sql);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			Object v = fragments == null ? null : fragments.get(m.group(1));
			m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? "" : String.valueOf(v)));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/** The bind names of id in ? order; null for an unknown id. */
	public Object[] getSQLParam(String id) {
		String[] names = (String[]) params.get(id);
		return names == null ? null : (Object[]) names.clone();
	}

	private void loadAll() {
		ArrayList files = new ArrayList();
		try {
			ClassLoader cl = QueryService.class.getClassLoader();
			Enumeration roots = cl.getResources("query");
			while (roots.hasMoreElements()) {
				URL root = (URL) roots.nextElement();
				if ("file".equals(root.getProtocol())) {
					File dir = new File(URLDecoder.decode(root.getPath(), "UTF-8"));
					String[] names = dir.list();
					if (names == null) continue;
					Arrays.sort(names);
					for (int i = 0; i < names.length; i++) {
						if (names[i].endsWith(".xml")) files.add(new File(dir, names[i]).toURI().toURL());
					}
				} else if ("jar".equals(root.getProtocol())) {
					JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
					ArrayList names = new ArrayList();
					for (Enumeration en = jar.entries(); en.hasMoreElements();) {
						String n = ((JarEntry) en.nextElement()).getName();
						if (n.startsWith("query/") && n.endsWith(".xml") && n.indexOf('/', 6) < 0) names.add(n);
					}
					Collections.sort(names);
					String base = root.toString();
					base = base.substring(0, base.lastIndexOf("!/") + 2);
					for (int i = 0; i < names.size(); i++) {
						files.add(new URL(base + names.get(i)));
					}
				}
			}
		} catch (Exception e) {
			throw new RuntimeException("QueryService: cannot list the query folder: " + e, e);
		}
		for (int i = 0; i < files.size(); i++) {
			load((URL) files.get(i));
		}
	}

	private void load(URL url) {
		try {
			InputStream in = url.openStream();
			Document doc;
			try {
				doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			} finally {
				in.close();
			}
			NodeList list = doc.getElementsByTagName("query");
			for (int i = 0; i < list.getLength(); i++) {
				Element q = (Element) list.item(i);
				String id = q.getAttribute("id");
				if (id == null || id.length() == 0) continue;
				if (sqls.containsKey(id)) System.err.println("QueryService: query id " + id + " is defined again in " + url + "; the last one wins");
				ArrayList names = new ArrayList();
				sqls.put(id, convert(q.getTextContent().trim(), names));
				params.put(id, (String[]) names.toArray(new String[names.size()]));
			}
		} catch (Exception e) {
			throw new RuntimeException("QueryService: cannot read " + url + ": " + e, e);
		}
	}

	/** Turns each #NAME# outside a quoted literal into ? and collects the names in order. */
	static String convert(String sql, ArrayList names) {
		StringBuffer sb = new StringBuffer(sql.length());
		boolean quoted = false;
		int n = sql.length();
		for (int i = 0; i < n; i++) {
			char c = sql.charAt(i);
			if (c == '\'') quoted = !quoted;
			if (c == '#' && !quoted) {
				int end = i + 1;
				while (end < n && (Character.isLetterOrDigit(sql.charAt(end)) || sql.charAt(end) == '_' || sql.charAt(end) == '.')) end++;
				if (end < n && end > i + 1 && sql.charAt(end) == '#') {
					names.add(sql.substring(i + 1, end));
					sb.append('?');
					i = end;
					continue;
				}
			}
			sb.append(c);
		}
		return sb.toString();
	}
}
