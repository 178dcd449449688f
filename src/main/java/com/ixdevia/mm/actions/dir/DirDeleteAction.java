package com.ixdevia.mm.actions.dir;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.dir.TmmdirDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Class description : TMM_DIR 테이블 정보 삭제
 */
public class DirDeleteAction extends MMAction {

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
			String today = DateUtil.getToday();
			// UPD_DT is set to today in the request map before dao.delete reads it.
			in.put("UPD_DT", today);
			// The count is stored as a String, e.g. 1 becomes "1".
			outputHashMap.put("RESULT", dao.delete(in) + "");
		} catch (Exception e) {
			throw e;
		} finally {
			dao.close();
		}
		return outputHashMap;
	}

}
