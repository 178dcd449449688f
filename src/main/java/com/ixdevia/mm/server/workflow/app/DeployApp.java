/*
 * Deploys the INST_ID workflow instance through WorkFlowApplication, built with the session
 * language, and returns "success" when no exception escapes.
 */
package com.ixdevia.mm.server.workflow.app;

import com.ixdevia.mm.server.workflow.WorkFlowApplication;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.inst.app.IApplication;

import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

public class DeployApp implements IApplication {
	public String execute(DBAssistant dba, WSParam params, WfactModel model) throws Exception {
		
		WorkFlowApplication flow = new WorkFlowApplication(dba,params.getParameter("SESS_LANG_TYPE"));
		try {
			System.out.println("#######################Deploying...");
			flow.deploy(params.getParameter("INST_ID"));
		} catch (Exception e) {
			throw e;
		}
		
		return "success";
	}

}
