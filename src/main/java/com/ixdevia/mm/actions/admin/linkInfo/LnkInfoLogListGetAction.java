/*
 * Loads the execution log of one link info and returns it under "LINK-LOG-LIST", with
 * RUN_STAT_TP_CD mapped through code group "JBST". Rows are copied into an array of maps so that
 * failed runs can have their message localized before output.
 */
package com.ixdevia.mm.actions.admin.linkInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.structure.TlnkinfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * <p>
 * 실행로그 List 조회 Action   
 * </p>
 */
public class LnkInfoLogListGetAction extends MMAction {
  public HashMap execute(HashMap in) throws Exception {
    HashMap outputHashMap = new LinkedHashMap();
    TlnkinfoDAO dao = null;
    
    try {
      dao = new TlnkinfoDAO();

      CacheResultSet result = dao.findLogByLinkInfoId(in);
      
      HashMap codeMap = new HashMap();
      codeMap.put("RUN_STAT_TP_CD", "JBST");
      setCodeMap(codeMap, (String) in.get("SESS_LANG_TYPE"));
      
      // The array is sized from the row count, so the cursor loop fills exactly one slot per row.
      HashMap[] resultMap = new HashMap[result.getRowCount()];
      
      int i = 0;
      while (result.next()) {
        resultMap[i] = (HashMap) result.getMap();
        
        // 실패한 건이면 로그 메시지를 해당 언어로 변환.
        if("JBST_F".equals(result.getString("RUN_STAT_TP_CD"))) {
          // For a failed run (status "JBST_F"), the stored RESULT_MSG becomes the single argument
          // of message template "100002" in the session language, and the result replaces the raw
          // text in that row's map.
          resultMap[i].put("RESULT_MSG", 
              MessageHandler.getInstance().getMessage(
                  "100002", 
                  (String) in.get("SESS_LANG_TYPE"), 
                  new String[]{result.getString("RESULT_MSG")}));
          
        }
        i = i + 1;
      }
      
      genOutputHash(outputHashMap, resultMap, "LINK-LOG-LIST");
    } catch (Exception e) {
      throw e;
    } finally {
      dao.close();
    }
    
    return outputHashMap;
  }
}
