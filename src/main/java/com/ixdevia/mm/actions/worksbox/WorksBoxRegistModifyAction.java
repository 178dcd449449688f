/*
 * Creates a works box when the request carries no WORKS_BOX_ID and updates the existing one
 * otherwise, returning the DAO's result under RESULT.
 */
package com.ixdevia.mm.actions.worksbox;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.workflow.MmworksboxDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

 
public class WorksBoxRegistModifyAction extends MMAction
{
	public HashMap execute(HashMap inputHash) throws Exception {
		HashMap outputHashMap  = new LinkedHashMap();
		MmworksboxDAO dao = null;
		try
		{
			dao = new MmworksboxDAO();

			// Only a null id selects insert; an empty string still goes to update. Insert's return
			// value is stored as it is, while update's int is turned into a string.
			if (inputHash.get("WORKS_BOX_ID") == null)
				outputHashMap.put("RESULT",  dao.insert(inputHash));
			else {
				int resData = dao.update(inputHash);				
				outputHashMap.put("RESULT", resData+"");
				return outputHashMap;
			}
			
		} catch(Exception e){
			throw e;
		} finally {
			if (dao != null) dao.close();
		}
		return outputHashMap;
	}
}
