/*
 * Looks up the code values of one code group in the session language through
 * getImmcd().getCodeValues and writes them under "RETURN".
 */
package com.ixdevia.mm.actions.admin.mmcode;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * MM코드 그룹 ID 목록 조회 액션 클래스
 */
public class MMCodeListGetByGrpIdAction extends MMAction {
	@SuppressWarnings("rawtypes")
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		try {
			String mmCdGrpId = (String)in.get("MM_CD_GRP_ID");
			String langCd = (String)in.get("SESS_LANG_TYPE");
			// The group comes from MM_CD_GRP_ID and the language from SESS_LANG_TYPE, not from any
			// LANG_CD in the request.
			HashMap[] mmCdArray = getImmcd().getCodeValues(mmCdGrpId, langCd);

			// A null array leaves the output map empty.
			if (mmCdArray != null) {
				genOutputHash(outputHashMap, mmCdArray, "RETURN");				
			}
		} catch (Exception e) {
			throw e;
		}

		return outputHashMap;
	}
}
