/*
 * Turns stored schedule rows into Quartz job bundles. `init` reads the active rows through the DAO
 * and maps each row to a `ScheduleModel`. It converts each model with `getJobSchedulingBundle` and
 * keeps the results in `list`, so `getJobsToSchedule` returns bundles only after `init` has run.
 * Conversion validates the model and normalizes its fields for the schedule term. It then pairs an
 * `MMJob` detail, which carries the model, with a `CronTrigger` whose expression `getCronExpress`
 * builds from the same fields.
 */
package com.ixdevia.mm.server.schedule;

import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.structure.TscheduleDAO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.base.util.DateHelper;
import jspeed.base.util.schedule.IJobInfoLoader;

import org.quartz.CronTrigger;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.xml.JobSchedulingBundle;

public class MMJobInfoLoader implements IJobInfoLoader{
	ArrayList list = new ArrayList();
	public List getJobsToSchedule() {
		return list;
	}

	public List getTriggerListeners() {
		ArrayList listenerList = new ArrayList();
		return listenerList; 
	}
	public List getJobListeners(){
		ArrayList listenerList = new ArrayList();
		return listenerList; 
	}
			
	public void shutdown(){}
	public JobSchedulingBundle getJobSchedulingBundle(ScheduleModel info) throws Exception{
		// The 14-character yyyyMMddHHmmss format makes plain string comparison match time order,
		// which the checks below rely on.
		String today  = DateHelper.format(new Date(), "yyyyMMddHHmmss");
		String langType  = PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType");
		// A schedule whose six fields are all wildcards is rejected.
		if("*".equals(info.getSchdyyyy()) &&
			"*".equals(info.getSchddd()) &&
			"*".equals(info.getSchdhh()) &&
			"*".equals(info.getSchdmi()) &&
			"*".equals(info.getSchdmm()) &&
			"*".equals(info.getSchdww())	
		){
			throw new Exception(MessageHandler.getInstance().getMessage("SMSG_AD01" , langType));
		}
		// An end time earlier than now is rejected, except for `TERM_CU`, which is checked
		// separately below.
		if(			
			!info.getSchdterm().equals("TERM_CU") &&			
			info.getSchdapplyenddttm() != null &&
			info.getSchdapplyenddttm().compareTo(today) < 0
		){
			throw new Exception(MessageHandler.getInstance().getMessage("SMSG_AD02" , langType));					
		}		
				
		// `TERM_DD` clears every calendar field, so it fires each day at hh:mi. `TERM_WD` keeps
		// the weekday, and `TERM_MM` keeps the day of month.
		if (info.getSchdterm().equals("TERM_DD") || info.getSchdterm().equals("TERM_WD")) {
			info.setSchdyyyy("*");
			info.setSchdmm("*");
			info.setSchddd("*");
			if(info.getSchdterm().equals("TERM_DD")) info.setSchdww("*");
		}else if (info.getSchdterm().equals("TERM_MM")) {
			info.setSchdyyyy("*");
			info.setSchdmm("*");
			info.setSchdww("*");
		}else if("TERM_CU".equals(info.getSchdterm())){
			// Year, month, day, hour and minute are joined with "00" seconds to form a
			// 14-character timestamp. A one-time run set before now is rejected.
			if(today.compareTo(info.getSchdyyyy() + info.getSchdmm() + info.getSchddd() + info.getSchdhh() + info.getSchdmi() + "00") > 0){
				throw new Exception("[" + info.getSchdyyyy()+info.getSchdmm()+info.getSchddd()+info.getSchdhh()+info.getSchdmi() + "] " +
						MessageHandler.getInstance().getMessage("SMSG_AD03" , langType) );								
			}
			// "?" for the weekday makes `getCronExpress` keep the day of month.
			info.setSchdww("?");
		}
		String group = info.getTrgtype();
		String jobName = info.getSchdid() + "";
		JobDetail detail = new JobDetail(jobName , group , MMJob.class);
		JobDataMap dataMap = new JobDataMap(); 
		// `MMJob` receives its model from this data map under the shared key.
		dataMap.put(MMScheduleUtil.MMSCHEDULE_MODEL_KEY, info);
		detail.setJobDataMap(dataMap);
		
		JobSchedulingBundle bundle = new JobSchedulingBundle();
		CronTrigger trigger = new CronTrigger(info.getSchdid() + "Trigger" , group);		
		// The apply window is set unless the term is TERM_CU. A start in the past becomes now,
		// and any value that is not 14 characters long is ignored.
		if(!"TERM_CU".equals(info.getSchdterm())){
			if(info.getSchdapplystdttm() != null && info.getSchdapplystdttm().length() == 14){											
				if(info.getSchdapplystdttm().compareTo(today) > 0){										
					trigger.setStartTime(DateHelper.toUtilDate(info.getSchdapplystdttm() , "yyyyMMddHHmmss"));
				}else{
					trigger.setStartTime(new Date());
				}
			}				
			if(info.getSchdapplyenddttm() != null && info.getSchdapplyenddttm().length() == 14){
				trigger.setEndTime(DateHelper.toUtilDate(info.getSchdapplyenddttm() , "yyyyMMddHHmmss"));
			}
		}
		trigger.setCronExpression(getCronExpress(info));
		trigger.setJobName(jobName);
		trigger.setJobGroup(group);		
		System.out.println(trigger.getStartTime() + "~" + trigger.getEndTime());
		// Called only to log the first fire time.
		Date ft = trigger.computeFirstFireTime(null);
		System.out.println(jobName + "'s firstFireTime=" + ft);		
		bundle.addTrigger(trigger);		
		bundle.setJobDetail(detail);		
		return bundle;
	}
		
