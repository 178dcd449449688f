/*
 * Handles a workflow request. It first stores any uploaded files, then, in one database
 * transaction, picks the work item for the request's target type and records the request with
 * today's date. The resulting rows are returned under the RETURN key. On failure the transaction
 * is rolled back and the error is rethrown.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.file.IMMFile;
import com.ixdevia.mm.server.file.impl.MMFileImpl;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;

import java.util.HashMap;

public class WFRequestAction extends MMAction
{
    public HashMap execute(HashMap inputHash) throws Exception { 
        HashMap outputHash = new HashMap();       
        CommonDAO dao = new CommonDAO();
        IMMFile imf;
        try
        {       
            imf = new MMFileImpl();
            
            // The upload runs before dao.begin(), so it is not part of the transaction that the
            // catch block rolls back.
            imf.upload(inputHash, this);
            
            
            dao.begin();
            
            // A missing TRG_TP_CD makes the equals call below throw NullPointerException, which
            // the catch turns into a rollback and rethrow.
            String targetType = (String)inputHash.get("TRG_TP_CD");
            
            // The three WFTG_ screen codes are mapped to work-item type names; for example, WFTG_D
            // becomes MM_LGCL_REL. Any other value goes to getWorkItem unchanged.
            if (targetType.equals("WFTG_N"))
            	targetType = "MM_UFW";
            else if (targetType.equals("WFTG_D"))
            	targetType = "MM_LGCL_REL";
            else if (targetType.equals("WFTG_W"))
            	targetType = "MM_UTW";
            
            WorkFlowApplication wf = new WorkFlowApplication(dao.getDBAssistant(), (String)inputHash.get("SESS_LANG_TYPE"));
            
            AbstractWorkItem item = wf.getWorkItem(targetType);
            
       
            String reqDate = DateUtil.getToday();    

            HashMap[] result = item.addReq(reqDate, inputHash);
            
            
            
            
            
            
            // A null result leaves outputHash empty, but the transaction is still committed.
            if(result != null)
                genOutputHash(outputHash, result, "RETURN");
            
            dao.commit();
            
            return outputHash;
        }catch(Exception e){
            // On any failure, rows written inside the transaction are rolled back and the
            // exception is passed on to the caller.
            dao.rollback();
            e.printStackTrace();
            throw e;
        }finally{
            if(dao != null)
                dao.close();
        }
    }
}
