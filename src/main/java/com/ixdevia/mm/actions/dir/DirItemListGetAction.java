package com.ixdevia.mm.actions.dir;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.dir.TmmdiritemDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Class description : TMM_DIR_ITEM 테이블 모든 정보 조회.
 */
public class DirItemListGetAction extends MMAction {

	/**
	 * @param in
	 *            request parameter
	 * @return result parameter
	 * @throws Exception
	 */
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		TmmdiritemDAO dao = new TmmdiritemDAO();
		try {
			// All rows findAll returns for this request go under RESULT; dao is closed even on
			// failure.
			genOutputHash(outputHashMap, dao.findAll(in), "RESULT");
		} catch (Exception e) {
			throw e;
		} finally {
			dao.close();
		}
		return outputHashMap;
	}

}
