/*
 * Grants business authorities by inserting user-to-target authority rows through
 * TuserbizauthmngDAO, skipping any key that already has a row. USER_ID and TRG_ID may each be a
 * single value or an array, and every target is paired with every user, so 2 targets and 3 users
 * give up to 6 inserts. All lookups and inserts run in one DAO transaction. The transaction is
 * committed at the end or rolled back on failure, and the DAO is closed in the finally block.
 */
package com.ixdevia.mm.actions.admin.acl;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.jobdir.TuserbizauthmngDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class MMUserBizAuthRegistAction extends MMAction {
	
	public MMUserBizAuthRegistAction() {
	}
	
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		
		try {
			// userBizAuthRegist returns 1 on success; on failure the exception propagates and no
			// map is returned.
			outputHashMap.put("RETURN", new Integer(userBizAuthRegist(in)));
		} catch(Exception e) {
			throw e;
		}
		
		return outputHashMap;
		
	}

	/**
	 * AUTH_TP_CD and TRG_TP_CD are read by index in step with TRG_ID when it is an array, so those
	 * arrays need at least as many entries as TRG_ID.
	 */
	private int userBizAuthRegist(HashMap in) throws Exception {
		TuserbizauthmngDAO tuDAO = null;
		
		try {
			Object userIds = in.get("USER_ID");
			Object authTpCds = in.get("AUTH_TP_CD");
			Object trgTpCds = in.get("TRG_TP_CD");
			Object trgIds = in.get("TRG_ID");
			String updId = (String)in.get("SESS_USER_ID");
			String updDt = DateUtil.getToday();
			
			// One param map is reused for every insert: UPD_ID and UPD_DT are set once, and the
			// key fields are overwritten before each lookup.
			HashMap param = new HashMap();
			param.put("UPD_ID", updId);
			param.put("UPD_DT", updDt);
			
			tuDAO = new TuserbizauthmngDAO();
			
			ArrayHelper ah = new ArrayHelper();
			
			// The transaction begins before any lookup, so the existence checks and inserts commit
			// or roll back together.
			tuDAO.begin();
			
			if (ah.isArray(trgIds)) {
				Object[] trgIdArray = ah.fetchArrayOfArray(trgIds);
				Object[] authTpCdArray = ah.fetchArrayOfArray(authTpCds);
				Object[] trgTpCdArray = ah.fetchArrayOfArray(trgTpCds);
				
				for (int i=0; i<trgIdArray.length; i++) {
					String trgId = (String)trgIdArray[i];
					String authTpCd = (String)authTpCdArray[i];
					String trgTpCd = (String)trgTpCdArray[i];
					
					param.put("TRG_ID", trgId);
					param.put("AUTH_TP_CD", authTpCd);
					param.put("TRG_TP_CD", trgTpCd);
					
					if (ah.isArray(userIds)) {
						Object[] userIdArray = ah.fetchArrayOfArray(userIds);
						
						for (int j=0; j<userIdArray.length; j++) {
							String userId = (String)userIdArray[j];
							
							param.put("USER_ID", userId);
							
							CacheResultSet rs = tuDAO.findByPrimaryKey(param);
							
							// A row is inserted only when none exists for this key, so granting an
							// authority that is already held adds nothing.
							if (!rs.next()) {
								tuDAO.insert(param);
							}
						}
					} else {
						// A single USER_ID is put into the map as it arrived, with no String cast.
						param.put("USER_ID", userIds);
						
						CacheResultSet rs = tuDAO.findByPrimaryKey(param);
						
						if (!rs.next()) {
							tuDAO.insert(param);
						}
					}
				}
			} else {
				// When TRG_ID is not an array, AUTH_TP_CD and TRG_TP_CD are passed through
				// unchanged as one target.
				param.put("TRG_ID", trgIds);
				param.put("AUTH_TP_CD", authTpCds);
				param.put("TRG_TP_CD", trgTpCds);
				
				if (ah.isArray(userIds)) {
					Object[] userIdArray = ah.fetchArrayOfArray(userIds);
						
					for (int j=0; j<userIdArray.length; j++) {
						String userId = (String)userIdArray[j];
						
						param.put("USER_ID", userId);
						
						CacheResultSet rs = tuDAO.findByPrimaryKey(param);
						
						if (!rs.next()) {
							tuDAO.insert(param);
						}
					}
				} else {
					param.put("USER_ID", userIds);
					
					CacheResultSet rs = tuDAO.findByPrimaryKey(param);
					
					if (!rs.next()) {
						tuDAO.insert(param);
					}
				}
			}
			
			tuDAO.commit();
		} catch(Exception e) {
			try {
				if (tuDAO != null) {
					tuDAO.rollback();
				}
			} catch(Exception ex) {
			} finally {
				// Throwing from finally means a rollback failure is swallowed, and the caller sees
				// the exception that started the rollback.
				throw e;
			}
		} finally {
			try {
				if (tuDAO != null) {
					// Close failures are ignored, so they cannot replace the return value or the
					// exception in flight.
					tuDAO.close();
				}
			} catch(Exception e) {
			}
		}
		
		return 1;
	}
}
