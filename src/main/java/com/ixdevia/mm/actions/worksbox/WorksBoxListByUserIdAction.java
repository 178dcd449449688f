/*
 * Looks up the works boxes for the request's user and returns them under RESULT, using the
 * inherited genOutputHash to turn the result set into output rows. The DAO is closed in every
 * case, including when the query throws.
 */
package com.ixdevia.mm.actions.worksbox;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.workflow.MmworksboxDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

 
public class WorksBoxListByUserIdAction extends MMAction
{
	public HashMap execute(HashMap inputHash) throws Exception {
		HashMap outputHashMap  = new LinkedHashMap();
		
		MmworksboxDAO dao = null;
		
		try
		{
			dao = new MmworksboxDAO();
			
			genOutputHash(outputHashMap, dao.findByUserId(inputHash), "RESULT");
			
			return outputHashMap;
		} catch(Exception e){
			throw e;
		} finally {
			if (dao != null) dao.close();
		}
	}
}
