/*
 * Saves a schedule and keeps the scheduler in step with it inside one DAO transaction. Without
 * SCHD_ID it inserts the row and schedules the job only when ACTIVE_YN is "Y". With SCHD_ID it
 * updates the row, then adds the job when it is active or deletes it otherwise. The commit comes
 * after the scheduler calls, so a scheduler failure rolls back the row change.
 */
package com.ixdevia.mm.actions.admin.schedule;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.structure.TscheduleDAO;
import com.ixdevia.mm.server.schedule.MMScheduleUtil;
import com.ixdevia.mm.server.schedule.ScheduleModel;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.quartz.SchedulerException;

public class ScheduleRegistAction extends MMAction
{
	public HashMap execute(HashMap in) throws Exception{
		System.out.println("@@@@@@@@@@@@@@@@@@@@@ ScheduleRegistAction class execute() 시작 @@@@@@@@@@@@");
	    HashMap outputHashMap = new LinkedHashMap();
	    TscheduleDAO dao = null;
	    try
	    {

	       dao = new TscheduleDAO();
	       dao.begin();
	       ScheduleModel model = new ScheduleModel();
	       // A missing SCHD_ID key, or one mapped to null, selects the insert path.
	       if(in.get("SCHD_ID") == null)
	       {
	    	   
	         outputHashMap.put("Result", dao.insert(in) + "");
	         model.mapping(in);
	         // Any value other than exactly "Y", null included, leaves a new schedule unscheduled.
	         if("Y".equals(in.get("ACTIVE_YN")))
	         {
	            MMScheduleUtil.addJobSchedule(model);
	         }
	       }
	       else
	       {
	    	   
	         outputHashMap.put("Result", dao.update(in) + "");
	         model.mapping(in);
	         if("Y".equals(in.get("ACTIVE_YN")))
	         {
	            MMScheduleUtil.addJobSchedule(model);
	         }
	         else
	         {
	            MMScheduleUtil.deleteJob(model);
	         }

	       }
	       dao.commit();

	    }
	    catch(Exception e)
	    {
	       dao.rollback();
	       // A SchedulerException is replaced by the localized SMSG_ADM021 message in the session
	       // language; other exceptions are rethrown unchanged.
	       if(e instanceof SchedulerException)
	       {
	          throw new Exception(MessageHandler.getInstance().getMessage("SMSG_ADM021",(String)in.get("SESS_LANG_TYPE")));
	       }
	       else
	       {
	     	 throw e;
	       }
	    }
	    finally
	    {
	       dao.close();
	    }
	    return outputHashMap;
	  }

}
