/*
 * Inserts one code row through TmmcdDAO, then one name row per language through TmmcdnmDAO, with
 * both DAOs working through the same DBAssistant. The request supplies the group, code and
 * description as single values, and LANG_CD, MM_CD_NM and DISPLAY_NM as parallel arrays. On
 * success "RETURN" holds 1.
 */
package com.ixdevia.mm.actions.admin.mmcode;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.mmcd.TmmcdDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdnmDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.query.DBAssistant;

/**
 * MM코드 등록 액션 클래스
 */
public class MMCodeRegistAction extends MMAction {
	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		TmmcdDAO tmmcdDAO = null;
		TmmcdnmDAO tmmcdnmDAO = null;

		try {
			String mmCdGrpId = (String) in.get("MM_CD_GRP_ID");
			String mmCd = (String) in.get("MM_CD");
			String mmCdDesc = (String) in.get("MM_CD_DESC");

			Object langCds = in.get("LANG_CD");
			Object mmCdNms = in.get("MM_CD_NM");
			Object displayNms = in.get("DISPLAY_NM");

			tmmcdDAO = new TmmcdDAO();
			// TmmcdnmDAO is built on the code DAO's DBAssistant, and the same dba is passed to
			// both insert calls, so every insert goes through one DBAssistant.
			DBAssistant dba = tmmcdDAO.getDBAssistant();
			tmmcdnmDAO = new TmmcdnmDAO(dba);

			HashMap cdParam = new HashMap();
			cdParam.put("MM_CD_GRP_ID", mmCdGrpId);
			cdParam.put("MM_CD_DESC", mmCdDesc);
			cdParam.put("MM_CD", mmCd);

			// The code row is inserted before any name row; if it throws, no names are inserted
			// and both DAOs are closed in finally.
			tmmcdDAO.insert(dba, cdParam);

			ArrayHelper ah = new ArrayHelper();
			ArrayList arrayParams = new ArrayList();
			arrayParams.add(langCds);
			arrayParams.add(mmCdNms);
			arrayParams.add(displayNms);

			// Name rows are written only when MM_CD_NM is an array and validCntCheck accepts the
			// three parameters; otherwise only the code row is inserted, and RETURN is still 1.
			if (ah.isArray(mmCdNms) && ah.validCntCheck(arrayParams)) {
				Object[] mmCdNmArray = ah.fetchArrayOfArray(mmCdNms);
				Object[] langCdArray = ah.fetchArrayOfArray(langCds);
				Object[] displayNmArray = ah.fetchArrayOfArray(displayNms);

				// The same index i is read from all three arrays. For example, two names give two
				// inserts, each keyed by the same MM_CD and pairing name i with language i and
				// display name i.
				for (int i = 0; mmCdNmArray != null && i < mmCdNmArray.length; i++) {
					String mmCdNm = (String) mmCdNmArray[i];
					String langCd = (String) langCdArray[i];
					String displayNm = (String) displayNmArray[i];

					// The name parameters carry MM_CD but not MM_CD_GRP_ID.
					HashMap param = new HashMap();
					param.put("MM_CD", mmCd);
					param.put("MM_CD_NM", mmCdNm);
					param.put("LANG_CD", langCd);
					param.put("DISPLAY_NM", displayNm);

					tmmcdnmDAO.insert(dba, param);
				}
			}

			// Always 1 once the method gets here; actual row counts are not reported.
			outputHashMap.put("RETURN", new Integer(1));
		} catch (Exception e) {
			throw e;
		} finally {
			// The code DAO is closed before the name DAO, and each is closed only if it was
			// created.
			if (tmmcdDAO != null) {
				tmmcdDAO.close();
			}
			if (tmmcdnmDAO != null) {
				tmmcdnmDAO.close();
			}
		}

		return outputHashMap;
	}
}
