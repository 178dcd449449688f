/*
 * Opens the development process instance mapped to a request process. It looks up the development
 * instance id through TmodelreqmapDAO, loads that instance row, and hands the merged input to
 * WFEngineAction. The mapping DAO is built on the DBAssistant of the instance DAO, which is closed
 * at the end.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.check.TmodelreqmapDAO;
import com.ixdevia.wf.actions.runtime.WFEngineAction;
import com.ixdevia.wf.internal.dao.wfprocinstance.WfprocinstanceDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class DevProcess4ReqViewAction extends MMAction{   		

	public HashMap execute(HashMap in)throws Exception{		
		
		WfprocinstanceDAO dao = new WfprocinstanceDAO();
		try{			
			TmodelreqmapDAO mapDao = new TmodelreqmapDAO(dao.getDBAssistant());
			String devInstId = mapDao.findDevProcIdByReqProcId(in);
			
			// With no mapped instance it throws with the SMSG_WF011 message in the session
			// language.
			if(devInstId == null)
				throw new Exception(MessageHandler.getInstance().getMessage("SMSG_WF011",(String)in.get("SESS_LANG_TYPE")));
			
			// INST_ID is replaced by the development instance id and INST_CLASS_CD dropped before
			// the primary key lookup.
			in.put("INST_ID", devInstId);
			in.put("INST_TEST_YN", "N");
			in.remove("INST_CLASS_CD");
			
			CacheResultSet rs = dao.findByPrimaryKey(in);		
			if(rs.next()){			
				WFEngineAction action = new WFEngineAction();
				action.setRequest(this.getRequest());						
				// The instance row's columns overwrite same-named keys in in, and the engine
				// action is given this caller's request.
				in.putAll(rs.getMap());				
				return action.execute(in);
			}else{
				throw new Exception("NOT_FOUND");
			}
		}finally{
			dao.close();			
		}
	}	
}
