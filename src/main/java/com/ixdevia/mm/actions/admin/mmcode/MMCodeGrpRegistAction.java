/*
 * Inserts a code group through TmmcdgrpDAO and returns the insert result under "RETURN". Five
 * request values (ID, name, description, table name and column name) are copied into a separate
 * parameter map before the DAO is created.
 */
package com.ixdevia.mm.actions.admin.mmcode;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.mmcd.TmmcdgrpDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * MM코드 그룹 등록 액션 클래스
 */
public class MMCodeGrpRegistAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		TmmcdgrpDAO tmmcdgrpDAO = null;

		try {
			String mmCdGrpId  = (String)in.get("MM_CD_GRP_ID");
			String mmCdGrpNm  = (String)in.get("MM_CD_GRP_NM");
			String mmCdGrpDesc = (String)in.get("MM_CD_GRP_DESC");
			String useTblNm = (String)in.get("USE_TBL_NM");
			String useColNm = (String)in.get("USE_COL_NM");

			// Only these five keys reach insert, so other request entries are not passed on; a key
			// absent from in is put with a null value.
			HashMap param = new HashMap();
			param.put("MM_CD_GRP_ID",     mmCdGrpId);
			param.put("MM_CD_GRP_NM",     mmCdGrpNm);
			param.put("MM_CD_GRP_DESC",   mmCdGrpDesc);
			param.put("USE_TBL_NM",       useTblNm);
			param.put("USE_COL_NM",       useColNm);
			
			tmmcdgrpDAO = new TmmcdgrpDAO();
			int result = tmmcdgrpDAO.insert(param);
			
			// Stored as an Integer rather than a string, unlike the other actions in this package.
			outputHashMap.put("RETURN", new Integer(result));
		} catch (Exception e) {
			throw e;
		} finally {
			// The DAO stays null when a step before its construction throws, so close is called
			// only on a DAO that was created.
			if (tmmcdgrpDAO != null) {
				tmmcdgrpDAO.close();
			}
		}

		return outputHashMap;
	}
}
