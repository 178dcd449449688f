/*
 * Interrupts a running job through the RunNowJobMgr singleton, found by LNK_INFO_ID, and returns
 * Result "1" once the call returns without throwing.
 */
package com.ixdevia.mm.actions.admin.schedule;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.server.schedule.RunNowJobMgr;

import java.util.HashMap;

public class ScheduleInterruptAction extends MMAction
{
	public HashMap execute(HashMap in) throws Exception
	{
		HashMap outputHash = new HashMap();
        RunNowJobMgr.getInstance().interrupt((String)in.get("LNK_INFO_ID"));
        outputHash.put("Result", "1");
        return outputHash;
	}
}
