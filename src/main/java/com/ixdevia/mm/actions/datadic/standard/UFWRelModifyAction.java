/*
 * Updates one word relation: execute delegates to ufwRelModify and boxes the count it returns
 * under RETURN.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.ufw.TufwrelDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

/*
 * desc : 단어관계 Modify Action 클래스
 */
public class UFWRelModifyAction extends MMAction{

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		
		try {
			outputHashMap.put("RETURN", new Integer(ufwRelModify(in)));		
			
		} catch(Exception e) {
			throw e;
		}
		return outputHashMap;
	}
	
	/**
	 * Copies only SRC_UFW_ID, TRG_UFW_ID and UFW_REL_TP_CD into a fresh parameter map for
	 * TufwrelDAO.update, ignoring other request entries; it opens its own DAO and closes it in
	 * finally.
	 */
	public int ufwRelModify(HashMap in) throws Exception{
		TufwrelDAO tufwRelDAO = null;
		
		try {
			tufwRelDAO = new TufwrelDAO();
			
			String srcUfwId		= (String)in.get("SRC_UFW_ID");
			String trgUfwId		= (String)in.get("TRG_UFW_ID");
			String ufwRelTpCd	= (String)in.get("UFW_REL_TP_CD");
			
			HashMap param = new HashMap();
			param.put("SRC_UFW_ID",		srcUfwId);
			param.put("TRG_UFW_ID",		trgUfwId);
			param.put("UFW_REL_TP_CD",	ufwRelTpCd);
			
			return tufwRelDAO.update(param);
			
		} catch(Exception e) {
			throw e;
		} finally {
			tufwRelDAO.close();
		}
	}

}
