/*
 * Returns the screen headers under HEADER_LIST and a change impact result under RESULT. The entity
 * query runs when ELEM_TP_ID is Entity or Table, and the attribute query runs for any other value,
 * including null. The EVTP code group is loaded for the session language before the output is
 * built.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 *  변경영향분석_엔티티,속성
 */
public class ChangeEffecAnalysisByEntityAttribute extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHash = new java.util.LinkedHashMap();

		TeleminfoDAO dao = new TeleminfoDAO();
		// The screen DAO shares the element DAO's DB assistant, so only dao is closed in finally.
		TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dao.getDBAssistant());
		try {
			
			CacheResultSet scrRs = scrDao.findListByScrId(in);
			
			HashMap codeMap = new HashMap();
			codeMap.put("GROUP_ID", "EVTP");
			codeMap.put("ELEM_TP_ID", "EVTP");
			setCodeMap(codeMap,(String)in.get("SESS_LANG_TYPE"));
			
			genOutputHash(outputHash, scrRs, "HEADER_LIST");

			//변경영향분석_엔티티인 경우 
            if("Entity".equals(in.get("ELEM_TP_ID")) || "Table".equals(in.get("ELEM_TP_ID"))) 
            {
              genOutputHash(outputHash, dao.findChangeEffectByEntity(in), "RESULT");
            }
            
            //변경영향분석_속성인 경우 
			else 
			{
			  genOutputHash(outputHash, dao.findChangeEffectByAttribute(in), "RESULT");
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (dao != null) dao.close();
		}

		return outputHash;
	}
}
