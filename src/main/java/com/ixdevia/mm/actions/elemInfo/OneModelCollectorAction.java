/*
 * Reloads one link's model through a change collector. It reads the link-info row by primary key
 * and lays the request values over it, adding an update timestamp and the ERD parsing property. It
 * then runs a root collector for "Model" or an entity collector for anything else. RESULT is "1"
 * when changes were counted and "0" otherwise, including when no row is found; the DAO and the
 * collector are closed in finally.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.structure.TlnkinfoDAO;
import com.ixdevia.mm.server.collector.OneEntityChangeCollector;
import com.ixdevia.mm.server.collector.OneRootChangeCollector;

import java.util.Date;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.DateHelper;

/**
 * @see com.ixdevia.mm.server.collector.OneEntityChangeCollector
 * @see com.ixdevia.mm.server.collector.OneRootChangeCollector
 */

public class OneModelCollectorAction extends MMAction {

  public OneModelCollectorAction() {
  }

  public HashMap execute(HashMap in) throws Exception {

      TlnkinfoDAO dao = new TlnkinfoDAO();
      OneRootChangeCollector collector = null;
      HashMap info = new HashMap();
      HashMap outputHash = new HashMap();
      try {

        CacheResultSet rs = dao.findByPrimaryKey(in);
        if (rs.next()) {
          info = (HashMap)rs.getMap();
          // Request values replace database values under the same key.
          info.putAll(in);
          // The timestamp has 14 digits, running from the year down to the second.
          info.put("UPD_DT",                             DateHelper.format(new Date(), "yyyyMMddHHmmss"));
          info.put("ERD_ORDER_PARSING_KIJUN",            SysHandler.getInstance().getProperty("ERD_ORDER_PARSING_KIJUN"));
          // The comparison is exact and case-sensitive; any other value, including null, gets the
          // entity collector.
          if("Model".equals(in.get("COLLECT_ELEM_TP_ID"))){
            collector = new OneRootChangeCollector(info);
          }else{
            collector = new OneEntityChangeCollector(info);
          }
          collector.runImport();
          if (collector.getChangeCount() > 0) 
              outputHash.put("RESULT", "1");
          else
            outputHash.put("RESULT", "0");
        }else{
          outputHash.put("RESULT", "0");
        }

        return outputHash;
      }
      finally {
          if(dao != null)
              dao.close();
          // The collector is null when no row was found, so only a collector that was created gets
          // closed.
          if (collector != null) 
              collector.close();
      }    
    }

}
