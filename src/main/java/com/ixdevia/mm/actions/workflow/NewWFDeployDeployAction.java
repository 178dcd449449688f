/*
 * Registers a request for the work item chosen by TRG_TP_CD and then deploys each registered entry
 * that passed validation. Files are uploaded before the transaction opens, and the registration is
 * committed before any deploy runs. Each successful deploy is committed on its own. A failed
 * deploy is rolled back and its entry is marked DEPLOY_ERR with the exception message. The marked
 * result array is returned under RETURN, and it is left out when an exception escapes the loop.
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
public class NewWFDeployDeployAction extends MMAction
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
       String targetType = (String)in.get("TRG_TP_CD");      // 대상 타입코드
       SessionHelper sessionHelper = new SessionHelper(getSession());
       WorkFlowApplication wf = new WorkFlowApplication(dao.getDBAssistant(), sessionHelper.getLangType());
       AbstractWorkItem item = wf.getWorkItem(targetType);   // workflow 객체
       String reqDate = DateUtil.getToday();
   
       MMSessionHelper helper = new MMSessionHelper(getSession());
       if(helper.isEDA() == true) in.put("EDA_YN","Y");
   
       in.put("SESS_DEPT_ID",sessionHelper.getDeptId().toString()); // USER DEPT ID INFORMATION PUT

       in.put("MMAction",this);
       //
       // XXX 등록
       //
       HashMap[] result = item.addReq(reqDate,in);// 등록...
       // Commits the registration so that a rollback after a failed deploy does not undo it.
       dao.commit();
 
       //
       // XXX 적용
       // 
       HashMap info = null;
       String valdCheckSuccYn = null;
       for(int i = 0; i < result.length; i++)
       {
         info = result[i];
         valdCheckSuccYn = (String)info.get("VALD_CHECK_SUCC_YN");
         System.out.println("NewUserDefObjDeployAction valdCheckSuccYn ==>  " + valdCheckSuccYn);
         // A missing flag counts as failed validation, since "Y".equals(null) is false.
         if("Y".equals(valdCheckSuccYn))
         {
           try
           {
             item.deployAdm(info);                  // 적용...
             info.put("VALID_ID", "DEPLOY_OK"); 
             // Each entry is committed on its own, so earlier deploys persist when a later one
             // fails.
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
       genOutputHash(outputHash, result, "RETURN");
   
       dao.commit();
     }
     catch (Exception e) 
     {
         dao.rollback();
         e.printStackTrace();
     }
     finally 
     {
       if(dao != null) dao.close();
     }

     // The map is returned even after an outer failure, and in that case it has no RETURN key.
     return outputHash;
   }
}
