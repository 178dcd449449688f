/*
 * Loads approval-flow rows through TapprflowDAO.findAll, which receives the whole request map as
 * its query input, and returns them under the RETURN key. The DAO is closed in the finally block
 * whether the query succeeds or throws.
 */
package com.ixdevia.mm.actions.admin.workflow;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.workflow.TapprflowDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class ApprFlowListGetAction extends MMAction{
    public HashMap execute(HashMap in) throws Exception
    {
        HashMap outputHashMap = new LinkedHashMap();
        TapprflowDAO tapprflowDAO = null;

        try
        {
            tapprflowDAO = new TapprflowDAO();
            CacheResultSet result = tapprflowDAO.findAll(in);
    		// A null result leaves the output map empty instead of adding a RETURN entry.
    		if(result != null){
                genOutputHash(outputHashMap, result, "RETURN");
            }
        } catch (Exception e)
        {
        	throw e;
        }finally{
            if(tapprflowDAO != null){
                tapprflowDAO.close();
            }
    	}
        return outputHashMap;
    }
}
