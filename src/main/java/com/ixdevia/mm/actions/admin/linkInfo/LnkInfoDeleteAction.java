/*
 * Deletes a link info and its element info rows in one transaction, after first stamping UPD_DT
 * with today's date. Both DAOs share one database assistant, so the two deletes commit or roll
 * back together. "Result" holds the return value of the link info delete, converted to a string.
 */
package com.ixdevia.mm.actions.admin.linkInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.structure.TlnkinfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * <p>
 * Link Info 삭제 Action 
 * </p>
 */
public class LnkInfoDeleteAction extends MMAction {
  public HashMap execute(HashMap in) throws Exception {
    HashMap outputHashMap = new LinkedHashMap();
    TlnkinfoDAO tlnkinfoDAO = null;
    try {
      in.put("UPD_DT", DateUtil.getToday());

      tlnkinfoDAO = new TlnkinfoDAO();

      tlnkinfoDAO.begin();
      
      TeleminfoDAO teleminfoDAO = new TeleminfoDAO(tlnkinfoDAO.getDBAssistant());
      // The element rows of the link are removed before the link info row itself.
      teleminfoDAO.deleteByLinkInfoId(in);
      
      outputHashMap.put("Result", "" + tlnkinfoDAO.delete(in));

      tlnkinfoDAO.commit();
    } catch (Exception e) {
      tlnkinfoDAO.rollback();
      
      throw e;
    } finally {
      tlnkinfoDAO.close();
    }

    return outputHashMap;
  }
}
