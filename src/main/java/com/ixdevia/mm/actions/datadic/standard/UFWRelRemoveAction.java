/*
 * Deletes one word relation: execute delegates to ufwRelRemove and boxes the count it returns
 * under RETURN, letting any exception reach the caller.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.ufw.TufwrelDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

/*
 * desc : 단어관계 Remove Action 클래스
 */
public class UFWRelRemoveAction extends MMAction{

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		
		try {
			outputHashMap.put("RETURN", new Integer(ufwRelRemove(in)));					
			
		} catch(Exception e) {
			throw e;
		}
		return outputHashMap;
	}
	
	/**
	 * Copies only SRC_UFW_ID, TRG_UFW_ID and UFW_REL_TP_CD into a fresh parameter map for
	 * TufwrelDAO.delete, so other request keys never reach the DAO; the DAO it opens is closed in
	 * finally whether delete succeeds or throws.
	 */
	public int ufwRelRemove(HashMap in) throws Exception{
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
			
			return tufwRelDAO.delete(param);
			
		} catch(Exception e) {
			throw e;
		} finally {
			tufwRelDAO.close();
		}
	}
	
}
