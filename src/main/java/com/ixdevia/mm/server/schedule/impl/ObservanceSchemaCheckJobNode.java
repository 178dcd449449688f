/*
 * Runs an observance check for each schema and stores counts per schema and per data structure.
 * One transaction is opened on CheckDAO, and the schema list comes from a TdatstrcelemmapDAO
 * sharing its DBAssistant. For each schema row, fixed check options plus that row's columns go to
 * insertObservanceSchemaCheckCountByDatStrc. Its return value adds to errCnt, and it fills datMap,
 * from which one summary row per data structure is inserted.
 */
package com.ixdevia.mm.server.schedule.impl;

import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.check.CheckDAO;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;
import com.ixdevia.mm.server.schedule.IMMJobNode;
import com.ixdevia.mm.server.schedule.ScheduleModel;

import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.jdbc.CacheResultSet;

public class ObservanceSchemaCheckJobNode implements IMMJobNode{
	
	
	/**
	 * -1 before any run; otherwise the sum of counts returned for the latest run.
	 */
	long		errCnt = -1; 
	
	public long getCheckCount() {
		return errCnt;
	}
	

	public void interrupt() {

	}
	
	@Override
	public void run(ScheduleModel model) throws Exception {	
		
		System.out.println("@@@@@@@@@@@@@@@@@ ObservanceCheckJobNode.run start.. "
						  +"ScheduleModel ==>"+model+"<==");
		CheckDAO  dao = new CheckDAO();
		TdatstrcelemmapDAO datstrcmapDAO = new TdatstrcelemmapDAO(dao.getDBAssistant());
		try{
			dao.begin();
			HashMap param  = new HashMap();
			CacheResultSet modelRs = datstrcmapDAO.findSchemaListAndDatStrc(param); // 스키마 리스트			
			HashMap in = new HashMap();
			in.put("START_DT",DateUtil.getToday());
			in.put("MODEL_TYPE","P");
			in.put("ONLY_DIFF","Y");
			in.put("T_MD_ATTR_TYPE","L");
			in.put("T_AUT_CLT_YN","Y");
			in.put("AUTO_COLLECT_YN","Y");
			in.put("ROOT_ELEM_TP_ID","Schema");
			in.put("INCL_DATATYPE_DIFF","Y");
			in.put("INCL_INFOTYPE_DIFF","N");
			in.put("INCL_INFOTYPE_DIFF","Y");
			
			errCnt = 0;
			
			HashMap datMap = new HashMap();
			while (modelRs.next()) {	
				// The row's columns are merged into the shared option map, so each schema's values
				// overwrite the previous schema's keys of the same name.
				in.putAll(modelRs.getMap());		
				errCnt+=dao.insertObservanceSchemaCheckCountByDatStrc(in,datMap);
			}
			
			// 데이터 구조별 전체/오류 건수 저장
			 Iterator it = datMap.keySet().iterator();
			 while(it.hasNext()){
				 String datStrcId = (String)it.next();
				 // Index 0 holds the total count and index 1 the error count for this data
				 // structure.
				 Integer[] temp = (Integer[])datMap.get(datStrcId);
				 in.put("DAT_STRC_ID", datStrcId);
				 in.put("ALL_COUNT", temp[0]);
				 in.put("ERR_COUNT", temp[1]);
				 dao.insertObservanceSchemaCheckCount(in);
			 }
			
			
			
			dao.commit();			
		}catch(Exception e) {
			dao.rollback();
			e.printStackTrace();
			throw e;
		}finally {			
			dao.close();			
		}
		
	}


}
