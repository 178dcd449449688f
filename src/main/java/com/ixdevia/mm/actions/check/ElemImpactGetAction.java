/*
 * Returns the elements linked to one element through data mappings, under RETURN, in the source or
 * target direction that DIRECTION selects. Each helper opens its own CheckDAO, runs one lookup
 * keyed by ELEM_INFO_ID, and closes the DAO before returning.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.check.CheckDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class ElemImpactGetAction extends MMAction{
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		try {
			String elemInfoId = (String) in.get("ELEM_INFO_ID");
			String langCd = (String) in.get("SESS_LANG_TYPE");
			String direction = (String) in.get("DIRECTION");
			CacheResultSet rs = null;
			// DIRECTION must be exactly SRC or TRG. Any other value, including null, fails with
			// message SMSG_DM001 in the session language.
			if("SRC".equals(direction)){
				rs = getSource(elemInfoId);
			}else if("TRG".equals(direction)) {
				rs = getTarget(elemInfoId);
			}else {
				throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DM001", langCd));
			}
			if(rs != null){
				// Registers the RELT code group for the REL_TP_CD column, in the session language,
				// before the output is built.
				HashMap codeMap = new HashMap();
				codeMap.put("REL_TP_CD", "RELT");		// Relation
				setCodeMap(codeMap,langCd);
				genOutputHash(outputHashMap,rs, "RETURN");
	        }
		} catch (Exception e){
			throw e;
		}
		return outputHashMap;
	}
	
	public CacheResultSet getTarget(String elemInfoId) throws Exception {
		CheckDAO checkDAO = null;
		try {
			checkDAO = new CheckDAO();
			HashMap param = new HashMap();
			param.put("ELEM_INFO_ID", elemInfoId);
			return checkDAO.dataMapTrgElemGet(param);
		}
		finally {
			if (checkDAO != null) checkDAO.close();
		}
	}
	
	public CacheResultSet getSource(String elemInfoId) throws Exception {
		CheckDAO checkDAO = null;
		try {
			checkDAO = new CheckDAO();
			HashMap param = new HashMap();
			param.put("ELEM_INFO_ID", elemInfoId);
			return checkDAO.dataMapSrcElemGet(param);
		}
		finally {
			if (checkDAO != null) checkDAO.close();
		}
	}
}
