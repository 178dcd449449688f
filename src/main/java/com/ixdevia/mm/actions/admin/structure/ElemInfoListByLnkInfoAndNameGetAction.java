/*
 * Looks up element info by link info and physical name and returns it under RESULT. There is no
 * catch, so query errors propagate after the DAO is closed.
 */
package com.ixdevia.mm.actions.admin.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;

import java.util.HashMap;

public class ElemInfoListByLnkInfoAndNameGetAction extends MMAction 
{
	public HashMap execute(HashMap in) throws Exception 
	{	
		HashMap outputHash = new HashMap();
		TeleminfoDAO dao = new TeleminfoDAO();
		try
		{
			genOutputHash(outputHash,dao.findElemInfoListByLinkInfoAndPhscName(in), "RESULT");
		}
		finally
		{
			dao.close();
		}
		
		return outputHash;
	}
}
