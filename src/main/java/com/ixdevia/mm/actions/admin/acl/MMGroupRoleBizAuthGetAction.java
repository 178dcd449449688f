/*
 * Fetches one group-role business-authority record for the GROUP_ID, ROLE_ID, AUTH_TP_CD and
 * TRG_ID in the request and returns it under RETURN. execute calls get, which queries by those
 * four values and closes the DAO in finally. execute then passes code groups for AUTH_TP_CD and
 * TRG_TP_CD, with the session language, to setCodeMap before genOutputHash writes the rows.
 */
package com.ixdevia.mm.actions.admin.acl;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.jobdir.TgrouprolebizauthmngDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class MMGroupRoleBizAuthGetAction extends MMAction {
	public MMGroupRoleBizAuthGetAction() {}

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();

		try {
			String langCd = (String)in.get("SESS_LANG_TYPE");
			
			CacheResultSet rs = get(in);
			// A null result leaves the returned map empty, with no RETURN entry.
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
			return tgrDAO.findConvertibleByPrimaryKey(param);
		} catch (Exception e) {
			throw e;
		} finally {
			if (tgrDAO != null) tgrDAO.close();
		}
	}
}
