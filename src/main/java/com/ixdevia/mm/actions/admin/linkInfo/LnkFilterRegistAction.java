/*
 * Replaces link filter rows in one transaction: it calls delete with the whole input map, queues
 * an insert for each non-blank LNK_FILTER row, then commits and returns RESULT "1". On any
 * exception it rolls back, prints the trace and rethrows, and the DAO is closed either way.
 */
package com.ixdevia.mm.actions.admin.linkInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.structure.TlnkinfofilterDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class LnkFilterRegistAction extends MMAction{

  public HashMap execute(HashMap in) throws Exception{
    HashMap outputHashMap = new LinkedHashMap();
    System.out.println("...........LnkFilterRegistAction.........." + in.toString());
    
    TlnkinfofilterDAO filterDAO = new TlnkinfofilterDAO();
    
    try {
      filterDAO.begin();
      filterDAO.delete(in);
      
      ArrayList arr = (ArrayList)in.get("LNK_FILTER");
      ArrayList row = null;
      // One map serves every row, and each pass overwrites the same five keys.
      HashMap param = new HashMap();
      
      for(int i = 0; i < arr.size(); ++i) {
        row = (ArrayList)arr.get(i);
        
        // Empty rows and rows with a null or "" first cell are skipped. Any other row needs at
        // least five cells, or get(4) throws and the transaction rolls back.
        if(row.size() == 0 || row.get(0) == null || "".equals(row.get(0))) continue;

        param.put("LNK_INFO_ID"   , row.get(0));
        param.put("ELEM_TP_ID"  , row.get(1));
        param.put("FILTER_SEQ"    , row.get(2));
        param.put("INCLUDE_YN"    , row.get(3));
        param.put("FILTER_STR"  , row.get(4));
        filterDAO.insertAddBatch(param);
      }
      // The inserts queued in the loop are only run here, after the delete and before the commit.
      filterDAO.executeBatchAll();
      
      filterDAO.commit();
      outputHashMap.put("RESULT", "1");
    } catch(Exception e) {
      try{
        filterDAO.rollback();
      }catch(Exception e1){}
      e.printStackTrace();
      throw e;
    } finally {
      if (filterDAO != null) filterDAO.close();
    }
    return outputHashMap;
  }
  
}
