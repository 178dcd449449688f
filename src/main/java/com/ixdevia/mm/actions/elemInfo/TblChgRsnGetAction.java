/*
 * Looks up the table change reason by the key values in the input map and returns the rows under
 * RESULT.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TtblchgrsnDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class TblChgRsnGetAction extends MMAction{
	
	public TblChgRsnGetAction(){		
	}
	public HashMap execute(HashMap in) throws Exception {		
		HashMap outputHashMap = new LinkedHashMap();

		TtblchgrsnDAO dao = new TtblchgrsnDAO();
	
		try {
			genOutputHash(outputHashMap, dao.findByPrimaryKey(in), "RESULT");
		} catch(Exception e) {
			throw e;
		} finally {
			// Closed in finally, so the DAO is released on both success and failure.
			dao.close();
		}
				  
		return outputHashMap;
	}

}
