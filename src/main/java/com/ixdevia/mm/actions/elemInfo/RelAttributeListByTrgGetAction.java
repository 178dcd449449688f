/*
 * Returns the header columns and the change-effect attribute list for a target id. Both DAOs run
 * on the DB assistant of the screen-column DAO.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class RelAttributeListByTrgGetAction extends MMAction {

  public RelAttributeListByTrgGetAction() {
  }

  public HashMap execute(HashMap in) throws Exception {
    HashMap outputHash = new LinkedHashMap();

    TscrcolinfoDAO scrDao = new TscrcolinfoDAO();
    TeleminfoDAO dao = new TeleminfoDAO(scrDao.getDBAssistant());
    try {
      /* 헤더 데이터 쿼리*/
      CacheResultSet scrRs = scrDao.findListByScrId(in);
      genOutputHash(outputHash, scrRs, "HEADER_LIST");
      genOutputHash(outputHash, dao.findChangeEffectAttributeListByTrgId(in), "RESULT");
    } finally {
      // A single close is enough because the element DAO was created on the same DB assistant.
      scrDao.close();
    }

    return outputHash;
  }
}