	public void init(Properties prop) throws Exception {
		TscheduleDAO jobDao = new TscheduleDAO();			
		jobDao.updateLog4Stop();		
		CacheResultSet rs = jobDao.findActiveAll();
		ScheduleModel info = null;
		// A row that fails to map or convert is logged with its schedule id and skipped, so the
		// remaining rows still load.
		while(rs.next()){
			info = new ScheduleModel();				
			try{
				info.mapping(rs);			
				list.add(getJobSchedulingBundle(info));				
			}catch(Exception e){
				System.out.println("[ERROR]" + info.getSchdid() + ":" + e.getMessage());
			}
		}	
		// Written into the caller's properties after every row has been processed.
		prop.put("JobIniPlugin.JobThreadPool.Count", MMScheduleUtil.getAllThreadCount() + "");
		try {jobDao.close();}catch(Exception e){}
	}	
	
	/**
	 * Produces Quartz field order: second, minute, hour, day of month, month, weekday, year, with
	 * seconds fixed at 0. For example, mi=30, hh=9 and all other fields "*" give "0 30 9 * * ? *".
	 * Weekday "2" with day "*" gives "0 30 9 ? * 2 *".
	 */
	private String getCronExpress(ScheduleModel info){
		StringBuffer result = new StringBuffer("0 ");
		result.append(info.getSchdmi());
		result.append(" ");
		result.append(info.getSchdhh());
		result.append(" ");
		String dd = info.getSchddd();
		String ww = info.getSchdww();
		// day-of-month and day-of-week cannot both be set; one of them becomes "?"
		if("*".equals(dd) && "*".equals(ww)){
			ww = "?";
		}else if("*".equals(ww) || "?".equals(ww)){
			if(!"*".equals(dd)){
				ww = "?";
			}
		}else{
			dd = "?";
		}
		result.append(dd);				
		result.append(" ");
		result.append(info.getSchdmm());
		result.append(" ");				
		result.append(ww);
		result.append(" ");
		result.append(info.getSchdyyyy());
		System.out.println("***************" + info.getTrgid() + "." + info.getSchdid() + "'s cron tab : " + result.toString());
		return result.toString();
	}

	public void afterSchedule() throws Exception {
		
	}
}
