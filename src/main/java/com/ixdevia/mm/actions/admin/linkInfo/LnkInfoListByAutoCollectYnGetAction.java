/*
 * Lists the link infos selected by the auto-collect flag in the request and returns them under
 * "RESULT". Before the output is built, a code map is registered so that the PRDT_CD and
 * ROOT_ELEM_TP_ID columns map to the code groups "PRDT" and "LNKT" in the session language.
 */
package com.ixdevia.mm.actions.admin.linkInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.structure.TlnkinfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * <p>
 * 자동수집 여부가 True인 Link Info 리스트 조회 Action  
 * </p>
 */
public class LnkInfoListByAutoCollectYnGetAction extends MMAction {
  public HashMap execute(HashMap in) throws Exception {
    HashMap outputHashMap = new LinkedHashMap();
    TlnkinfoDAO tlnkinfoDAO = null;

    try {
      tlnkinfoDAO = new TlnkinfoDAO();

      CacheResultSet result = tlnkinfoDAO.findAllByAutoCollectYn(in);
      
      HashMap codeMap = new HashMap();
      codeMap.put("PRDT_CD", "PRDT");
      codeMap.put("ROOT_ELEM_TP_ID", "LNKT");
      setCodeMap(codeMap, (String) in.get("SESS_LANG_TYPE"));

      // A null result leaves the output map empty instead of failing.
      if (result != null) {
        genOutputHash(outputHashMap, result, "RESULT");
      }
    } catch (Exception e) {
      throw e;
    } finally {
      tlnkinfoDAO.close();
    }

    return outputHashMap;
  }
}
