/*
 * Ignores the request and always answers with RETURN set to "1", in a LinkedHashMap that keeps key
 * order.
 */
package com.ixdevia.mm.actions.common;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ReportDownloadAction extends MMAction {

	public ReportDownloadAction() {
	}

	public HashMap execute(HashMap hm) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		try {
			outputHashMap.put("RETURN", "1");
			return outputHashMap;
		} catch (Exception e) {
			throw e;
		} 

	}
}
