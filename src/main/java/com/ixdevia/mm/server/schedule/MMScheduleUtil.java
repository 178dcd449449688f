/*
 * Static helpers around the Quartz scheduler registered as "MMScheduler". interrupt and isRunning
 * find executing jobs by the target id stored in each job's ScheduleModel. Adding a schedule goes
 * through MMJobInfoLoader to build the bundle. Deletion and next-fire lookups use the schedule id
 * and target type as job name and group.
 */
package com.ixdevia.mm.server.schedule;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jspeed.base.util.schedule.JobIniPlugin;
import jspeed.base.util.schedule.SchedulerUtil;

import org.quartz.InterruptableJob;
import org.quartz.JobExecutionContext;
import org.quartz.Scheduler;
import org.quartz.Trigger;

public class MMScheduleUtil{
	public static final String MMJOBGROUP = "MMJob";
	public static final String MMSCHEDULE_MODEL_KEY = "ScheduleInfo";
	public static Scheduler getScheduler()throws Exception{
		return SchedulerUtil.getScheduler("MMScheduler");
	}
	
	/**
	 * Fixed pool size that MMJobInfoLoader.init writes into the plugin properties.
	 */
	public static int getAllThreadCount(){
		return 10;
	}
	
	public static boolean interrupt(String trgId)throws Exception{
		// Only a job executing under this target id can be stopped; the result is false when none
		// is found.
		JobExecutionContext jobContext = (JobExecutionContext)MMScheduleUtil.getCurrentlyExecutingJobNames().get(trgId);
		if(jobContext != null){
			((InterruptableJob)jobContext.getJobInstance()).interrupt();			
			return true;
		}
		return false;
	}
	
	public static boolean isRunning(String trgId)throws Exception{				
		JobExecutionContext jobContext = (JobExecutionContext)MMScheduleUtil.getCurrentlyExecutingJobNames().get(trgId);
		if(jobContext != null){
			return true;
		}
		return false;
	}
	
	/**
	 * Executing jobs are keyed by the target id of their schedule.
	 */
	public static HashMap getCurrentlyExecutingJobNames()throws Exception{
		HashMap result = new HashMap();
		List list = getScheduler().getCurrentlyExecutingJobs();		
		for(int i = 0 ; i< list.size() ; i++){
			JobExecutionContext context = (JobExecutionContext)list.get(i);
			// Every executing job must carry a ScheduleModel under MMSCHEDULE_MODEL_KEY. If two
			// executing jobs share a target id, only the one seen later stays in the map.
			result.put(((ScheduleModel)context.getJobDetail().getJobDataMap().get(MMSCHEDULE_MODEL_KEY)).getTrgid(), context);	
		}
		return result;
	}
	
	public static Map getAllTriggers()throws Exception{
		HashMap result = new HashMap();
		Scheduler scheduler = getScheduler();
		String[] groups = scheduler.getTriggerGroupNames();		
		for(int i = 0 ; i < groups.length ; i++){
			String[] triggers = scheduler.getTriggerNames(groups[i]);
			for(int j = 0 ; j  < triggers.length ; j++){				
				Trigger trigger = scheduler.getTrigger(triggers[j] , groups[i]);
				// Keyed by the trigger's full name, which Quartz forms from group and name.
				result.put(trigger.getFullName(), trigger);
			}
		}
		return result;
	}
	
	public static void addJobSchedule(ScheduleModel info)throws Exception{
		MMJobInfoLoader loader = new MMJobInfoLoader();		
		// Checks in getJobSchedulingBundle throw to the caller before anything reaches the
		// scheduler.
		JobIniPlugin.scheduleJob(getScheduler(), loader.getJobSchedulingBundle(info), true);
	}
	
	public static void deleteJob(ScheduleModel info)throws Exception{		
		Scheduler scheduler = getScheduler();
		// Name and group match those set in MMJobInfoLoader.getJobSchedulingBundle.
		scheduler.deleteJob(info.getSchdid(), info.getTrgtype());
	}
	
	public static Date getNextFireDate(String scheduleId , String trgType) throws Exception{
		Scheduler scheduler = getScheduler();
		return SchedulerUtil.getNextFireTime(scheduler, scheduleId, trgType);
	}
}
