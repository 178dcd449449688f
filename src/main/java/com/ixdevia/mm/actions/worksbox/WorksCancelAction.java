/*
 * Cancels the workflow items held in a works box inside one transaction. It reads the box's items
 * and collects the target ids of MM_UFW items into a quoted list. If any MM_INFOTYPE item of
 * request type WFGB_I still has a row found by TufwreqDAO with that list, the whole cancel is
 * refused. Otherwise the items are cancelled through WorkFlowApplication, removed from the box,
 * and their count is returned under RESULT.
 */
package com.ixdevia.mm.actions.worksbox;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.ufw.TufwreqDAO;
import com.ixdevia.mm.dao.workflow.MmworksboxdetailDAO;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

 
public class WorksCancelAction extends MMAction
{
	public HashMap execute(HashMap inputHash) throws Exception {
		HashMap outputHashMap 	= new LinkedHashMap();
		MmworksboxdetailDAO dao = null;
		TufwreqDAO ufwreqDAO    = null;
		
		try
		{
			dao = new MmworksboxdetailDAO();
			
			ufwreqDAO = new TufwreqDAO(dao.getDBAssistant());
			
			dao.begin();
			
			WorkFlowApplication wf = new WorkFlowApplication(dao.getDBAssistant(), (String)inputHash.get("SESS_LANG_TYPE"));
			
			ArrayList ids = new ArrayList();
						
			CacheResultSet rs = dao.findByBoxId(inputHash);
			
			while(rs.next()){
				// Each entry is an Object[] of type code, target id, request date, key column and
				// request type, in that order; the index checks below rely on this order.
				ids.add(new Object[] {rs.getString("TRG_TP_CD"), rs.getString("TRG_ID"), rs.getString("REQ_DT"), rs.getString("PK_COLUMN"), rs.getString("REQ_TP_CD") });
			}
			
			Object[] item = null;
			
			CacheResultSet ufwreqRs = null;
			
			// Starting with 'NONE' keeps the list non-empty. With two MM_UFW ids A and B it
			// becomes 'NONE', 'A', 'B'. Single quotes inside ids are doubled.
			String ufwIdStr = "'NONE'";
			
			for(int i=0; i < ids.size(); i++) {
				
				item = (Object[])ids.get(i);
				
				if("MM_UFW".equals(item[0])) {
					ufwIdStr += ", '" + String.valueOf(item[1]).replace("'", "''") + "'";
				}
				
			}
			
			for(int i=0; i < ids.size(); i++) {
				
				item = (Object[])ids.get(i);
				
				if("MM_INFOTYPE".equals(item[0])) {
					if("WFGB_I".equals(item[4])) {
						
						inputHash.put("INFOTYPE_ID", item[1]);
						
						HashMap p = new HashMap();
						
						p.put("UFW_ID_STR", ufwIdStr);
						
						ufwreqRs = ufwreqDAO.findByInfotypeid(inputHash, p);
						
						if(ufwreqRs.next()) {
							// The first matching row stops the check. Its MM_CD_MSG text becomes
							// the exception message, and the catch rolls back before any item is
							// cancelled.
							throw new Exception(ufwreqRs.getString("MM_CD_MSG"));
						}
					}
				}
				
			}
			
			wf.cancel(ids);
			
			// An empty WORKS_BOX_ID skips removing the rows from the box after cancelling; a null
			// id still deletes them.
			if (!"".equals(inputHash.get("WORKS_BOX_ID"))){
				dao.delete(ids);
			}
			
			outputHashMap.put("RESULT",  ids.size()+"");

			dao.commit();
		} catch(Exception e){
			if (dao != null) dao.rollback();
			throw e;
		} finally {
			if (dao != null) dao.close();
		}
		return outputHashMap;
	}
}
