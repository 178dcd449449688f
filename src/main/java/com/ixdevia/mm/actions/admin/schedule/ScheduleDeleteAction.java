/*
 * Deletes a schedule. It removes the row through TscheduleDAO, then maps the same input into a
 * ScheduleModel and removes the matching job from the scheduler. The DAO's delete result is
 * returned as a string under Result.
 */
package com.ixdevia.mm.actions.admin.schedule;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.structure.TscheduleDAO;
import com.ixdevia.mm.server.schedule.MMScheduleUtil;
import com.ixdevia.mm.server.schedule.ScheduleModel;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ScheduleDeleteAction extends MMAction
{
	public HashMap execute(HashMap in) throws Exception
	{
		  HashMap outputHashMap = new LinkedHashMap();
		  TscheduleDAO dao = null;
		  try
		  {
		     dao = new TscheduleDAO();
		     ScheduleModel model = new ScheduleModel();

		     // The delete count is turned into a string, so one removed row gives "1".
		     outputHashMap.put("Result", dao.delete(in) + "");
		     model.mapping(in);
		     MMScheduleUtil.deleteJob(model);
		     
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
