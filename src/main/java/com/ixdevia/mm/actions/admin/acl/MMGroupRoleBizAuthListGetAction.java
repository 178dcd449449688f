/*
 * Lists group-role business-authority records filtered by group name and role name, and returns
 * them under RETURN with the same code-group setup as the single-record action. getList turns each
 * name filter into a pattern, queries through the DAO and closes it in finally.
 */
package com.ixdevia.mm.actions.admin.acl;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.jobdir.TgrouprolebizauthmngDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class MMGroupRoleBizAuthListGetAction extends MMAction {
	public MMGroupRoleBizAuthListGetAction() {}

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
		TgrouprolebizauthmngDAO tgrDAO = null;
		
		try {			
			String groupNm = (String)in.get("GROUP_NM");
			String roleNm = (String)in.get("ROLE_NM");
			
			tgrDAO = new TgrouprolebizauthmngDAO();
			
			// A null or empty filter becomes %%. Any other value is trimmed and wrapped in %, so "
			// adm " gives %adm%. A blank "  " trims to nothing and so also gives %%.
			if(groupNm==null || "".equals(groupNm)) {
				groupNm = "%%";
			} else {
				groupNm = "%" + groupNm.trim() + "%";
			}
			
			if(roleNm==null || "".equals(roleNm)) {
				roleNm = "%%";
			} else {
				roleNm = "%" + roleNm.trim() + "%";
			}
			
			HashMap param = new HashMap();
			param.put("GROUP_NM", groupNm);
			param.put("ROLE_NM", roleNm);
			return tgrDAO.findConvertibleAll(param);
		} catch (Exception e) {
			throw e;
		} finally {
			if (tgrDAO != null) tgrDAO.close();
		}
	}
}
