/*
 * Rewrites the business authorities of one or more users against one or more targets in a single
 * DAO transaction. userBizAuthModify clears each user's existing rows through userBizAuthRemove,
 * then inserts a row for each user and target pair and commits at the end. On an exception it
 * rolls back, swallows any rollback or close error, and rethrows the original exception.
 */
package com.ixdevia.mm.actions.admin.acl;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.jobdir.TuserbizauthmngDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class MMUserBizAuthModifyAction extends MMAction {
	public MMUserBizAuthModifyAction() {}

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();

		try {
			outputHashMap.put("RETURN", new Integer(userBizAuthModify(in)));
			return outputHashMap;
		} catch (Exception e) {
			throw e;
		}		
	}
	
	/**
	 * USER_ID and TRG_ID may each be a single value or an array. AUTH_TP_CD, TRG_TP_CD and the
	 * update stamp are shared by every row. Each user's existing rows are deleted once, before
	 * the first target; a row is then inserted if its key is absent. Always returns 1.
	 */
	private int userBizAuthModify(HashMap in) throws Exception {
		TuserbizauthmngDAO tuDAO = null;
		
		try {
			tuDAO = new TuserbizauthmngDAO();
			
			Object userIds = in.get("USER_ID");
			String authTpCd = (String)in.get("AUTH_TP_CD");
			String trgTpCd = (String)in.get("TRG_TP_CD");
			Object trgIds = in.get("TRG_ID");
			
			String updId = (String)in.get("SESS_USER_ID");
			String updDt = DateUtil.getToday();
			
			HashMap param = new HashMap();
			param.put("TRG_TP_CD", trgTpCd);
			param.put("AUTH_TP_CD", authTpCd);
			param.put("UPD_ID", updId);
			param.put("UPD_DT", updDt);
						
			ArrayHelper ah = new ArrayHelper();
			
			tuDAO.begin();
			
			// Worked case with arrays on both sides: USER_ID [u1, u2] and TRG_ID [t1, t2]. Pass
			// i=0 deletes u1, inserts u1/t1, deletes u2 and inserts u2/t1. Pass i=1 inserts u1/t2
			// and u2/t2, giving four rows in all.
			if(ah.isArray(trgIds)) {
				Object[] trgIdArray = ah.fetchArrayOfArray(trgIds);
				for(int i=0; i<trgIdArray.length; i++) {
					String trgId = (String)trgIdArray[i];
					param.put("TRG_ID", trgId);
					
					if(ah.isArray(userIds)) {
						Object[] userIdArray = ah.fetchArrayOfArray(userIds);
						for(int j=0; j<userIdArray.length; j++) {
							String userId = (String)userIdArray[j];
							// Removes every row of this user once, before the first TRG_ID.
							if(i==0) this.userBizAuthRemove(userId, tuDAO);
							
							param.put("USER_ID", userId);
							
							CacheResultSet rs = tuDAO.findByPrimaryKey(param);
							if(!rs.next()) {
								tuDAO.insert(param);
							}
						}
					} else {
						param.put("USER_ID", userIds);
						if(i==0) this.userBizAuthRemove((String)userIds, tuDAO);
						
						CacheResultSet rs = tuDAO.findByPrimaryKey(param);
						if(!rs.next()) {
							tuDAO.insert(param);
						}
					}									
				}
			} else {
				// With a single TRG_ID there is only one pass, so each user is deleted
				// unconditionally and then gets at most one row.
				param.put("TRG_ID", trgIds);
				
				if(ah.isArray(userIds)) {
					Object[] userIdArray = ah.fetchArrayOfArray(userIds);
					for(int j=0; j<userIdArray.length; j++) {
						String userId = (String)userIdArray[j];
							this.userBizAuthRemove(userId, tuDAO);
							
							param.put("USER_ID", userId);
							
							CacheResultSet rs = tuDAO.findByPrimaryKey(param);
							if(!rs.next()) {
								tuDAO.insert(param);
							}
						}
					} else {
						param.put("USER_ID", userIds);
						this.userBizAuthRemove((String)userIds, tuDAO);
												
						CacheResultSet rs = tuDAO.findByPrimaryKey(param);
						if(!rs.next()) {
							tuDAO.insert(param);
						}
					}									
			
			}
			
			tuDAO.commit();
		} catch (Exception e) {
			
			try {
				if(tuDAO!=null)
					tuDAO.rollback();
			} catch (Exception sqle) {

			}
			
			throw e;
		} finally {
			try {
				if(tuDAO!=null)
					tuDAO.close();
			} catch (Exception sqle) {

			}
		}
		
		return 1;
	}
	
	/**
	 * The param carries only USER_ID. The delete therefore has nothing else to match on, and
	 * removes rows beyond those matching this request's AUTH_TP_CD or TRG_TP_CD.
	 */
	private void userBizAuthRemove(String userId, TuserbizauthmngDAO tuDAO) throws Exception {
		try {
			HashMap param = new HashMap();
			param.put("USER_ID", userId);
			tuDAO.deleteByUserId(param);
		} catch (Exception e) {
			throw e;
		}
	}
}
