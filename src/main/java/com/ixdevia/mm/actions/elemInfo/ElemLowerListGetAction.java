/*
 * Returns the screen's grid column list as HEADER_LIST and the lower elements by type as RESULT,
 * in a plain HashMap with no key order.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
* 테이블과 컬럼사이의 연결정보를 가져오기 위한 클래스
*/
public class ElemLowerListGetAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {
    	HashMap outputHash = new HashMap();										// 결과 HashMap

		TeleminfoDAO  dao   = new TeleminfoDAO();
		TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dao.getDBAssistant());

		try {
			CacheResultSet scrRs = scrDao.findListByScrId(in);
			genOutputHash(outputHash, scrRs, "HEADER_LIST");						// 컬럼리스트 등록
			genOutputHash(outputHash, dao.findLowerListByType(in), "RESULT");

			// Returning inside try still runs the finally block, so dao is closed on success and
			// on failure.
			return outputHash;
		} finally {
			dao.close();
		}
    }
}
