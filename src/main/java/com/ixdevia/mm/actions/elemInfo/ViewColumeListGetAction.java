package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class ViewColumeListGetAction extends MMAction {
	
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap        outputHash = new LinkedHashMap();
		TeleminfoDAO  dao        = null;
		
		try {
			dao = new TeleminfoDAO();
			CacheResultSet rs = null;
			// KEYFIELD is put into the shared input map, so it is still set when
			// getLargeColumnValue reads the map below.
			in.put("KEYFIELD", "KEY_SEQ");
			// The element type object is resolved from ELEM_TP_ID and decides which mapping query
			// the DAO runs.
			rs = dao.getLowerDetailVarColMapListByType(ElementTypeHandler.getInstance().getElementType((String)in.get("ELEM_TP_ID")),in);
			genOutputHash(outputHash, rs, "RESULT");
			
			// Selects the SRC large column for the read that follows.
			in.put("COL_PHSC_NM", "SRC");
			StringBuffer sb = dao.getLargeColumnValue(in);
			HashMap result = new HashMap();
			result.put("SRC", sb.toString());

			// The source text is wrapped as a one-element array, so the client gets VIEW_SRC as a
			// list with one row whose SRC holds the whole text.
			genOutputHash(outputHash, new HashMap[]{result}, "VIEW_SRC");			
			
		}catch (Exception e) {
			throw e;
		}finally {
			if (dao != null) {
				dao.close();
			}
		}
		
		return outputHash;
	}
}
