/*
 * Deletes the group-role business-authority row that matches the request's GROUP_ID, ROLE_ID,
 * AUTH_TP_CD and TRG_ID. It returns, under RETURN, the count reported by the DAO's delete, and
 * closes the DAO in finally.
 */
package com.ixdevia.mm.actions.admin.acl;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.jobdir.TgrouprolebizauthmngDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class MMGroupRoleBizAuthRemoveAction extends MMAction {
	public MMGroupRoleBizAuthRemoveAction() {}

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();

		try {
			outputHashMap.put("RETURN", new Integer(remove(in)));
			return outputHashMap;
		} catch (Exception e) {
			throw e;
		}		
	}
	
	private int remove(HashMap in) throws Exception {		
		TgrouprolebizauthmngDAO tgrDAO = null;
		
		try {			
			tgrDAO = new TgrouprolebizauthmngDAO();
			String groupId = (String)in.get("GROUP_ID");
			String roleId = (String)in.get("ROLE_ID");
			String authTpCd = (String)in.get("AUTH_TP_CD");
			String trgId = (String)in.get("TRG_ID");
			
			HashMap param = new HashMap();
			param.put("GROUP_ID", groupId);
			param.put("ROLE_ID", roleId);
			param.put("AUTH_TP_CD", authTpCd);
			param.put("TRG_ID", trgId);
			// TRG_TP_CD is not part of this match. The count is computed before the finally block
			// closes the DAO.
			return tgrDAO.delete(param);
		} catch (Exception e) {
			throw e;
		} finally {
			if (tgrDAO != null) tgrDAO.close();
		}
	}
}
