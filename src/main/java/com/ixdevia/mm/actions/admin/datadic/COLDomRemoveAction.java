/*
 * Removes an entry through getUfw().colDomRemove only when colDomCountInUFW reports zero uses, and
 * returns the removal count under "RETURN".
 */
package com.ixdevia.mm.actions.admin.datadic;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.MessageHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class COLDomRemoveAction extends MMAction {
	
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		
		try {
			
			long totCnt = getUfw().colDomCountInUFW(in);
			
			// Any nonzero count stops the removal. The thrown message is SMSG_UF003, looked up for
			// SESS_LANG_TYPE.
			if(totCnt != 0) {
				throw new Exception(MessageHandler.getInstance().getMessage("SMSG_UF003", (String)in.get("SESS_LANG_TYPE"))); 
			}
			
			int result = getUfw().colDomRemove(in);
			
			outputHashMap.put("RETURN", new Integer(result));
			
		} catch (Exception e) {
			throw e;
		} 
		return outputHashMap;
	}
}
