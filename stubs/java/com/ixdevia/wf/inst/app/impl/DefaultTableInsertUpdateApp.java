// Stand-in for the workflow engine (com.ixdevia.wf), written from its callers in this project.
package com.ixdevia.wf.inst.app.impl;

import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.inst.app.IApplication;

import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

/** The engine's stock application: writes the request's form values into the process's form tables. */
public class DefaultTableInsertUpdateApp implements IApplication {
	public String execute(DBAssistant dba, WSParam param, WfactModel model) throws Exception {
		new TableInsertUpdateHelper(param).save(dba.getQueryHelper());
		return "success";
	}
}
