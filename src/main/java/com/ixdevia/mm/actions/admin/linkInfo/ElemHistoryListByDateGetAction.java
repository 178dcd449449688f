/*
 * Fetches element collection history rows that match the request map and returns them under the
 * key "ELEM-HISTORY-LIST". The DAO is closed in the finally block, even when the query throws.
 */
package com.ixdevia.mm.actions.admin.linkInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * <p>
 * Metadata 수집 이력 리스트 조회 Action 
 * </p>
 */
public class ElemHistoryListByDateGetAction extends MMAction {
  public HashMap execute(HashMap in) throws Exception {
    HashMap outputHash = new HashMap();
    TeleminfoDAO dao = new TeleminfoDAO();
    try {
      CacheResultSet result = dao.findHistoryListByDate(in);
      
      genOutputHash(outputHash, result, "ELEM-HISTORY-LIST");
    } finally {
      dao.close();
    }
    
    return outputHash;
  }
}
