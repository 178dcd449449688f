/*
 * Replaces the table change reason for the input key by deleting and then inserting. It returns
 * the insert's row count as a string under RESULT.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TtblchgrsnDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class TblChgRsnRegistAction extends MMAction{
	
	public TblChgRsnRegistAction(){		
	}
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHash = new LinkedHashMap();
		TtblchgrsnDAO dao = new TtblchgrsnDAO();
		int row;
		try {
			row = dao.delete(in);
			row = dao.insert(in);
			outputHash.put("RESULT", row+"");
		}finally{
			// There is no catch; exceptions propagate after the DAO is closed.
			dao.close();
		}
		return outputHash;
	}

}
