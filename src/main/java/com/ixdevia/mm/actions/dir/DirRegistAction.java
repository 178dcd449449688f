package com.ixdevia.mm.actions.dir;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.dir.TmmdirDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Class description : TMM_DIR 테이블 정보 등록
 */
public class DirRegistAction extends MMAction {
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
			// UPD_DT is set to today for both the insert and the update path.
			in.put("UPD_DT", today);

			// A null or empty DIR_ID means insert; any other value updates that directory.
			if (in.get("DIR_ID") == null || "".equals(in.get("DIR_ID"))) {
				// 디렉토리 추가
				dao.insert(in);
				// Read back from the request map after insert, so it holds whatever DIR_ID insert
				// left there.
				outputHashMap.put("RESULT", in.get("DIR_ID"));
			} else {
				// 디렉토리 변경
				outputHashMap.put("RESULT", dao.update(in) + "");
			}
		} catch (Exception e) {
			throw e;
		} finally {
			dao.close();
		}
		return outputHashMap;
	}

}
