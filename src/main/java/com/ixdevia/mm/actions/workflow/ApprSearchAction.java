/*
 * Runs the approval search query and writes its rows to "RESULT", setting up the code map for the
 * session language first.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.dao.workflow.MmapprrequestDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class ApprSearchAction extends MMAction{  
	CacheResultSet rs = null;
	public String[] getValue(String name,Object value){
		String[] result =  super.getValue(name,value);
		try{
			if (name.equals("ACT_NAME")) 
		    {
		    	   // getValue depends on rs having been set by execute and positioned on a row.
		    	   // For FINISHED instances it replaces ACT_NAME with the "WFST" display name of
		    	   // APPR_STAT_TP_CD_1; otherwise the inherited value stands.
		    	   if(rs.getString("INST_STATUS_CD").equals("FINISHED"))
		    	   {
		    		   System.out.println(rs.getString("APPR_STAT_TP_CD_1") + ":" + langType);
		    	       return new String[]{ CodeHandler.getInstance().getDisplayNm("WFST",rs.getString("APPR_STAT_TP_CD_1"),langType)};		    	   		    		 
		    	   }
		    }
		}catch (Exception e){
			e.printStackTrace();
		}	    
		
	    return result;
	}

	
	public HashMap execute(HashMap in) throws Exception{
		HashMap codeMap = new HashMap();
		MmapprrequestDAO dao = new MmapprrequestDAO();
		HashMap outputHash = new HashMap();		
		try{			
			setCodeMap(codeMap,(String)in.get("SESS_LANG_TYPE"));
			
			rs = dao.listApprSearchIncludeAct(in);	
			
			genOutputHash(outputHash, rs, "RESULT");  
			
			return outputHash;
		}finally{
			dao.close();
		}
	}	
}
