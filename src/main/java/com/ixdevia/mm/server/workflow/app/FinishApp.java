/*
 * Marks the instance given by INST_ID finished through WorkFlowApplication in the session
 * language, then sets the WORK_STATUS_CD attribute to FINISHED and returns "success".
 */
package com.ixdevia.mm.server.workflow.app;

import com.ixdevia.mm.server.workflow.WorkFlowApplication;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.inst.app.IApplication;

import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

/**
 * Work Flow 처리시 처리완료로 결과변경(결과:FINISHED)  
 */
public class FinishApp  implements IApplication {

    public String execute(DBAssistant dba, WSParam param, WfactModel model) throws Exception {
        WorkFlowApplication flow = new  WorkFlowApplication(dba, param.getParameter("SESS_LANG_TYPE"));
        flow.finish(param.getParameter("INST_ID"));
        param.setAttribute("WORK_STATUS_CD", "FINISHED");
    	return "success";
	}
}
