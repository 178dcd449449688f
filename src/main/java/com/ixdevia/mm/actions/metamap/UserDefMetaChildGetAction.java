/*
 * Builds a dynamic select-column list and a WHERE fragment, then runs
 * TeleminfoDAO.findByChildUserDefMeta with them. For each row from
 * TelemvarcoltypeDAO.findByelemtpid it appends one or two column expressions to UDP_LIST, chosen
 * by ATTR_TP_CD. The DAT_STRC_ID and KEYWORD request values become the whereElemInfo filter. All
 * three DAOs share the DB assistant of eleminfoDAO, which is closed in finally.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.UDPHelper;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolattrDAO;
import com.ixdevia.mm.dao.elem.TelemvarcoltypeDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.StringHelper;

public class UserDefMetaChildGetAction extends MMAction {

  public HashMap execute(HashMap in) throws Exception {
    
    HashMap outputHashMap  = new LinkedHashMap();
    
    TeleminfoDAO eleminfoDAO = new TeleminfoDAO();
    // Passing eleminfoDAO's DB assistant makes the column type and attribute DAOs work through the
    // same assistant as the main query.
    TelemvarcoltypeDAO elemvarcoltypeDAO = new TelemvarcoltypeDAO(eleminfoDAO.getDBAssistant());    
    TelemvarcolattrDAO elemvarcolattrDAO = new TelemvarcolattrDAO(eleminfoDAO.getDBAssistant());
    UDPHelper udpHelper = new UDPHelper();
    
    String sql = "";
    
    try {
      HashMap p = new HashMap();
      
      StringBuffer udpList = new StringBuffer();
      
      //1. 각각의 ELEM_TP 마다 속성값을 구함.
      in.put("DEL_YN", "N");
      // DEL_YN is set to N in the caller's own map before this query, so it is also present in
      // later calls that receive in.
      CacheResultSet rs = elemvarcoltypeDAO.findByelemtpid(in);
      
      while(rs.next()){
        // Each row appends an expression that starts with a comma, so the list can follow existing
        // select columns. For example, a text column NOTE gives ", FN_ELEMVARCOL(C.ELEM_INFO_ID,
        // 'NOTE') AS NOTE".
        if("CLOB".equals(rs.getString("ATTR_TP_CD"))) {
          //CLOB 타입일떄 FN_ELEMVARCOL_CLOB 사용
          udpList.append("\n, FN_ELEMVARCOL_CLOB(C.ELEM_INFO_ID, '" + rs.getString("COL_PHSC_NM") + "') AS " + rs.getString("COL_PHSC_NM") + " ");          
        } else if("file".equals(rs.getString("ATTR_TP_CD"))) {
          //file 타입일때 FN_ELEMFILE 사용
          udpList.append("\n, FN_ELEMFILE(C.ELEM_INFO_ID, '" + rs.getString("COL_PHSC_NM") + "') AS " + rs.getString("COL_PHSC_NM") + " "); 
        } else if("relcombo".equals(rs.getString("ATTR_TP_CD"))) {
          //relcombo 타입일때 SQL_DISPLAY 서브쿼리 결과와 원래 값(_NM)을 같이 가져옴
          in.put("ELEM_TP_ID", rs.getString("ELEM_TP_ID"));
          // relcombo and include rows overwrite ELEM_TP_ID, COL_PHSC_NM and ATTR_VAL in in on each
          // pass, so in keeps the last such row's values after the loop.
          in.put("COL_PHSC_NM", rs.getString("COL_PHSC_NM"));
          in.put("ATTR_VAL", "SQL_DISPLAY");
          sql = udpHelper.udmQueryGenerator(in, elemvarcolattrDAO);
          // Every ? in the generated subquery becomes the column's FN_ELEMVARCOL expression. The
          // raw value is also added as a second column with a _NM suffix.
          sql = StringHelper.replaceStr(sql, "?", " FN_ELEMVARCOL(C.ELEM_INFO_ID, '" + rs.getString("COL_PHSC_NM") + "') ");
          udpList.append("\n, ( " + sql + " ) AS " + rs.getString("COL_PHSC_NM")); 
          udpList.append("\n, FN_ELEMVARCOL(C.ELEM_INFO_ID, '" + rs.getString("COL_PHSC_NM") + "') AS " + rs.getString("COL_PHSC_NM") + "_NM "); 
        } else if("include".equals(rs.getString("ATTR_TP_CD"))) {
          //include 타입일때 SQL 서브쿼리 결과와 원래 값(_NM)을 같이 가져옴
          in.put("ELEM_TP_ID", rs.getString("ELEM_TP_ID"));
          in.put("COL_PHSC_NM", rs.getString("COL_PHSC_NM"));
          in.put("ATTR_VAL", "SQL");
          // Same steps as relcombo, except the attribute requested from udmQueryGenerator is SQL
          // instead of SQL_DISPLAY.
          sql = udpHelper.udmQueryGenerator(in, elemvarcolattrDAO);
          
          sql = StringHelper.replaceStr(sql, "?", " FN_ELEMVARCOL(C.ELEM_INFO_ID, '" + rs.getString("COL_PHSC_NM") + "') ");
          udpList.append("\n, ( " + sql + " ) AS " + rs.getString("COL_PHSC_NM"));
          udpList.append("\n, FN_ELEMVARCOL(C.ELEM_INFO_ID, '" + rs.getString("COL_PHSC_NM") + "') AS " + rs.getString("COL_PHSC_NM") + "_NM "); 
        } else {
          //CLOB 나 file, relcombo, include 제외하고는 모두 텍스트임.    
          udpList.append("\n, FN_ELEMVARCOL(C.ELEM_INFO_ID, '" + rs.getString("COL_PHSC_NM") + "') AS " + rs.getString("COL_PHSC_NM") + " ");
        }
      }
      p.put("UDP_LIST", udpList.toString());    
            
      String field = (String) in.get("FIELD");
      String datStrcId = (String) in.get("DAT_STRC_ID");
      String keyword = (String) in.get("KEYWORD");
      
      StringBuffer whereElemInfo = new StringBuffer();
      
      // A DAT_STRC_ID of null, empty or ALL adds no structure filter.
      if (datStrcId != null && !"".equals(datStrcId) && !"ALL".equals(datStrcId)) {
        whereElemInfo.append("\n AND C.DAT_STRC_ID = '" + datStrcId.replace("'", "''") + "' ");
      }  
      
      if (keyword != null && !"".equals(keyword)) {
        // KEYWORD is used in LIKE exactly as given after quote doubling, so any wildcards must
        // come from the caller.
        whereElemInfo.append("\n AND C.ELEM_PHSC_NM LIKE '" + keyword.replace("'", "''") + "' ");
      }
      
      p.put("whereElemInfo", whereElemInfo.toString());
      
      // in is passed along with p, so the query also sees DEL_YN and any entries the loop wrote
      // into it.
      genOutputHash(outputHashMap, eleminfoDAO.findByChildUserDefMeta(in, p), "RETURN");

    } catch (Exception e) {
      throw e;
    } finally {
      if (eleminfoDAO != null) {
        eleminfoDAO.close();
      }
    }
    return outputHashMap;
  }
}
