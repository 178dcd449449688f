/*
 * Describes the relation type of one data mapping under RETURN. Physical relations get a fixed FK
 * entry, and other types are looked up as a logical relation whose description and type code are
 * returned.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.check.CheckDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class ElemRelGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		try {
			String relTpCd = (String) in.get("REL_TP_CD");
			String dataMapId = (String) in.get("DATAMAP_ID");
			
			// Null, empty and RELT_PHSC all take the fixed branch without touching the database,
			// and DATAMAP_ID is then not read.
			if(relTpCd == null || "".equals(relTpCd) || "RELT_PHSC".equals(relTpCd)) {
				HashMap[] tmp = new HashMap[1];
				tmp[0] =  new HashMap();
				tmp[0].put("REL_DESC", "FK");
				tmp[0].put("REL_TP_CD", "RELT_PHSC");
				genOutputHash(outputHashMap,tmp, "RETURN");
			}else {
				// DATAMAP_ID is used as the logical relation's primary key. Only the first row is
				// used, and when no row is found RETURN is left out.
				CacheResultSet rs = getElemLgclRel(dataMapId);
		        if (rs.next())
		        {
		            HashMap[] tmp = new HashMap[1];
		            tmp[0] = new HashMap();
		            tmp[0].put("REL_DESC", rs.getString("ELEM_LGCL_REL_DESC"));
		            tmp[0].put("REL_TP_CD", rs.getString("LGCL_REL_TP_CD"));
		            genOutputHash(outputHashMap,tmp, "RETURN");
		        }
			}
		} catch (Exception e){
			throw e;
		}
		return outputHashMap;
	}
	
	public CacheResultSet getElemLgclRel(String elemLgclRelId) throws Exception {
		CheckDAO checkDAO = null;
		try {
			checkDAO = new CheckDAO();
			HashMap param = new HashMap();
			param.put("ELEM_LGCL_REL_ID", elemLgclRelId);
			return checkDAO.findElemLgclRelByPrimaryKey(param);
		}
		finally {
			if (checkDAO != null) checkDAO.close();
		}
	}
}
