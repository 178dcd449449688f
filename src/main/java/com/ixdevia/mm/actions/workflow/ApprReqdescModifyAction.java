/*
 * Updates the request description of every target listed in TRG_IDS within one transaction,
 * committing after the last update; on any failure it rolls back and rethrows.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ApprReqdescModifyAction extends MMAction{ 

public HashMap execute(HashMap in) throws Exception{
		
		HashMap outputHashMap = new LinkedHashMap();		
		MmapprrequestdetailDAO apprrequestdetailDAO = new MmapprrequestdetailDAO();
		int result = -1;
		
		try{
			apprrequestdetailDAO.begin();			
			ArrayList trgIdsList = null;
			
			if (in.get("TRG_IDS") != null && in.get("TRG_IDS") instanceof ArrayList)
				trgIdsList = (ArrayList)in.get("TRG_IDS");			
			
			for ( int i = 0 ; trgIdsList != null && i < trgIdsList.size() ; i ++ )
			{
				// Each entry is a list of target type code, target id and description in that
				// order, copied into in so updateReqdesc reads them as parameters; each entry
				// overwrites the previous one's keys.
				ArrayList trg = (ArrayList)trgIdsList.get(i);
				
				
				in.put("TRG_TP_CD", trg.get(0));
				in.put("TRG_ID", 	trg.get(1));
				in.put("REQ_DESC",  trg.get(2));
				result = apprrequestdetailDAO.updateReqdesc(in);				
			}
			apprrequestdetailDAO.commit();
			// RETURN carries the value of the last updateReqdesc call, or -1 when TRG_IDS is
			// missing, not an ArrayList or empty.
			outputHashMap.put("RETURN",result+"");
			
		}catch (Exception e){
			e.printStackTrace();
			try{
				apprrequestdetailDAO.rollback();
				System.out.println("rollback");
			}catch (Exception ee){}
			throw e;
		}
		finally{
			if (apprrequestdetailDAO != null)
			apprrequestdetailDAO.close();
		}
		return outputHashMap;
	}
}
