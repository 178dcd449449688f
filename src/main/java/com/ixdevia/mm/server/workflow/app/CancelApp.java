/*
 * Hands the INST_ID instance to WorkFlowApplication.cancelAll, built with the session language,
 * and returns "success" when that call does not throw.
 */
package com.ixdevia.mm.server.workflow.app;

import com.ixdevia.mm.server.workflow.WorkFlowApplication;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.inst.app.IApplication;

import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

public class CancelApp implements IApplication{

	public String execute(DBAssistant dba, WSParam params, WfactModel model) throws Exception {
		
		WorkFlowApplication flow = new WorkFlowApplication(dba,params.getParameter("SESS_LANG_TYPE"));
		flow.cancelAll(params.getParameter("INST_ID"));
		return "success";
	}
}
