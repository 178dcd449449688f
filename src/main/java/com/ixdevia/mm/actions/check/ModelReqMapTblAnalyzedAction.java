/*
 * Finds existing tables that resemble the requested entities of a data structure and returns each
 * match with its similarity ratio. It first puts the structure's link info into in. It then picks
 * the candidate-entity query by whether the model comes from collection. For each requested entity
 * it fetches similar columns and passes them, with the entity's total and key column counts, to
 * SimilarityAnalyzing. All matches go into one list, which is wrapped in a CacheResultSet with
 * fixed column names and returned under RESULT.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.check.SimilarityAnalyzing;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;
import com.ixdevia.mm.server.collector.CollectorUtil;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class ModelReqMapTblAnalyzedAction extends MMAction {
   
	@Override
	public HashMap execute(HashMap in) throws Exception {
        HashMap outputHash = new HashMap();
        
        TeleminfoReqDAO dao = new TeleminfoReqDAO();
        ResultSet rs1=null;
        
        try {

        	// Built on the same DB assistant as dao, so both DAOs work through one database
        	// helper.
        	TdatstrcelemmapDAO datMapDao = new TdatstrcelemmapDAO(dao.getDBAssistant());
			 
            // LNK_INFO_ID and P_MODEL_TYPE_NAME are stored in in, the map that every later DAO
            // call receives.
            in.put("LNK_INFO_ID", datMapDao.getLnkInfoByDatStrcId(in));
            in.put("P_MODEL_TYPE_NAME", CodeHandler.getInstance().getDisplayNm("LORP", "P", (String)in.get("SESS_LANG_TYPE")));
            CacheResultSet rs = null;
            
            //------------ 수집 기반일때 분기처리 ------------//
            if(CollectorUtil.isFromCollectModel()){
            	rs = dao.findInsertEntityColumnCountByEntityIds(in);
            } else {
            	rs = dao.findInsertEntityColumnCount(in);
            }
               
            
            // similarity analyzing       
            SimilarityAnalyzing similar = new SimilarityAnalyzing();
            ArrayList list = new ArrayList();
          
            String comparRatio = (String) in.get("RATIO");
            
            // ratio stays 0 when RATIO is missing or blank; a non-numeric value stops the action
            // with a generic Exception instead of the parse error.
            int ratio=0;
            
            try{
            	if(comparRatio!=null && comparRatio.trim().length()!=0){
            		ratio= new Integer(comparRatio).intValue();
            	}
            }catch(Exception e){
            	throw new Exception("NumberFormatException!");
            }
            
            while(rs.next()){
            	// in is reused for each row: ELEM_INFO_ID, and REQ_DT for collected models, are
            	// overwritten before each findSimilarColumnByTable call, so that query sees the
            	// current entity.
            	in.put("ELEM_INFO_ID", rs.getString("ELEM_INFO_ID"));    
            	//------------ 수집 기반일때 분기처리 ------------//
            	if(CollectorUtil.isFromCollectModel()){
            		in.put("REQ_DT", rs.getString("REQ_DT"));    
            	}            	
            	rs1 = dao.findSimilarColumnByTable(in);        
                list.addAll(similar.analyze(rs.getString("REQ_DT"),datMapDao, ratio, rs.getString("TBL_PHSC_NM"), rs.getString("ELEM_INFO_ID"), rs.getInt("TOT_COL_COUNT"), rs.getInt("PK_COL_COUNT"), rs1));   

            }         
            
            
            // create result
            CacheResultSet result = new CacheResultSet(new String[]{"REQ_DT", "NEW_ENTITY_NAME", "NEW_ELEM_INFO_ID", "AS_ENTITY_PATH", "AS_ENTITY_NAME", "AS_ELEM_INFO_ID", "AS_ENTITY_OWNER", "RATIO"}, list);
            genOutputHash(outputHash, result, "RESULT");
            
            return outputHash;
            
        } finally {
            if (rs1 != null)
            	rs1.close();
            dao.close();
        }
       
        
	}

	
}
