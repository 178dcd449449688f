package com.ixdevia.mm.server.workflow.app;

import com.ixdevia.mm.server.workflow.WorkFlowApplication;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.def.proc.WfprocModel;
import com.ixdevia.wf.inst.ProcessInstService;
import com.ixdevia.wf.inst.app.IApplication;

import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

/**
 * 
 * Workflow Application  <br>
 * Data Model  ID(DAT_STRC_ID)  Check<br>
 * 
 */
public class SubmitRequestApp implements IApplication {
	/**
	 * Any class code other than CREATE returns success with no change.
	 */
	public String execute(DBAssistant dba, WSParam params, WfactModel model) throws Exception {
		//Only for Create Applications  
		if (params.getParameter("INST_CLASS_CD").equals("CREATE")){
			//Check Business Model Id(DAT_STRC_ID)  
			String bizId = params.getParameter("DAT_STRC_ID");
			if (bizId == null || bizId.length() == 0)
				throw new Exception("BIZ ID IS EMPTY");

			// These parameters are set before the works box move, which receives the whole
			// parameter map.
			params.setParameter("SUCCESS_ONLY_YN", "Y");
			// PROC_ID must be numeric, or Integer.parseInt throws NumberFormatException.
			WfprocModel procModel = ProcessInstService.getInstance().getProc(Integer.parseInt(params.getParameter("PROC_ID")));
			params.setParameter("PROC_TRG_TP_CD", procModel.getAttribute("PROC_TRG_TP_CD"));
			// Retrieve HAS_ITEM field of the process definition 
			String hasItem = procModel.getAttribute("HAS_ITEM");
			WorkFlowApplication flow = new WorkFlowApplication(dba,params.getParameter("SESS_LANG_TYPE"));
			
			// Without HAS_ITEM = Y, no details are moved and the instance is not marked as in
			// request.
			if ("Y".equals(hasItem)) {
				// If HAS_ITEM is Y(selected), move the details of the Application from the works box 
				flow.moveDetailFromWorksBox(params.getHashMap());
				flow.inRequest(params.getParameter("INST_ID"));	
			}
		}
		
		return "success";
	}
}
