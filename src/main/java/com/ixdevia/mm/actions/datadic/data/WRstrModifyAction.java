/*
 * Sends RSTR_ID, UPD_ID, UPD_DT and DEL_YN from the request to TrstrDAO.updateDelYn and returns
 * its int result under RETURN.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.utw.TrstrDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class WRstrModifyAction extends MMAction
{
	public HashMap execute( HashMap in ) throws Exception 
	{
		
		HashMap outputHashMap = new LinkedHashMap();
		try
		{
			outputHashMap.put("RETURN", new Integer(utwRstrModify(in)));
		}
		catch( Exception e )
		{
			throw e;
		}
		return outputHashMap;
	}
	
	
	/**
	 * Takes the same input as UTWRstrModifyAction.utwRstrModify but calls updateDelYn rather than
	 * update. The DAO is opened per call and closed in finally.
	 */
	public int utwRstrModify( HashMap in ) 	throws Exception
	{	
		TrstrDAO tutwRstrDAO = null;
		try
		{
			tutwRstrDAO = new TrstrDAO();	
			String rstrId = (String)in.get("RSTR_ID");
			String updId = (String)in.get("UPD_ID");
			String updDt = (String)in.get("UPD_DT");
			String delYn = (String)in.get("DEL_YN");
			
			HashMap param = new HashMap();
			param.put("RSTR_ID",rstrId);
			param.put("UPD_ID",updId);
			param.put("UPD_DT",updDt);
			param.put("DEL_YN",delYn);
			return tutwRstrDAO.updateDelYn( param );
		}
		catch( Exception e )
		{
			throw e;
		}
		finally
		{
			tutwRstrDAO.close();
		}
   	}	

}
