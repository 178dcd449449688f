/*
 * Lists every system entry, adding to each row a DISPLAY_NAME from the SYST code group in the
 * session language and, for select, radio and checkbox fields, a LIST_VAL built from its FIELD_INS
 * definition.
 */
package com.ixdevia.mm.actions.admin.sys;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.dao.sys.MmsysDAO;
import com.ixdevia.wf.def.table.FieldUtil;

import java.util.HashMap;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;

public class SysListGetAction extends MMAction {

	@SuppressWarnings({"rawtypes", "unchecked"})
	public HashMap execute(HashMap in) throws Exception {

		MmsysDAO dao = new MmsysDAO();

		try {
			HashMap outputHash = new HashMap();
			CacheResultSet rs = dao.findAll();

			// Sized from the row count so each row fills the next slot; rs.getMap must return a
			// HashMap for the cast below.
			HashMap[] result = new HashMap[rs.getRowCount()];

			FieldUtil util = new FieldUtil();
			int i = 0;
			while (rs.next()) {
				Map info;

				info = rs.getMap();

				// FIELD_INS_TP_CD must be non-null, since equals is called on the value itself.
				if (rs.getString("FIELD_INS_TP_CD").equals("select") ||
				    rs.getString("FIELD_INS_TP_CD").equals("radio") ||
				    rs.getString("FIELD_INS_TP_CD").equals("checkbox")) {
					info.put("LIST_VAL",
					         FieldUtil.joinListValues(util.getListValue(dao.getQueryHelper(),
					                                                    rs.getString("FIELD_INS"),
					                                                    null)));
				}

				info.put("DISPLAY_NAME",
				         CodeHandler.getInstance()
				         .getDisplayNm("SYST", rs.getString("FIELD_NAME"),
				                       (String) in.get("SESS_LANG_TYPE")));

				result[i] = (HashMap) info;
				i++;
			}

			genOutputHash(outputHash, result, "RESULT");

			return outputHash;
		} finally {
			dao.close();
		}
	}
}
