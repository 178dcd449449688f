/*
 * Fetches the UFW data dictionary entries the session user may access through the job directory
 * ACL and returns them under RETURN.
 */
package com.ixdevia.mm.actions.common;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.MMClassFactory;
import com.ixdevia.mm.server.acl.MMSessionHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class MMUfwDicTreeGetAction extends MMAction {
	
	public HashMap execute(HashMap in) throws Exception {
		System.out.println(" @@@@@@@@@@@@@@@@@@@@ MMUfwDicTreeGetAction.java execute() @@@@@@@@@@@@@@@@@");
		 
        HashMap outputHashMap = new LinkedHashMap();
		
		try {
			MMSessionHelper helper = new MMSessionHelper(this.getSession());
			// EDA_YN and ADMIN_YN are set to Y only for matching roles; otherwise any value the
			// caller sent stays in the request the ACL query reads.
			if(helper.isEDA()) {
				in.put("EDA_YN", "Y");
			}
			if(helper.isAdmin()) {
				in.put("ADMIN_YN", "Y");
			}
			CacheResultSet rs = MMClassFactory.getInstance().getJobDirAcl().getAccessibleUFWDataDic(in);
			// A null result set leaves RETURN out of the returned map.
			if(rs != null) {
				genOutputHash(outputHashMap, rs, "RETURN");
			}
			return outputHashMap;
		} catch (Exception e) {
			throw e;
		}
	}
}
