/*
 * Records a metamap check for one relation group: the schedule's target and schedule ids, with
 * today as both start and end date, go to a single insert whose returned count becomes
 * getCheckCount's value, rolled back and rethrown on failure.
 */
package com.ixdevia.mm.server.schedule.impl;

import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.check.CheckDAO;
import com.ixdevia.mm.server.schedule.IMMJobNode;
import com.ixdevia.mm.server.schedule.ScheduleModel;

import java.util.HashMap;

public class MetamapCheckJobNode implements IMMJobNode {
	long errCnt=-1;
	
	public long getCheckCount() {
		return errCnt;		
	}
	
    public void interrupt() {

    }
    
	public void run(ScheduleModel model) throws Exception {
		
		CheckDAO dao = new CheckDAO();
		
		try{
			
			String today = DateUtil.getToday();
						
			dao.begin();
			
			HashMap in = new HashMap();
			in.put("REL_GRP_ID",model.getTrgid());
			in.put("SHCD_ID",model.getSchdid());
			in.put("START_DT",today);
			in.put("END_DT",today);
			
			// Until this returns, errCnt stays -1.
			errCnt = dao.insertMetamapCheckByLgclRelGrp(in);
			
			dao.commit();
			
		}catch(Exception e) {
			dao.rollback();
			e.printStackTrace();
			throw e;
		} finally {
			
			dao.close();
		}
		
	}
	
	
	
}
