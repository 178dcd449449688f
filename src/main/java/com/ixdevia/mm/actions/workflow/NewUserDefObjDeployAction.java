/*
 * Registers a request for the target type in TRG_TP_CD, then deploys each registered entry that
 * passed validation. Uploaded files are stored first. A transaction is then opened, and the
 * session's department and EDA flag are added to the input. The work item's addReq returns one
 * result map per entry; each map gets VALID_ID set to DEPLOY_OK or DEPLOY_ERR, and the array is
 * returned under RETURN.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.common.server.user.SessionHelper;
import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.acl.MMSessionHelper;
import com.ixdevia.mm.server.file.IMMFile;
import com.ixdevia.mm.server.file.impl.MMFileImpl;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;

import java.util.HashMap;

/**
 * REQUEST REGISTER AND DEPLOY COMMAND
 */
public class NewUserDefObjDeployAction extends MMAction
{
  public HashMap execute(HashMap in) throws Exception
  {
    HashMap  outputHash = new HashMap();
	CommonDAO dao = new CommonDAO();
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
		// EDA_YN is written only when the session is EDA; otherwise the input keeps whatever value
		// it already had.
		if(helper.isEDA() == true) in.put("EDA_YN","Y");

		// A null department id in the session throws here, and the whole request is rolled back.
		in.put("SESS_DEPT_ID",sessionHelper.getDeptId().toString()); // USER DEPT ID INFORMATION PUT

		in.put("MMAction",this);
		HashMap[] result = item.addReq(reqDate,in);// 등록...
    HashMap info = null;
    String valdCheckSuccYn = null;
    for(int i = 0; i < result.length; i++)
    {
      info = result[i];
      valdCheckSuccYn = (String)info.get("VALD_CHECK_SUCC_YN");
  		System.out.println("NewUserDefObjDeployAction valdCheckSuccYn ==>  " + valdCheckSuccYn);
      // Only the exact string Y leads to a deploy; null or any other value marks the entry
      // DEPLOY_ERR without calling deployAdm.
      if("Y".equals(valdCheckSuccYn))
      {
        try
        {
          item.deployAdm(info); // 적용...
          info.put("VALID_ID", "DEPLOY_OK");
          dao.commit();
        }
        catch (Exception e) 
        {
          // Deploy 적용중 에러가 난 경우의 Exception
          dao.rollback();
          e.printStackTrace();
          // A deploy failure is recorded on that entry only, and the loop goes on with the next
          // one.
          info.put("VALID_ID", "DEPLOY_ERR");
          info.put("ERROR_MSG", "적용중 예외 상황이 발생하였습니다. 시스템 관리자에게 문의하세요.");
        }
      }
      else
      {
        info.put("VALID_ID", "DEPLOY_ERR");
      }
    }
		genOutputHash(outputHash,result,"RETURN");

		dao.commit();
		}
	    catch (Exception e) {
	        // The work is rolled back and the exception is passed on to the caller.
	        dao.rollback();
	        e.printStackTrace();
	        throw e;
	    }
	    finally {
	    	if(dao != null) dao.close();
	    }
		return outputHash;
  }
}
