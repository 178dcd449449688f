// Stand-in for the jspeed framework (jspeed.base.http), written from its callers in this project.
package jspeed.base.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Streams the java.io.File in request attribute SRC, named FILENAME, typed CONTENT-TYPE
 * (default application/octet-stream). 404 when SRC is missing or not a readable file.
 */
public class DownLoadServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	public void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		Object src = req.getAttribute("SRC");
		File file = src instanceof File ? (File) src : (src == null ? null : new File(src.toString()));
		if (file == null || !file.isFile() || !file.canRead()) {
			res.sendError(HttpServletResponse.SC_NOT_FOUND, "File not found");
			return;
		}
		String name = (String) req.getAttribute("FILENAME");
		if (name == null || name.length() == 0) name = file.getName();
		String type = (String) req.getAttribute("CONTENT-TYPE");
		send(res, file, name, type);
	}

	/** Writes the file as an attachment download. */
	public static void send(HttpServletResponse res, File file, String name, String type) throws IOException {
		res.setContentType(type == null ? "application/octet-stream" : type);
		res.setHeader("Content-Length", String.valueOf(file.length()));
		String ascii = name.replaceAll("[^\\x20-\\x7e]|[\"\\\\]", "_");
		res.setHeader("Content-Disposition", "attachment; filename=\"" + ascii + "\"; filename*=UTF-8''"
				+ URLEncoder.encode(name, "UTF-8").replace("+", "%20"));
		InputStream in = new FileInputStream(file);
		try {
			OutputStream out = res.getOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
			out.flush();
		} finally {
			in.close();
		}
	}
}
