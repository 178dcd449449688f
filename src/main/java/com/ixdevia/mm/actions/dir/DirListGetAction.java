/*
 * Returns TMM_DIR rows under RESULT, choosing the query by the current session's role; the DAO is
 * closed in finally whichever branch runs.
 */
package com.ixdevia.mm.actions.dir;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.dir.TmmdirDAO;
import com.ixdevia.mm.server.acl.MMSessionHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Class description : TMM_DIR 테이블 정보 조회
 */
public class DirListGetAction extends MMAction {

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
            MMSessionHelper helper = new MMSessionHelper(getSession());
            // When isEDA is true, every directory matching the request is listed; otherwise
            // findByUser limits the rows to the session user.
            if (helper.isEDA()) {
			    genOutputHash(outputHashMap, dao.findAll(in), "RESULT");
            } else {
			    genOutputHash(outputHashMap, dao.findByUser(in), "RESULT");
            }
		} catch (Exception e) {
			throw e;
		} finally {
			dao.close();
		}
		return outputHashMap;
	}

}
