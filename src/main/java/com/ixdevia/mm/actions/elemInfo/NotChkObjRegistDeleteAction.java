package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.elem.TnotChkElemDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * @description 점검 제외 요건 중에 데이터 모델 객체 삭제하는 메소드 
 */
public class NotChkObjRegistDeleteAction extends MMAction {

  public NotChkObjRegistDeleteAction() {
  }

  public HashMap execute(HashMap in) throws Exception {
    HashMap outputHash = new LinkedHashMap();

    TnotChkElemDAO dao = new TnotChkElemDAO();

    try {
      // 1.구분값을 받아서 해당 ID 혹은 ID 리스트를 Array 변수에 담는다.
      // 2.데이터 삭제 및 등록 || 삭제 기능 아래 수행
      // 3.데이터 삭제 가능 시 삭제 수행
      int row = 0;

      in.put("UPD_DT", DateUtil.getToday());

      ArrayHelper ah = new ArrayHelper();
      Object elemInfoId = in.get("ELEM_INFO_ID");

      if (ah.isArray(elemInfoId)) {

        Object[] elemInfoIdArray = ah.fetchArrayOfArray(elemInfoId);

        for (int i = 0; i < elemInfoIdArray.length; i++) {

          elemInfoId = ((elemInfoIdArray != null) && (!(elemInfoIdArray[i] == null)) && (!"".equals(elemInfoIdArray[i])) ? (String) elemInfoIdArray[i] : null);

          in.put("ELEM_INFO_ID", elemInfoId);

          row = dao.delete(in);

          // 삭제 표시 Yn 값이 N이면 insert 수행
          if ("N".equals(in.get("DEL_YN"))) {
            row = dao.insert(in);
          }
        }
      }
      else {

        row = dao.delete(in);
        
        // 삭제 표시 Yn 값이 N이면 insert 수행
        if ("N".equals(in.get("DEL_YN"))) {
          row = dao.insert(in);
        }
      }

      outputHash.put("RESULT", row + "");
    } finally {
      dao.close();
    }

    return outputHash;
  }
}
