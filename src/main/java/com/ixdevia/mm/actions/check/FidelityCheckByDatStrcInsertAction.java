/*
 * Starts the TGTP_S job at once through RunNowJobMgr with the data structure id, schedule id,
 * session user and language. It answers Result "1" once runNowJob returns without throwing.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.server.schedule.RunNowJobMgr;

import java.util.HashMap;

public class FidelityCheckByDatStrcInsertAction extends MMAction{
	
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHash = new HashMap();
		
		RunNowJobMgr.getInstance().runNowJob("TGTP_S", 
						(String) in.get("DAT_STRC_ID"), (String) in.get("SCHD_ID")
						, in.get("SESS_USER_ID"), (String) in.get("SESS_LANG_TYPE"));
		
		outputHash.put("Result", "1");
		return outputHash;
	}
}
