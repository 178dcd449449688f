/*
 * Takes rows whose first item is an entity ID, joins the IDs into a quoted comma-separated string
 * for SQL, and returns the source attribute details of those entities under RESULT.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AttributeOfEntityListForViewGetAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHash = new java.util.LinkedHashMap();

		TeleminfoDAO dao = new TeleminfoDAO();
		try {
			//Entity IDs를 SQL에 적합한 형태로 변경
			String entityId = "";

			ArrayList elemArray = (ArrayList) in.get("ELEM_INFO_ID");

			// Each ID is wrapped in single quotes with any inner quotes doubled, so IDs A and B'C
			// become 'A','B''C'. An empty list leaves the empty string.
			for (int i = 0; i < elemArray.size(); i++) {
				ArrayList val = (ArrayList)elemArray.get(i);
				// SQL 문자열 리터럴 안에 들어가므로 작은따옴표를 이스케이프한다.
				String id = String.valueOf(val.get(0)).replace("'", "''");

				if (i == 0) {
					entityId = "'" + id + "'";
				} else {
					entityId = entityId + ",'" + id + "'";
				}

			}
			HashMap param = new HashMap();
			param.put("ELEM_INFO_ID", entityId);
			
			genOutputHash(outputHash, dao.getSrcAttributeDetailListByEntityId(param), "RESULT");
			
		} catch (Exception e) {
			throw e;
		} finally {
			if (dao != null) dao.close();
		}

		return outputHash;
	}
}
