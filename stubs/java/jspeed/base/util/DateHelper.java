// Stand-in for the jspeed framework (jspeed.base.util), written from its callers in this project.
package jspeed.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {

	/** SimpleDateFormat pattern; a null date gives null. */
	public static String format(Date d, String pattern) {
		return d == null ? null : new SimpleDateFormat(pattern).format(d);
	}

	public static Date toUtilDate(String s, String pattern) throws ParseException {
		if (s == null) return null;
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setLenient(false);
		return f.parse(s);
	}
}
