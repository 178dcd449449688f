// Stand-in for the jspeed framework (jspeed.base.util), written from its callers in this project.
package jspeed.base.util;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * String helpers. split gives null for a null input.
 */
public class StringHelper {

	public static String nvl(String s, String dflt) {
		return s == null ? dflt : s;
	}

	/** dflt when o is null or its text is empty. */
	public static String evl(Object o, String dflt) {
		if (o == null) return dflt;
		String s = o.toString();
		return s.length() == 0 ? dflt : s;
	}

	public static boolean isNull(String s) {
		return s == null || s.length() == 0;
	}

	/** Replaces every occurrence of from; a null src stays null. */
	public static String replaceStr(String src, String from, String to) {
		if (src == null || from == null || from.length() == 0) return src;
		StringBuffer sb = new StringBuffer();
		int pos = 0, hit;
		while ((hit = src.indexOf(from, pos)) >= 0) {
			sb.append(src, pos, hit).append(to == null ? "" : to);
			pos = hit + from.length();
		}
		return sb.append(src.substring(pos)).toString();
	}

	/** Comma-separated. */
	public static String[] split(String s) {
		return split(s, ',', false, false);
	}

	public static String[] split(String s, char delim) {
		return split(s, delim, false, false);
	}

	public static String[] split(String s, char delim, boolean trim) {
		return split(s, delim, trim, false);
	}

	/** trim: strip blanks around each item; skipEmpty: drop items that are empty (after the trim). */
	public static String[] split(String s, char delim, boolean trim, boolean skipEmpty) {
		return split(s, String.valueOf(delim), trim, skipEmpty);
	}

	/** Splits at a delimiter of any length, keeping empty items. */
	public static String[] split(String s, String delim) {
		return split(s, delim, false, false);
	}

	private static String[] split(String s, String delim, boolean trim, boolean skipEmpty) {
		if (s == null) return null; // callers test the result for null (TeleminfoDAO.afterDataProcess, NewCODEWorkItem)
		ArrayList list = new ArrayList();
		int pos = 0;
		while (true) {
			int hit = delim.length() == 0 ? -1 : s.indexOf(delim, pos);
			String item = hit < 0 ? s.substring(pos) : s.substring(pos, hit);
			if (trim) item = item.trim();
			if (!(skipEmpty && item.length() == 0)) list.add(item);
			if (hit < 0) break;
			pos = hit + delim.length();
		}
		return (String[]) list.toArray(new String[list.size()]);
	}

	/** Position of s in arr, or -1 (also for a null arr). */
	public static int indexOf(String[] arr, String s) {
		if (arr == null) return -1;
		for (int i = 0; i < arr.length; i++) {
			if (s == null ? arr[i] == null : s.equals(arr[i])) return i;
		}
		return -1;
	}

	/** Comma join; a null array gives "". */
	public static String join(String[] arr) {
		if (arr == null) return "";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < arr.length; i++) {
			if (i > 0) sb.append(',');
			sb.append(arr[i]);
		}
		return sb.toString();
	}

	/** One CSV line: comma separated, fields may be quoted with "" as an escaped quote. */
	public static String[] parseCSV(String line) {
		if (line == null) return new String[0];
		ArrayList list = new ArrayList();
		StringBuffer cur = new StringBuffer();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (quoted) {
				if (c == '"') {
					if (i + 1 < line.length() && line.charAt(i + 1) == '"') {
						cur.append('"');
						i++;
					} else {
						quoted = false;
					}
				} else {
					cur.append(c);
				}
			} else if (c == '"') {
				quoted = true;
			} else if (c == ',') {
				list.add(cur.toString());
				cur.setLength(0);
			} else {
				cur.append(c);
			}
		}
		list.add(cur.toString());
		return (String[]) list.toArray(new String[list.size()]);
	}

	public static int countDelimeter(String s, char c) {
		if (s == null) return 0;
		int n = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == c) n++;
		}
		return n;
	}

	/** DecimalFormat pattern, e.g. format(1, "000") is "001". */
	public static String format(int n, String pattern) {
		return new DecimalFormat(pattern).format(n);
	}

	/** 0 for null or non-numeric text. */
	public static long parseLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0L;
		}
	}
}
