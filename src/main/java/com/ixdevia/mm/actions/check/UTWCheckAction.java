/*
 * Runs CheckDAO.utwCheck with the request map and returns its rows under RESULT, closing the DAO
 * even when the query throws.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.check.CheckDAO;

import java.util.HashMap;

public class UTWCheckAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception
	{
		HashMap outputHash = new HashMap();
		CheckDAO dao = new CheckDAO();
		
		try
		{
			genOutputHash(outputHash, dao.utwCheck(in), "RESULT");
		}
		finally
		{
			dao.close();
		}
		return outputHash;
	}
}
