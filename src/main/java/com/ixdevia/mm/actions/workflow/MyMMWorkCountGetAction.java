/*
 * Builds the counters for a user's work screen. RESULT is a single row of totals from the works
 * box detail, approval history and request detail DAOs. RESULT2 is a single row with one count per
 * works box of the user plus one final count, in columns named WORKS_BOX_SEQ_0 upward. Every DAO
 * here shares the DBAssistant of the works box detail DAO, which is closed at the end.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.workflow.MmapprhistoryDAO;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;
import com.ixdevia.mm.dao.workflow.MmworksboxDAO;
import com.ixdevia.mm.dao.workflow.MmworksboxdetailDAO;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class MyMMWorkCountGetAction extends MMAction{   	
	public HashMap execute(HashMap in) throws Exception{
		MmworksboxdetailDAO dao = new MmworksboxdetailDAO();
		MmworksboxDAO boxdao = new MmworksboxDAO(dao.getDBAssistant());
		HashMap result = new HashMap();
		HashMap outputHash = new HashMap();	
		
		HashMap param = new HashMap();
		
		CacheResultSet rs = null;

		
		try{			
			result.put("DENY_WORKS", dao.getDenyCount(in) + "");
			result.put("TOTAL_WORKS", dao.getTotalCount(in) + "");
			
			MmapprhistoryDAO hDao = new MmapprhistoryDAO(dao.getDBAssistant());
			result.put("MY_APPROVAL", hDao.getMyApprovalCount(in) + "");
			
			MmapprrequestdetailDAO dDao = new MmapprrequestdetailDAO(dao.getDBAssistant());
			result.put("MY_OPENING", dDao.getMyOpeningCount(in) + "");	
			result.put("MY_OPENING_ING", dDao.getMyIngOpeningCount(in) + "");	
			result.put("MY_STANDBY", dDao.getMyStandByCount(in) + "");
			result.put("MY_STANDBY_SAVE", dDao.getMySaveCount(in) + "");																									
			
			genOutputHash(outputHash,new HashMap[]{result},"RESULT"); 
			
			// param copies in but blanks TRG_TP_CD and KEYWORD, so the per-box counts use empty
			// values for them whatever the caller sent.
			ArrayList value = new ArrayList();
			param.putAll(in);
			param.put("TRG_TP_CD","");
			param.put("KEYWORD","");
			rs = boxdao.findByUserId(in);
			
			// The arrays are sized one past the row count to leave a slot for the extra count
			// after the loop; for example, three boxes give columns WORKS_BOX_SEQ_0 to
			// WORKS_BOX_SEQ_3.
			String[] fieldList = new String[rs.getRowCount() + 1] ;
			String[] valueList = new String[rs.getRowCount() + 1];
			int i = 0 ;
			while ( rs.next() ){
				param.put("WORKS_BOX_ID",rs.getString("WORKS_BOX_ID"));
				// A row with a null or empty box id is counted with DENY_YN N, a row with a real
				// box id with DENY_YN blank.
				if ( rs.getString("WORKS_BOX_ID") == null || "".equals(rs.getString("WORKS_BOX_ID")) ){
					param.put("DENY_YN","N");
				}else{
					param.put("DENY_YN","");
				}
				fieldList[i] = "WORKS_BOX_SEQ_" + i;
				valueList[i] = dao.getCountByBoxId(param) + "";
				i ++;
			}
			// The last column is counted with an empty box id and DENY_YN Y.
			param.put("WORKS_BOX_ID","");
			param.put("DENY_YN","Y");
			fieldList[i] = "WORKS_BOX_SEQ_" + i;
			valueList[i] = dao.getCountByBoxId(param) + "";
			value.add(valueList);
			
			
			genOutputHash(outputHash,new CacheResultSet(fieldList,value),"RESULT2"); 
			return outputHash;
		}finally{
			dao.close();
		}
	}	
}
