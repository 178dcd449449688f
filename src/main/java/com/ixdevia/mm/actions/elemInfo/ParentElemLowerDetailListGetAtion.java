/*
 * Lists the lower elements of a parent element, typed by ELEM_TP_ID, after the header columns. It
 * picks a search kind from the keyword, resolves UFW_DIC_ID and then the parent element id. Each
 * value is written back into the input map, where the following queries read it.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class ParentElemLowerDetailListGetAtion extends MMAction {

  public ParentElemLowerDetailListGetAtion() {
  }

  public HashMap execute(HashMap in) throws Exception {
    HashMap outputHash = new HashMap();

    TeleminfoDAO dao = new TeleminfoDAO();
    TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dao.getDBAssistant());
    try {

      String keyword = (String) in.get("KEYWORD");
      String searchKind = "E";
      String ufwDicId = null;
      String parElemInfoId = null;

      // Assumes KEYWORD is non-null. "%ABC" or "ABC%" gives "L"; "ABC" or an empty keyword stays
      // "E".
      if ( keyword.length() != 0 && ( (keyword.charAt(0) == '%' ) || (keyword.charAt(keyword.length() - 1)) == '%')) {
        searchKind = "L";
      }

      in.put("SEARCHKIND", searchKind);

      CacheResultSet rs = getIdat().elemDatStrcGet(in);
      if (rs.next()) {
        ufwDicId = rs.getString("UFW_DIC_ID");
      }
      // Stored as null when no data structure row is found.
      in.put("UFW_DIC_ID", ufwDicId);

      CacheResultSet rs2 = dao.findParElemInfoId(in);
      if(rs2.next()){
        parElemInfoId = rs2.getString("PAR_ELEM_INFO_ID");
      }
      // This replaces any ELEM_INFO_ID in the request with the parent id, or null if none is
      // found.
      in.put("ELEM_INFO_ID",parElemInfoId);


      /* 헤더 데이터 쿼리*/
      CacheResultSet scrRs = scrDao.findListByScrId(in);
      genOutputHash(outputHash, scrRs, "HEADER_LIST");

      // Resets the header result set's row position, because genOutputHash has already read it and
      // the lower-list query reads it again.
      scrRs.initRow();
      genOutputHash(outputHash, dao.getLowerElemInfoListByType(ElementTypeHandler.getInstance().getElementType((String) in.get("ELEM_TP_ID")), scrRs, in), "RESULT");


    } finally {
      if (dao != null)dao.close();
    }

    return outputHash;
  }
}
