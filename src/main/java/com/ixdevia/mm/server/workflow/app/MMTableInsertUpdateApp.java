/*
 * Runs the default table insert/update step, then sets WORK_STATUS_CD to FINISHED when APP_FLAG is
 * non-empty and to ACTIVE otherwise, returning the parent's result unchanged.
 */
package com.ixdevia.mm.server.workflow.app;

import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.inst.app.impl.DefaultTableInsertUpdateApp;

import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

public class MMTableInsertUpdateApp extends DefaultTableInsertUpdateApp {
    @Override
    public String execute(DBAssistant dba, WSParam param, WfactModel model) throws Exception {
    	System.out.println("before APP_FLAG=" + param.getParameter("APP_FLAG"));
    	String result = super.execute(dba, param, model);
    	
    	String  appFlag =param.getParameter("APP_FLAG"); 
    	System.out.println("before APP_FLAG=" +appFlag);
    	
    	// Null and empty are both treated as unset, so APP_FLAG "" gives ACTIVE.
    	if ( appFlag != null && appFlag.length() > 0) {
    		param.setAttribute("WORK_STATUS_CD", "FINISHED");
    	} else {
    		param.setAttribute("WORK_STATUS_CD", "ACTIVE");
    	}  
    	return result;
	}
}
