package com.ixdevia.mm.actions.dir;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.dir.TmmdiritemDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Class description : TMM_DIR_ITEM 테이블 정보 이동
 */
public class DirItemMoveAction extends MMAction {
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
			// Stored as a String, e.g. 1 becomes "1"; dao is closed even when move throws.
			outputHashMap.put("RESULT", dao.move(in) + "");
		} catch (Exception e) {
			throw e;
		} finally {
			dao.close();
		}
		return outputHashMap;
	}

}
