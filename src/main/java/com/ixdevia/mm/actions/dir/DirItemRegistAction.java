package com.ixdevia.mm.actions.dir;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.dir.TmmdiritemDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Class description : TMM_DIR_ITEM 테이블 정보 등록
 */
public class DirItemRegistAction extends MMAction {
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
			String today = DateUtil.getToday();
			// UPD_DT is set to today for both the insert and the update path.
			in.put("UPD_DT", today);

			// A null or empty DIR_ITEM_ID means insert; any other value updates that item.
			if (in.get("DIR_ITEM_ID") == null || "".equals(in.get("DIR_ITEM_ID"))) {
				// 디렉토리 항목 추가
				dao.insert(in);
				// Read back from the request map after insert, so it holds whatever DIR_ITEM_ID
				// insert left there.
				outputHashMap.put("RESULT", in.get("DIR_ITEM_ID"));
			} else {
				// 디렉토리 항목 변경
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
