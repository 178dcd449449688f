/*
 * Returns the latest full consistency-check list for the given request under RETURN. The CheckDAO
 * is closed in the finally block whether or not the query throws.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.check.CheckDAO;

import java.util.HashMap;

/**
 *
 * <pre>
 * 정합성체크 - 엔터티를 조회
 *
 * </pre>
 */
public class MetamapCheckAllListByTrgIdGetAction extends MMAction {

	public MetamapCheckAllListByTrgIdGetAction() {
		super();
	}
	public HashMap execute(HashMap in) throws Exception {
		HashMap		outputHash	= new HashMap();
		CheckDAO	dao	= new CheckDAO();

		try {

			genOutputHash(outputHash, dao.metamapCheckLastAllList(in), "RETURN");

		} finally {
			dao.close();
		}

		return outputHash;
	}
}
