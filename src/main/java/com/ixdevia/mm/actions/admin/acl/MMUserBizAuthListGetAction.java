/*
 * Lists user business-authority records whose name matches the USER_NM filter and returns them
 * under RETURN, with the same code-group setup as the single-record action. getList builds the
 * pattern, queries through findAllConvertible and closes the DAO in finally.
 */
package com.ixdevia.mm.actions.admin.acl;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.jobdir.TuserbizauthmngDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class MMUserBizAuthListGetAction extends MMAction {
	public MMUserBizAuthListGetAction() {}

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();

		try {
			String langCd = (String)in.get("SESS_LANG_TYPE");
			
			CacheResultSet rs = getList(in);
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
	
	private CacheResultSet getList(HashMap in) throws Exception {
		TuserbizauthmngDAO tuDAO = null;
		
		try {
			tuDAO = new TuserbizauthmngDAO();
			
			String userNm = "%%";
			// A null or empty USER_NM leaves %%. Any other value is wrapped in % without trimming,
			// so " ab" gives "% ab%".
			if(in.get("USER_NM")!=null && !"".equals(in.get("USER_NM"))) {
				userNm = "%"+(String)in.get("USER_NM")+"%";
			}
			
			HashMap param = new HashMap();
			param.put("USER_NM", userNm);
			return tuDAO.findAllConvertible(param);
		} catch (Exception e) {
			throw e;
		} finally {
			if (tuDAO != null) tuDAO.close();
		}
	}
}
