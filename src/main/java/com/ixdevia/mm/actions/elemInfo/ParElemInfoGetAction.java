/*
 * Looks up the parent element information for the request and returns it under RETURN; when the
 * DAO gives no result set, the output map stays empty.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TelemrelDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class ParElemInfoGetAction extends MMAction {

  public ParElemInfoGetAction() {
  }

  public HashMap execute(HashMap in) throws Exception {
      HashMap outputHashMap = new LinkedHashMap();
      
      TelemrelDAO elemrelDAO = null;
      try {

        elemrelDAO = new TelemrelDAO();
        CacheResultSet result = elemrelDAO.findPareleminfoid(in);
        if (result != null) {
          genOutputHash(outputHashMap, result, "RETURN");
        }

      } catch (Exception e) {
        // Errors reach the caller unchanged, after the DAO is closed.
        throw e;
      } 
      finally {
        elemrelDAO.close();
      }
      
      return outputHashMap;
    }
}
