/*
 * Runs CheckDAO.ufwCheck with the request map and returns its rows under UFW-CHECK-LIST, closing
 * the DAO even when the query throws.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.check.CheckDAO;

import java.util.HashMap;

public class UFWCheckAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception
	{
		HashMap outputHash = new HashMap();
		CheckDAO dao = new CheckDAO();
		
		try
		{
			HashMap codeMap = new HashMap();
			codeMap.put("SRC_DATATYPE_TP_CD", "DTTP");
			codeMap.put("TG_DATATYPE_TP_CD", "DTTP");
			// Registers code group DTTP for both the source and target datatype columns, resolved
			// in the session language.
			this.setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE"));
			
			genOutputHash(outputHash, dao.ufwCheck(in), "UFW-CHECK-LIST");
		}
		finally
		{
			dao.close();
		}
		return outputHash;
	}
}
