/*
 * Sets or clears the column-code relation between an element and a code domain. ELEM_INFO_ID
 * becomes the source, CODE_DOM_ID the target, and RELT_COLUMN_CODE the relation type.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.metamap.TlgclrelDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AttributeCodeMappingAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHash = new LinkedHashMap();

		in.put("SRC_OBJ_ID", in.get("ELEM_INFO_ID"));
		in.put("TRG_OBJ_ID", in.get("CODE_DOM_ID"));
		in.put("LGCL_REL_TP_CD", "RELT_COLUMN_CODE");

		TlgclrelDAO dao = new TlgclrelDAO();
		try {
			// Any existing relation is always deleted first, so an insert never adds a duplicate.
			// With DEL_YN = "Y", RESULT carries the delete count; otherwise it carries the insert
			// count, as a string.
			int row = dao.deleteByIdRelType(in);
			if("Y".equals(in.get("DEL_YN"))){}
			
			else{row = dao.insert(in);}
			
			outputHash.put("RESULT", row+"");
           
			return outputHash;
        } finally {
    	    dao.close();
		}
	}
	
}
