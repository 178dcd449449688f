/*
 * Returns one of the user's own work lists as "RESULT", picking the query from LIST_TYPE. Opening
 * and Opening_ING share the opening query and Approval uses the approval query. Any other value,
 * including none, gets the standby query. rs is kept in a field so getValue can read the current
 * row while output is built.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.dao.workflow.MmapprrequestDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class MyMMWorkListGetAction extends MMAction{   		
	CacheResultSet rs = null;
	public String[] getValue(String name,Object value){
		String[] result =  super.getValue(name,value);
		try{
			if (name.equals("ACT_NAME")) 
		    {
		    	   // Only ACT_NAME on a FINISHED instance is replaced, by the "WFST" display name
		    	   // of APPR_STAT_TP_CD_1; other names and unfinished instances keep the value
		    	   // from super.getValue.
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
			
			if ("Opening".equals(in.get("LIST_TYPE")) || "Opening_ING".equals(in.get("LIST_TYPE")) )
			{
				rs = dao.listMyOpeningIncludeAct(in);
			}
			else if("Approval".equals(in.get("LIST_TYPE")))
			{
				rs = dao.listMyApprovalIncludeAct(in);				
			}
			else{//<<<-------STAND BY
				rs = dao.listMyStandByIncludeAct(in);				
			}			
			
			
			genOutputHash(outputHash, rs, "RESULT");  
			
			return outputHash;
		}finally{
			dao.close();
		}
	}	
}
