/*
 * Looks up one link info by the primary key in the request and returns it under "LINK-INFO". A
 * null result leaves the output map empty. The DAO is closed in the finally block.
 */
package com.ixdevia.mm.actions.admin.linkInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.structure.TlnkinfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * <p>
 * Link Info 조회 Action  
 * </p>
 */
public class LnkInfoGetAction extends MMAction {
  public HashMap execute(HashMap in) throws Exception {
    HashMap outputHashMap = new LinkedHashMap();
    TlnkinfoDAO tlnkinfoDAO = null;
    
    try {
      tlnkinfoDAO = new TlnkinfoDAO();

      CacheResultSet result = tlnkinfoDAO.findByPrimaryKey(in);

      if (result != null) {
        genOutputHash(outputHashMap, result, "LINK-INFO");
      }
    } catch (Exception e) {
      throw e;
    } finally {
      tlnkinfoDAO.close();
    }

    return outputHashMap;
  }
}
