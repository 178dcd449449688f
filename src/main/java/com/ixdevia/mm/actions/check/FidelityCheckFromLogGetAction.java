/*
 * Reads logged fidelity-check results for an element type's not-null columns and returns them
 * under FIDELITY-LIST. Each column's metadata, as a map, goes under FIELD-META-INFO.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.check.CheckDAO;
import com.ixdevia.mm.server.elementType.ElementTypeColumn;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class FidelityCheckFromLogGetAction extends MMAction{

	@Override
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHash = new HashMap();
		CheckDAO dao = new CheckDAO();
		try {
        	ArrayList fieldList = ElementTypeHandler.getInstance().getElementType((String)in.get("ELEM_TP_ID")).getNotNullCheckColumnList();
        	// meta holds one map per checked column, in the same order as fieldList.
        	HashMap[] meta = new HashMap[fieldList.size()];
        	for(int i=0; i<fieldList.size(); i++)
        		meta[i] = ((ElementTypeColumn)fieldList.get(i)).toHashMap();
			genOutputHash(outputHash, dao.fidelityCheckFromLog(fieldList, in), "FIDELITY-LIST");
			
            HashMap codeMap = new HashMap();
            // Ties COL_PHSC_NM to the EVTP code group in the session language before the output is
            // built.
            codeMap.put("COL_PHSC_NM", "EVTP");
            setCodeMap(codeMap,(String)in.get("SESS_LANG_TYPE"));
            genOutputHash(outputHash, meta, "FIELD-META-INFO");
            return outputHash;
		} finally {
			dao.close();
		}
	}

}
