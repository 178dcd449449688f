/*
 * Fetches the history dates of an entity or its attributes: execute picks one of two
 * TeleminfoReqDAO queries, puts the rows under RETURN in an insertion-ordered map, and closes the
 * DAO in the finally block even when the query throws.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 *
 * <pre>
 * 엔터티의 이력일/각 속성 이력일을 조회
 *
 * </pre>
 */
public class HistoryDateGetAction extends MMAction {

	public HistoryDateGetAction() {
		super();
	}
	public HashMap execute(HashMap in) throws Exception {
		HashMap				outputHashMap	= new LinkedHashMap();
		TeleminfoReqDAO		eleminfoReqDAO	= null;
		CacheResultSet		rs				= null;
		try {
			eleminfoReqDAO	= new TeleminfoReqDAO();

			// Only a Model whose OBJ_AUTO_YN is "N" takes the M query; any other object, or a
			// Model with another or missing flag, uses the C query.
			if("Model".equals(in.get("OBJ_TP")) && "N".equals(in.get("OBJ_AUTO_YN")) ){	//모델 중 비자동수집이면
				rs = eleminfoReqDAO.findHistoryDateForM(in);
			} else {
				rs = eleminfoReqDAO.findHistoryDateForC(in);
			}

			genOutputHash(outputHashMap, rs, "RETURN");

		} catch (Exception e) {
			throw e;
		} finally {
			if (eleminfoReqDAO != null) eleminfoReqDAO.close();
		}

		return outputHashMap;
	}
}
