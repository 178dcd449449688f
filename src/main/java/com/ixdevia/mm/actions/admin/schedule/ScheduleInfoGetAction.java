/*
 * Reads one schedule by primary key and returns it under SCHEDULE-INFO, after mapping the
 * SCHD_TERM column to TERM for the session language.
 */
package com.ixdevia.mm.actions.admin.schedule;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.structure.TscheduleDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ScheduleInfoGetAction extends MMAction
{

	public HashMap execute(HashMap in) throws Exception
	{
		HashMap outputHashMap = new LinkedHashMap();
	    TscheduleDAO dao = null;
	    try
	    {
	       dao = new TscheduleDAO();
    	   HashMap codeMap = new HashMap();
    	   codeMap.put("SCHD_TERM","TERM");
    	   // setCodeMap runs before genOutputHash, which is the order every action in this package
    	   // follows when it sets code mappings.
    	   setCodeMap(codeMap,(String)in.get("SESS_LANG_TYPE"));		       
	       genOutputHash(outputHashMap,dao.findByPrimaryKey(in),"SCHEDULE-INFO");
	    }
	    catch(Exception e)
	    {
	       throw e;
	    }
	    finally
	    {
	       dao.close();
	    }
		
		return outputHashMap;
	}

}
