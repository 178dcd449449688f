// Stand-in for the workflow engine (com.ixdevia.wf), written from its callers in this project.
package com.ixdevia.wf.def.table;

import com.ixdevia.wf.internal.WfDB;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.websvc.WSParam;

/**
 * Option lists of select, radio and checkbox fields. A definition (INS_ATTR, FIELD_INS) is
 * "CLASS:&lt;IFieldListValue class&gt;", "SQL:&lt;select&gt;" (or a bare SELECT; #NAME# bound from the request),
 * or a static list "value|label,value|label" (an entry without a label is its own label).
 */
public class FieldUtil {

	/** The options as an ArrayList of String[]{value, label}. */
	public Object getListValue(QueryHelper qh, String fieldIns, WSParam param) throws Exception {
		ArrayList options = new ArrayList();
		String def = fieldIns == null ? "" : fieldIns.trim();
		if (param == null) param = new WSParam(new HashMap());
		CacheResultSet rs = null;
		if (def.regionMatches(true, 0, "CLASS:", 0, 6)) {
			IFieldListValue source = (IFieldListValue) Class.forName(def.substring(6).trim()).getConstructor(new Class[0]).newInstance(new Object[0]);
			rs = source.getFieldList(qh, param);
		} else if (def.regionMatches(true, 0, "SQL:", 0, 4)) {
			rs = WfDB.queryNamed(qh, def.substring(4).trim(), param.getHashMap());
		} else if (def.regionMatches(true, 0, "SELECT", 0, 6)) {
			rs = WfDB.queryNamed(qh, def, param.getHashMap());
		} else if (def.length() > 0) {
			String[] entries = def.split(",");
			for (int i = 0; i < entries.length; i++) {
				String e = entries[i].trim();
				if (e.length() == 0) continue;
				int bar = e.indexOf('|');
				options.add(bar < 0 ? new String[] { e, e } : new String[] { e.substring(0, bar), e.substring(bar + 1) });
			}
		}
		if (rs != null) {
			rs.initRow();
			while (rs.next()) {
				String value = rs.getString(1);
				options.add(new String[] { value, rs.getColumnCount() > 1 ? rs.getString(2) : value });
			}
			rs.initRow();
		}
		return options;
	}

	/** The LIST_VAL text of getListValue's options: "value|label,value|label"; null gives "". */
	public static String joinListValues(Object options) {
		StringBuffer sb = new StringBuffer();
		ArrayList l = options instanceof ArrayList ? (ArrayList) options : new ArrayList();
		for (int i = 0; i < l.size(); i++) {
			String[] o = (String[]) l.get(i);
			sb.append(i == 0 ? "" : ",").append(o[0] == null ? "" : o[0]).append('|').append(o[1] == null ? "" : o[1]);
		}
		return sb.toString();
	}
}
