/*
 * Generates collected DDL per table through DDLGenRunner and returns the rows under RESULT.
 * Failures are printed and rethrown unchanged.
 */
package com.ixdevia.mm.actions.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.server.structure.DDLGenRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class DDLGenerateCollectGetAction extends MMAction {
	public DDLGenerateCollectGetAction() {
	}

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		try {
			String datStrcId = (String) in.get("DAT_STRC_ID");

			HashMap param = new HashMap();
			param.put("DAT_STRC_ID", datStrcId);
			DDLGenRunner runner = new DDLGenRunner();
			// The runner receives the whole request map, so every key the caller sent reaches the
			// generator.
			CacheResultSet rs = runner.generateCollectByTable(in);
			
			genOutputHash(outputHashMap, rs, "RESULT");
			
			return outputHashMap;
		} catch (Exception e) {
			// The stack trace is printed before the same exception goes back to the caller.
			e.printStackTrace();
			throw e;
		}
	}
}
