/*
 * Returns the run log of one schedule under LNK-LOG-LIST, with run status codes mapped to JBST in
 * the session language. Each row is copied into an array sized from the row count. Rows with
 * status JBST_F have RESULT_MSG replaced by localized message 100002, which wraps the stored text.
 */
package com.ixdevia.mm.actions.admin.schedule;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.structure.TscheduleDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class ScheduleLogListGetAction extends MMAction
{

	public HashMap execute(HashMap in) throws Exception
	{
		HashMap outputHashMap = new LinkedHashMap();
	    TscheduleDAO dao = null;
	    try
	    {
	       dao = new TscheduleDAO();
	       CacheResultSet result = dao.findLogByScheduleId(in);

	       HashMap codeMap = new HashMap();
	       codeMap.put("RUN_STAT_TP_CD", "JBST");
	       setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE"));

	       // The array has one slot per counted row, and i advances only when next() returns a
	       // row, so slot i holds row i.
	       HashMap[] resultMap = new HashMap[result.getRowCount()];
	       int i=0;
	       while(result.next())
	       {
	    	 // The cast needs getMap to return a HashMap.
	    	 resultMap[i]= (HashMap) result.getMap();
	    	 if("JBST_F".equals(result.getString("RUN_STAT_TP_CD")))
	    	 {
	    		resultMap[i].put("RESULT_MSG",  MessageHandler.getInstance().getMessage("100002",(String)in.get("SESS_LANG_TYPE"), new String[]{result.getString("RESULT_MSG")}));
	    	 }
	    	 i++;
	       }

	       genOutputHash(outputHashMap, resultMap, "LNK-LOG-LIST");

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
