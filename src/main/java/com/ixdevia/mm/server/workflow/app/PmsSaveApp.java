package com.ixdevia.mm.server.workflow.app;

import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.inst.app.IApplication;

import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

/**
*  
*  Delete the Project Parts of the Instance Request  <br>
*  Delete by Workflow 
*/

public class PmsSaveApp implements IApplication {
	/**
	 * Application Run
	 */
	public String execute(DBAssistant dba, WSParam params, WfactModel model) throws Exception {
		try {
			// Removes every project part row of the instance. No matching rows still counts as
			// success.
			dba.getQueryHelper().executeUpdate("delete From MM_APPR_PMS where INST_ID=?", new String[] {params.getParameter("INST_ID")} );
		} catch(Exception  e) {
			// The exception is thrown again after it is printed, so the workflow still sees the
			// failure.
			e.printStackTrace();
			throw e;
		}  
		return "success";
	}
}
