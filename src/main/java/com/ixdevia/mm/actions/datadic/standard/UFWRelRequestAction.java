package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.workflow.impl.NewUFWRELWorkItem;

import java.util.HashMap;

/*
 * desc : 단어관계정의 Request Action 클래스
 */
public class UFWRelRequestAction extends MMAction{

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHash = new HashMap();
		CommonDAO dao = new CommonDAO();
		
		try {
			dao.begin();
			
			NewUFWRELWorkItem item = new NewUFWRELWorkItem();
	
			HashMap[] result = item.addReq(in, dao.getDBAssistant());
			
			if(result != null) {
				genOutputHash(outputHash, result, "RETURN");
			}
			
			dao.commit();
			
		} catch(Exception e) {
			// Failures are rolled back and rethrown to the caller.
			dao.rollback();
			e.printStackTrace();
			throw e;
		} finally {
			if(dao != null) {
				// The DAO is closed on every path, including a failure.
				dao.close();
			}
		}		
		return outputHash;
	}

}
