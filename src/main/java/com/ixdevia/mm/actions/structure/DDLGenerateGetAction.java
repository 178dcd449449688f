/*
 * Generates DDL per table through DDLGenRunner and returns the rows under RESULT. Before
 * generating, it writes the session user's EDA and DBA role flags into the request map, which then
 * goes to the generator. Errors are printed and rethrown unchanged.
 */
package com.ixdevia.mm.actions.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.server.acl.MMSessionHelper;
import com.ixdevia.mm.server.structure.DDLGenRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class DDLGenerateGetAction extends MMAction {
    public DDLGenerateGetAction() {
    }

    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
        try {
        	String datStrcId = (String)in.get("DAT_STRC_ID");

        	HashMap param = new HashMap();
        	param.put("DAT_STRC_ID", datStrcId);
        	DDLGenRunner runner = new DDLGenRunner();

		  // One helper built from the current session answers both role checks below.
		  MMSessionHelper sessionHelper = new MMSessionHelper(getSession());

		  // EDA_YN is written in both branches, as Y or N, so the key is always present.
		  if(sessionHelper.isEDA()){
			  in.put("EDA_YN", "Y");
		  }
		  else{
			  in.put("EDA_YN", "N");			  
		  }

		  //#################################################################################################
		  // 관리자 여부 체크 
		  //#################################################################################################
			if(sessionHelper.isDBA()) {
				in.put("DBA_YN", "Y");
			}
			else{
				in.put("DBA_YN", "N");
			}
		  
			// Runs only after both flags are set. The caller's map keeps them as well, since it is
			// the same map.
			CacheResultSet rs = runner.generateByTable(in);
			
			genOutputHash(outputHashMap, rs, "RESULT");
			
        	return outputHashMap;
        } catch (Exception e) {
			e.printStackTrace();
			throw e;
        }
    }
}
