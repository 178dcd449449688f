package com.ixdevia.mm.actions.dir;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.dir.TmmdirDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Class description : TMM_DIR 테이블 단건 정보 조회
 */
public class DirGetAction extends MMAction {

	/**
	 * @param in
	 *            request parameter
	 * @return result parameter
	 * @throws Exception
	 */
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		TmmdirDAO dao = new TmmdirDAO();
		try {
			// The single row found by primary key goes under RESULT; dao is closed even when the
			// lookup throws.
			genOutputHash(outputHashMap, dao.findByPrimaryKey(in), "RESULT");
		} catch (Exception e) {
			throw e;
		} finally {
			dao.close();
		}
		return outputHashMap;
	}

}
