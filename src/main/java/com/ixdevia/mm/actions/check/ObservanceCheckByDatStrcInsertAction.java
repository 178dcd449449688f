package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.server.schedule.RunNowJobMgr;

import java.util.HashMap;

/**
 * 데이터 구조 준수성 점검 작업 즉시 실행
 */
public class ObservanceCheckByDatStrcInsertAction extends MMAction {
	@Override
	public HashMap execute(HashMap in) throws Exception {
		 HashMap outputHash = new HashMap();		 
		 // Starts job type TGTP_J (observance) for the data structure. Result is always "1" once runNowJob
		 // returns without throwing.
		 RunNowJobMgr.getInstance().runNowJob("TGTP_J", (String)in.get("DAT_STRC_ID"), (String)in.get("SCHD_ID"), in.get("SESS_USER_ID"), (String)in.get("SESS_LANG_TYPE"));
		 outputHash.put("Result", "1");
		 return outputHash;
	}
}
