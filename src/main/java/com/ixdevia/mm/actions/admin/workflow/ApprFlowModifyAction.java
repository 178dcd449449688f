/*
 * Replaces the next-approver list for one or several users inside one DAO transaction. Each user's
 * rows go through delete_insert, and the returned counts are summed and stored in RETURN as a
 * string. The batch commits only after every call succeeds; any exception rolls it back before
 * being rethrown.
 */
package com.ixdevia.mm.actions.admin.workflow;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.workflow.TapprflowDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ApprFlowModifyAction extends MMAction{
   
    public ApprFlowModifyAction()
    {
    }

    public HashMap execute(HashMap in) throws Exception
    {
        HashMap outputHashMap = new LinkedHashMap();
        TapprflowDAO tapprflowDAO = null;

        try
        {
        	
        	Object nextApprIds = in.get("NEXT_APPR_ID");
        	Object userIds = in.get("USER_ID");
        	ArrayHelper ah = new ArrayHelper();
        	int result =0;
            tapprflowDAO= new TapprflowDAO();
            tapprflowDAO.begin();
        	// With several user ids, the request map is reused and its USER_ID is overwritten on
        	// each pass, and every user gets the same next-approver array. Example: two users
        	// whose calls each return 3 give RETURN "6".
        	if(ah.isArray(userIds)){
        		Object[] ids = ah.fetchArrayOfArray(userIds);
        		Object[] nextIds = ah.fetchArrayOfArray(nextApprIds);
        		for(int i=0; i<ids.length; i++){
        			in.put("USER_ID", ids[i]);
        			result += tapprflowDAO.delete_insert(in, nextIds);
        		}
        	} else {
        		result = tapprflowDAO.delete_insert(in,  ah.fetchArrayOfArray(nextApprIds));
        	}
            outputHashMap.put("RETURN", result+"");
            tapprflowDAO.commit();
        } catch (Exception e)
        {
        	if (tapprflowDAO != null) tapprflowDAO.rollback();
        	throw e;
        }finally{
            if (tapprflowDAO != null) tapprflowDAO.close();
    	}
        return outputHashMap;
    }

}
