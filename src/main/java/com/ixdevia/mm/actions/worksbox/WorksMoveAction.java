/*
 * Moves the items listed in TRG_IDS as the request map directs, returns moveItem's count as a
 * string under RESULT, then runs the DAO's queued batches with executeBatchAll.
 */
package com.ixdevia.mm.actions.worksbox;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.workflow.MmworksboxdetailDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

 
public class WorksMoveAction extends MMAction
{
	public HashMap execute(HashMap inputHash) throws Exception {
		HashMap outputHashMap  = new LinkedHashMap();
		MmworksboxdetailDAO dao = null;
		try
		{
			dao = new MmworksboxdetailDAO();
			
			ArrayList ids = (ArrayList)inputHash.get("TRG_IDS");
			
			int resData = dao.moveItem(inputHash, ids);
			
			outputHashMap.put("RESULT", resData+"");
			
			// RESULT is set before the batches run, so it holds moveItem's return value rather
			// than any count from the batch execution.
			dao.executeBatchAll();
			
		} catch(Exception e){
			throw e;
		} finally {
			if (dao != null) dao.close();
		}
		return outputHashMap;
	}
}
