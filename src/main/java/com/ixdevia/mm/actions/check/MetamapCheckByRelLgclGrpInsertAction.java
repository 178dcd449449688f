/*
 * Starts a scheduler job of kind TGTP_M at once for the given target and schedule, passing the
 * session user and language. It then replies with RETURN set to 1.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.server.schedule.RunNowJobMgr;

import java.util.HashMap;

/**
 * <pre>
 * 메타 스케줄러 작업을 즉시 실행하는 액션
 *
 * </pre>
 */
public class MetamapCheckByRelLgclGrpInsertAction extends MMAction {

	public MetamapCheckByRelLgclGrpInsertAction() {
		super();
	}

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHash 	= new HashMap();

		RunNowJobMgr.getInstance().runNowJob("TGTP_M", 
				(String)in.get("TRG_ID"),
				(String)in.get("SCHD_ID"),
				in.get("SESS_USER_ID"),
				(String)in.get("SESS_LANG_TYPE"));

		// Any exception from runNowJob propagates first, so RETURN 1 is returned only after the
		// call has come back normally.
		outputHash.put("RETURN", "1");

		return outputHash;
	}

}
