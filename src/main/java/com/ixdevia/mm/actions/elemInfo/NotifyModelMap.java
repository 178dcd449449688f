/*
 * Looks up the model element for a data structure and copies its ids into the input map. It then
 * returns one row whose CHECK_YN is "Y", except when the ModelMappingCheckYN property is "Y" and
 * no model requirement mapping is found, in which case it is "N".
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.check.TmodelreqmapDAO;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class NotifyModelMap extends MMAction {

  public NotifyModelMap() {
  }

  public HashMap execute(HashMap in) throws Exception {
    HashMap outputHashMap = new LinkedHashMap();

    TdatstrcelemmapDAO dao = new TdatstrcelemmapDAO();
    TmodelreqmapDAO mapdao = new TmodelreqmapDAO(dao.getDBAssistant());
    try {
      CacheResultSet rs = dao.findModelElemInfoDetailByDatStrcId(in);
      // If no row is found, the input map keeps whatever ids it already held.
      if (rs.next()) {
        in.put("PAR_ELEM_INFO_ID", rs.getString("ELEM_INFO_ID"));
        in.put("LNK_INFO_ID",      rs.getString("LNK_INFO_ID"));
        in.put("ELEM_INFO_ID",     rs.getString("ELEM_INFO_ID"));
      }

      // ModelMappingCheckYN 값 Y: 상위 모델요건의 매핑여부 체크, 그 외 : 체크하지 않음
      HashMap checkMap = new HashMap();
      // "Y" is the default, so the check is reported as passing whenever mapping checks are turned
      // off.
      checkMap.put("CHECK_YN", "Y");

      String mappingCheckYN = SysHandler.getInstance().getProperty("ModelMappingCheckYN");

      if("Y".equals(mappingCheckYN)){
        // This query reads the ids just copied into the input map above.
        CacheResultSet rs2 = mapdao.findModelReqMapList(in);
        if(rs2.next()){
          checkMap.put("CHECK_YN", "Y");
        }else{
          checkMap.put("CHECK_YN", "N");
        }
      }

      genOutputHash(outputHashMap, new HashMap[]{checkMap}, "CHECK_YN");

    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      if (dao != null) dao.close();
    }
    return outputHashMap;
  }
}
