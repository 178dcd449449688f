/*
 * Resumes automatic processing of a link info through the DAO's recover call and returns that
 * call's result as a string under "Result". No transaction is begun here.
 */
package com.ixdevia.mm.actions.admin.linkInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.structure.TlnkinfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * <p>
 * Link Info 자동처리 재개 Action  
 * </p>
 */
public class LnkInfoRecoverAction extends MMAction {
  public HashMap execute(HashMap in) throws Exception {
    HashMap outputHashMap = new LinkedHashMap();
    TlnkinfoDAO tlnkinfoDAO = null;
    
    try {
      tlnkinfoDAO = new TlnkinfoDAO();

      outputHashMap.put("Result", "" + tlnkinfoDAO.recover(in));
    } catch (Exception e) {
      throw e;
    } finally {
      tlnkinfoDAO.close();
    }
    
    return outputHashMap;
  }
}
