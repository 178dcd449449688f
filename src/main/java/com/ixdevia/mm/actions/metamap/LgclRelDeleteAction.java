/*
 * Deletes a batch of logical relations in one transaction and returns the summed row count as a
 * string.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.metamap.TlgclrelDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 논리 관계 삭제
 */
public class LgclRelDeleteAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		TlgclrelDAO dao = new TlgclrelDAO();

		try {
			// The id list sits inside the first element of LGCL_REL_IDS.
			ArrayList lgclRelIds = (ArrayList) (((ArrayList) in.get("LGCL_REL_IDS")).get(0));
			dao.begin();
			int cnt = 0;
			
			for (int i = 0; i < lgclRelIds.size(); i++) {
				// The input map is reused, so each delete sees the current id; any failure rolls
				// back all earlier deletes.
				in.put("LGCL_REL_ID" , lgclRelIds.get(i));
				cnt = cnt + dao.delete(in);
			}

			dao.commit();
			outputHashMap.put("RESULT", cnt+"");
		} catch (Exception e) {
			dao.rollback();
			throw e;
		} finally {
			dao.close();
		}
		
		return outputHashMap;
	}
}
