/*
 * Marks the instance named by INST_ID as in approval through a WorkFlowApplication built with the
 * session language.
 */
package com.ixdevia.mm.server.workflow.app;

import com.ixdevia.mm.server.workflow.WorkFlowApplication;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.inst.app.IApplication;

import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

/**
 * Application if the review is needed 
 */

public class SetInApprovalApp implements IApplication {
	public String execute(DBAssistant dba, WSParam params, WfactModel model) throws Exception {
		WorkFlowApplication flow = new WorkFlowApplication(dba, params.getParameter("SESS_LANG_TYPE"));
		// Mark the instance as in approval 
		flow.inApproval(params.getParameter("INST_ID"));
		// Any exception from inApproval propagates, so success is returned only after the call
		// completes.
		return "success";
	}
}
