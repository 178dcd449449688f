/*
 * Returns the TstrcjavaclassmapDAO rows for the request's data structure ID under RESULT, and
 * closes the DAO whether or not the query succeeds.
 */
package com.ixdevia.mm.actions.admin.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.structure.TstrcjavaclassmapDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class JavaclassGetAction extends MMAction
{

	public HashMap execute(HashMap in) throws Exception
	{
		HashMap outputHash = new LinkedHashMap();
		TstrcjavaclassmapDAO dao = new TstrcjavaclassmapDAO();
		
		try
		{
			genOutputHash(outputHash,dao.findAllByDatStrcId(in), "RESULT");
		}
		catch(Exception e)
		{
			throw e;
		}
		finally
		{
			dao.close();
		}
		return outputHash;
	}

}
