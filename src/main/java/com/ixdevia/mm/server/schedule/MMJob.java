/*
 * Runs one schedule's job node as a Quartz job and records its start and finish through the
 * schedule DAO. Quartz calls execute(context), which passes the job data map to execute(Map). That
 * path registers the start, gets the node from the ScheduleModel, runs it, and records the finish
 * with the node's check count. The startDate field is set in startJob and read by finishJob, so
 * startJob must run first on the same instance. interrupt forwards to the node assigned during
 * execute.
 */
package com.ixdevia.mm.server.schedule;

import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.structure.TscheduleDAO;

import java.util.HashMap;
import java.util.Map;

import org.quartz.InterruptableJob;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.StatefulJob;
import org.quartz.UnableToInterruptJobException;

public class MMJob implements StatefulJob, InterruptableJob {
	IMMJobNode runner;
	String startDate;
	public void execute(JobExecutionContext context) throws JobExecutionException {
		try{
			Map info = context.getJobDetail().getJobDataMap();			
			execute(info);
		}catch(Exception e){
			e.printStackTrace();
			throw new JobExecutionException(e.getMessage());
		}
	}
	public void startJob(ScheduleModel info , String langType) throws Exception{
		TscheduleDAO sDao = new TscheduleDAO();
		try{			
			startDate = DateUtil.getToday();
			// Refuses to start when the DAO reports this target type and id as already running.
			// The message for that key is looked up in the caller's language.
			if(sDao.isRunning(info.getTrgtype() , info.getTrgid())){
				throw new Exception(MessageHandler.getInstance().getMessage("100003" , langType));
			}
			HashMap param = new HashMap();
			param.put("TRG_TP_CD", info.getTrgtype());
			param.put("TRG_ID", info.getTrgid());
			param.put("START_DT", startDate);				
			param.put("SCHD_ID", info.getSchdid());
			sDao.startJob(param);  
		}finally{
			sDao.close();
		}
	}
	private void finishJob(long count , ScheduleModel info , Exception exception)throws Exception{
		TscheduleDAO sDao = new TscheduleDAO();		
		try{				
			sDao.finishJob(count, info.getTrgtype() , info.getTrgid() , startDate , exception);
		}finally{
			sDao.close();
		}	
	}
	public void execute(Map info) throws Exception {
		ScheduleModel scheduleInfo = (ScheduleModel)info.get(MMScheduleUtil.MMSCHEDULE_MODEL_KEY);
		startJob(scheduleInfo , (String)info.get("SESS_LANG_TYPE"));
		runner = scheduleInfo.getJobNode();
		try{
			scheduleInfo.setLaststartdt(startDate);
			runner.run(scheduleInfo);
			finishJob(runner.getCheckCount() , scheduleInfo , null);
		}catch(Exception e){
			try{
				// If recording the finish with the node's count fails, a second attempt records -1
				// as the count with the same exception. The original exception is then rethrown.
				finishJob(runner.getCheckCount() , scheduleInfo , e);
			}catch(Exception e1){
				finishJob(-1 , scheduleInfo , e);
			}
			throw e;
		}
	}
	public void interrupt() throws UnableToInterruptJobException {
		runner.interrupt();
	}
}
