/*
 * Lists pending approval requests with their activity and writes them to "RESULT", choosing the
 * query by role: EDA or admin sessions get listAllStandByIncludeAct, all others
 * listAllStandByIncludeActMyDatStrc. The result set is held in the rs field, which getValue reads
 * at its current row.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.dao.workflow.MmapprrequestDAO;
import com.ixdevia.mm.server.acl.MMSessionHelper;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class AllStandbyApprListGetAction extends MMAction{   	

	CacheResultSet rs = null;
	public String[] getValue(String name,Object value){
		String[] result =  super.getValue(name,value);
		try{
			if (name.equals("ACT_NAME")) 
		    {
		    	   // For a FINISHED instance the ACT_NAME value becomes the "WFST" display name of
		    	   // APPR_STAT_TP_CD_1 for langType. In every other case the inherited value is
		    	   // returned, and that includes an exception raised here.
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
			rs = dao.listAllStandByIncludeAct(in);
			
			MMSessionHelper helper = new MMSessionHelper(this.getSession());
			if(helper.isEDA() || helper.isAdmin()){
				rs = dao.listAllStandByIncludeAct(in);
			}else{
				rs = dao.listAllStandByIncludeActMyDatStrc(in);
			}
			
			genOutputHash(outputHash, rs, "RESULT");  
			
			return outputHash;
		}finally{
			dao.close();
		}
	}	
}
