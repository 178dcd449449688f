/*
 * Replaces every business-authority row of one group and role with a new set in one call.
 * groupRoleBizAuthModify deletes all rows for GROUP_ID and ROLE_ID, then inserts one row per
 * TRG_ID. Each row shares the request's AUTH_TP_CD and TRG_TP_CD and is stamped with the session
 * user and today's date. On an exception it rolls back through the DAO's QueryHelper and rethrows;
 * it closes the DAO in finally.
 */
package com.ixdevia.mm.actions.admin.acl;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.jobdir.TgrouprolebizauthmngDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.QueryHelper;

public class MMGroupRoleBizAuthModifyAction extends MMAction {
	public MMGroupRoleBizAuthModifyAction() {}

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();

		try {
			// RETURN is 1 whenever the change completes; a failure reaches the caller as the
			// rethrown exception instead.
			outputHashMap.put("RETURN", new Integer(groupRoleBizAuthModify(in)));
			return outputHashMap;
		} catch (Exception e) {
			throw e;
		}		
	}
	
	private int groupRoleBizAuthModify(HashMap in) throws Exception {		
		TgrouprolebizauthmngDAO tgrDAO = null;
		QueryHelper qHelper = null;
		new DateUtil();
		
		try {			
			tgrDAO = new TgrouprolebizauthmngDAO();
			
			qHelper = tgrDAO.getQueryHelper();
			qHelper.begin();
			
			String groupId = (String)in.get("GROUP_ID");
			String roleId = (String)in.get("ROLE_ID");
			// The delete comes before any insert, so the inserts need no existence check. Rows for
			// targets left out of the request are gone afterwards.
			this.groupRoleBizAuthRemove(groupId, roleId, tgrDAO);
			
			String authTpCd = (String)in.get("AUTH_TP_CD");
			String trgTpCd = (String)in.get("TRG_TP_CD");			
			Object trgIds = in.get("TRG_ID");
			
			String updId = (String)in.get("SESS_USER_ID");
			String uptDt = DateUtil.getToday();
			
			HashMap param = new HashMap();
			param.put("GROUP_ID", groupId);
			param.put("ROLE_ID", roleId);
			param.put("TRG_TP_CD", trgTpCd);
			param.put("AUTH_TP_CD", authTpCd);
			param.put("UPD_ID", updId);
			param.put("UPD_DT", uptDt);
			
			ArrayHelper ah = new ArrayHelper();
			
			qHelper = tgrDAO.getQueryHelper();
			qHelper.begin();
			
			// TRG_ID is a single value or an array. One param map is reused for every insert, with
			// TRG_ID overwritten each time.
			if(ah.isArray(trgIds)) {
				Object[] trgIdArray = ah.fetchArrayOfArray(trgIds);
				for(int i=0; i<trgIdArray.length; i++) {
					String trgId = (String)trgIdArray[i];
					param.put("TRG_ID", trgId);					
					tgrDAO.insert(param);
				}
			} else {
				param.put("TRG_ID", trgIds);			
				tgrDAO.insert(param);
			}
			qHelper.commit();
			
		} catch (Exception e) {
			if (qHelper != null) {
				qHelper.rollback();
			}
			throw e;
		} finally {
			if (tgrDAO != null) tgrDAO.close();
		}
		
		return 1;
	}
	
	private void groupRoleBizAuthRemove(String groupId, String roleId, TgrouprolebizauthmngDAO tgrDAO) throws Exception {		
		HashMap param = new HashMap();
		param.put("GROUP_ID", groupId);
		param.put("ROLE_ID", roleId);
		tgrDAO.deleteByGroupIdRoleId(param);
	}
}
