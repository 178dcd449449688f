// Stand-in for the jspeed framework (jspeed.base.util), written from its callers in this project.
package jspeed.base.util;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches an ftp:// file through the JDK's own ftp: URL handler.
 */
public class FTPUtil {

	/** user/pwd are put into the URL unless it already carries credentials. */
	public static InputStream getFile(String ftpUrl, String user, String pwd) throws Exception {
		String url = ftpUrl;
		if (user != null && user.length() > 0 && url.startsWith("ftp://") && url.indexOf('@', 6) < 0) {
			String cred = URLEncoder.encode(user, "UTF-8");
			if (pwd != null) cred += ":" + URLEncoder.encode(pwd, "UTF-8");
			url = "ftp://" + cred + "@" + url.substring(6);
		}
		return new URL(url).openStream();
	}
}
