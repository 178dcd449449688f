/*
 * Saves the user-defined property values of a requested element in one transaction and stamps the
 * request's work date. Each UDP_VAL row queues a delete and an insert, and the batch runs once;
 * the date update and commit come after it. Any failure rolls back and rethrows.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.udp.TudpvalreqDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class TableAddInfoReqRegistAction extends MMAction {

  public TableAddInfoReqRegistAction() {
  }

  public HashMap execute(HashMap in) throws Exception {
    HashMap outputHash = new LinkedHashMap();

    TudpvalreqDAO dao = new TudpvalreqDAO();
    TeleminfoReqDAO elemDao = new TeleminfoReqDAO(dao.getDBAssistant());

    try {
      dao.begin();
      ArrayList udpValArray = (ArrayList)in.get("UDP_VAL");

      for (int i = 0; udpValArray != null && i < udpValArray.size(); i++) {
        ArrayList valArray = (ArrayList)udpValArray.get(i);
        in.put("UDP_ID", valArray.get(0));
        // Each row is [UDP ID, value, input type]; type CLOB puts the value in UDP_VAL_CLOB and
        // blanks UDP_VAL, and other types do the reverse. For example, [U1, text, CLOB] stores
        // text only under UDP_VAL_CLOB.
        if("CLOB".equals(valArray.get(2))){
          in.put("UDP_VAL", "");
          in.put("UDP_VAL_CLOB", valArray.get(1));
        }else{
          in.put("UDP_VAL", valArray.get(1));
          in.put("UDP_VAL_CLOB", "");
        }
        dao.deleteUdpValAddBatch(in);
        dao.insertUdpValAddBatch(in);
      }
      dao.executeBatchAll();

      elemDao.updateWordDt( (String)in.get("REQ_ELEM_INFO_ID"), (String)in.get("REQ_DT"), DateUtil.getToday());
      dao.commit();
      outputHash.put("RESULT", new Integer("1"));
    } catch(Exception e){
      try {
        dao.rollback();
      } catch (Exception ex) {}
      throw e;
    }finally {
      if(dao != null)
        dao.close();
    }

    return outputHash;
  }

}
