/*
 * Checks that the standard deploy activity can be loaded. It resolves the activity ID with the
 * same property lookup and fallback as NewWFAdmDeployAction.callAfterClass, fetches the model and
 * returns RETURN = 1.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.inst.ProcessInstService;

import java.util.HashMap;

/**
 * STANDARD DEPLOY ACTIVITY MODEL CHECK COMMAND
 */
public class NewWFAdmDeployFilterAction extends MMAction
{
  public HashMap execute(HashMap in) throws Exception
  {
    HashMap   outputHash = new HashMap();
    CommonDAO   dao = new CommonDAO();
    try
    {
      dao.begin();
      //
      // STD_DEPLOY_ACT_ID 프로퍼티 참조
      //
      String stdDeployActId = SysHandler.getInstance().getProperty("STD_DEPLOY_ACT_ID");
      int stdDeployActIdInt = 191;
      // Falls back to 191 when the property is null or empty. A non-numeric value throws and
      // leaves RETURN unset.
      stdDeployActIdInt = (stdDeployActId != null && !"".equals(stdDeployActId)) ? Integer.parseInt(stdDeployActId) : stdDeployActIdInt;

      //
      // after filter 구조때문에 액티비티 모델 ID가 필요하다.
      //
      System.out.println("NewWFAdmDeployFilterAction.stdDeployActId = " + stdDeployActId);
      System.out.println("NewWFAdmDeployFilterAction.stdDeployActIdInt = " + stdDeployActIdInt);
      WfactModel actModel = ProcessInstService.getInstance().getActivity(stdDeployActIdInt);
      System.out.println("NewWFAdmDeployFilterAction.actModel = " + actModel);

      // Set whenever getActivity returns without throwing; the model itself is only printed, not
      // checked.
      outputHash.put("RETURN", new Integer(1));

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
    // After an exception the map comes back empty.
    return outputHash;
  }
}
