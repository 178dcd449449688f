/*
 * Runs jobs on demand, at most one per trigger id at a time, through a lazily created singleton.
 * `runNowJob` refuses a trigger id already in `jobList` or reported running by `MMScheduleUtil`.
 * It then registers a new `MMJob` and runs it in a new thread or in the caller's thread. The
 * runner's `finally` removes the entry again, and `interrupt` stops a registered job or hands the
 * id to `MMScheduleUtil`.
 */
package com.ixdevia.mm.server.schedule;

import com.ixdevia.mm.common.util.MessageHandler;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jspeed.base.util.thread.IThreadPool;

import org.quartz.JobDataMap;

public class RunNowJobMgr {
	/**
	 * Maps trigger id to its running `MMJob`, and every access is guarded by this instance's
	 * monitor.
	 */
	HashMap jobList = new HashMap();
	private RunNowJobMgr(){};
	private static RunNowJobMgr mm_instance;
	public static synchronized RunNowJobMgr getInstance(){
		if(mm_instance == null) mm_instance = new RunNowJobMgr();
		return mm_instance;
	}
	class JobNowRunThread extends Thread{
		MMJob job;
		Map info;
		IThreadPool pool;
		Date fireDate;
		public JobNowRunThread(MMJob job, Map info){
			this.job = job;
			this.info = info;
		}
		public void run(){
			try{
				job.execute(info);
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				// Removal happens after success or failure, so the same trigger can be run again.
				RunNowJobMgr.getInstance().removeJob(((ScheduleModel)info.get(MMScheduleUtil.MMSCHEDULE_MODEL_KEY)).getTrgid());
			}
		} 
	}
	public void interrupt(String jobId)throws Exception{
		MMJob job;
		synchronized(this){ job = (MMJob)jobList.get(jobId); }
		if(job == null){
			// Ids not started here are interrupted through `MMScheduleUtil`.
			MMScheduleUtil.interrupt(jobId);
		}
		else{
			job.interrupt();
			removeJob(jobId);
		}
		
	}
	public void runNowJob(String type , String id , String scheduleId , Object exeUserId , String langType)throws Exception{
		runNowJob(type, id, scheduleId, exeUserId, langType, true);
	}
	/**
	 * The model built here holds only the schedule id, trigger id and type.
	 */
	public void runNowJob(String type , String id , String scheduleId , Object exeUserId , String langType , boolean isThread)throws Exception{
		System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@ RunNowJobMgr.java   runNowJob1() @@@@@@@@@@ ");
		ScheduleModel model = new ScheduleModel();
		model.setSchdid(scheduleId);
		model.setTrgid(id);
		model.setTrgtype(type);
		runNowJob(model, exeUserId, langType, isThread);
	}
	
	public synchronized void removeJob(String id){jobList.remove(id);}
	
	public void runNowJob(ScheduleModel info , Object exeUserId,String langType , boolean isThread) throws Exception{
		MMJob job;
		JobDataMap dataMap;
		// The check and the registration share one lock, so two concurrent calls for the same
		// trigger cannot both pass.
		synchronized(this){
		if(jobList.get(info.getTrgid()) != null){
			throw new Exception(MessageHandler.getInstance().getMessage("100003" , langType));
		}
		if(MMScheduleUtil.isRunning(info.getTrgid())){
			throw new Exception(MessageHandler.getInstance().getMessage("100003" , langType));
		}
		job = new MMJob();
		dataMap = new JobDataMap();		
		dataMap.put(MMScheduleUtil.MMSCHEDULE_MODEL_KEY, info);		
		jobList.put(info.getTrgid(), job);
		}
		JobNowRunThread runner = new JobNowRunThread(job , dataMap);		
		// With `isThread` false the job runs in the caller's thread, and because `run` catches
		// exceptions, job failures are printed rather than thrown.
		if(isThread) runner.start();
		else runner.run();
	}
}
