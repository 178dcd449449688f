/*
 * Finds existing tables that resemble each candidate table of a data structure. It first resolves
 * the structure's link info id, then fetches column counts per table. For each table it runs a
 * similar-column query and passes the counts and that result to SimilarityAnalyzing. All matches
 * are gathered into a seven-column RESULT set. Both DAOs use the table DAO's database assistant.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.check.SimilarityAnalyzing;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.dao.elem.TtbltempDAO;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class AnalyzingTablesAction extends MMAction
{

	public HashMap execute(HashMap in) throws Exception
    {
		HashMap outputHash = new HashMap();
        TtbltempDAO dao = new TtbltempDAO();
        ResultSet rs1=null;
        
        
        try
        {
            TdatstrcelemmapDAO datMapDao = new TdatstrcelemmapDAO(dao.getDBAssistant());
            // The LNK_INFO_ID written back into the request map goes to the later queries, which
            // receive the same map.
            in.put("LNK_INFO_ID", datMapDao.getLnkInfoByDatStrcId(in));
			
		    CacheResultSet rs=dao.findEntityColumnCount(in);
		  
		    
		    SimilarityAnalyzing similar=new SimilarityAnalyzing();
		    ArrayList list =new ArrayList();
		    
		    String comparRatio = (String)in.get("RATIO");
		    in.put("P_MODEL_TYPE_NAME", CodeHandler.getInstance().getDisplayNm("LORP", "P",(String)in.get("SESS_LANG_TYPE")));   
            
		    // A missing or blank RATIO leaves the threshold at 0; text that cannot be parsed as a
		    // number is rethrown as a plain exception.
		    int ratio = 0;
            try{
            	if(comparRatio!=null &&comparRatio.trim().length()!=0)
		        ratio=new Integer(comparRatio);
            }catch(Exception e){
            	throw new Exception("NumberFormatException!");
            }
		    
		    while(rs.next()) {
		    	// The current row's REQ_DT and ELEM_INFO_ID are copied into the request map before
		    	// each similar-column query, so each query is scoped to the table being examined.
		    	in.put("REQ_DT",rs.getString("REQ_DT"));
		    	in.put("ELEM_INFO_ID",rs.getString("ELEM_INFO_ID"));
		    	rs1 = dao.findSimilarColumnByTable(in);  
		    	
		    list.addAll(similar.analyze(datMapDao, ratio, rs.getString("TBL_PHSC_NM"), rs.getString("ELEM_INFO_ID"), rs.getInt("TOT_COL_COUNT"), rs.getInt("PK_COL_COUNT"),rs1));
            
		    }
		    
		    String [] columnNames={"NEW_ENTITY_NAME","NEW_ELEM_INFO_ID","AS_ENTITY_PATH","AS_ENTITY_NAME","AS_ELEM_INFO_ID", "AS_ENTITY_OWNER","RATIO"};
            
		    CacheResultSet result = new CacheResultSet(columnNames,list);
            
            genOutputHash(outputHash, result, "RESULT");
           
    		return outputHash;
	        
        }
        finally {
        	if (rs1 != null) rs1.close();
        	dao.close();
        }
        
        
        
        
    }

	
}
