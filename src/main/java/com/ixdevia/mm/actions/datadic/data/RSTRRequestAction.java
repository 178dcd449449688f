/*
 * Adds a request through a new work item inside one DAO transaction, copying any returned maps
 * into the output under RETURN and rolling back on failure.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.workflow.impl.NewRSTRWorkItem;

import java.util.HashMap;

public class RSTRRequestAction extends MMAction {
    public RSTRRequestAction() {
    }

    public HashMap execute(HashMap inputHashMap) throws Exception {
        HashMap outputHashMap = new HashMap();
        CommonDAO dao = new CommonDAO();
        try {
            dao.begin();
            
            NewRSTRWorkItem wi = new NewRSTRWorkItem();
            // addReq gets the DAO's database helper, so its work falls inside the transaction
            // begun above.
            HashMap retVal[] = wi.addReq(inputHashMap, dao.getDBAssistant());
            
            // On null, the output map is returned empty.
            if ( retVal != null )
            genOutputHash(outputHashMap, retVal, "RETURN");
            
            dao.commit();
        } catch (Exception e) {
            dao.rollback();
            e.printStackTrace();
            throw e;
        } finally {
            if (dao != null)
                dao.close();
        }

        return outputHashMap;
    }
}
