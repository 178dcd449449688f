/*
 * Replaces the DEFINITION value of one element. Inside a transaction it deletes the existing
 * DEFINITION row for the given ELEM_INFO_ID and ELEM_TP_ID, queues the new text as a large-column
 * insert, flushes it and commits. On failure it rolls back, ignores any rollback error and
 * rethrows.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.CharBufferUtil;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolvalDAO;

import java.nio.CharBuffer;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AttributeInfoRegistAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHash = new java.util.LinkedHashMap();
		
		TelemvarcolvalDAO valDao = new TelemvarcolvalDAO();
		TeleminfoDAO elemDao = new TeleminfoDAO(valDao.getDBAssistant());
		
		try {
			HashMap paramMap = new HashMap();
			paramMap.put("ELEM_INFO_ID", in.get("ELEM_INFO_ID"));
			paramMap.put("ELEM_TP_ID", in.get("ELEM_TP_ID"));
					
			valDao.begin();
			paramMap.put("COL_PHSC_NM", "DEFINITION");
			valDao.delete(paramMap);
           	CharBufferUtil cbutil = new CharBufferUtil();
           	paramMap.put("COL_PHSC_NM", "DEFINITION");
			paramMap.put("STR_VAL", in.get("DEFINITION"));
			CharBuffer cb;
			// DEFINITION may arrive as a String, which is converted to a CharBuffer, or as a
			// CharBuffer already; any other type fails at the cast.
			if(in.get("DEFINITION") instanceof String)
				cb = cbutil.getCharBuffer((String)in.get("DEFINITION"));
			else 
				cb = (CharBuffer)in.get("DEFINITION");
			elemDao.insertLagrgeColumnAddBatch(paramMap, cb, false);
			// The element DAO shares the value DAO's DB assistant, so this flush runs inside the
			// transaction committed next.
			elemDao.executeBatchAll();
			
			valDao.commit();
			
			outputHash.put("RESULT", "1");
		} catch (Exception e) {
			try { valDao.rollback(); } catch (Exception e1) { }
			throw e;
		} finally {
			if (valDao != null) {
				valDao.close();
			}
		}
		
		return outputHash;
		
	}

}
