/*
 * Builds the history detail grid of lower elements. HEADER_LIST comes from the screen's column
 * list, and one RESULT set is chosen by screen id and element type. Screen ids ending in MP or ML
 * choose among three sources: the requested lower-element list, the index info list, or the
 * M-model history query. Other screens use the plain history query. For Attribute elements,
 * UFW_DIC_ID is set in the input map before any of these queries.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class ElemLowerDetailListHistGetAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHash = new LinkedHashMap(); // 결과 HashMap생성

        TeleminfoDAO dao     = new TeleminfoDAO();
        TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dao.getDBAssistant());

        try {
            CacheResultSet rs = null;
            CacheResultSet scrRs = null;

            String ufwDicId = null;

            //속성 요소의 경우 요소정의구조아이디를 전송한다.
            if(in.get("ELEM_TP_ID").equals("Attribute")){
                rs = getIdat().elemDatStrcGet(in);

                if(rs.next()) {
                    ufwDicId = rs.getString("UFW_DIC_ID");
                }

                in.put("UFW_DIC_ID", ufwDicId);
            }
            //디테일 그리드에 뿌릴 컬럼정보를 가져온다.
            scrRs   = scrDao.findListByScrId(in);
            genOutputHash(outputHash, scrRs, "HEADER_LIST");

            // scrRs was read for HEADER_LIST; it is rewound before it is handed to a history
            // query.
            scrRs.initRow();

            // Example: SCR_ID 'X_MP' with ELEM_TP_ID Attribute and an elemRs of 3 rows returns
            // elemRs as RESULT. With ModelIndexColumn and index parsing N, it returns the index
            // list. Anything else falls to the M history query. SCR_ID must be non-null.
            if(((String)in.get("SCR_ID")).endsWith("MP") || ((String)in.get("SCR_ID")).endsWith("ML")) { //M 모델인경우 현재 M 모델에 사용하는 물리 적용여부 가져옴.
                // elemRs and indexParsingYn are both fetched for every MP/ML request, whatever the
                // element type. indexParsingYn must be non-null, since equals is called on it.
                CacheResultSet elemRs = dao.getLowerElemInfoListByTypeReq(in);
                String indexParsingYn = dao.getIndexParsingYn(in);


                if (elemRs.getRowCount() > 0 && in.get("ELEM_TP_ID").equals("Attribute")) {
                    genOutputHash(outputHash, elemRs, "RESULT");
                } else if (indexParsingYn.equals("N") && in.get("ELEM_TP_ID").equals("ModelIndexColumn")) {
                    genOutputHash(outputHash, dao.getIndexInfoList(in), "RESULT");
                } else {
                    genOutputHash(outputHash, dao.getLowerElemInfoListByTypeHistForM(ElementTypeHandler.getInstance().getElementType((String)in.get("ELEM_TP_ID")), scrRs, in), "RESULT");
                }

            } else {

                // Screens not ending in MP or ML always use the plain history query with the
                // rewound column set.
                genOutputHash(outputHash, dao.getLowerElemInfoListByTypeHist(ElementTypeHandler.getInstance().getElementType((String)in.get("ELEM_TP_ID")), scrRs, in), "RESULT");
            }
        } catch(Exception e) {
			throw e;
		} finally {
			if(dao != null)
				dao.close();
		}

    	return outputHash;
    }
}
