// Stand-in for the impact-analysis server's source page (IA_SETUP_URL + /jsp/report/GetSrc.jsp): serves saved program sources.
package com.ixdevia.ia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Answers a POST of srcId=&lt;SRC_ID&gt; with the source of that program, the file of that name in a folder (UTF-8 text);
 * an unknown program is a 404, another method a 405. Runs on a free loopback port; url() is the value for IA_SETUP_URL.
 */
public class GetSrcServer implements HttpHandler {
	private final File dir;
	private final HttpServer server;

	public GetSrcServer(File dir) throws IOException {
		this.dir = dir.getCanonicalFile();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/jsp/report/GetSrc.jsp", this);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange ex) throws IOException {
		int status = 405;
		byte[] out = "POST only".getBytes("UTF-8");
		if ("POST".equals(ex.getRequestMethod())) {
			String id = null;
			for (String kv : read(ex.getRequestBody()).split("&"))
				if (kv.startsWith("srcId=")) id = URLDecoder.decode(kv.substring(6), "UTF-8");
			File f = id == null || id.length() == 0 ? null : new File(dir, id);
			if (f != null && dir.equals(f.getParentFile()) && f.isFile()) {
				status = 200;
				out = Files.readAllBytes(f.toPath());
			} else {
				status = 404;
				out = ("no source of " + id).getBytes("UTF-8");
			}
		}
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) b.write(buf, 0, n);
		return b.toString("UTF-8");
	}
}
