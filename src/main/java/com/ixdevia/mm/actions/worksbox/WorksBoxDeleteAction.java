/*
 * Deletes works boxes selected by the request map and returns the int from the DAO's delete as a
 * string under RESULT. The DAO is closed whether or not the delete succeeds.
 */
package com.ixdevia.mm.actions.worksbox;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.workflow.MmworksboxDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

 
public class WorksBoxDeleteAction extends MMAction
{
	public HashMap execute(HashMap inputHash) throws Exception {
		HashMap outputHashMap  = new LinkedHashMap();
		MmworksboxDAO dao = null;
		try
		{
			dao = new MmworksboxDAO();

			int resData = dao.delete(inputHash);
			outputHashMap.put("RESULT", resData+"");
			
			return outputHashMap;
		} catch(Exception e){
			throw e;
		} finally {
			if (dao != null) dao.close();
		}
	}
}
