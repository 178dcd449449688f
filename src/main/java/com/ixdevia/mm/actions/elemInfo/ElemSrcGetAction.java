/*
 * Reads one large column value of an element, current or from history, and returns it as a one-row
 * RESULT whose only key is SRC.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;

import java.util.HashMap;

/**
* 요소의 소스(대용량 컬럼 값)를 가져오기 위한 클래스
*/
public class ElemSrcGetAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {
    	HashMap outputHash = new HashMap();										// 결과 HashMap

		TeleminfoDAO dao   = new TeleminfoDAO();
		StringBuffer sb;

		try {

			String col = (String)in.get("COL_PHSC_NM");
			// A missing COL_PHSC_NM defaults to SRC and is written back, because the DAO reads it
			// from the map.
			in.put("COL_PHSC_NM", (col == null) ? "SRC" : col);

			// Any non-empty ST_DT selects the history lookup; a null or empty ST_DT reads the
			// current value.
			if(in.get("ST_DT") != null && !"".equals(in.get("ST_DT"))) {
	    		sb = dao.getHistoryLargeColumnValue(in);
			} else {
	    		sb = dao.getLargeColumnValue(in);
			}

			HashMap result = new HashMap();
			result.put("SRC", sb.toString());
			genOutputHash(outputHash, new HashMap[] {result}, "RESULT");
			return outputHash; //소스 복사해가는 곳에서 특수 문자인 & < > " 처리를 해줘야함.

		} finally {
			dao.close();
		}
    }
}
