/*
 * Builds the user-defined property form for a table: field definitions with their choice lists
 * under FIELD-INFO, and the current values as a single row under MAIN_RESULT. The root data
 * structure ID becomes TRG_ID for the definition query. Values come from the saved request copy
 * when one exists, else from the stored values. All DAOs share one DB assistant, and only the
 * definition DAO is closed.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;
import com.ixdevia.mm.dao.udp.TudpDAO;
import com.ixdevia.mm.dao.udp.TudpReqDAO;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.wf.def.table.FieldUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.websvc.WSParam;

/**
 * @see com.ixdevia.mm.dao.udp.TudpReqDAO
 * @see com.ixdevia.mm.dao.udp.TudpDAO
 */
public class TableAddInfoWithUdpReqGetAction extends MMAction {
  
  public TableAddInfoWithUdpReqGetAction() {
  }

  
  public HashMap execute(HashMap in) throws Exception {
     
    TudpdefDAO dao = new TudpdefDAO();
    TudpDAO udpdao = new TudpDAO(dao.getDBAssistant());
    TudpReqDAO udpreqdao = new TudpReqDAO(dao.getDBAssistant());
    TdatstrcDAO strcdao = new TdatstrcDAO(dao.getDBAssistant());
    
    HashMap outputHash = new HashMap();
    CacheResultSet udpValList = null;
    
    try {
        CacheResultSet datstrcRs = strcdao.findRootDatStrcByDatStrcId(in);
        if(datstrcRs.next()){
          // If no root structure is found, TRG_ID keeps the caller's value.
          in.put("TRG_ID", datstrcRs.getString("DAT_STRC_ID"));
        }
        String udpTrgTpCd = in.get("UDP_TRG_TP_CD") == null ? "UDTP_TB_INFO" : (String)in.get("UDP_TRG_TP_CD");
        in.put("UDP_TRG_TP_CD", udpTrgTpCd);
        
        // UDP 필드 정보 쿼리
        CacheResultSet rs = dao.findUdpDefListByTgtId(in);
        HashMap[] result = new HashMap[rs.getRowCount()];
        FieldUtil util = new FieldUtil();
        for(int i = 0; rs.next(); i++) {
          Map info = rs.getMap();
                
          // Only select, radio and checkbox fields get a joined option list built from their
          // INS_ATTR setting; other fields get an empty LIST_VAL.
          if(rs.getString("INS_TP_CD").equals("select") || rs.getString("INS_TP_CD").equals("radio") || rs.getString("INS_TP_CD").equals("checkbox")) {
            WSParam param = new WSParam(in, this);
            info.put("LIST_VAL", FieldUtil.joinListValues(util.getListValue(dao.getQueryHelper(), rs.getString("INS_ATTR"), param)));
          }else {
            info.put("LIST_VAL", "");
          }
          // Without a request date, every field is marked OUT.
          if ( in.get("REQ_DT") == null || "".equals(in.get("REQ_DT"))) {
            info.put("IN_OUT_TP_CD", "OUT");
          }
          result[i] = (HashMap)info;
        }
        genOutputHash(outputHash, result, "FIELD-INFO");
        
        // 임시저장된 값이 있는 확인한다.
        // 임시저장되어 있는 값이 있다면 udpvalreq에서 값을 불러온다.
        HashMap mapParam = new HashMap();    
        mapParam.put("TRG_ID", in.get("REQ_ELEM_INFO_ID"));
        mapParam.put("REG_DT", in.get("REQ_DT"));
        mapParam.put("UDP_TRG_ID", in.get("TRG_ID"));
        udpValList = udpreqdao.findUdpValListByTgtId(mapParam);
        
        // 임시저장되어 있는 값이 없다면 udpval에서 값을 불러온다.
        if ( udpValList == null || ! udpValList.next()) {
          mapParam.put("TRG_ID", in.get("ELEM_INFO_ID"));
          mapParam.put("REG_DT", in.get("REQ_DT"));
          udpValList = udpdao.findUdpValListByTgtId(mapParam);
        }
        // Rewinds because the next() call above may have consumed the first row.
        udpValList.initRow();
        if (udpValList.getRowCount() > 0) {
            int i = 0;
            // Field names become the column names and the values become one row, e.g. rows (F1, a)
            // and (F2, b) give columns F1, F2 with the single row a, b; with no rows, MAIN_RESULT
            // is left out.
            String[] fieldList = new String[udpValList. getRowCount()];
            String[] valueList = new String[udpValList. getRowCount()];
            while (udpValList.next()) {
                fieldList[i] = udpValList.getString("FILED_NM");
                // CLOB fields take their value from UDP_VAL_CLOB, and the others from UDP_VAL.
                if("CLOB".equals(udpValList.getString("FILED_INPUT_TP_CD"))){
                  valueList[i] = udpValList.getString("UDP_VAL_CLOB");
                }else{
                  valueList[i] = udpValList.getString("UDP_VAL");
                }
                
                System.out.println("FILED_NM==>" + fieldList[i]);
                System.out.println("UDP_VAL==>" + valueList[i]);
                i++;
            }
            ArrayList value = new ArrayList();
            value.add(valueList);
            genOutputHash(outputHash, new CacheResultSet(fieldList, value), "MAIN_RESULT");
        }
        
      return outputHash;
    } finally {
        if(dao != null)
          dao.close();
    }
    
  
  }
  
  

}
