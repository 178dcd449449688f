/*
 * Starts a collection job for one link info at once. It builds a schedule model with target type
 * "TGTP_L", the link id and the schedule id, then hands the model to the singleton run-now job
 * manager along with the session user and language. The job is threaded unless IS_THREAD is
 * exactly "N". "Result" is "1" when the hand-off returns without an exception.
 */
package com.ixdevia.mm.actions.admin.linkInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.server.collector.MetaInfoCollectorRunner;
import com.ixdevia.mm.server.schedule.RunNowJobMgr;
import com.ixdevia.mm.server.schedule.ScheduleModel;

import java.util.HashMap;

/**
 * <p>
 * 실행 Action
 * </p>
 */
public class LnkInfoExecutionAction extends MMAction {
  public HashMap execute(HashMap in) throws Exception {
    HashMap outputHash = new HashMap();
    
    boolean isThread = true;
    if("N".equals(in.get("IS_THREAD"))) isThread = false;
 
    runNowJob((String) in.get("ALL_RUN_YN"), "TGTP_L", (String) in.get("LNK_INFO_ID"), (String) in.get("SCHD_ID"), 
        in.get("SESS_USER_ID"), (String) in.get("SESS_LANG_TYPE"), isThread);

    outputHash.put("Result", "1");
    
    return outputHash;
  }
  
  public void runNowJob(String allRun, String type, String id, String scheduleId, Object exeUserId, String langType, boolean isThread) throws Exception {
    ScheduleModel model = new ScheduleModel();
    
    model.setSchdid(scheduleId);
    model.setTrgid(id);
    model.setTrgtype(type);
    
    // Only when ALL_RUN_YN is "Y" does the model carry its own collector runner, with change
    // collection disabled. Otherwise no job node is set on the model.
    if ("Y".equals(allRun)) {
      MetaInfoCollectorRunner jobNode = new MetaInfoCollectorRunner();
      jobNode.setChangeCollectEnable(false);
      model.setRunJobNode(jobNode);
    }
    
    RunNowJobMgr.getInstance().runNowJob(model, exeUserId, langType, isThread);
  }
}
