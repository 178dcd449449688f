/*
 * Inserts word relations and reports one result row per input row under RETURN. When SRC_UFW_ID is
 * an array and validCntCheck accepts the four fields, each row is inserted unless its source ID
 * appeared earlier; otherwise the fields are read as one relation.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.ufw.TufwrelDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;

public class UFWRelRegistAction extends MMAction{

	public HashMap execute(HashMap in) throws Exception {

		HashMap[] result = null;
		HashMap outputHashMap = new LinkedHashMap();
		TufwrelDAO tufwRelDAO = null;
		DBAssistant dba = null;
		QueryHelper qHelper=null;
		
		String srcUfwId	= null;
		String trgUfwId	= null;
		String ufwRelTpCd = null;
		String line = null;
		
		try {
			tufwRelDAO = new TufwrelDAO();
			dba = tufwRelDAO.getDBAssistant();
			qHelper = tufwRelDAO.getQueryHelper();
			// The transaction is begun on the QueryHelper of the first TufwrelDAO and is committed
			// only after all inserts and the output are done.
			qHelper.begin();
			
			Object srcUfwIds 	= in.get("SRC_UFW_ID");
			Object trgUfwIds	= in.get("TRG_UFW_ID");
			Object ufwRelTpCds	= in.get("UFW_REL_TP_CD");
			Object lines	= in.get("LINE");
			
			ArrayHelper ah = new ArrayHelper();
			
			ArrayList paramList = new ArrayList();			
			paramList.add(srcUfwIds);
			paramList.add(trgUfwIds);
			paramList.add(ufwRelTpCds);
			paramList.add(lines);

			List dupCheckSrcUfwId = new ArrayList();
			if(ah.isArray(srcUfwIds) && ah.validCntCheck(paramList)){
				
				Object[] srcUfwIdArray = ah.fetchArrayOfArray(srcUfwIds);
				Object[] trgUfwIdArray = ah.fetchArrayOfArray(trgUfwIds);
				Object[] ufwRelTpCdArray = ah.fetchArrayOfArray(ufwRelTpCds);
				Object[] lineArray = ah.fetchArrayOfArray(lines);
				
				if(srcUfwIdArray != null) {
					result = new HashMap[srcUfwIdArray.length];
				}
				
				for(int i = 0; srcUfwIdArray!=null&&i<srcUfwIdArray.length; i++){
					result[i] = new HashMap();

					srcUfwId	= (String)srcUfwIdArray[i];
					trgUfwId	= (String)trgUfwIdArray[i];
					ufwRelTpCd	= (String)ufwRelTpCdArray[i];
					// A missing LINE array, a null entry or an empty string all give null for this
					// row's LINE.
					line =  (lineArray!=null	&&lineArray[i]!=null&&!"".equals(lineArray[i])) ? (String)lineArray[i] : null;
					// Each row is inserted through a newly created TufwrelDAO.
					tufwRelDAO = new TufwrelDAO();
					// The first occurrence of a source ID wins: sources A, B, A insert rows 0 and
					// 1 only, and result[2] stays an empty map with no LINE key.
					if(!dupCheckSrcUfwId.contains(srcUfwId)) {
						dupCheckSrcUfwId.add(srcUfwId);
						
						HashMap param = new HashMap();
						param.put("SRC_UFW_ID" , srcUfwId);
						param.put("TRG_UFW_ID" , trgUfwId);
						param.put("UFW_REL_TP_CD" , ufwRelTpCd);
						
						tufwRelDAO.insert(param);

						
						result[i].put("ERROR_ID", "");
						result[i].put("ERROR_MSG", "");
						result[i].put("LINE", line);
					}
				}

			}else{
				// Single-row path: the fields are cast straight to String, and the row is always
				// reported as LINE "1" whatever LINE held.
				result = new HashMap[1];
				result[0] = new HashMap();
				
				HashMap param = new HashMap();
				srcUfwId	= (String)paramList.get(0);
				trgUfwId	= (String)paramList.get(1);
				ufwRelTpCd	= (String)paramList.get(2);
				
				param.put("SRC_UFW_ID" , srcUfwId);
				param.put("TRG_UFW_ID" , trgUfwId);
				param.put("UFW_REL_TP_CD" , ufwRelTpCd);
				
				tufwRelDAO.insert(param);

				
				result[0].put("ERROR_ID", "");
				result[0].put("ERROR_MSG", "");
				result[0].put("LINE", "1");
			}
						
	
			
			// Output is built before commit; if commit throws, the catch block rolls back and
			// rethrows, so the built map is not returned.
			genOutputHash(outputHashMap, result, "RETURN");

			qHelper.commit();

			
		} catch(Exception e) {
			// An exception raised during rollback is thrown in place of the original one.
			try{
				if(qHelper!=null&&!qHelper.isClosed()){
					qHelper.rollback();
				}
			}catch(Exception e1){
				throw e1;
			}
			throw e;
		} finally {
			// Closes the DAO, then the QueryHelper if it is still open; an exception while closing
			// the QueryHelper propagates and supersedes any earlier one.
			tufwRelDAO.close();
			try{
				if(qHelper!=null&&!qHelper.isClosed()){
					qHelper.close();
				}
			}catch(Exception e1){
				throw e1;
			}
		}		
		return outputHashMap;
	}

}
