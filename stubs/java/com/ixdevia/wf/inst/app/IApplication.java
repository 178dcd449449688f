// Stand-in for the workflow engine (com.ixdevia.wf), written from its callers in this project.
package com.ixdevia.wf.inst.app;

import com.ixdevia.wf.def.act.WfactModel;

import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

/**
 * An activity's application or after filter. The engine runs it in its transaction (dba); it reads and
 * writes the request through param and may report WORK_STATUS_CD (FINISHED/ACTIVE) with setAttribute.
 * An exception aborts the whole step.
 */
public interface IApplication {
	public String execute(DBAssistant dba, WSParam param, WfactModel activity) throws Exception;
}
