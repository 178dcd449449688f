/*
 * Adds business-authority rows for one group and role without touching the existing rows. Each
 * target is described by TRG_ID, TRG_TP_CD and AUTH_TP_CD, given as single values or as parallel
 * arrays. A row is inserted only when findByPrimaryKey finds none. All of this runs in one DAO
 * transaction that is committed at the end or rolled back on an exception.
 */
package com.ixdevia.mm.actions.admin.acl;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.jobdir.TgrouprolebizauthmngDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class MMGroupRoleBizAuthRegistAction extends MMAction {
	public MMGroupRoleBizAuthRegistAction() {}

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();

		try {
			outputHashMap.put("RETURN", new Integer(groupRoleBizAuthRegist(in)));
			return outputHashMap;
		} catch (Exception e) {
			throw e;
		}		
	}
	
	private int groupRoleBizAuthRegist(HashMap in) throws Exception {
		TgrouprolebizauthmngDAO tgrDAO = null;
		
		try {
			tgrDAO = new TgrouprolebizauthmngDAO();
			
			String groupId = (String)in.get("GROUP_ID");
			String roleId = (String)in.get("ROLE_ID");
			Object authTpCds = in.get("AUTH_TP_CD");
			Object trgTpCds = in.get("TRG_TP_CD");
			Object trgIds = in.get("TRG_ID");
			
			String updId = (String)in.get("SESS_USER_ID");
			String uptDt = DateUtil.getToday();
			
			HashMap param = new HashMap();
			param.put("GROUP_ID", groupId);		
			param.put("ROLE_ID", roleId);		
			param.put("UPD_ID", updId);
			param.put("UPD_DT", uptDt);
			
			ArrayHelper ah = new ArrayHelper();
			
			tgrDAO.begin();
			
			// Only TRG_ID is tested for being an array; the other two are then read at the same
			// index, so they must be at least as long. For example, TRG_ID [t1, t2], TRG_TP_CD [a,
			// b] and AUTH_TP_CD [x, y] give rows (t1, a, x) and (t2, b, y).
			if(ah.isArray(trgIds)) {
				Object[] trgIdArray = ah.fetchArrayOfArray(trgIds);
				Object[] trgTpCdArray = ah.fetchArrayOfArray(trgTpCds);
				Object[] authTpCdArray = ah.fetchArrayOfArray(authTpCds);
				
				for(int i=0; i<trgIdArray.length; i++) {
					String trgId = (String)trgIdArray[i];
					String trgTpCd = (String)trgTpCdArray[i];
					String authTpCd = (String)authTpCdArray[i];
										
					param.put("TRG_ID", trgId);
					param.put("TRG_TP_CD", trgTpCd);
					param.put("AUTH_TP_CD", authTpCd);
					
					CacheResultSet rs = tgrDAO.findByPrimaryKey(param);
					// An existing key is skipped without any report, so repeating a registration
					// still returns 1.
					if(!rs.next()) {
						tgrDAO.insert(param);
					}					
				}
			} else {
				param.put("TRG_ID", trgIds);
				param.put("TRG_TP_CD", trgTpCds);
				param.put("AUTH_TP_CD", authTpCds);
				
				CacheResultSet rs = tgrDAO.findByPrimaryKey(param);
				if(!rs.next()) {
					tgrDAO.insert(param);
				}
			}
			
			tgrDAO.commit();
		} catch (Exception e) {
			
			// Errors from rollback and close are swallowed, so the caller sees the original
			// exception.
			try {
				if(tgrDAO!=null)
					tgrDAO.rollback();
			} catch (Exception sqle) {

			}
			throw e;
			
		} finally {
			
			try {
				if(tgrDAO!=null)
					tgrDAO.close();
			} catch (Exception sqle) {

			}
			
		}
		
		return 1;
	}
}
