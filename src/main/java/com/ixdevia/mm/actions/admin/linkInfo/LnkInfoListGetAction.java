/*
 * Returns every link info under "LINK-INFO-LIST". Before the output is built, a code map is
 * registered so that PRDT_CD maps to code group "PRDT" and ROOT_ELEM_TP_ID maps to "LNKT" in the
 * session language. A null result gives an empty map.
 */
package com.ixdevia.mm.actions.admin.linkInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.structure.TlnkinfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * <p>
 * Link Info Liset 조회 Action  
 * </p>
 */
public class LnkInfoListGetAction extends MMAction {
  public HashMap execute(HashMap in) throws Exception {
    HashMap outputHashMap = new LinkedHashMap();
    TlnkinfoDAO tlnkinfoDAO = null;

    try {
      tlnkinfoDAO = new TlnkinfoDAO();

      CacheResultSet result = tlnkinfoDAO.findAll();
      
      HashMap codeMap = new HashMap();
      codeMap.put("PRDT_CD", "PRDT");
      codeMap.put("ROOT_ELEM_TP_ID", "LNKT");
      setCodeMap(codeMap, (String) in.get("SESS_LANG_TYPE"));

      if (result != null) {
        genOutputHash(outputHashMap, result, "LINK-INFO-LIST");
      }
    } catch (Exception e) {
      throw e;
    } finally {
      tlnkinfoDAO.close();
    }

    return outputHashMap;
  }
}
