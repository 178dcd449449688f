/*
 * Validates a UTW request inside a transaction. It builds a workflow application on the DAO's
 * connection and the session language, asks it for the MM_UTW work item and returns that item's
 * check result under RETURN.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.common.server.user.SessionHelper;
import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;
import com.ixdevia.mm.server.workflow.impl.NewUTWWorkItem;

import java.util.HashMap;

public class UTWValidCheckAction extends MMAction {
    public HashMap execute(HashMap in) throws Exception
    {
        HashMap outputHash = new HashMap();
        CommonDAO dao = new CommonDAO();
        try
        {
            dao.begin();
            String targetType = "MM_UTW";
            SessionHelper sessionHelper = new SessionHelper(this.getSession());
            WorkFlowApplication wf = new WorkFlowApplication(dao.getDBAssistant(), sessionHelper.getLangType());
            // The cast requires the item registered for MM_UTW to be a NewUTWWorkItem.
            NewUTWWorkItem item = (NewUTWWorkItem)wf.getWorkItem(targetType);
            HashMap[] id = item.utwValidCheck(in);
            // A null result leaves RETURN out of the output but still commits.
            if(id != null)
            { 
                genOutputHash(outputHash,id,"RETURN");
            }
            dao.commit();
        }
        catch(Exception e)
        {
            // Any failure rolls back, prints the trace and rethrows.
            dao.rollback();
            e.printStackTrace();
            throw e;
        }
        finally
        {
            if(dao != null)
            {
                dao.close();
            }
        }
        return outputHash;
    }
}
