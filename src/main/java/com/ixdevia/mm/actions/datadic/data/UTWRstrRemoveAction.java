/*
 * Marks one rstr row through TrstrDAO.updateDelYn, passing only RSTR_ID and DEL_YN from the
 * request, and returns the DAO's int result under RETURN.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.utw.TrstrDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UTWRstrRemoveAction extends MMAction 
{	
	public HashMap execute(HashMap in) throws Exception 
	{
		HashMap outputHashMap = new LinkedHashMap();
		try
		{
			outputHashMap.put("RETURN", new Integer(utwRstrRemove(in)));
		}
		catch(Exception e)
		{
			throw e;
		}
		return outputHashMap;
	}
	
	/**
	 * Uses its own TrstrDAO with no explicit transaction around the update, and closes it in
	 * finally on success or failure.
	 */
	public int utwRstrRemove( HashMap in ) throws Exception 
	{	
		TrstrDAO tutwRstrDAO = null;
		try {
			tutwRstrDAO = new TrstrDAO();	
			String rstrId = (String)in.get("RSTR_ID");
			String delYn = (String)in.get("DEL_YN");
			HashMap param = new HashMap();
			param.put("RSTR_ID",rstrId);
			param.put("DEL_YN",delYn);
			return tutwRstrDAO.updateDelYn( param );
		}
		catch( Exception e ) {
			throw e;
		}
		finally {
			
			tutwRstrDAO.close();
		}
   	}
}
