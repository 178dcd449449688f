/*
 * Lists the schedules that match the request and adds to each row before returning them under
 * SCHEDULE-LIST. For every row it asks the scheduler for the next fire time, and for failed runs
 * it wraps the stored result message in a localized message. Code mappings for run status and term
 * are set before the output is built.
 */
package com.ixdevia.mm.actions.admin.schedule;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.structure.TscheduleDAO;
import com.ixdevia.mm.server.schedule.MMScheduleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.DateHelper;

public class ScheduleListGetAction extends MMAction
{
	public HashMap execute(HashMap in) throws Exception
	{
		HashMap outputHashMap = new LinkedHashMap();
		TscheduleDAO dao = null;
		try
		{
			  dao = new TscheduleDAO();
			  CacheResultSet rs = dao.findAll(in);
			  ArrayList result = new ArrayList();
			  while(rs.next())
			  {
				 Map info = rs.getMap();
				 try
				 {
				    // The next fire time is looked up by SCHD_ID and TRG_TP_CD and formatted as a
				    // 14-digit yyyyMMddHHmmss string.
				    info.put("NEXT_FIRE_DT", DateHelper.format(MMScheduleUtil.getNextFireDate(rs.getString("SCHD_ID"), rs.getString("TRG_TP_CD")), "yyyyMMddHHmmss"));
				 }
				 catch(Exception ignore)
				 {
					// If the lookup fails, the row is still returned with an empty NEXT_FIRE_DT,
					// and the exception is only printed.
					info.put("NEXT_FIRE_DT", "");
					ignore.printStackTrace();
				 }
				 // Only rows with status JBST_F get RESULT_MSG rewritten to message 100002, which
				 // takes the stored RESULT_MSG as its argument.
				 if("JBST_F".equals(rs.getString("RUN_STAT_TP_CD")))
				 {
					info.put("RESULT_MSG",  MessageHandler.getInstance().getMessage("100002",(String)in.get("SESS_LANG_TYPE"), new String[]{rs.getString("RESULT_MSG")}));
				 }
				 result.add(info);
			  }
			  HashMap codeMap = new HashMap();
			  codeMap.put("RUN_STAT_TP_CD", "JBST");
			  codeMap.put("SCHD_TERM", "TERM");
			  setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE"));

			  // toArray into a HashMap array needs every row map from getMap to be a HashMap;
			  // otherwise it throws ArrayStoreException.
			  HashMap[] resultArr = new HashMap[result.size()];
			  result.toArray(resultArr);
			  genOutputHash(outputHashMap, resultArr, "SCHEDULE-LIST");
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
