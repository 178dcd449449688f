/*
 * Loads the workflow instance named by DEV_INST_ID, with INST_TEST_YN set to N and INST_CLASS_CD
 * removed. It merges the row into in and returns WFEngineAction's result; an id with no row throws
 * NOT_FOUND.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.wf.actions.runtime.WFEngineAction;
import com.ixdevia.wf.internal.dao.wfprocinstance.WfprocinstanceDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class DevProcessViewAction extends MMAction{   		

	public HashMap execute(HashMap in)throws Exception{				
		WfprocinstanceDAO dao = new WfprocinstanceDAO();
		try{
			in.put("INST_ID", in.get("DEV_INST_ID"));
			in.put("INST_TEST_YN", "N");
			in.remove("INST_CLASS_CD");
			CacheResultSet rs = dao.findByPrimaryKey(in);		
			if(rs.next()){			
				// Unlike the request-based view action, no request is set on this engine action.
				WFEngineAction action = new WFEngineAction();						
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
