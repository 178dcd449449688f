/*
 * Starts a schedule's job at once through the RunNowJobMgr singleton. It passes the trigger type,
 * trigger ID, schedule ID, session user and language from the request map, and returns Result "1"
 * once that call returns without throwing.
 */
package com.ixdevia.mm.actions.admin.schedule;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.server.schedule.RunNowJobMgr;

import java.util.HashMap;

public class ScheduleExecutionAction extends MMAction
{
	public HashMap execute(HashMap in) throws Exception
	{
		HashMap outputHash = new HashMap(); 
		RunNowJobMgr.getInstance().runNowJob((String) in.get("TRG_TP_CD"),
                                             (String) in.get("TRG_ID"),
                                             (String) in.get("SCHD_ID"),
                                              in.get("SESS_USER_ID"),
                                             (String) in.get("SESS_LANG_TYPE"));
        outputHash.put("Result", "1");
        return outputHash; 
	}
}
