/*
 * Compares each manually managed physical model with its automatically collected physical models
 * and with collected schemas, and writes one gap row for each difference found. run does all the
 * work inside one transaction opened on CheckDAO. The two element DAOs are built on that DAO's
 * DBAssistant, so their delete and inserts belong to the same transaction. For each managed model
 * and each counterpart, ElemCheckHelper is asked first for entity-level differences and then for
 * attribute-level differences over six compared columns. errCnt counts the inserted rows and is
 * read through getCheckCount.
 */
package com.ixdevia.mm.server.schedule.impl;

import com.ixdevia.mm.actions.check.ElemCheckHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.check.CheckDAO;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;
import com.ixdevia.mm.server.schedule.IMMJobNode;
import com.ixdevia.mm.server.schedule.ScheduleModel;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class ModelSchemaElemGapJobNode implements IMMJobNode{
	
	/**
	 * Number of gap rows written by the latest run: -1 before any run, reset to 0 at the start of
	 * run, and left at the partial count if run fails.
	 */
	long		errCnt = -1; 
	
	public long getCheckCount() {
		return errCnt;
	}

	public void interrupt() {
		
	}
	
	@Override
	public void run(ScheduleModel model) throws Exception {
		CheckDAO  dao = new CheckDAO();
		DBAssistant dba = dao.getDBAssistant();
		TeleminfoDAO    elemDAO  = new TeleminfoDAO(dba);
		TdatstrcelemmapDAO datstrcmapDAO = new TdatstrcelemmapDAO(dba);
		CacheResultSet mgtModelRs  = null;
		CacheResultSet collectModelRs = null;

		
		// The same date is stored as UPD_DT on every gap row of this run; now is used only for the
		// elapsed time printed at the end.
		String upddt = DateUtil.getToday();
		long now = System.currentTimeMillis(); 
		try{
			// Everything up to commit is one transaction, so a failure rolls back
			// deleteElemInfoGap together with every insert made so far.
			dao.begin();
			HashMap param  = new HashMap();
			HashMap param2  = new HashMap();
			errCnt = 0;
			
			// 수동 관리 모델 조회
			param.put("AUTO_COLLECT_YN","N");
			param.put("MODEL_TYPE","P");//물리모델..
			param.put("DAT_STRC_ID","");
			mgtModelRs = datstrcmapDAO.findModelInfoAndDatStrcByModelType(param);		
			
			// Six metadata columns are compared at attribute level, one per row of INPUT_TP_CD,
			// REF_COL_YN, COL_NM and SEARCH_YN. Each COL_NM is later prefixed with SRC_ and TG_
			// both to read result columns and to name gap-row keys, e.g. NULLABLE becomes
			// SRC_NULLABLE and TG_NULLABLE.
			ArrayList srcColList = new ArrayList();
			srcColList.add(new String[]{"GIOT_OUT","N","TYPE_NAME","N"});
			srcColList.add(new String[]{"GIOT_OUT","N","NULLABLE","N"});
			srcColList.add(new String[]{"GIOT_OUT","N","DECIMAL_DIGITS","N"});
			srcColList.add(new String[]{"GIOT_OUT","N","ORDINAL_POSITION","N"});
			srcColList.add(new String[]{"GIOT_OUT","N","COLUMN_SIZE","N"});
			srcColList.add(new String[]{"GIOT_OUT","N","PK_YN","N"});
			// Source and target sets are built from the same list, so both sides compare the same
			// six columns.
			CacheResultSet srcColRs = new CacheResultSet(new String[]{"INPUT_TP_CD","REF_COL_YN","COL_NM","SEARCH_YN"},srcColList);
			CacheResultSet trgColRs = new CacheResultSet(new String[]{"INPUT_TP_CD","REF_COL_YN","COL_NM","SEARCH_YN"},srcColList);
			elemDAO.deleteElemInfoGap();
			ElemCheckHelper checkHelper = new ElemCheckHelper();
			HashMap otherWhere = new HashMap();
			// Custom NULLABLE test: a source value of '3' is treated as '0', so source '3' against
			// target '0' is not a difference, while any other mismatch still is.
			otherWhere.put("NULLABLE"," CASE WHEN SRC_NULLABLE = '3' THEN '0' ELSE SRC_NULLABLE END <> TG_NULLABLE ");
			checkHelper.setOtherWhere(otherWhere);
			
			while (mgtModelRs.next()) {				
			//물리모델 
				
				param.clear();
				// param is rebuilt for each managed model. Its DAT_STRC_ID ties the
				// collected-model lookup to this model, and the same map then serves as comparison
				// input and as the schema lookup input.
				param.put("BOTH_COMPARE_YN","Y");
				param.put("ONLY_DIFF","Y");
				param.put("AUTO_COLLECT_YN","Y");
				param.put("MODEL_TYPE","P");
				param.put("DAT_STRC_ID",mgtModelRs.getString("DAT_STRC_ID"));
				collectModelRs = datstrcmapDAO.findModelInfoAndDatStrcByModelType(param);		
							
				while (collectModelRs.next()) {	
					    // param2 is cleared for each counterpart so fields from the previous pair
					    // do not carry over; within one pair, each result row overwrites the
					    // per-row keys.
					    param2.clear();
						param2.put("COMP_TYPE","MGTMODEL_CLTMODEL");
						param.put("SRC_ELEM_INFO_ID",mgtModelRs.getString("ELEM_INFO_ID"));
						param.put("TG_ELEM_INFO_ID",collectModelRs.getString("ELEM_INFO_ID"));
						param.put("SRC_ELEM_TP_ID","Entity");
						param.put("TG_ELEM_TP_ID","Entity");
						// With null column sets the helper compares at entity level only, and
						// every row it returns is stored as a NOT_TABLE gap.
						ResultSet result =  checkHelper.getResult(elemDAO,null,null,param);
						param2.put("UPD_DT",upddt);
						param2.put("SRC_DAT_STRC_ID",mgtModelRs.getString("DAT_STRC_ID"));
						param2.put("SRC_LNK_INFO_ID",mgtModelRs.getString("LNK_INFO_ID"));
						param2.put("SRC_ROOT_ELEM_INFO_ID",mgtModelRs.getString("ELEM_INFO_ID"));
						
						param2.put("TG_DAT_STRC_ID",collectModelRs.getString("DAT_STRC_ID"));
						param2.put("TG_LNK_INFO_ID",collectModelRs.getString("LNK_INFO_ID"));
						param2.put("TG_ROOT_ELEM_INFO_ID",collectModelRs.getString("ELEM_INFO_ID"));
						param2.put("SRC_DAT_STRC_NM",mgtModelRs.getString("DAT_STRC_NM"));
						param2.put("TG_DAT_STRC_NM",collectModelRs.getString("DAT_STRC_NM"));
						param2.put("RESULT_TYPE","NOT_TABLE");				
						while (result.next()) {	
							
							param2.put("SRC_TABLE_NM",result.getString("SRC_ELEM_PHSC_NM"));
							param2.put("SRC_ENTITY_NM",result.getString("SRC_ELEM_LGCL_NM"));
							param2.put("TG_TABLE_NM",result.getString("TG_ELEM_PHSC_NM"));
							param2.put("TG_ENTITY_NM",result.getString("TG_ELEM_LGCL_NM"));
						
							elemDAO.insertMM_ELEM_INFO_GAP(param2);
							errCnt++;						
						}  //result
						
						result.close();
					
						// Switching the element types turns the same element-id pair into an
						// attribute-level comparison.
						param.put("SRC_ELEM_TP_ID","Attribute");
						param.put("TG_ELEM_TP_ID","Attribute");						
	
						// Both column sets are rewound so the helper starts reading them from the
						// first column row.
						srcColRs.initRow();
						trgColRs.initRow();
						result =  checkHelper.getResult(elemDAO,srcColRs,trgColRs,param);
						while (result.next()) {					

							param2.put("SRC_TABLE_NM",result.getString("SRC_PAR_ELEM_PHSC_NM"));
							param2.put("SRC_ENTITY_NM",result.getString("SRC_PAR_ELEM_LGCL_NM"));
							param2.put("TG_TABLE_NM",result.getString("TG_PAR_ELEM_PHSC_NM"));
							param2.put("TG_ENTITY_NM",result.getString("TG_PAR_ELEM_LGCL_NM"));				
							param2.put("SRC_COLUMN_NM",result.getString("SRC_ELEM_PHSC_NM"));
							param2.put("SRC_ATTRIBUTE_NM",result.getString("SRC_ELEM_LGCL_NM"));
							param2.put("TG_COLUMN_NM",result.getString("TG_ELEM_PHSC_NM"));
							param2.put("TG_ATTRIBUTE_NM",result.getString("TG_ELEM_LGCL_NM"));	
							// Rewound again because the loop below walks the set to its end for
							// every result row.
							srcColRs.initRow();
							while (srcColRs.next()) {	
								param2.put("SRC_"+srcColRs.getString("COL_NM"),result.getString("SRC_"+srcColRs.getString("COL_NM")));
								param2.put("TG_"+srcColRs.getString("COL_NM"),result.getString("TG_"+srcColRs.getString("COL_NM")));
							}						
							// A missing physical name on either side means the column exists on
							// one side only (NOT_COLUMN); otherwise both exist and a compared
							// value differs (NOT_ITEM).
							if (result.getString("TG_ELEM_PHSC_NM") == null  || result.getString("SRC_ELEM_PHSC_NM") == null  ) {
								
								param2.put("RESULT_TYPE","NOT_COLUMN");
								
							}else {
								param2.put("RESULT_TYPE","NOT_ITEM");//차이	
								
							}
							
							elemDAO.insertMM_ELEM_INFO_GAP(param2);
							errCnt++;

							
						}
						result.close();
				} //collect-model..
			// 관리 모델과 스키마 비교
				
				 collectModelRs = datstrcmapDAO.findSchemaInfoAndDatStrcByDatStrcId( param);

				// The schema lookup reuses param, which still carries this managed model's
				// DAT_STRC_ID. Each schema is compared like a collected model, but under COMP_TYPE
				// MGTMODEL_SCHEMA, with Table and Column as the target element types.
				while (collectModelRs.next()) {					
					param2.clear();
					param2.put("COMP_TYPE","MGTMODEL_SCHEMA");
					param.put("SRC_ELEM_INFO_ID",mgtModelRs.getString("ELEM_INFO_ID"));
					param.put("TG_ELEM_INFO_ID",collectModelRs.getString("ELEM_INFO_ID"));
					param.put("SRC_ELEM_TP_ID","Entity");
					// The target side is a schema, so entities are matched against tables here.
					param.put("TG_ELEM_TP_ID","Table");
					ResultSet result =  checkHelper.getResult(elemDAO,null,null,param);
					
					param2.put("UPD_DT",upddt);
					param2.put("SRC_DAT_STRC_ID",mgtModelRs.getString("DAT_STRC_ID"));
					param2.put("SRC_LNK_INFO_ID",mgtModelRs.getString("LNK_INFO_ID"));
					param2.put("SRC_ROOT_ELEM_INFO_ID",mgtModelRs.getString("ELEM_INFO_ID"));
					
					param2.put("TG_DAT_STRC_ID",collectModelRs.getString("DAT_STRC_ID"));
					param2.put("TG_LNK_INFO_ID",collectModelRs.getString("LNK_INFO_ID"));
					param2.put("TG_ROOT_ELEM_INFO_ID",collectModelRs.getString("ELEM_INFO_ID"));
					param2.put("SRC_DAT_STRC_NM",mgtModelRs.getString("DAT_STRC_NM"));
					param2.put("TG_DAT_STRC_NM",collectModelRs.getString("DAT_STRC_NM"));
					param2.put("RESULT_TYPE","NOT_TABLE");					
					while (result.next()) {	
						
						param2.put("SRC_TABLE_NM",result.getString("SRC_ELEM_PHSC_NM"));
						param2.put("SRC_ENTITY_NM",result.getString("SRC_ELEM_LGCL_NM"));
						param2.put("TG_TABLE_NM",result.getString("TG_ELEM_PHSC_NM"));
						param2.put("TG_ENTITY_NM",result.getString("TG_ELEM_LGCL_NM"));
						
						elemDAO.insertMM_ELEM_INFO_GAP(param2);
						errCnt++;
						
					}  //result
					
					result.close();
					
					param.put("SRC_ELEM_TP_ID","Attribute");
					// Attributes are matched against schema columns, using the same six compared
					// columns.
					param.put("TG_ELEM_TP_ID","Column");						
					srcColRs.initRow();
					trgColRs.initRow();
					result =  checkHelper.getResult(elemDAO,srcColRs,trgColRs,param);
					while (result.next()) {					
						
						param2.put("SRC_TABLE_NM",result.getString("SRC_PAR_ELEM_PHSC_NM"));
						param2.put("SRC_ENTITY_NM",result.getString("SRC_PAR_ELEM_LGCL_NM"));
						param2.put("TG_TABLE_NM",result.getString("TG_PAR_ELEM_PHSC_NM"));
						param2.put("TG_ENTITY_NM",result.getString("TG_PAR_ELEM_LGCL_NM"));				
						param2.put("SRC_COLUMN_NM",result.getString("SRC_ELEM_PHSC_NM"));
						param2.put("SRC_ATTRIBUTE_NM",result.getString("SRC_ELEM_LGCL_NM"));
						param2.put("TG_COLUMN_NM",result.getString("TG_ELEM_PHSC_NM"));
						param2.put("TG_ATTRIBUTE_NM",result.getString("TG_ELEM_LGCL_NM"));
						srcColRs.initRow();
						while (srcColRs.next()) {	
							param2.put("SRC_"+srcColRs.getString("COL_NM"),result.getString("SRC_"+srcColRs.getString("COL_NM")));
							param2.put("TG_"+srcColRs.getString("COL_NM"),result.getString("TG_"+srcColRs.getString("COL_NM")));
						}						
						if (result.getString("TG_ELEM_PHSC_NM") == null  || result.getString("SRC_ELEM_PHSC_NM") == null  ) {
							param2.put("RESULT_TYPE","NOT_COLUMN");
						}else {
							param2.put("RESULT_TYPE","NOT_ITEM");//차이	
							
						}
	
						
						elemDAO.insertMM_ELEM_INFO_GAP(param2);
						errCnt++;
						
						
					}
					result.close();
					
				} //collect-model..	


			} //mgtModel-while close			
			// Sends any inserts the DAO still holds before commit, so they are part of the
			// committed transaction.
			elemDAO.executeBatchAll();
			dao.commit();				
				
			
			System.out.println("@@@@@@@@@@@@@@@@@ ModelSchemaElemGapJobNode.run end..  errCnt ==>"+errCnt+ 
				", totalTime==>" + (System.currentTimeMillis() - now));	
			
		}catch(Exception e){
			// The whole run is undone and the exception is rethrown to the caller; errCnt keeps
			// the count reached before the failure.
			dao.rollback();
			e.printStackTrace();
			throw e;	
		}finally{
			// The DAO is released after either commit or rollback.
			dao.close();
			
			
		}
	}

}
