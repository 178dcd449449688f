/*
 * Fetches one user business-authority record for the USER_ID, AUTH_TP_CD and TRG_ID in the request
 * and returns it under RETURN. get queries through a DAO that it closes in finally. execute then
 * passes code groups for AUTH_TP_CD and TRG_TP_CD, with the session language, to setCodeMap before
 * genOutputHash. It returns an empty map when the query yields null.
 */
package com.ixdevia.mm.actions.admin.acl;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.jobdir.TuserbizauthmngDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class MMUserBizAuthGetAction extends MMAction {
	public MMUserBizAuthGetAction() {}

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();

		try {
			String langCd = (String)in.get("SESS_LANG_TYPE");
			
			CacheResultSet rs = get(in);
			if(rs!=null) {
				HashMap codeMap = new HashMap();
				codeMap.put("AUTH_TP_CD", "BIZA");
				codeMap.put("TRG_TP_CD", "BZTG");
				this.setCodeMap(codeMap, langCd);			
																						
				genOutputHash(outputHashMap, rs, "RETURN");
			}
			
			return outputHashMap;
		} catch (Exception e) {
			throw e;
		}		
	}
	
	private CacheResultSet get(HashMap in) throws Exception {
		TuserbizauthmngDAO tuDAO = null;
		
		try {
			tuDAO = new TuserbizauthmngDAO();
			String userId = (String)in.get("USER_ID");
			String authTpCd = (String)in.get("AUTH_TP_CD");
			String trgId = (String)in.get("TRG_ID");
			
			HashMap param = new HashMap();
			param.put("USER_ID", userId);
			param.put("AUTH_TP_CD", authTpCd);
			param.put("TRG_ID", trgId);
			return tuDAO.findConvertibleByPrimaryKey(param);
		} catch (Exception e) {
			throw e;
		} finally {
			if (tuDAO != null) tuDAO.close();
		}
	}
}
