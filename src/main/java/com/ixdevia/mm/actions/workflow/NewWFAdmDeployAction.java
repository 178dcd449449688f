/*
 * Registers a request for the work item chosen by TRG_TP_CD, commits the registration, and then
 * deploys each entry that passed validation. For each deployed entry it also runs the after
 * filters of the standard deploy activity. Each successful deploy plus its filters is committed as
 * one unit; a failure rolls that unit back and marks the entry DEPLOY_ERR with the exception
 * message. callAfterClass resolves the activity ID from the STD_DEPLOY_ACT_ID property and
 * executes that activity model's after filters in array order. The marked result array is returned
 * under RETURN.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.common.server.user.SessionHelper;
import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.acl.MMSessionHelper;
import com.ixdevia.mm.server.file.IMMFile;
import com.ixdevia.mm.server.file.impl.MMFileImpl;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.inst.ProcessInstService;
import com.ixdevia.wf.inst.app.IApplication;

import java.util.HashMap;

import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

/**
 * REQUEST REGISTER AND DEPLOY COMMAND WITH STANDARD DEPLOY AFTER FILTER
 */
public class NewWFAdmDeployAction extends MMAction
{
  public HashMap execute(HashMap in) throws Exception
  {
    HashMap   outputHash = new HashMap();
    CommonDAO   dao = new CommonDAO();
    try
    {
      // FILE AREA
      IMMFile imf = new MMFileImpl();
      imf.upload(in,this);
  
      dao.begin();
      String targetType = (String)in.get("TRG_TP_CD");
      SessionHelper sessionHelper = new SessionHelper(getSession());
      WorkFlowApplication wf = new WorkFlowApplication(dao.getDBAssistant(), sessionHelper.getLangType());
      AbstractWorkItem item = wf.getWorkItem(targetType);
      String reqDate = DateUtil.getToday();
  
      MMSessionHelper helper = new MMSessionHelper(getSession());
      if(helper.isEDA() == true) in.put("EDA_YN","Y");
  
      in.put("SESS_DEPT_ID", sessionHelper.getDeptId().toString()); // USER DEPT ID INFORMATION PUT

      in.put("MMAction",this);
      //
      // XXX add Request
      //
      HashMap[] result = item.addReq(reqDate,in);
      // Committing here keeps the registration even when a later deploy is rolled back.
      dao.commit();
      
      HashMap info = null;
      String valdCheckSuccYn = null;
      for(int i = 0; i < result.length; i++)
      {
        info = result[i];
        valdCheckSuccYn = (String)info.get("VALD_CHECK_SUCC_YN");
        // This is overwritten on each pass, so the input holds the REQ_DT of the current entry.
        in.put("REQ_DT",info.get("REQ_DT"));
        if("Y".equals(valdCheckSuccYn))
        {
            try
            {
              //
              // XXX deploy
              //
              item.deployAdm(info); // 적용...

              info.put("VALID_ID", "DEPLOY_OK");
              // Passed to the filters through info so they receive the target type.
              info.put("TRG_TP_CD", targetType);  // Trigger param

              //
              // 표준 배포를 위한 Trigger 수행
              //
              callAfterClass(dao.getDBAssistant(), info); // call after Trigger...
              dao.commit(); 
            }
            catch (Exception e) 
            {
              // Deploy 적용중 에러가 난 경우의 Exception
              e.printStackTrace();
              dao.rollback();
              info.put("VALID_ID", "DEPLOY_ERR");
              // The exception message, which may be null, is appended to a fixed message.
              info.put("ERROR_MSG", "적용중 예외 상황이 발생하였습니다. 시스템 관리자에게 문의하세요. (" + e.getMessage() + ")");
            }
        }
        else
        {
          info.put("VALID_ID", "DEPLOY_ERR");
        }
      }

      genOutputHash(outputHash,result,"RETURN"); // return down
      dao.commit();
    }
    catch (Exception e) 
    {
        // 예외상황 발생시의 로직
        dao.rollback();
        e.printStackTrace();
    }
    finally 
    {
      if(dao != null) dao.close();
    }
    return outputHash;
  }
  //
  //  XXX 표준 배포 액티비티의 after filter를 실행하는 Trigger 메소드
  //
  public void callAfterClass(DBAssistant dba, HashMap in) throws Exception
  {
    //
    // STD_DEPLOY_ACT_ID 프로퍼티 참조
    //
    String stdDeployActId = SysHandler.getInstance().getProperty("STD_DEPLOY_ACT_ID");
    // When the property is set and non-empty it overrides 191. Text that is not a number makes
    // parseInt throw NumberFormatException, which fails the current entry's deploy.
    int stdDeployActIdInt = 191;
    stdDeployActIdInt = (stdDeployActId != null && !"".equals(stdDeployActId)) ? Integer.parseInt(stdDeployActId) : stdDeployActIdInt;

    //
    // after filter 구조때문에 액티비티 모델 ID가 필요하다.
    //
    System.out.println("NewWFAdmDeployAction.callAfterClass.stdDeployActId = " + stdDeployActId);
    System.out.println("NewWFAdmDeployAction.callAfterClass.stdDeployActIdInt = " + stdDeployActIdInt);
    WfactModel actModel = ProcessInstService.getInstance().getActivity(stdDeployActIdInt);
    System.out.println("NewWFAdmDeployAction.callAfterClass.actModel = " + actModel);
    //
    // XXX 액티비티 모델에서 배포 후 필터 조회를 한다.
    //
    IApplication[] aFilter = actModel.getAfterFilter();
    // Each filter gets a fresh WSParam built from the same info map; an exception stops the
    // remaining filters and reaches execute.
    for(int i = 0; i < aFilter.length; i++)
    {
      aFilter[i].execute(dba, new WSParam(in), actModel); // execute after filter...
    } 
  }
}
